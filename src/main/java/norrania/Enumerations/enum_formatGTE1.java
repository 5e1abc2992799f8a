package norrania.Enumerations;

/**
 * For easy comparison with strings obtained in GTE1 format.
 */
public enum enum_formatGTE1 {

    /**
     * These names are compared with GTE1 strings, so renaming one changes what matches.
     */
    TextElements,
    p,
    s,
    w,
    punc,
    pos,
    synonyms,
    syn,
    score,
	count,
    unknown;
}
