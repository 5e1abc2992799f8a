/*
 * Names the Paradox structure levels from segments down to tokens, and maps text to a level.
 */
package norrania.Enumerations;

public enum enum_configParadox {

    Segments,
    Paragraphs,
    Sentences,
    Tokens,
    unknown;

    /**
     * Trimmed, case-insensitive; null gives null, and no match gives unknown.
     */
    public static enum_configParadox convertName2Enum( String candidate) {
        if ( candidate == null)
            return null;
        for ( enum_configParadox checkEnum : enum_configParadox.values())
            if ( checkEnum.name().equalsIgnoreCase( candidate.trim()))
                return checkEnum;
        return unknown;
    }
}
