/*
 * Counts every token but takes types only from NVAA tokens that have a lemma, kept in their
 * original case; for example, 10 tokens with 4 distinct NVAA lemmas give 0.4.
 */
package norrania.lexDensity;

import norrania.Enki.lexToken;

public class countmeterLemmaNVAA extends countmeter {

    countmeterLemmaNVAA(enum_LexicalDensity ld, int k) {
        super(ld, k);
    }

    @Override
    public void consider(lexToken lxt) {
        countTokens++;
        if (lxt.getMPOS().isNVAA()) {
            if (lxt.lemma != null) {
                typesData.add(lxt.lemma);
            }
        }
    }
}
