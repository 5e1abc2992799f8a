package norrania.tokenizers;

import Twingo.logging.rainLogger;

import java.util.ArrayList;

import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enki.lexToken;
import norrania.Enki.lexTokenURI;
import norrania.Enki.punctuationToken;
import norrania.Enki.textToken;
import norrania.Grammar.enum_postags;
import norrania.span;

/**
 * intended to go from external representation(s) to the JOBE-representation.
 * Used for 1) direct tokenization, 2) transloading from XML to internal 3)
 * sub-tokenization, particularly for large "tokens"
 *
 */
public abstract class AbstractTransloader {

    public final rainLogger myLogger = new rainLogger();
    /**
     * Tokens are stored in a continuous array, but per sentence or paragraph
     * there are references to the start and end position of the respective
     * structure
     */
    protected int initialArraySize = 500; //initial capacity of myTokens
    /**
     * initialArraySize is read while the field initializers run, so changing it in a subclass
     * constructor does not affect this capacity.
     */
    protected ArrayList<textToken> myTokens = new ArrayList<>(initialArraySize);
    protected ArrayList<TopSent> myTopSentences = new ArrayList<>(50);
    protected ArrayList<Paragraph> myParagraphs = new ArrayList<>(20);
    //
    protected Paragraph currentParagraph = null;
    protected TopSent currentTopSent = null;
    protected String ReconstructedText = null;
    protected boolean ReconstructionRequired = false;
    /**
     * Always null; tokens built with it have no span.
     */
    protected final span nullSpan = null; //for use with token constructors

    public AbstractTransloader() {
    }

    /**
     * to be implemented by each and every inheriting class
     */
    public abstract void doTokenization();

    /**
     * Returns the live list, not a copy; resetResultStructures also empties lists already handed
     * out.
     */
    public ArrayList<textToken> getAllTokens() {
        return myTokens;
    }

    public ArrayList<TopSent> getTopSentences() {
        return myTopSentences;
    }

    public ArrayList<Paragraph> getParagraphs() {
        return myParagraphs;
    }

    public String getReconstructedText() {
        return ReconstructedText;
    }

    public void setReconstructionRequirement(boolean value) {
        this.ReconstructionRequired = value;
    }

    /**
     * only use before starting a tokenization
     */
    protected void resetResultStructures() {
        this.myTokens.clear();
        this.myTopSentences.clear();
        this.myParagraphs.clear();
        //
        this.currentParagraph = null;
        this.currentTopSent = null;
    }//end protected void resetResultStructures()

    /**
     * returns true iff the String parameter is one of the punctuation marks
     * . , ; ! ? :
     *
     * @param string
     * @return
     */
    protected boolean isPunctuation(String string) {
        if (string == null) {
            return false;
        }
        // The length check keeps substrings such as ".," or "?!" from passing the contains test
        // below.
        if (string.length() != 1) {
            return false;
        }

        if (".,;!?:".contains(string)) {
            return true;
        }

        return false;
    }//end protected boolean isPunctuation(String string)

    /**
     * assumption: called whenever a new TopSent has to be created
     */
    protected void newSentence() {
        //For the case that AT LEAST 1 TopSent has been created (only then it makes sense to do)
        if (currentTopSent != null) {
            // Closes the previous sentence at the last token added so far, so call this before
            // adding the new sentence's first token.
            currentTopSent.indexTokenLast = myTokens.size() - 1;   //tag the last token of the previous TopSent (as well as the last TopSent itself)  
        }

        //continue by creating a new TopSent
        currentTopSent = new TopSent();
        myTopSentences.add(currentTopSent);
        // The index the next added token will get.
        currentTopSent.indexTokenFirst = myTokens.size();
    }//end protected void newSentence()

    /**
     * the last TopSent may be dangling
     */
    protected void AdjustIndexesLastSentence() {
        try {
            // With no sentence yet, get(-1) throws and the call silently does nothing.
            TopSent ts = myTopSentences.get(myTopSentences.size() - 1);
            ts.indexTokenLast = myTokens.size() - 1;
        } catch (Throwable th) {
        }
    }

    /**
     * adjust the span for the current TopSent, retaining its start.
     *
     * @param end
     */
    protected void AdjustSpanEndForCurrentTopSent(int end) {
        // A sentence without a span is left unchanged; only its end moves.
        if (currentTopSent == null || currentTopSent.getSpan() == null) {
            return;
        }

        currentTopSent.setSpan(new span(currentTopSent.getSpan().start, end));
    }//end protected void AdjustSpanEndForCurrentTopSent(int end)

    /**
     * make a new paragraph, and close the current one (if any).
     * Addendum: from the second paragraph on, a token "\n\n" is inserted before
     * the new paragraph's tokens, iff ReconstructionRequired is on.
     */
    protected void newParagraph() {
        if (currentParagraph != null) {//i.e. if there is at least 1 paragraph
            //tag the last token of the previous paragraph (as well as the last paragraph itself)
            currentParagraph.indexTokenLast = myTokens.size() - 1;
            // indexSentenceFirst below is myTopSentences.size(), so call newParagraph before
            // newSentence for the paragraph's first sentence.
            currentParagraph.indexSentenceLast = myTopSentences.size() - 1;
        }//end previous paragraph

        currentParagraph = new Paragraph();
        myParagraphs.add(currentParagraph);
        // Added after the previous paragraph was closed and before indexTokenFirst is read, so the
        // separator counts as the new paragraph's first token, not the old one's last.
        if (ReconstructionRequired && myParagraphs.size() > 1) {
            myTokens.add(new textToken ("\n\n"));
        }
        //tag the first token of the new paragraph
        currentParagraph.indexSentenceFirst = myTopSentences.size();      // = index pointing to the first sentence.
        currentParagraph.indexTokenFirst = myTokens.size();
    }//end protected void newParagraph()

    /**
     * the last para may be dangling.
     */
    protected void AdjustIndexesLastParagraph() {
        try {
            // With no paragraph yet, get(-1) throws and the call silently does nothing.
            Paragraph lastP = myParagraphs.get(myParagraphs.size() - 1);
            lastP.indexTokenLast = myTokens.size() - 1;
            lastP.indexSentenceLast = myTopSentences.size() - 1;
        } catch (Throwable th) {
        }
    }

    /**
     * given, a non-empty String of non-whitespace characters plus the span, an
     * absolute *word* is created and added to the member collection.
     *
     * @param str
     * @param AbsoluteStart
     * @param AbsoluteEnd
     * @return
     */
    protected textToken makeNewTextToken(String str, int AbsoluteStart, int AbsoluteEnd) {
        // Blank text returns null and adds nothing; non-blank text is stored untrimmed.
        if (str == null || str.trim().isEmpty()) {
            return null;
        }

        textToken tkn = new textToken (str, new span(AbsoluteStart, AbsoluteEnd));
        myTokens.add(tkn);
        return tkn;
    }//end protected textToken makeNewTextToken(String str, int AbsoluteStart, int AbsoluteEnd)

    /**
     * creates a punctuation token without a span; topSentobj is not used.
     *
     * @param str
     * @param topSentobj
     */
    protected void makePunctuationToken(String str, TopSent topSentobj) {
        if (str == null || str.trim().isEmpty()) {
            return;
        }

        // intern() makes every punctuation token with the same text share one String instance.
        punctuationToken ptkn = new punctuationToken(str.intern(), nullSpan);
        myTokens.add(ptkn);
    }//end protected void makePunctuationToken(String str, TopSent topSentobj)

    /**
     * creates a punctuation token with the given span.
     * @param str
     * @param AbsoluteStart
     * @param AbsoluteEnd
     */
    protected void makePunctuationToken(String str, int AbsoluteStart, int AbsoluteEnd) {
        if (str == null || str.trim().isEmpty()) {
            return;
        }

        punctuationToken ptkn = new punctuationToken(str.intern(), new span(AbsoluteStart, AbsoluteEnd));
        myTokens.add(ptkn);
    }//end protected void makePunctuationToken(String str, int AbsoluteStart, int AbsoluteEnd)

    protected void makePunctuationToken(String str, int AbsoluteStart, int AbsoluteEnd, enum_postags postag) {
        if (str == null || str.trim().isEmpty()) {
            return;
        }

        punctuationToken ptkn = new punctuationToken(str.intern(), new span(AbsoluteStart, AbsoluteEnd),postag);
        myTokens.add(ptkn);
    }//end protected void makePunctuationToken(String str, int AbsoluteStart, int AbsoluteEnd, enum_postags postag)

    /**
     * same, from a span obj and with a POS-tag
     * @param str
     * @param someSpan
     * @param postag
     */
    protected void makePunctuationToken(String str, span someSpan, enum_postags postag) {
        if (str == null || str.trim().isEmpty()) {
            return;
        }

        punctuationToken ptkn = new punctuationToken(str.intern(), someSpan,postag);
        myTokens.add(ptkn);
    }

    /**
     * given, an non-null/empty String of non-whitespace characters plus its span,
     * an absolute *word* is created and added to the member collection
     *
     * @param str
     * @param AbsoluteStart
     * @param AbsoluteEnd
     * @return
     */
    protected lexToken makeNewLXT(String str, int AbsoluteStart, int AbsoluteEnd) {
        // No null or blank check here: null str throws NullPointerException at intern(), and blank
        // text becomes a token.
        lexToken lt = new lexToken(str.intern(), new span(AbsoluteStart, AbsoluteEnd));
        myTokens.add(lt);
        return lt;
    }//end protected lexToken makeNewLXT(String str, int AbsoluteStart, int AbsoluteEnd)

    /**
     * similar to the previous one but with POS-tag; null or blank str is ignored.
     *
     * @param str
     * @param AbsoluteStart
     * @param AbsoluteEnd
     * @param postag
     */
    protected void makeNewLXT(String str, int AbsoluteStart, int AbsoluteEnd, enum_postags postag) {
        if (str == null || str.trim().isEmpty()) {
            return;
        }

        lexToken lt = new lexToken(str.intern(), new span(AbsoluteStart, AbsoluteEnd),postag);
        myTokens.add(lt);
    }//end protected void makeNewLXT(String str, int AbsoluteStart, int AbsoluteEnd, enum_postags postag)

    /**
     * same, from a Span obj
     *
     * @param str
     * @param someSpan
     * @param postag
     * @return
     */
    protected lexToken makeNewLXT(String str, span someSpan, enum_postags postag) {
        // Same precondition as above: str must be non-null.
        lexToken lt = new lexToken(str.intern(), someSpan,postag);
        myTokens.add(lt);
        return lt;
    }//end protected lexToken makeNewLXT(String str, span someSpan, enum_postags postag)

    /**
     * similar to the previous one but uses lexTokenURI instead.
     *
     * @param str
     * @param AbsoluteStart
     * @param AbsoluteEnd
     * @return
     */
    protected lexTokenURI makeNewLXTURI(String str, int AbsoluteStart, int AbsoluteEnd) {
        if (str == null || str.trim().isEmpty()) {
            return null;
        }
        // Unlike the other token makers, the text is not interned.
        lexTokenURI ltu = new lexTokenURI(str, new span(AbsoluteStart, AbsoluteEnd));
        myTokens.add(ltu);
        return ltu;
    }//end protected lexTokenURI makeNewLXTURI(String str, int AbsoluteStart, int AbsoluteEnd)

    /**
     * after all the tokens have been created, they are represented one 1 line
     * (single space separation) and BTW one reconstructed text representation
     * (up the caller to use it) is created, from which eventually the spans for
     * everything can be calculated
     *
     * The notions "sentence" and "paragraph" have to be assigned the
     * sentence/paragraph-spans (start=first-token; end=last-token), if any.
     */
    protected void TextReconstruction() {
        if (myTokens == null || myTokens.size() < 1) {
            return;
        }

        int offset = 0;
        int tknlen = 0;
        // Rough estimate of 7 characters per token, e.g. 500 tokens give 3500; the builder grows
        // beyond that if needed.
        StringBuilder nsb = new StringBuilder(myTokens.size() * 7); //rough estimate per token

        for (textToken tkn : myTokens) { //per each&every token (UNCONDITIONALLY)
            if (tkn == null) {
                // A skipped null token does not advance offset.
                continue;
            }
            tknlen = tkn.stringToken.length();

            //Reconstruction
            nsb.append(tkn.stringToken); //cumulate the tokenString
            // Spans count in the rebuilt text, with end = start + length. Example: tokens "Hi" and
            // "!" give "Hi ! ", with spans (0,2) and (3,4).
            tkn.setSpan(new span(offset, offset + tknlen)); //assign reconstructed span
            offset += tknlen;

            //And do the same for a trailing " "
            nsb.append(" "); //0x20
            // Each token, including the last, is followed by one space, so the text ends with " ".
            offset++;
        }//endfor

        ReconstructedText = nsb.toString();
        myLogger.logFINE(this,"TextReconstruction()","Done for tokens");

        // Order matters: sentence spans are read from token spans, and paragraph spans from
        // sentence spans.
        ReconstructSpansForSentences();
        myLogger.logFINE(this,"TextReconstruction()","Done for sentences");

        ReconstructSpansForParagraphs();
        myLogger.logFINE(this,"TextReconstruction()","Done for paragraphs");
    }//end protected void TextReconstruction()

    /**
     * assigns each TopSent the span from its first to its last token.
     */
    protected void ReconstructSpansForSentences() {
        if (myTopSentences == null) {
            return;
        }

        int start = 0, end = 0;

        for (TopSent ts : myTopSentences) {
            try {
                if (ts == null) {
                    continue;
                }

                // An index outside myTokens, or a token without span, throws. The problem is
                // logged and this sentence keeps its earlier span.
                start = myTokens.get(ts.indexTokenFirst).getSpan().start;
                end = myTokens.get(ts.indexTokenLast).getSpan().end;
                ts.setSpan(new span(start, end)); //original span discarded
            } catch (Throwable th) {
                myLogger.logWarning(this, "ReconstructSpansForSentences()", "Span-reassignment problem at orig " + String.valueOf(ts.getSpan()), th);
            }
        }//endfor
    }//end protected void ReconstructSpansForSentences()

    /**
     * assigns each paragraph the span from its first to its last sentence.
     */
    protected void ReconstructSpansForParagraphs() {
        if (myParagraphs == null || myParagraphs.size() < 1) {
            return; //nothing to do without paragraphs
        }

        int start = 0, end = 0;

        for (Paragraph para : myParagraphs) { //per each&every paragraph
            try {
                if (para == null) {
                    continue;
                }

                // Uses sentence spans, so ReconstructSpansForSentences must have run first.
                start = myTopSentences.get(para.indexSentenceFirst).getSpan().start;
                end = myTopSentences.get(para.indexSentenceLast).getSpan().end;
                para.setSpan(new span(start, end));
            } catch (Throwable th) {
                myLogger.logWarning(this, "ReconstructSpansForParagraphs()", "Span-assignment problem", th);
            }
        }//endfor
    }//end protected void ReconstructSpansForParagraphs()
}//end class AbstractTransloader
