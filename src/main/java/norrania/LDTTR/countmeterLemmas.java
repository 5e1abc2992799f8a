/*
 * Every token raises the denominator; non-null lemmas go lowercased into the set, whose size
 * (distinct lemmas) is the numerator.
 */
package norrania.LDTTR;

import norrania.Enki.lexToken;

/**
 * Calc Lemmas instead of original tokens
 */
public class countmeterLemmas extends countmeter
{
    countmeterLemmas(enum_LxdTtr ld, int k){
        super(ld, k);
    }
    @Override
    public void consider(lexToken lxt) {
        denominator++;
        if(lxt.lemma != null)
            nominatorData.add(lxt.lemma.toLowerCase());
    }
}
