package norrania.LCX;

/**
 * Constant names are used as XML element and attribute names.
 */
public enum enum_LCX1 {
    LCX1,
    F,
    A,
    /* number of Fs in the listing */
    F_count,
    /* number of associates of an F */
    A_count
}
