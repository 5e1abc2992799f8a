/*
 * Turns the XML document held by an OTH into plain text for tokenizing. It decodes the form with
 * codecXML and stores the FORM in the OTH's auxiliaryStore. It then joins the dimension comments
 * under headings in canonic order, recording each comment's span. Finally it runs
 * GreedySimpletextTokenizer2 over that text and keeps its tokens, sentences and paragraphs. The
 * spans recorded here are what FORM.belongs2Comments checks against.
 */
package norrania.PROJECTS.PPI;

import norrania.Thot.OTH;
import norrania.span;
import norrania.tokenizers.AbstractTransloaderFromXML;
import norrania.tokenizers.GreedySimpletextTokenizer2;

// feeds the existing Thot with a Reconstructed Simpletext
public class TransloaderPPINLP extends AbstractTransloaderFromXML {

    private OTH myOTH = null;

    public TransloaderPPINLP(OTH someOTH) {
        myOTH = someOTH;
    }

    @Override
    public void doTokenization() {

        if (myOTH == null) {
            myLogger.logError(this, "no OTH.");
            return;
        }

        myjdomDocument = myOTH.getJDOMDocument();
        if (myjdomDocument == null) {
            myLogger.logError(this, "XML Document is null.");
            return;
        }

        codecXML decoder = new codecXML();
        decoder.myLogger.addLogHandlersAndLevelFrom(myLogger);

        FORM form = decoder.decodeForm(myjdomDocument.getRootElement());
        if (form == null) {
            return;
        }

        myOTH.auxiliaryStore.addToStore(enum_AnnoPPINLP.Form, form);

        // this makes sure that the order is canonic
        enum_Dims[] canonic = enum_Dims.unknown.getCanonicOrderedArray();

        int start = 0, end = 0;
        StringBuilder sbAlltext = new StringBuilder();
        for (enum_Dims dim : canonic) {
            DimensionDS2 dds = form.dimensionsMap.get(dim);

            // Null entries mark dimensions missing from the XML and get no heading. An empty
            // comment still gets its heading, but no span.
            if (dds != null) {
                sbAlltext.append(dim.getLabel().toUpperCase()).append(":\n\n");
                if (dds.Comments != null && !dds.Comments.isEmpty()) {
                    // Take KC with the comment "Good.": the heading "KNOWLEDGE AND CREATIVITY:"
                    // plus two newlines is 27 characters, so start is 27 and end is 32. After the
                    // three newlines the next heading begins at 35.
                    start = sbAlltext.length();
                    sbAlltext.append(dds.Comments);
                    end = sbAlltext.length();
                    dds.setSpan(new span(start, end));
                }
                sbAlltext.append("\n\n\n");
            }
        }

        ReconstructedText = sbAlltext.toString();

        GreedySimpletextTokenizer2 myTextTokenizer = new GreedySimpletextTokenizer2(ReconstructedText);
        myTextTokenizer.myLogger.addLogHandlersAndLevelFrom(myLogger);

        myTextTokenizer.doTokenization();

        myTokens = myTextTokenizer.getAllTokens();
        myTopSentences = myTextTokenizer.getTopSentences();
        myParagraphs = myTextTokenizer.getParagraphs();

        AdjustIndexesLastSentence();
        AdjustIndexesLastParagraph();
    }
}
