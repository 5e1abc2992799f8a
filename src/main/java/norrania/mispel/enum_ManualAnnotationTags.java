package norrania.mispel;

/**
 * Human revision of errors, used to record errors of the SpelDetector
 */
public enum enum_ManualAnnotationTags
    {
    accepted,
    rejected,
    edited,
    problem,
    auto,
    maAnno,   //the element
    MATAG, UNKNOWN;     //meta
    
    /**
     * Matching is case-insensitive and ignores surrounding whitespace. Null or unknown names give
     * UNKNOWN, never null.
     */
    public static enum_ManualAnnotationTags convertName2Enum(String candidate)
        {
        if( candidate == null ) return UNKNOWN;

        for (enum_ManualAnnotationTags checkEnum : enum_ManualAnnotationTags.values() )
            {
            if (candidate.trim().equalsIgnoreCase(checkEnum.name()))  return checkEnum;
            }
        return UNKNOWN;
        }
    
    /** Use this always, because MATAG and UNKNOWN are not valid values of the tag. */
    public static enum_ManualAnnotationTags[]           getEffectiveValues()
        {
        // A new array is built on each call, so callers may modify it.
        enum_ManualAnnotationTags[] vs= {auto,maAnno,accepted,rejected,edited,problem};
        return vs;
        }
        
    }
