package norrania.SegmentDetection;

import java.util.ArrayList;
import java.util.List;

import norrania.span;

/**
 * A segment has content (possibly subsegments) and identity (segType);
 * both the parent and subsegments may have a span
 **/
public class sbdSegment{

  /**
   * The Type of the Segment, e.g. "Document", "p", "Title" or "Junk"
   */
  public String segType = "";
  public span thespan = null;

  public ArrayList<sbdSegment> children = new ArrayList<sbdSegment> ();

  public sbdSegment(){
  }

  public sbdSegment(span spann, String type){
    this.thespan = spann;
    this.segType = type;
  }

  /**
   * add a child
   * @param s the child to add
   */
  public void addChild(sbdSegment s){
    // children is public and may have been set to null.
    if(children==null) this.children = new ArrayList<sbdSegment>();
    children.add(s);
    return;
  }

  /**
   * Adds leaf segments in depth-first order. A segment with children is not added itself, so the
   * Document root appears only when it has none. Null children are skipped.
   */
  public void contribute2FlatList(List<sbdSegment> list){
    if (children==null || children.isEmpty()){ //leaf segment
      list.add(this);
      return;
    }
    for(sbdSegment s : children){
      if (s!=null){
        s.contribute2FlatList(list);
      }
    }
  }

}
