/*
 * Domain counter that passes every lex token to count, with no filter.
 */
package norrania.lexicalDensVar;

import norrania.Enki.lexToken;

public class countmeterAllWords extends countmeter {

    countmeterAllWords(enum_Domains ttf, int k) {
        super(ttf, k);
    }

    @Override
    public void consider(lexToken lxt) {
        count(lxt);
    }

}
