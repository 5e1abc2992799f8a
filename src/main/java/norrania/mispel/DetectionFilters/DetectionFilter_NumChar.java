/*
 * Tells the spelling check to skip tokens made of digits followed by exactly one or two letters.
 */
package norrania.mispel.DetectionFilters;

import java.util.regex.Pattern;

import norrania.Enki.lexToken;

public class DetectionFilter_NumChar implements interfaceMispelDetectionFilter {
    // like 85th
    protected Pattern patternNumChar = Pattern.compile("\\d+\\p{Alpha}{1,2}");

    public DetectionFilter_NumChar() {}

    @Override
    public boolean ignore(String str) {
        // \p{Alpha} is ASCII-only by default, so "3rd" matches but "3ème" and "100abc" do not.
        return (patternNumChar.matcher(str).matches());
    }
    @Override
    public boolean ignore(lexToken lxt) {
        return ignore(lxt.stringToken);
    }
}
