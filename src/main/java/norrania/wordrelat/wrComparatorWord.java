package norrania.wordrelat;

import norrania.Enki.lexToken;

/** <pre>Compares to lexical tokens and states how they are related (same word, same lemma, etc.)
 *
 * This derived class overrides getRel to compare words
 *
 * </pre>
 */

public class wrComparatorWord extends wrComparator {


    /** compares words of the two tokens (ignoring case)
     *
     * if they differ or cannot be compared returns NR */
    @Override
    public enum_wordRel getRel(lexToken lxt1, lexToken lxt2){

        // Any Throwable, such as a null first token or stringToken, is swallowed and gives nr.
        try {
            // Case is ignored, so "The" and "the" count as the same word.
            if (lxt1.stringToken.equalsIgnoreCase(lxt2.stringToken)) {
                return enum_wordRel.sameword;
            }
        } catch (Throwable th) {
            // do nothing
        }

        return enum_wordRel.nr;
    }      //compareWords

}
