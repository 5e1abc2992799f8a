package norrania.wordrelat;

import norrania.Enki.lexToken;

/** <pre>Compares to lexical tokens and states how they are related (same word, same lemma, etc.)
 *
 * This derived class overrides getRel to compare words, then lemmas
 *
 * </pre>
 */

    public class wrComparatorWordAndLemma extends wrComparator {


        /** compares words, then lemmas of the two tokens
         * * if they differ or cannot be compared returns NR */
        @Override
        public enum_wordRel getRel(lexToken lxt1, lexToken lxt2){
            // If the word check throws, the lemma check is skipped and nr is returned.
            try {
                // Words are tested first, so samelemma only ever means the same lemma with
                // different spelling.
                if (lxt1.stringToken.equalsIgnoreCase(lxt2.stringToken)) {
                    return enum_wordRel.sameword;
                }

                if (lxt1.lemma.equalsIgnoreCase(lxt2.lemma)) {
                    return enum_wordRel.samelemma;
                }

            } catch (Throwable th) {
                // do nothing
            }

            return enum_wordRel.nr;
        }      //compareWords and compareLemmas

}
