/*
 * Counts content words, those whose part of speech passes isNVAA, against all lexical tokens; the
 * numerator is this count, so the inherited set is not filled.
 */
package norrania.LDTTR;

import norrania.Enki.lexToken;

/**
 * Lexical Density in Content words
 */
public class countmeterLD_NVAA2All extends countmeter
{
    private int countNVAA = 0;
    countmeterLD_NVAA2All(enum_LxdTtr ld, int k){
        super(ld, k);
    }
    @Override
    public void consider(lexToken lxt) {
        denominator++;
        if( lxt.getMPOS().isNVAA()) {
            countNVAA++;
        }
    }
    @Override
    public double getCountNominator() {
        return countNVAA;
    }
}
