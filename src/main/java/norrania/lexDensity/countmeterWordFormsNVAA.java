/*
 * Counts every token but collects lowercased forms only from NVAA tokens, so the denominator
 * covers all words while types come from NVAA words alone.
 */
package norrania.lexDensity;

import norrania.Enki.lexToken;

public class countmeterWordFormsNVAA extends countmeter {

    countmeterWordFormsNVAA(enum_LexicalDensity ld, int k) {
        super(ld, k);
    }

    @Override
    public void consider(lexToken lxt) {
        countTokens++;
        if (lxt.getMPOS().isNVAA()) {
            typesData.add(lxt.stringToken.toLowerCase());
        }
    }
    
    
}
