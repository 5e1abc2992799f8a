/*
 * Base for the lexical-density counters: a subclass's consider adds each lex token to countTokens
 * and, if the token qualifies, to the typesData set. getRatio divides the distinct-type count by
 * the token count.
 */
package norrania.lexDensity;

import java.util.HashSet;

import norrania.Enki.lexToken;

public abstract class countmeter {
    protected final HashSet<String> typesData;
    public final enum_LexicalDensity eld;

    protected int countTokens = 0;

    public countmeter(enum_LexicalDensity ld, int k) {
        eld = ld;
        if (k > 0) {
            // With a load factor of 1.0 and capacity k, the set is not rehashed until it holds
            // more than k entries.
            typesData = new HashSet(k, 1.0f);
        } else {
            typesData = new HashSet();
        }
    }

    public abstract void consider(lexToken lxt);

    public double getCountTypes() {
        return typesData.size();
    }

    public double getCountTokens() {
        return countTokens;
    }

    public Double getRatio() {
        if (countTokens == 0) {
            return null;
        }
        return getCountTypes() / countTokens;
    }

}
