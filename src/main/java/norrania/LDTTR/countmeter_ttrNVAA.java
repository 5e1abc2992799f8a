/*
 * Works like the all-words form ratio but only for content words: tokens failing isNVAA change
 * neither the denominator nor the set of lowercased forms.
 */
package norrania.LDTTR;

import norrania.Enki.lexToken;

/**
 * Calc Word Forms ONLY in NVAA
 */
public class countmeter_ttrNVAA extends countmeter
{
    countmeter_ttrNVAA(enum_LxdTtr ld, int k){
        super(ld, k);
    }
    @Override
    public void consider(lexToken lxt) {
        if( lxt.getMPOS().isNVAA()) {
            denominator++;
            nominatorData.add(lxt.stringToken.toLowerCase());
        }
    }
}
