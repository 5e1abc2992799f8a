package norrania.Enumerations;

/**
 * hold the properties of work-events so it is practical to build generic frameworks
 *
 */

public enum enum_WorkEventProperties {

    RWmapExchange,
    SETUexchange,
    SETUmodified,
    workerSTATUS,

    WLUisBusy,
    
    WORKACTION_started,
    WORKACTION_finished,

    unknown;

    /**
     * Compares toString() ignoring case but without trimming; a null str throws
     * NullPointerException, and an unmatched one gives unknown.
     */
    public static enum_WorkEventProperties ConvertString2Enum( String str) {
        for( enum_WorkEventProperties ep : enum_WorkEventProperties.values())
            if ( str.equalsIgnoreCase( ep.toString()))
                return ep;
        return unknown;
    }

}
