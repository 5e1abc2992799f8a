/*
 * Restricts both sides of the ratio to NVAA tokens: only they raise countTokens, and their
 * non-null lemmas, kept in original case, form the types, so other words leave the ratio
 * unchanged.
 */
package norrania.lexDensity;

import norrania.Enki.lexToken;

public class countmeter_tyLemNVAAtkNVAA extends countmeter {

    countmeter_tyLemNVAAtkNVAA(enum_LexicalDensity types_NVAA, int k) {
        super(types_NVAA, k);
    }

    @Override
    public void consider(lexToken lxt) {
        if (lxt.getMPOS().isNVAA()) {
            countTokens++;
            if (lxt.lemma != null) {
                typesData.add(lxt.lemma);
            }
        }
    }

}
