package norrania.PROJECTS.PPI;

/**
 * Names are written verbatim as XML element and attribute names, so renaming one stops existing
 * files from being read.
 */
public enum enum_AnnoPPINLP {

    // N.B. this enum represents the actual XML elements; as such, the element names match the code names
    PPINLP,
    version,
    stage,
    Form,
    score1, score2, score3, score4, // not all dimensions/elements have all the scores
    Comment,
    OrigText;
}
