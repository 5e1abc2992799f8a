package norrania.Enumerations;

/**
 * tech markers of the base token
 *
 */
public enum enum_TechAttributes {

    /**
     * The sole constant; the following semicolon allows fields and methods to be added.
     */
    firstInSentence,

    ;



}
