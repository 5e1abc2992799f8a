package norrania.tokenizers;

import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

import norrania.Grammar.enum_MPOS;
import norrania.Grammar.enum_postags;
import norrania.span;

/**
 * Reads pre-tagged text such as "dog/NN" or "dog_NN". Each whitespace-separated unit becomes
 * tokens tagged with its last piece, and sentence-ending punctuation closes the current sentence.
 */
public class Segmenter4PostaggedPTBnotation extends AstractTokenizerFromString implements interface_Tokenizer {

    //attributes
    private Scanner theScanner;
    /**
     * The escaped slash "\/" comes first in the alternation so it is consumed as a single
     * delimiter. The other separators are "/", "|" and "_".
     */
    private Pattern mySlashPattern = Pattern.compile("\\\\/|/|\\||_");
    private ArrayList<SpanStr> SpanStrS = new ArrayList<SpanStr> (5);

    private span wordSpan;

    /** Empty constructor - be sure to set the annotated text before running doTokenization() **/
    public Segmenter4PostaggedPTBnotation() {
        //be sure to set the annotated text before running doTokenization()
    }

    /** Regular constructor **/
    public Segmenter4PostaggedPTBnotation(String text) {
        OrigText = text;
        if (OrigText!=null) absoluteEnd = OrigText.length();
    }


    @Override
    public void doTokenization() {
        //Perform first segmentation and adjust some maximal spans
        performFirstSegmentation();
        AdjustIndexesLastParagraph();
        //... and reconstruct raw text
        if (ReconstructionRequired) TextReconstruction();
    }


    private void performFirstSegmentation() {
        String TheText = getRelevantString();
        if (TheText==null) return; //----- early exit --------

        //first step - splits into words all bits that are separated by a space or line end =====================================
        myTokens.ensureCapacity(Integer.valueOf(OrigText.length()).intValue()/6);
        //because in a well annotated tokenized file the token span (with char) might be just 6 on average
        newParagraph();
        //TODO - LATER adjust indexParagStart, indexParagEnd

        newSentence();
        //must set span on TopSent up front, otherwise the following methods won't be able to make new tokens
        currentTopSent.setSpan(new span(0,-1));

        // The outer scanner splits on whitespace. Each unit's start within TheText is shifted by
        // absoluteStart to give an absolute offset.
        Scanner outerScanner = new Scanner(TheText);
        while (outerScanner.hasNext()) {
            performInnerSegmentation( outerScanner.next(), absoluteStart + outerScanner.match().start() );
        }
        outerScanner.close();

        //adjust span on currentTopSent
        try {
            //save last bits -----------------------------------------
            span spanOfLastToken = myTokens.get(myTokens.size()-1).getSpan();
            // If no token exists at all, this throws and the catch leaves the sentences as they
            // are.
            final int cTSstart = currentTopSent.getSpan().start;
            // A last token that starts before the current sentence means the sentence was opened
            // after final punctuation and received no tokens. That sentence is dropped.
            if (spanOfLastToken.start >= cTSstart) {
                currentTopSent.setSpan(new span(cTSstart, spanOfLastToken.end));
                currentTopSent.indexTokenLast = myTokens.size()-1;
            }
            else { //no tokens where inserted! no sense saving any macrozone
                myTopSentences.remove(currentTopSent);
            }
        } catch (Throwable th) {
            //means that no LXTs where inserted. do nothing, that's OK
        }
    }


    /**
     * candidateUnit contains no whitespace. absoluteOffset is the position of its first character.
     */
    private void performInnerSegmentation(String candidateUnit, int absoluteOffset) {
        //this method is sensitive to these separators: "\\/"  "/"  "|"  "_"

        int AbsEnd = absoluteOffset + candidateUnit.length();

        //check broadly
        int first = candidateUnit.indexOf("/");
        // These lookups only test whether any separator is present. The split below uses all of
        // them.
        if (first < 0) first = candidateUnit.indexOf("|");
        if (first < 0) first = candidateUnit.indexOf("_");

        if (first < 0) {
            //no separators => token with unknown tag
            makeNewLXT(candidateUnit, absoluteOffset, AbsEnd, enum_postags.unknown );
            return; //== early EXIT ======================
        }

        //----------------------------------------------------------------------

        theScanner = new Scanner(candidateUnit);
        theScanner.useDelimiter(mySlashPattern);

        SpanStrS.clear();
        while (theScanner.hasNext()) {
            // Piece offsets are relative to the unit. For example, "dog/NN" at offset 10 yields
            // "dog" at 10–13.
            SpanStrS.add( new SpanStr(theScanner.next(), theScanner.match().start(), theScanner.match().end() ) );
        }
        theScanner.close();

        // This happens when the unit is made only of separators, for example "//".
        if (SpanStrS.isEmpty()) {
            //only separators => token with unknown tag
            makeNewLXT(candidateUnit, absoluteOffset, AbsEnd, enum_postags.unknown );
            return; //== early EXIT ======================
        }

        //the last piece is the POS tag
        enum_postags ePOStag = enum_postags.convertName2Enum( SpanStrS.get( SpanStrS.size()-1 ).str );

        // The tag piece itself never becomes a token. Pieces before it become punctuation tokens
        // or lexical tokens, depending on the tag's major class.
        if (enum_MPOS.PUNC.equals(ePOStag.getMPOS()) ) {  //it's a punctuation =================================================================

            //==== write punctuation tokens (could be &amp;, &lt, etc...) ==============
            for (int i=0; i < (SpanStrS.size()-1); i++) {
                SpanStr spst = SpanStrS.get(i);
                makePunctuationToken(spst.str, absoluteOffset + spst.start , absoluteOffset + spst.end, ePOStag);
            }

            if (ePOStag.mightEndSentence()) {
                // The sentence ends at the unit's end, and the next one starts one character
                // later.
                currentTopSent.setSpan(new span(currentTopSent.getSpan().start,AbsEnd));
                newSentence();
                currentTopSent.setSpan(new span(AbsEnd+1,AbsEnd+1));
            }

        } else { //it's a regular word ===========================================================================================

            for (int i=0; i < (SpanStrS.size()-1); i++) {
                SpanStr spst = SpanStrS.get(i);
                makeNewLXT(spst.str, absoluteOffset + spst.start , absoluteOffset + spst.end, ePOStag);
            }
        }
    }


    //***********************************************************************
    private class SpanStr {
    //***********************************************************************
        String str;
        int start;
        int end;

        protected SpanStr(String aStr, int from, int to) {
            str = aStr;
            start = from;
            end = to;
        }
    }

}
