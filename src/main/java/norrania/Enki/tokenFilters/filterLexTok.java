/*
 * Passes any non-null token whose isLexToken() is true; a null token fails.
 */
package norrania.Enki.tokenFilters;

import norrania.Enki.textToken;

public class filterLexTok implements interface_tokenFilter {

    @Override
    public boolean passed(textToken tkn) {
        if ( tkn==null)
            return false;
        return tkn.isLexToken();
    }
}
