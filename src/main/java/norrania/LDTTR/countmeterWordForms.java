/*
 * Every token raises the denominator and adds its lowercased text to the set, so "The" and "the"
 * count as one type.
 */
package norrania.LDTTR;

import norrania.Enki.lexToken;

/**
 * Calc Word Forms in all words
 */
public class countmeterWordForms extends countmeter
{
    countmeterWordForms(enum_LxdTtr ld, int k){
        super(ld, k);
    }
    @Override
    public void consider(lexToken lxt) {
        denominator++;
        nominatorData.add(lxt.stringToken.toLowerCase());
    }
}
