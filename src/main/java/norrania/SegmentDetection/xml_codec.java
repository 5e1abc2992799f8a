package norrania.SegmentDetection;

import Twingo.logging.rainLogger;

import org.jdom.Element;
import org.jdom.Text;

import norrania.Enumerations.enum_AnnotationXML;
import norrania.xmlCodecUtil;

/**
 * A Codec class, to help encode segment data into XML.
 * This class is not responsible for creating or inputting ORIGINAL Text data into XML elements.
 */
public class xml_codec{
    public final rainLogger myLogger = new rainLogger();
  protected xmlCodecUtil xmlCU = new xmlCodecUtil();
  public String origText = null;

  /**
  * recursive procedure  -  with a receiver, subsegments are added to the receiver right after their *containing* segment;
  * without one, they are nested into the returned element
  *<segment type="intro" span="[12956 13008]"/>
  * @param s (mandatory)
  * @param receiver element to add the segments to, or null
  */
  protected Element encode(sbdSegment s, Element receiver) {
    if (s==null)  return null;
    Element e, es = new Element(enum_AnnotationXML.segment.name());
    if(s.segType != null)  es.setAttribute(enum_AnnotationXML.type.name(), s.segType);
    if(s.thespan != null)  es.setAttribute(enum_AnnotationXML.span.name(), s.thespan.toString4XML() );
    // With a receiver, each segment is added before its children, giving pre-order, and the
    // returned element is already attached.
    if(receiver != null)  receiver.addContent(es);
    if(s.children != null && !s.children.isEmpty()) {
      for (sbdSegment child : s.children) {
        e = encode(child, receiver);
        // Without a receiver, children nest inside their parent's element.
        if (receiver==null && e!=null)  es.addContent(e);
      }
    }
    return es;
  }

  /**
   * Writes a SegmentalStructure element under parent, carrying the type label and, optionally, the
   * raw motif pattern.
   */
  public void encode(Element parent, sbdResult sbdr, boolean outputIncludePattern, boolean flat) {
    if (parent==null || sbdr==null)   return;
    Element segstruc = new Element(enum_AnnotationXML.SegmentalStructure.name());
    if (sbdr.SPDpatternTypeLabel!=null)  segstruc.setAttribute(enum_AnnotationXML.type.name(), sbdr.SPDpatternTypeLabel);
    if (outputIncludePattern && sbdr.SPDpattern!=null) {
      Element pa = new Element("Pattern");
      pa.addContent(new Text(sbdr.SPDpattern));
      segstruc.addContent(pa);
    }
    // With no whole the element is never attached to parent, so the pattern is not written either.
    if (sbdr.whole==null)  return;
    if (flat) {
      // In flat mode the span-less Document root comes first, followed by its descendants as
      // siblings.
      encode(sbdr.whole, segstruc);
    } else {
      Element ch = encode(sbdr.whole, null);
      if (ch!=null)  segstruc.addContent(ch);
    }
    parent.addContent(segstruc);
    return;
  }

}
