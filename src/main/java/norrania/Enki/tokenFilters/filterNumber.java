/*
 * Rejects tokens whose whole string reads as a number and passes every other non-null token.
 */
package norrania.Enki.tokenFilters;

import java.util.regex.Pattern;

import norrania.Enki.textToken;

public class filterNumber implements interface_tokenFilter {

    /**
     * An optional minus sign, digits, optional groups of exactly three digits after commas, then
     * an optional decimal part, so "-1,234.5" matches but "1,23" does not.
     */
    private Pattern numPat = java.util.regex.Pattern.compile("-?\\d+(?:,\\d\\d\\d)*(?:[.][\\d]+)?");

    @Override
    public boolean passed(textToken tkn) {
        if (tkn ==null)
            return false;
        // matches() needs the whole string to fit, so "12abc" is not a number and passes.
        return ! numPat.matcher(tkn.stringToken).matches();
    }
}
