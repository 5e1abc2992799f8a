/*
 * Tells the spelling check to skip web addresses. A string must match the shared website pattern
 * and not its exclusion pattern, while a token only needs to be a URI token.
 */
package norrania.mispel.DetectionFilters;

import Twingo.patterns;

import norrania.Enki.lexToken;
import norrania.Enki.lexTokenURI;

public class DetectionFilter_InternetAddresses implements interfaceMispelDetectionFilter {

    public DetectionFilter_InternetAddresses() {}

    @Override
    public boolean ignore(String str) {
        // A null string counts as ignorable instead of being matched.
        if (str == null) {return true;}
        return (patterns.patternWebsite.matcher(str).matches() &&
                !patterns.patternWebsiteExclusion.matcher(str).matches()
        );
    }
    @Override
    public boolean ignore(lexToken lxt) {
        // This overload relies only on the token's class and never runs the string patterns.
        return (lxt instanceof lexTokenURI);
    }
}
