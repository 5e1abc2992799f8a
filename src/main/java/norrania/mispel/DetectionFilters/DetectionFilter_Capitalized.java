/*
 * Tells the spelling check to skip tokens that begin with one to five capitals followed by a
 * lowercase letter. When built with true, it still checks such words if they open a sentence.
 */
package norrania.mispel.DetectionFilters;

import java.util.regex.Pattern;

import norrania.Enki.lexToken;
import norrania.Enumerations.enum_TechAttributes;

public class DetectionFilter_Capitalized implements interfaceMispelDetectionFilter {
    private boolean checkFirstWordInSent = false;
    /**
     * "Paris", "McDonald" and "IPhone" match. "iPhone" and "ABCDEFg" do not, because six capitals
     * exceed the limit and no backtracking can skip them.
     */
    protected Pattern patternCapital = Pattern.compile("\\p{javaUpperCase}{1,5}\\p{javaLowerCase}.*");

    public DetectionFilter_Capitalized(boolean FWIS) {checkFirstWordInSent = FWIS;}

    @Override
    public boolean ignore(String str) {
        return patternCapital.matcher(str).matches();
    }
    @Override
    public boolean ignore(lexToken lxt) {
        // A token flagged firstInSentence returns false before the pattern is tried. Its capital
        // may come only from its position, so it must not hide a misspelling.
        if (checkFirstWordInSent && enum_TechAttributes.firstInSentence == lxt.getFromStore(enum_TechAttributes.firstInSentence)) {
            return false;
        }
        return ignore(lxt.stringToken);
    }
}
