/*
 * Tells the spelling check to skip tokens made only of digits.
 */
package norrania.mispel.DetectionFilters;

import java.util.regex.Pattern;

import norrania.Enki.lexToken;

public class DetectionFilter_SimpleNumbers implements interfaceMispelDetectionFilter {
    protected Pattern patternSeqOfDigits = Pattern.compile("\\d+");

    public DetectionFilter_SimpleNumbers() {}

    @Override
    public boolean ignore(String str) {
        // "4711" matches, while "-5", "1.5" and the empty string do not, because the whole string
        // must be one or more digits.
        return patternSeqOfDigits.matcher(str).matches();
    }
    @Override
    public boolean ignore(lexToken lxt) {
        return ignore(lxt.stringToken);
    }
}
