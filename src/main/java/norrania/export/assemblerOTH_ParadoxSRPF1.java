package norrania.export;

import Twingo.logging.RRecord;

import java.util.List;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;

import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.Enumerations.enum_decisions;
import norrania.Enumerations.enum_formatGTE1;
import norrania.PreFilter.enum_PreFilter;
import norrania.SegmentDetection.xml_codec;
import norrania.Thot.OTH;

/** This class assembles an XML Document (JDOM) that represents the "Paradox"
 * data, that is the pre-filtering recommendation, the processing log,
 * the segmental structure and the sentence spans, optionally with the text.
 */
public class assemblerOTH_ParadoxSRPF1
	extends assemblerOTH_XML {

    /**
     * The leading newline puts each appended digest on its own line of the cumulative report file.
     */
    protected StringBuilder sbdigest = new StringBuilder("\n");

    public assemblerOTH_ParadoxSRPF1(OTH anOTH) {
	super(anOTH);
    }

    public assemblerOTH_ParadoxSRPF1(OTH anOTH, Logger L) {
	super(anOTH, L);
    }

    /** Assembles an XML document from the SRPF1-relevant information in
     * the here referenced OTH.
     * The digest "sbdigest" is also assembled:
     * A single line containing the file path, the recommendation
     * and the SBD pattern type.
     * @return a JDOM document (XML)
     */
    @Override
    public Document assemble() {
	if (MissingOTH()) {
	    return null;
	}
	Element root = new Element(enum_DataFormat.Paradox.name());
	root.addContent(makeNewLine());
	Element ePreFilter = new Element(enum_PreFilter.PreFilter
		.name());
	ePreFilter.setAttribute(enum_AnnotationXML.version.name(),
		"1.0");
	root.addContent(ePreFilter);
	root.addContent(makeNewLine());
	Element recom = new Element(enum_PreFilter.Recommendation
		.name());
	enum_decisions recomme = enum_decisions.undefined;
	// If the store lookup fails, the recommendation stays undefined without a note.
	try {
	    recomme = (enum_decisions) myOTH.auxiliaryStore
		    .getFromStore(enum_PreFilter.Recommendation);
	} catch (Throwable th) {  }
	// A null from the store becomes undefined with the note "No result.".
	if (recomme == null) {
	    recomme = enum_decisions.undefined;
	    recom.setAttribute(enum_AnnotationXML.note.name(),
		    "No result.");
	}
	recom.setAttribute(enum_AnnotationXML.value.name(),
		recomme.name());
	ePreFilter.addContent(makeNewLine());
	ePreFilter.addContent(recom);
	// Without a file the digest begins with a comma. No file, no recommendation and no SBD result
	// give "\n,undefined,noSBD".
	if (myOTH.myFile != null) {
	    sbdigest.append(myOTH.myFile.getAbsolutePath());
	    Element Source = new Element(enum_AnnotationXML.Source
		    .name());
	    Source.setAttribute(enum_AnnotationXML.type.name(),
		    "file");
	    Source.setAttribute(enum_AnnotationXML.path.name(),
		    myOTH.myFile.getAbsolutePath());
	    ePreFilter.addContent(Source);
	}
	sbdigest.append(",").append(recomme.name());

	// The processing log element appears only when there are records.
	if (myOTH.RRecords != null && !myOTH.RRecords.isEmpty()) {
	    Element rrs = encodeLogRecords(myOTH.RRecords);
	    if (rrs != null) { ePreFilter.addContent(rrs); }
	}
	// This comma is written in every case, so the digest always has three fields.
	sbdigest.append(",");
	if (myOTH.mySBDResult != null) {
	    xml_codec sbdCodec = new xml_codec();
	    sbdCodec.myLogger.addLogHandlersFrom(myLogger);
	    sbdCodec.encode(ePreFilter, myOTH.mySBDResult, true, true);
	    sbdigest.append(myOTH.mySBDResult.SPDpatternTypeLabel);
	} else  { // default: paragraphs
	    assembleParagraphSpans(ePreFilter);
	    sbdigest.append("noSBD");
	}
	Element sentspans = assembleSentenceSpans();
	if (sentspans != null) { ePreFilter.addContent(sentspans); }
	// The text goes under root, beside PreFilter rather than inside it.
	if (this.includeOrigText) {
	    addTheTextToXML(root);
	}
	Document theDoc = new Document(root);
	// PreFilter and the document are stamped separately.
	stamp(ePreFilter);
	stamp(theDoc);
	return theDoc;
    } // end of public Document assemble()

    protected Element assembleSentenceSpans() {
	if (myOTH.myTopSentences == null) { return null; }
	Element eall = new Element("Sentences");
	// count covers only non-null sentences.
	int count = 0;
	for (TopSent tsen : myOTH.myTopSentences) {
	    if (tsen == null) { continue; }
	    Element es = new Element(
		    enum_formatGTE1.s.name());
	    es.setAttribute(enum_AnnotationXML.span.name(),
		    tsen.getSpan().toString4XML());
	    eall.addContent(es);
	    count++;
	}
	eall.setAttribute(enum_AnnotationXML.count.name(),
		"" + count);
	return eall;
    }

    /** Appends the paragraph spans of the text as a segmental structure
     * into a containing element.
     *
     * @param ePreFilter the container element.
     * @return the resulting new element for the segments
     */
    protected Element assembleParagraphSpans(Element ePreFilter) {
	// Returns null and adds nothing when there are no paragraphs or no container.
	if ((ePreFilter == null) || (myOTH.myParagraphs == null)) { return null; }
	Element segstruc = new Element(enum_AnnotationXML.SegmentalStructure
		.name());
	segstruc.setAttribute(enum_AnnotationXML.type.name(),
		"noSBD");
	for (Paragraph p : myOTH.myParagraphs) {
	    if (p == null) { continue; }
	    Element es = new Element(enum_AnnotationXML.segment
		    .name());
	    es.setAttribute(enum_AnnotationXML.type.name(),
		    "p");
	    es.setAttribute(enum_AnnotationXML.span.name(),
		    p.getSpan().toString4XML());
	    segstruc.addContent(es);
	}
	ePreFilter.addContent(segstruc);
	return segstruc;
    }

    /**
     * Creates an XML Element that includes all RRecords from
     * a list of RRecord objects.
     *
     * @param listRR
     * @return element named <i>ProcessingLog</i>
     */
    protected Element encodeLogRecords(
	    final List<RRecord> listRR) {
	if (listRR == null) { return null; }
	Element pl = new Element(enum_PreFilter.ProcessingLog
		.name());
	int counter = 0;
	for (RRecord rr : listRR) {
	    if (rr == null) { continue; }
	    // num starts at 1 and skips null entries without gaps. A list of record, null, record
	    // gives 1 and 2.
	    counter++;
	    Element rec = new Element(enum_PreFilter.logRecord
		    .name());
	    rec.setAttribute(enum_AnnotationXML.num.name(),
		    String.valueOf(counter));
	    rec.setAttribute(enum_AnnotationXML.property
		    .name(), rr.property);
	    rec.setAttribute(enum_AnnotationXML.value.name(),
		    rr.value);
	    // note is written only when present.
	    if (null != rr.note) {
		rec.setAttribute(enum_AnnotationXML.note.name(),
			rr.note);
	    }
	    pl.addContent(rec);
	}
	return pl;
    } // end of protected Element encodeLogRecords(final List<RRecord> listRR)

} // end of public class assemblerOTH_ParadoxSRPF1
