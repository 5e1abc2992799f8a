/*
 * Tells the spelling check to skip possessive markers: the strings 's or s' in either case, or any
 * token tagged POS.
 */
package norrania.mispel.DetectionFilters;

import java.util.regex.Pattern;

import norrania.Enki.lexToken;
import norrania.Grammar.enum_postags;

public class DetectionFilter_PossessiveS implements interfaceMispelDetectionFilter {
    /**
     * The whole string must be the marker alone, so "John's" fails and only a split-off "'s" or
     * "S'" matches.
     */
    protected Pattern patternS = Pattern.compile("'[sS]|[sS]'");

    public DetectionFilter_PossessiveS() {}

    @Override
    public boolean ignore(String str) {
        return patternS.matcher(str).matches();
    }
    @Override
    public boolean ignore(lexToken lxt) {
        // This overload looks only at the parse tag, never at the text.
        return (lxt.getCParseTag() == enum_postags.POS);
    }
}
