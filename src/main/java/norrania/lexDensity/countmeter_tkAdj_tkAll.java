/*
 * Measures the share of adjectives among all lex tokens: consider counts every token and,
 * separately, the adjectives. The overridden getCountTypes returns the adjective count instead of
 * the set size, and the set stays empty.
 */
package norrania.lexDensity;

import norrania.Enki.lexToken;
import norrania.Grammar.enum_MPOS;

public class countmeter_tkAdj_tkAll extends countmeter {

    private int countAdj = 0;

    countmeter_tkAdj_tkAll(enum_LexicalDensity adjetives_AllTokens, int hintSize) {
        super(adjetives_AllTokens, hintSize);
    }

    @Override
    public void consider(lexToken lxt) {
        countTokens++;
        // For example, 20 tokens containing 5 adjectives give a ratio of 0.25.
        if (enum_MPOS.adjective == lxt.getMPOS()) {
            countAdj++;
        }
    }

    @Override
    public double getCountTypes() {
        return countAdj;
    }

    @Override
    public double getCountTokens() {
        return countTokens;
    }

    @Override
    public Double getRatio() {
        if (countTokens == 0) {
            return null;
        }
        return getCountTypes() / countTokens;
    }

}
