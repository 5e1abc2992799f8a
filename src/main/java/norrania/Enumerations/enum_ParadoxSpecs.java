/*
 * Names the Paradox spec variants, and decodes a name into one of them.
 */
package norrania.Enumerations;

public enum enum_ParadoxSpecs {

    unknown,
    s0,
    s1,

    SRPF1,
    ;


    /**
     * Trimmed, case-insensitive; null gives null, and unmatched text gives unknown.
     */
    public static enum_ParadoxSpecs decode( String candidate) {
        if ( candidate == null)
            return null;
        for ( enum_ParadoxSpecs checkEnum : enum_ParadoxSpecs.values())
            if ( candidate.trim().equalsIgnoreCase( checkEnum.name()))
                return checkEnum;
        return unknown;
    }



}
