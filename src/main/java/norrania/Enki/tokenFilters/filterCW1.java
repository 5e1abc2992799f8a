/*
 * Passes a token only when it is non-null and a lex token, and that lex token reports isNVAA().
 */
package norrania.Enki.tokenFilters;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;

public class filterCW1 implements interface_tokenFilter {

    @Override
    public boolean passed(textToken tkn) {
        // Checking isLexToken() first makes the cast below safe; a plain text token fails instead
        // of throwing.
        if ((tkn ==null) || ( ! tkn.isLexToken()))
            return false;
        return ((lexToken) tkn).isNVAA();
    }
}
