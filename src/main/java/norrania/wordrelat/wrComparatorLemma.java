package norrania.wordrelat;

import norrania.Enki.lexToken;

/** <pre>Compares to lexical tokens and states how they are related (same word, same lemma, etc.)
 *
 * This derived class overrides getRel to compare lemmas
 *
 * </pre>
 */

public class wrComparatorLemma extends wrComparator {

    /** compares lemmas of the two tokens (ignoring case)
     *
     * if they differ or cannot be compared returns NR */
    @Override
    public enum_wordRel getRel(lexToken lxt1, lexToken lxt2){

    // Any Throwable, such as a null first token or lemma, is swallowed and gives nr instead of
    // propagating.
    try {
        // Case is ignored, so lemmas differing only in letter case match.
        if (lxt1.lemma.equalsIgnoreCase(lxt2.lemma)) {
            return enum_wordRel.samelemma;
        }
    } catch (Throwable th) {
        // do nothing
    }

            return enum_wordRel.nr;
}      //compareLxt

}
