/*
 * Domain counter that counts only tokens for which isContentWordDef2 is true.
 */
package norrania.lexicalDensVar;

import norrania.Enki.lexToken;

public class countmeterCW2 extends countmeter {

    countmeterCW2(enum_Domains ttf, int k) {
        super(ttf, k);
    }

    @Override
    public void consider(lexToken lxt) {
        if (lxt.isContentWordDef2()) {
            count(lxt);
        }
    }

}
