package norrania.PROJECTS.comma;

/**
 * Overall symbols for coding annotation
 * (Actually: all symbols used for annotation)
 */
public enum enum_commaAnnotation {

    
    ETS_comma_Annotation, // Children for annotation
    R, span, orig, status, // for representation
    accept, reject, replace, insert,
    problem, replacement,
    rule, ddiffi, dReqOpt, dUng,
    TheText, UNKNOWN;

    /**
     * Matches the trimmed name ignoring case; null or any unmatched string yields UNKNOWN, so
     * callers never receive null.
     */
    public static enum_commaAnnotation convertName2Enum(String candidate){
        if(candidate == null) return UNKNOWN;
        for(enum_commaAnnotation checkEnum: values()){
            if(candidate.trim().equalsIgnoreCase(checkEnum.name()))return checkEnum;
        }
        return UNKNOWN;
    }


}
