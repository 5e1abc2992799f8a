/*
 * Counts every token and collects lowercased lemmas, so 'Run' and 'run' count once; tokens without
 * a lemma add only to the token count.
 */
package norrania.lexDensity;

import norrania.Enki.lexToken;

public class countmeterLemmas extends countmeter {

    countmeterLemmas(enum_LexicalDensity ld, int k) {
        super(ld, k);
    }

    @Override
    public void consider(lexToken lxt) {
        countTokens++;
        if (lxt.lemma != null) {
            typesData.add(lxt.lemma.toLowerCase());
        }
    }

}
