/*
 * Only content words (isNVAA) count: each raises the denominator, and its lowercased lemma, when
 * present, joins the set whose size is the numerator.
 */
package norrania.LDTTR;

import norrania.Enki.lexToken;

/**
 * Calc Lemmas 2 words ONLY in NVAA
 */
public class countmeterNVAA_Lemmas2W extends countmeter
{
    countmeterNVAA_Lemmas2W(enum_LxdTtr ld, int k){
        super(ld, k);
    }
    @Override
    public void consider(lexToken lxt) {
        if( lxt.getMPOS().isNVAA()) {
            denominator++;
            if(lxt.lemma != null)
                nominatorData.add(lxt.lemma.toLowerCase());
        }
    }
}
