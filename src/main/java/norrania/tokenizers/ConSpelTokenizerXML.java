package norrania.tokenizers;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.output.XMLOutputter;

import norrania.Enki.textToken;
import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.mispel.enum_conspelAnnotation;
import norrania.mispel.enum_conspelAttributes;
import norrania.span;

/**
 * Takes a ConSpel XML in either inline or standoff annotation variant. The
 * conSpel-XML in XML is reconstructed to a single text string (an
 * inline-representation thereof) which serves as input to the proper
 * tokenization procedure. The M node itself becomes the 'bearer' of ConSpel's
 * main semantics (mispelling evidence) that is transported as an entry in the
 * expando of the associated textToken.
 *
 */
public class ConSpelTokenizerXML extends AbstractTransloaderFromXML {

    protected GreedySimpletextTokenizer2 myTextTokenizer = null;
    protected StringBuilder sbCollector = new StringBuilder();

    public ConSpelTokenizerXML(Document jdomDocument) {
        this.myjdomDocument = jdomDocument;
    }

    /**
     * proceed to tokenization.
     */
    @Override
    public void doTokenization() {
        if (myjdomDocument == null) {
            myLogger.logError(this, "XML Document is null.");
            return;
        }
        if (!myjdomDocument.hasRootElement()) {
            myLogger.logError(this, "XML Document has no root.");
            return;
        }

        //step 2: find out the root-element
        Element root = myjdomDocument.getRootElement();
        // The root name must map to the ConSpel format; anything else stops tokenization.
        if (enum_DataFormat.ConSpel != enum_DataFormat.getCanonicalFormat(root.getName())) {
            myLogger.logError(this, "Wrong Root. Expected Z1, found Z2.".replace("Z1", enum_DataFormat.ConSpel.name()).replace("Z2", root.getName()));
            return;
        }

        //style: inline/standoff?
        enum_AnnotationXML annoStyle = enum_AnnotationXML.convertName2Enum(root.getAttributeValue(enum_AnnotationXML.AnnotationStyle.name()));
        // A missing or unrecognized AnnotationStyle attribute falls back to inline.
        if (annoStyle == null) {
            annoStyle = enum_AnnotationXML.inline;
        }

        //STEP 3: get the (inline/standoff) text. Note!! The handling of any previous annotations is left to the tokenizer
        //i.e. not done here.
        switch (annoStyle) {
            case standoff:
                // Standoff: the text is taken verbatim from the TheText child, and the span
                // attributes of the annotations are later compared with token spans.
                ReconstructedText = root.getChildText(enum_conspelAnnotation.TheText.name());
                break;
            default: //this one even if still null
                decodeInlineAnnotation(root);
                ReconstructedText = sbCollector.toString();
                break;
        }

        //STEP 3: The *normal* tokenization
        myTextTokenizer = new GreedySimpletextTokenizer2(ReconstructedText);
        myTextTokenizer.myLogger.addLogHandlersAndLevelFrom(this.myLogger);
        myTextTokenizer.ReconstructionRequired = false;
        myTextTokenizer.doTokenization();

        //and transload the results
        this.myTokens = myTextTokenizer.getAllTokens();
        this.myTopSentences = myTextTokenizer.getTopSentences();
        this.myParagraphs = myTextTokenizer.getParagraphs();
        AdjustIndexesLastSentence();
        AdjustIndexesLastParagraph();

        //STEP 4: bridging (recreate the original XML x token assignments)
        switch (annoStyle) {
            case standoff:
                conductBridgingStandoffXML(root); break;
            case inline:
                conductBridgingInlineXML(root); break;
            default:
                break;
        }

    }//end public void doTokenization()

    /**
     * Treats XML-Element conspelML-<code>e</code> as having inline annotations:
     * the text is collected for the tokenizer, and each <M> element gets its
     * offset in the collected text as attribute.
     */
    private void decodeInlineAnnotation(Element e) {
        List<Content> allco = e.getContent();
        for (Content co : allco) {
            if (co instanceof Text) {
                // getTextNormalize trims and collapses whitespace; each piece gets one leading
                // space, so the collected text starts with " ".
                this.sbCollector.append(" ").append(((Text) co).getTextNormalize());
                continue;
            }

            // Elements other than M and M2 add no text. getText returns only an element's directly
            // held text, not that of nested elements.
            if (co instanceof Element) {
                Element ee = (Element) co;
                //M?
                if (enum_conspelAnnotation.M.name().equalsIgnoreCase(ee.getName())) {
                    //get the <M> position, also for the result ...
                    int offset = this.sbCollector.length();
                    sbCollector.append(" ").append(ee.getText());
                    // The offset is written back into the document; bridging below reads it from
                    // this attribute.
                    ee.setAttribute(enum_conspelAnnotation.o.name(), String.valueOf(offset));
                    continue;
                }

                //M2? (no offset recorded)
                if (enum_conspelAnnotation.M2.name().equalsIgnoreCase(ee.getName())) {
                    // M2 text is collected but gets no offset, so M2 is never bridged in inline
                    // mode.
                    this.sbCollector.append(" ").append(ee.getText());
                    continue;
                }
            }//end another element in the conSpel-XML
        }//endfor
    }//end private void decodeInlineAnnotation(Element e)

    /**
     * Match the original <M> elements with (mispel-)tokens.
     *
     * @param e, obtained from a conSpel-XML from "Inline" style
     */
    private void conductBridgingInlineXML(Element e) {
        // Only direct children with exactly this name are bridged.
        List<Element> Ms = e.getChildren(enum_conspelAnnotation.M.name());
        boolean found;
        for (Element em : Ms) {
            try {
                // A missing or non-integer o attribute throws, and this M is skipped without a
                // warning.
                int offs = em.getAttribute(enum_conspelAnnotation.o.name()).getIntValue();
                String mispel = em.getText();
                found = false;
                //inside the TML tokens ....
                for (textToken t : myTokens) {
                    // Matches case-insensitively, with the token start less than 4 from the
                    // recorded offset; this absorbs the one-character gap from the leading space.
                    // The first match wins.
                    if (t.getTokenString().equalsIgnoreCase(mispel)
                            && Math.abs(offs - t.getSpan().start) < 4) {
                        t.addToStore(enum_conspelAttributes.myMElement, em);
                        found = true;
                        break;
                    }
                }//end inner for
                if (!found) {
                    myLogger.logWarning(this, "conductBridgingInlineXML()", "Can't BRIDGE MISPEL " + mispel + " off=" + offs);
                }
            } catch (Throwable th) {
            }
        }//end foreach M
    }//end private void conductBridgingInlineXML( e)

    /**
     * conSpel XML in "stand-off" style.
     * A token is bridged to the first annotation whose span contains the token's span.
     * @param e
     */
    private void conductBridgingStandoffXML(Element e) {
        //*locate* all the <M> annotations (there are several names!): Ms
        ArrayList<Element> Ms = new ArrayList<>();
        // Several element names count as misspelling annotations; all of them are collected.
        for (enum_conspelAnnotation eca : enum_conspelAnnotation.getMispelElementNames()) {
            Ms.addAll(e.getChildren(eca.name()));
        }
        if (Ms.isEmpty()) {
            return;
        }

        // Used only to call FromXML; its own span values are not read.
        span spanDecoder = new span(0, 1);
        StringBuilder proble = new StringBuilder(); //for any problems
        XMLOutputter xmlou = new XMLOutputter();
        //1) transform the <M> elements into bridge-objects (for matching with the original M-elements)
        List<StandoffBridge1E> bridges = new ArrayList<>(); //contains a span and a mispel as features + a tokenlist
        //Iterate and pre-fill
        for (Element em : Ms) {
            try {
                StandoffBridge1E aBridge = new StandoffBridge1E();
                //read the annotation-item itself
                aBridge.mispel = em.getText();
                if (aBridge.mispel == null || aBridge.mispel.trim().isEmpty()) {
                    proble.append("\nNo misspelling text: ").append(xmlou.outputString(em));
                    continue;
                }
                // Lowercased once here, so the match below only has to lowercase the token.
                aBridge.mispel = aBridge.mispel.toLowerCase();
                aBridge.annospan = spanDecoder.FromXML(em.getAttributeValue(enum_conspelAnnotation.span.name()));
                if (aBridge.annospan == null) {
                    proble.append("\nNo Span: ").append(xmlou.outputString(em));
                    continue;
                }

                //ok, bridge complete.
                aBridge.theEM = em;
                bridges.add(aBridge);
            } catch (Throwable th) {
            }
        }//end analyse & store all Ms.
        //sanity
        if (bridges.isEmpty()) {
            return;
        }

        //2) now identify the token(s) by span containment and text matching
        for (textToken t : myTokens) {
            if (t == null) {
                continue;
            }
            for (StandoffBridge1E br : bridges) {
                // Only the first bridge whose span contains the token is tried; break ends the
                // search whether or not the text matches.
                if (br.annospan.contains(t.getSpan())) {
                    //mispelling match?
                    if (br.mispel.contains(t.getTokenString().toLowerCase())) {
                        t.addToStore(enum_conspelAttributes.myMElement, br.theEM);
                        break;
                    } else {
                        proble.append("\nWrong token? ").append(t.getTokenString()).append(" ").append(t.getSpan()).append(xmlou.outputString(br.theEM));
                        break;
                    }
                }
            }//end for each bridge
        } //end for each token

        //3) is there a current problem to report?
        if (proble.length() > 0) {
            // All collected problems go out as a single warning.
            myLogger.logWarning(this, "(Bridging Standoff)", proble.toString());
        }
    }//end private void conductBridgingStandoffXML(Element e)

    /**
     * simple bean for associating <Ms> and tokens.
     * Note: currently supporting one span only !!
     */
    private class StandoffBridge1E {

        span annospan = null; //from the start of the original text
        String mispel = null; //the annotated mispelling
        Element theEM = null;
        List<textToken> tokens = new ArrayList<>();
    }
}//end class ConSpelTokenizerXML
