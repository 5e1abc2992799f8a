/*
 * Names the text and corpus formats that input data can take, and maps a name to a format. Each
 * format answers whether it encodes POS tags, whether it encodes a bracketed parse, and whether
 * allowSBDrawdata holds; getCanonicalFormat folds ConSpelEval into ConSpel.
 */
package norrania.Enumerations;

public enum enum_DataFormat {

    unknown,

    txt,
    snt,
    postagged,
    postagged2,
    parsedPTBN,             // bracketed parse string, over postagged
    xml,
    semcor_xml,
    gte1,

    // spelling corpus formats
    syn2,

    syn3,
    ETS_xml,

    autoDetect,
    ppha_xml,
    ConSpelEval ,
    ConSpel,
    preposiEval ,

    ETS_comma_Annotation,
    ETS_Shell_Annotation,
    HOO,

    pdf,
    rtf,

    MSWordDoc,
    MSWordDocx,
    Paradox,

    // peripheral formats
    PPINLP,
    nitf,

    AmericanHeritageSociety,

    mteval;

    /**
     * Trimmed, case-insensitive match against each name; null gives null, and unmatched text gives
     * unknown.
     */
    public static enum_DataFormat convertName2Enum( String candidate) {
        if ( candidate == null)
            return null;
        for ( enum_DataFormat checkEnum : enum_DataFormat.values())
            if ( candidate.trim().equalsIgnoreCase( checkEnum.name()))
                return checkEnum;
        return unknown;
    }

    /**
     * True for the postagged, parsed, semcor_xml and gte1 formats; every other format falls
     * through to false.
     */
    public boolean encodesPOStags() {
        switch( this) {

            case postagged:
            case postagged2:
            case parsedPTBN:
            case semcor_xml:
            case gte1:
                return true;
        }
        return false;
    }

    /**
     * Only parsedPTBN carries a bracketed parse string, so it is the only format that returns true
     * here.
     */
    public boolean encodesCparse() {
        switch( this) {

            case parsedPTBN:
                return true;
        }
        return false;
    }

    // ConSpelEval is mapped onto ConSpel
    public static enum_DataFormat getCanonicalFormat( String candidate) {
        enum_DataFormat candi = convertName2Enum( candidate);
        // A null candidate leaves candi null, and a switch on null throws NullPointerException, so
        // the name passed in must not be null.
        switch( candi) {

            case ConSpelEval:
                return enum_DataFormat.ConSpel;
        }
        return candi;
    }

    /**
     * True for plain text and document formats (txt, snt, rtf, pdf, the two Word formats and
     * Paradox); tagged, parsed and XML formats give false.
     */
    public boolean allowSBDrawdata() {
        switch( this) {

            case txt:
            case snt:
            case rtf:
            case pdf:
            case MSWordDoc:
            case MSWordDocx:
            case Paradox:
                return true;
        }
        return false;
    }

}
