/*
 * Passes every non-null token and fails only on null.
 */
package norrania.Enki.tokenFilters;

import norrania.Enki.textToken;

public class filterNull implements interface_tokenFilter {

    @Override
    public boolean passed(textToken tkn) {
        return tkn!=null;
    }
}
