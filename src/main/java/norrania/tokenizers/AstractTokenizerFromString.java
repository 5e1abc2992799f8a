package norrania.tokenizers;

import java.util.regex.Pattern;

import norrania.Enki.lexToken;
import norrania.SegmentDetection.sbdResult;

/**
 * Base for tokenizers working on a String, optionally restricted to a
 * substring given by absolute start and end positions.
 */
public abstract class AstractTokenizerFromString extends AbstractTransloader implements interface_Tokenizer {

    protected String OrigText = null;
    protected int absoluteStart = 0;
    protected int absoluteEnd = 0;
    protected lexToken LXT = null;
    protected int AdditionalAbsoluteOffset = 0;
    /**
     * A newline followed by at least one tab, vertical tab, form feed, CR or newline, or by three
     * or more spaces. "\n\n" matches, "\n  " with two spaces does not.
     */
    protected java.util.regex.Pattern patternParaBreak = Pattern.compile("\\n[\\t\\x0B\\f\\r\\n]+|\\n {3,}"); //large gap(s)
    //result of a sentence-break detection, if supplied
    protected sbdResult mySBDResult = null;

    public AstractTokenizerFromString() {
    }

    /**
     * supplies a previously computed sentence-break detection result.
     *
     * @param sbdr
     */
    public void setSBDResult(sbdResult sbdr) {
        this.mySBDResult = sbdr;
    }

    /**
     * more specifically, a String-based procedure.
     */
    @Override
    public abstract void doTokenization();

    /**
     * tokenize the entire string.
     *
     * @param aString
     */
    @Override
    public void doTokenization(String aString) {
        this.OrigText = aString;
        this.absoluteStart = 0;
        // aString must be non-null; null throws here before tokenization starts.
        this.absoluteEnd = aString.length();
        doTokenization();
    }

    /**
     * tokenizing a substring only, with references to its original absolute
     * position.
     *
     * @param aString
     * @param startPosition
     * @param endPosition
     */
    @Override
    public void doTokenization(String aString, int startPosition, int endPosition) {
        // Positions are not checked here; getRelevantString clamps them later.
        this.absoluteStart = startPosition;
        this.absoluteEnd = endPosition;
        this.OrigText = aString;
        doTokenization();
    }

    //NOTE: the contract obliges the caller to store the OrigText first.
    /**
     * returns the substring between the (clamped) absolute positions, or null.
     *
     * @return
     */
    protected String getRelevantString() {
        if (OrigText == null || OrigText.length() == 0) {
            myLogger.logWarning(this,"No text!");
            return null;
        }

        //First: make sure that the substring is available.
        if (absoluteStart < 0) {
            absoluteStart = 0;
        }
        if (absoluteEnd > OrigText.length()) {
            absoluteEnd = OrigText.length();
        }
        // start 7, end 4 gives an empty string.
        if (absoluteEnd < absoluteStart) {
            absoluteEnd = absoluteStart;
        }

        // A start past the end, e.g. 12 on length 10, makes end 12; substring throws and null is
        // returned.
        try {
            return (OrigText.substring(absoluteStart, absoluteEnd));
        } catch (Throwable t) {
        }

        return null;
    }//end protected String getRelevantString()

    /**
     * true if there is no text or only whitespace.
     *
     * @return
     */
    protected boolean basicSanityCheckFailed() {
        // Checks the whole OrigText, not only the absolute range.
        if (OrigText == null || OrigText.trim().length() < 1) {
            return true;
        }

        return false;
    }
}//end class AstractTokenizerFromString ----------------------------------------
