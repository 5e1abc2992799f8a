/*
 * Tells the spelling check to skip tokens made entirely of currency or percent signs.
 */
package norrania.mispel.DetectionFilters;

import java.util.regex.Pattern;

import norrania.Enki.lexToken;

public class DetectionFilter_Symbols implements interfaceMispelDetectionFilter {
    /**
     * Any mix or repeat of the listed signs matches, such as "$$" or "€%", but "$5" does not,
     * because digits are outside the class.
     */
    protected Pattern patternSymbols = Pattern.compile("[$£€¢₪¥%]+");

    public DetectionFilter_Symbols() {}

    @Override
    public boolean ignore(String str) {
        return patternSymbols.matcher(str).matches();
    }
    @Override
    public boolean ignore(lexToken lxt) {
        return ignore(lxt.stringToken);
    }
}
