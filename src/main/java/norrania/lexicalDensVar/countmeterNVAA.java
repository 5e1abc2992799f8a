/*
 * Domain counter that counts only tokens for which isNVAA is true.
 */
package norrania.lexicalDensVar;

import norrania.Enki.lexToken;

public class countmeterNVAA extends countmeter {
    countmeterNVAA(enum_Domains ttf, int k) {
        super(ttf, k);
    }

    @Override
    public void consider(lexToken lxt) {
        if (lxt.isNVAA()) {
            count(lxt);
        }
    }

}
