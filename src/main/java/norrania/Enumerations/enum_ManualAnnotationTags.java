package norrania.Enumerations;

/**
 * annotationTerms are  practical controlled vocab of tags applied to attentions-cues
 *
 * UNKNOWN has the alternative label "to do"
 *
 */
public enum enum_ManualAnnotationTags {

    accepted,
    rejected,
    edited,
    problem,
    origin,
    auto,
    manual,
    maAnno,
    MATAG,
    UNKNOWN,
    total,
    todo;

    /**
     * Unlike the other lookups, null and unmatched names both give UNKNOWN, never null.
     */
    public static enum_ManualAnnotationTags convertName2Enum( String candidate) {
        if ( candidate == null)
            return UNKNOWN;
        for ( enum_ManualAnnotationTags checkEnum : enum_ManualAnnotationTags.values())
            if ( candidate.trim().equalsIgnoreCase( checkEnum.name()))
                return checkEnum;
        return UNKNOWN;
    }

    /**
     * the tags that are offered for effective use
     * @return
     */
    public static enum_ManualAnnotationTags[] getEffectiveValues() {
        enum_ManualAnnotationTags vs[] = { auto, maAnno, accepted, rejected, edited, problem};
        return vs;
    }

    /**
     * altLabel so that UNKNOWN is "to do"
     * @return
     */
    public String altLabel() {
        // Other constants use toString(), which is not overridden here, so they get their name.
        switch( this) {
            case UNKNOWN:
                return "to do";
            default:
                return toString();
        }
    }
}
