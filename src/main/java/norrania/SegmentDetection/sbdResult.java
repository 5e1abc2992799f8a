package norrania.SegmentDetection;

/**
 * stores result of Segment Boundaries Detection processor run
 */
public class sbdResult{

  public String SPDpattern = null;
  public int SPDtype = -1;
  public String SPDpatternTypeLabel = null;
  public sbdSegment whole = null;

  public boolean succeeded(){
    // Type0 (no pattern type matched) and the initial -1 both count as failure, even when whole is
    // non-null.
    if(whole!=null && SPDtype>0) return true;
    else return false;
  }
}
