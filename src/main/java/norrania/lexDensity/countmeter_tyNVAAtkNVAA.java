/*
 * Type/token ratio within NVAA tokens only, using lowercased forms: 6 NVAA tokens with 4 distinct
 * forms give about 0.67, whatever other words appear.
 */
package norrania.lexDensity;

import norrania.Enki.lexToken;

public class countmeter_tyNVAAtkNVAA extends countmeter {

    countmeter_tyNVAAtkNVAA(enum_LexicalDensity types_NVAA, int k) {
        super(types_NVAA, k);
    }

    @Override
    public void consider(lexToken lxt) {
        if (lxt.getMPOS().isNVAA()) {
            countTokens++;
            typesData.add(lxt.stringToken.toLowerCase());
        }
    }

}
