/*
 * Tells the spelling check to skip number-like tokens. The general pattern is tried first, then
 * the more permissive combination pattern.
 */
package norrania.mispel.DetectionFilters;

import java.util.regex.Pattern;

import norrania.Enki.lexToken;

public class DetectionFilter_MostNumbers implements interfaceMispelDetectionFilter {
    /**
     * Needs at least two digits. In [+-.] the hyphen forms the range '+' to '.', which covers
     * plus, comma, minus and dot, so "1,000" and "-42" match.
     */
    protected Pattern patternGeneralNumbers = Pattern.compile("[+-.]?[\\d]+[,“”’'´\"]?[\\d]+");
    /**
     * Repeats digit groups, each led by an optional + , - . / * : or _ and followed by optional
     * percent signs. "12:30" is read as "12" then ":30", and "7", "+3.5" and "50%" also match.
     */
    protected Pattern patternCombiNumbers = Pattern.compile("(?:[+-./*:_]?[\\d]+[,“”’'´\"]?[\\d]*%*)+");

    public DetectionFilter_MostNumbers() {}

    @Override
    public boolean ignore(String str) {
        // "3.5" fails here, because a dot is not an allowed separator, and is accepted by the
        // combination pattern instead.
        if (patternGeneralNumbers.matcher(str).matches()) {return true;}
        return patternCombiNumbers.matcher(str).matches();
    }
    @Override
    public boolean ignore(lexToken lxt) {
        return ignore(lxt.stringToken);
    }
}
