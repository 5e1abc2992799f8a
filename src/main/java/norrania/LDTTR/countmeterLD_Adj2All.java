/*
 * Counts adjectives against all lexical tokens passed to consider; the overridden numerator
 * returns this plain count instead of the size of the inherited set.
 */
package norrania.LDTTR;

import norrania.Enki.lexToken;
import norrania.Grammar.enum_MPOS;

/**
 * Lexical Density in Adjectives
 */
public class countmeterLD_Adj2All extends countmeter
{
    private int countAdj = 0;
    countmeterLD_Adj2All(enum_LxdTtr ld, int k){
        super(ld, k);
    }
    @Override
    public void consider(lexToken lxt) {
        denominator++;
        if( enum_MPOS.adjective == lxt.getMPOS()) {
            countAdj++;
        }
    }
    @Override
    public double getCountNominator() {
        return countAdj;
    }
}
