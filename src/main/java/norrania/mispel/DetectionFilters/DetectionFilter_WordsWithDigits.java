/*
 * Tells the spelling check to skip tokens in which a letter and a digit stand directly side by
 * side anywhere.
 */
package norrania.mispel.DetectionFilters;

import java.util.regex.Pattern;

import norrania.Enki.lexToken;

public class DetectionFilter_WordsWithDigits implements interfaceMispelDetectionFilter {
    //like sh4ng, 3q
    protected Pattern patternWordHasDigit = Pattern.compile(".*(?:\\p{L}\\d|\\d\\p{L}).*");

    public DetectionFilter_WordsWithDigits() {}

    @Override
    public boolean ignore(String str) {
        // "sh4ng" matches through "h4" and "3q" through "3q", but "4-way" does not, because the
        // hyphen separates the digit from the letter.
        return (patternWordHasDigit.matcher(str).matches());
    }
    @Override
    public boolean ignore(lexToken lxt) {
        return ignore(lxt.stringToken);
    }
}
