package norrania.SegmentDetection;

import java.util.regex.Pattern;

/**
 * A document pattern type: a numeric id and the regex a line motif pattern must match
 */

public class sbdType{
  protected int id = 0;
  protected Pattern defPat = null;

  protected sbdType(){
  }

 /**
  * Creates a type with the given id and defining pattern
  */
  protected sbdType(int idn, Pattern p){
    id = idn;
    defPat = p;
  }

  /**
   * E.g. id 304 gives "Type304". The type checks and segmentation switch on this id, so the id,
   * not the object, decides the handling.
   */
  public String getLabel(){
    return "Type"+id;
  }

  @Override
  public String toString(){
    return this.getLabel();
  }
}
