/*
 * Counts prepositions against every lexical token passed to consider, and getCountNominator
 * returns that count, so 2 prepositions among 8 tokens give a ratio of 0.25.
 */
package norrania.LDTTR;

import norrania.Enki.lexToken;
import norrania.Grammar.enum_MPOS;

/**
 * Lexical Density in Prepositions
 */
public class countmeterLD_Prepos2All extends countmeter
{
    private int countP = 0;
    countmeterLD_Prepos2All(enum_LxdTtr ld, int k){
        super(ld, k);
    }
    @Override
    public void consider(lexToken lxt) {
        denominator++;
        if( enum_MPOS.preposition == lxt.getMPOS()) {
            countP++;
        }
    }
    @Override
    public double getCountNominator() {
        return countP;
    }
}
