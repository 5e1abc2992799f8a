/*
 * Holds one annotated unit from an evaluation file next to what the system produced for it, and
 * writes both out as one delimited row. setAnno fills the annotation-side fields from a JDOM
 * element. The system-side fields and the two statuses are public and are set by other code.
 * report appends the fields in a fixed order, each one preceded by the delimiter, so every row
 * begins with a delimiter.
 */
package norrania.mispel;

import org.jdom.Element;

// One annotated entry of an evaluation file, together with the system's results for it
//  e.g. <mwe span="0,0" ed="1" c="Absolute limit">Ebsolute limit</mwe>
public class EvUnit {

   public enum_conspelAnnotation aTag = enum_conspelAnnotation.unknown;
   public String aSpan = null;
   public String aTxt = null;
   public String aCorr = null;
   public String Note = null;
   public String aED = null;
   public String sysSpan = null;
   public String sysTxt = null;  // whether Corr-spelling or original
   public String BestCandi = null;
   /**
    * Starts at -1, and report prints the number as it is, so a row shows -1 until some other code
    * sets a value.
    */
   public Integer foundAtK = -1;
   public enum_evalStatus DTstatus = enum_evalStatus.unknown;
   public enum_evalStatus CRstatus = enum_evalStatus.unknown;
   public int MWcountTokensDTAdequate = 0;
   public int MWcountTokensCRAdequate = 0;
   public String MWbestCandiSequence = null;

  // ooooooooooooooooooooooooooooooooooooooo
  protected void setAnno(Element em){
    // The element name picks the annotation kind. Span, correction and edit distance are read from
    // attributes named after the enum constants, so any attribute that is absent leaves its field
    // null.
    aTag = enum_conspelAnnotation.convertName2Enum(em.getName());
    aSpan = em.getAttributeValue(enum_conspelAnnotation.span.name());
    aTxt = em.getText();
    aCorr = em.getAttributeValue(enum_conspelAnnotation.c.name());
    aED = em.getAttributeValue(enum_conspelAnnotation.ed.name());
  }
  
  /**
   * Writes fifteen values in a fixed order, with Note placed after aED rather than in declaration
   * order. Each null string becomes an empty string, so the number of columns stays the same from
   * row to row.
   */
  protected void report(StringBuilder sb, String FD /*Field Delimiter*/){
   sb.append(FD).append(aTag.name());
   sb.append(FD).append(aSpan==null?"":aSpan);
   sb.append(FD).append(aTxt==null?"":aTxt);
   sb.append(FD).append(aCorr==null?"":aCorr);
   sb.append(FD).append(aED==null?"":aED);
   sb.append(FD).append(Note==null?"":Note);
   
   sb.append(FD).append(sysSpan==null?"":sysSpan);
   sb.append(FD).append(sysTxt==null?"":sysTxt);
   sb.append(FD).append(BestCandi==null?"" : BestCandi);
   sb.append(FD).append(foundAtK);
   
   sb.append(FD).append(DTstatus.name()).append(FD).append(CRstatus.name());
   sb.append(FD).append(MWcountTokensDTAdequate).append(FD).append(MWcountTokensCRAdequate);
   sb.append(FD).append(MWbestCandiSequence==null? "":MWbestCandiSequence);
   
  }

}// end of public class EvUnit
