/*
 * Names the character classes tallied in LetCasDS, parses names leniently, and reports each class
 * as an Integer column labelled by its constant name.
 */
package norrania.LetterCaseAnalysis;

import Twingo.confiData.interface_confiData;

/**
 * Basic kinds of characters by letter case
 *
 */
public enum enum_LetCas implements interface_confiData {
    lower,
    upper,
    whitespace,
    punctuation,
    digits,
    other,
    total,
    unknown;
    
    static public enum_LetCas convertName2Enum (String candidate) {
        if (candidate == null)
            return unknown;
        try {
            // Input is trimmed and lowercased to match the lowercase constants, so " Upper " gives
            // upper. Any unmatched name gives unknown rather than an exception.
            return valueOf (candidate.trim().toLowerCase());
            }
        catch (IllegalArgumentException iae) { return unknown; }
    }

    public enum_LetCas[] getBasics() {
        // Leaves out punctuation and unknown, the two kinds that LetCasDS keeps no count for.
        enum_LetCas[] e = { lower, upper, whitespace, digits, other, total};
        return e;
    }

    @Override
    public String getLabel() {
        return toString();
    }

    @Override
    public String getDescription() {
        return toString();
    }

    @Override
    public Class getColumnDataClass() {
        return Integer.class;
    }

}
