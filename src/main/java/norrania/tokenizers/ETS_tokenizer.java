/*
 * Collects the text of every passage_para element under the root, in document order, into one
 * reconstructed string and sentence-segments each paragraph. For each paragraph, decodePara
 * flattens its text and known inline elements into one line. It appends that line to mySB, opens a
 * paragraph in the shared GreedySimpletextTokenizer2 and segments the line at its offset in mySB.
 * After all paragraphs, doTokenization copies the segmenter's tokens, sentences and paragraphs
 * into the inherited fields and adjusts the last sentence and paragraph.
 */
package norrania.tokenizers;

import java.util.Iterator;
import java.util.List;

import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.filter.Filter;

import norrania.span;

public class ETS_tokenizer extends AbstractTransloaderFromXML {

        //attributes ------------------
        protected final String passage_para = "passage_para";

        protected GreedySimpletextTokenizer2 myTextTokenizer = null;
        /**
         * Holds all paragraphs read so far; its length before a paragraph is that paragraph's
         * start offset. doTokenization does not reset it.
         */
        protected StringBuilder mySB = new StringBuilder();


        //methods ---------------------
        public ETS_tokenizer(Document jdomDocument) {
            myjdomDocument = jdomDocument;
        }


    @Override
    public void doTokenization() {
        if (myjdomDocument == null) {
            myLogger.logError(this, "XML Document is null.");
            return;
        }

        if (!(myjdomDocument.hasRootElement())) {
            myLogger.logError(this, "XML Document has no root.");
            return;
        }

        // A fresh segmenter for each run, sharing this logger's handlers and level.
        myTextTokenizer = new GreedySimpletextTokenizer2();
        myTextTokenizer.myLogger.addLogHandlersAndLevelFrom(this.myLogger);

        Element root = myjdomDocument.getRootElement();

        // Descendants at any depth are visited, not only children; the filter keeps Elements named
        // passage_para, ignoring case.
        Iterator iter = root.getDescendants(new passageParaFilter());

        while(iter.hasNext()) {
             decodePara((Element) iter.next());
        }

        //finalize
        ReconstructedText = mySB.toString();
        myTokens = myTextTokenizer.getAllTokens();
        myTopSentences = myTextTokenizer.getTopSentences();
        myParagraphs = myTextTokenizer.getParagraphs();

        AdjustIndexesLastSentence();
        AdjustIndexesLastParagraph();
    }

    private void decodePara(Element para) {
            // Start offset of this paragraph in the reconstructed text, e.g. after a first
            // paragraph "Hello", mySB holds "Hello\n\n", so the second paragraph starts at 7.
            int initialEnd = mySB.length();
            StringBuilder ssb = new StringBuilder();

            List<Content> allco = (List<Content>) para.getContent();
            //cases to manage: text, referenced_term, glossary, superscript and other inline text elements
            for (Content co : allco) {
                if (co instanceof Text) {
                    // Each piece gets a leading space so adjacent pieces stay separate words; the
                    // trim below drops the first one.
                    ssb.append(" ").append( ((Text) co).getTextNormalize() );
                } else if (co instanceof Element) {
                    Element ee = (Element) co;
                    if (ee.getName().equalsIgnoreCase("referenced_term")) {
                        ssb.append(" ").append( ((Element) co).getTextNormalize() );
                    } else if (ee.getName().equalsIgnoreCase("glossary")) {
                        ssb.append(" ");
                        //FOR NOW stay just with the term
                        ssb.append(ee.getChild("glossary_term").getTextNormalize());
                    } else if (ee.getName().equalsIgnoreCase("superscript")) {
                        // No space is added here, so a superscript sticks to the preceding text.
                        ssb.append(ee.getTextNormalize());
                    } else if (ee.getName().equalsIgnoreCase("referenced_term")
                              || ee.getName().equalsIgnoreCase("published_title")
                              || ee.getName().equalsIgnoreCase("stressed_text_1")
                              || ee.getName().equalsIgnoreCase("stressed_text_2")
                              || ee.getName().equalsIgnoreCase("stressed_text_3")
                              || ee.getName().equalsIgnoreCase("time_abbreviation")
                              || ee.getName().equalsIgnoreCase("non-base_language") ) {
                        // Elements named in no branch contribute no text.
                        ssb.append(" ");
                        ssb.append(ee.getTextNormalize());
                    }

                }
            }

            //normalize break: we need to exchange all the \n with a space, because: \n may occur in a word or sentence due to XML edit
            normalizeSpecialChars(ssb);

            //save to main StringBuilder
            mySB.append(ssb.toString().trim() );
            mySB.append("\n\n");


            //FOR EVERY PARAGRAPH
            myTextTokenizer.newParagraph();
            // The paragraph span includes the two newlines, e.g. span(0,7) for "Hello".
            myTextTokenizer.currentParagraph.setSpan(new span(initialEnd, mySB.length() ));
            // Passes the same trimmed string that was appended, with initialEnd as the offset, so
            // spans index into the reconstructed text.
            myTextTokenizer.SegmentationIntoSentences_v2(ssb.toString().trim(), initialEnd); //with paragraph-offset

            //TODO: what about paragraph indexes?

        }


        private class passageParaFilter implements Filter {

        //*****************************************************************************
        public boolean matches(Object obj) {
            if (obj==null) return false;
            if (!(obj instanceof Element)) return false;

            if ( passage_para.equalsIgnoreCase( ((Element) obj).getName() ) ) {
                return true;
            } else {
                return false;
            }

        } //method
    } //inner class


} //class
