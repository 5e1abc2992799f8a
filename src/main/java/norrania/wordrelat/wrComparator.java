package norrania.wordrelat;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;

/** <pre>Compares to lexical tokens and states how they are related (same word, same lemma, etc.)
 *
 * This base class does separation between lexical and non-lexical tokens returning NR in one case,
 *  or calling overriden getRel in another
 *
 * </pre>
 */

public class wrComparator {



    /** returns nr by default, override if you want to return any other relation */
    public enum_wordRel getRel(lexToken lxt1, lexToken lxt2){

        // Default relation for two lexical tokens. Subclasses override this to report sameword or
        // samelemma.
        return enum_wordRel.nr;
    }


    /**
     *
     * @return nr for non-lexical or missing tokens, or calls getRel that tells the result of comparison
     */

    public enum_wordRel getRel(textToken tkn1, textToken tkn2){

        // A missing token is never related to anything.
        if ((tkn1 == null) || (tkn2 == null)) return enum_wordRel.nr;

        // Both must be lexical before the casts. A lexical token paired with a non-lexical one
        // gives nr.
        if (tkn1.isLexToken() && tkn2.isLexToken())
            return getRel((lexToken)tkn1,(lexToken) tkn2);


        return enum_wordRel.nr;
    }

}
