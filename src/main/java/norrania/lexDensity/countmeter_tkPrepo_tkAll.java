/*
 * Measures the share of prepositions among all lex tokens: consider counts every token and,
 * separately, the prepositions. The overridden getCountTypes returns the preposition count instead
 * of the set size, and the set stays empty.
 */
package norrania.lexDensity;

import norrania.Enki.lexToken;
import norrania.Grammar.enum_MPOS;

public class countmeter_tkPrepo_tkAll extends countmeter {

    private int countPre = 0;

    countmeter_tkPrepo_tkAll(enum_LexicalDensity adjetives_AllTokens, int hintSize) {
        super(adjetives_AllTokens, hintSize);
    }

    @Override
    public void consider(lexToken lxt) {
        countTokens++;
        // For example, 40 tokens containing 6 prepositions give a ratio of 0.15.
        if (enum_MPOS.preposition == lxt.getMPOS()) {
            countPre++;
        }
    }

    @Override
    public double getCountTypes() {
        return countPre;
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
