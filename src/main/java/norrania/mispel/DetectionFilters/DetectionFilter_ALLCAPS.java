/*
 * Tells the spelling check to skip a token when its text has at least one letter and upper-casing
 * it changes nothing.
 */
package norrania.mispel.DetectionFilters;

import java.util.regex.Pattern;

import norrania.Enki.lexToken;

public class DetectionFilter_ALLCAPS implements interfaceMispelDetectionFilter {
    protected Pattern patternHasLetter = Pattern.compile(".*\\p{L}.*");

    public DetectionFilter_ALLCAPS() {}

    @Override
    public boolean ignore(String str) {
        // The letter check stops strings such as "123" or "--" from passing, since upper-casing
        // leaves them unchanged too, while "NASA" and "R2D2" pass.
        if (patternHasLetter.matcher(str).matches() && str.equals(str.toUpperCase())) {return true;}
        return false;
    }
    @Override
    public boolean ignore(lexToken lxt) {
        return ignore(lxt.stringToken);
    }
}
