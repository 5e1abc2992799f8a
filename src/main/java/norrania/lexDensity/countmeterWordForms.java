/*
 * Plain type/token ratio over lowercased surface forms: 'The the cat' gives 2 types over 3 tokens,
 * about 0.67.
 */
package norrania.lexDensity;

import norrania.Enki.lexToken;

public class countmeterWordForms extends countmeter {

    countmeterWordForms(enum_LexicalDensity ld, int k) {
        super(ld, k);
    }

    @Override
    public void consider(lexToken lxt) {
        countTokens++;
        typesData.add(lxt.stringToken.toLowerCase());
    }
    
    
}
