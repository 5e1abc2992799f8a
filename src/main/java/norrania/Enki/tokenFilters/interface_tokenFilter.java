/*
 * Contract for one yes-or-no test on a token, where true means the token is kept.
 */
package norrania.Enki.tokenFilters;

import norrania.Enki.textToken;

public interface interface_tokenFilter {

    public boolean passed( textToken tkn);

}
