/*
 * Coarse part-of-speech categories, with converters from numeric ids, one-letter codes, byte codes
 * and names, and predicates that group the categories. The byte notation is the constant's
 * ordinal, and convertFromByteNotation reads the same declaration order back, so getByteNotation
 * followed by convertFromByteNotation returns the original constant. The string and byte
 * converters return unknown or other for unmatched input rather than throwing.
 */
package norrania.Grammar;

import java.io.Serializable;

/**
 * Declaration order is the byte notation: unknown is 0 and noun is 1, up to other at 10. Inserting
 * or reordering constants changes the stored bytes and must be mirrored in
 * convertFromByteNotation.
 */
public enum enum_MPOS implements Serializable {
    unknown,
    noun,
    verb,
    adjective,
    adverb,
    pronoun,
    preposition,
    det,conjunction,PUNC,other;

    /**
     * Reads the leading decimal digit of the id: 1 to 5 give noun to pronoun. A leading 6 gives
     * det only when the first two digits are 61, so 6123 gives det and 6234 gives other. Leading 0
     * or 7 to 9 give unknown.
     */
    public static enum_MPOS WNSSID2POSBASIC(Integer WNSSID) {
        if (WNSSID==null) {return enum_MPOS.unknown;}

        try {
            switch (Integer.parseInt(WNSSID.toString().substring(0,1))) {
                case 1: return noun;
                case 2: return verb;
                case 3: return adjective;
                case 4: return adverb;
                case 5: return pronoun;
                case 6: if (WNSSID.toString().substring(0,2).equals("61") ) { return det; } return other;
                default: return unknown;
            }
        } catch (NumberFormatException nfe) {
            // A negative id starts with '-', which parseInt rejects, so it ends up here as
            // unknown.
            return enum_MPOS.unknown;
        }
    }

/**
 * Maps a one-letter code (first character of the trimmed input) to its part of speech.
 * Unrecognised letters map to other.
 */
    public static enum_MPOS convertFromShortNotation(String code) {
        if (code == null) {return unknown;}
        String codd=code.trim(); if (codd.length()<1){return unknown;}
        // Only the first character counts and matching is case-sensitive, so 'verb' gives verb but
        // 'V' gives other.
        switch (codd.charAt(0)) {
            case 'v': return verb;
            case 'n': return noun;
            case 'r': return adverb;
            case 'a': return adjective;
            case 'o': return pronoun;
            case 'e': return preposition;
            case 'd': return det;
            case 'c': return conjunction;
            default: return other;
        }
    }
    public byte getByteNotation() {
        return (byte)(this.ordinal());
    }
    public static enum_MPOS convertFromByteNotation(byte b) {
        switch (b) {
            case 1: return noun;
            case 2: return verb;
            case 3: return adjective;
            case 4: return adverb;
            case 5: return pronoun;
            case 6: return preposition;
            case 7: return det;
            case 8: return conjunction;
            case 9: return PUNC;
            case 10: return other;
            default: return unknown;
        }
    }

    public boolean isMismatchRelevant() {
        switch (this) {
            case noun: case verb: case adjective: case adverb: return true;
        }
        return false;
    }

    /** Inputs shorter than 3 characters are read as short notation, longer ones as the enum name.
     *
     * @param str
     * @return
     */
    public static enum_MPOS string2mpos(String str) {
        if (str == null) {return unknown;}
        String codd=str.trim();
        // Three characters already go to valueOf, so 'det' resolves by name; names must match
        // case, so 'Noun' gives unknown.
        if (codd.length()<3) {return convertFromShortNotation(codd);}

        try {
            return valueOf(codd);
        } catch (Exception ex) {
            return unknown;
        }
    }
    public String addSpace() {
        if (this==PUNC) {return " ";}
        return "";
    }
    /**
     * True for every constant except unknown and PUNC.
     */
    public boolean isWord() {
        switch (this) {
            case noun: case verb: case adjective: case adverb: case pronoun: case preposition: case det: case other:
            case conjunction: // PUNC is not a word
                return true;
        };
        return false;
    }

    public String GetPluralLabel() {
        switch (this) {
            case noun: return "Nouns";
            case verb: return "Verbs";
            case adjective: return "Adjectives";
            case adverb: return "Adverbs";
            case pronoun: return "Pronouns";
            case preposition: return "Prepositions";
            case det: return "Determiners";
            case other: return "Other";
            case conjunction: return "Conjunctions";
            case PUNC: return "Punctuation";
        }
        return "unknown";
    }

    public boolean isNVAA() {
        switch (this) {
            case noun: case verb: case adjective: case adverb: return true;
        }
        return false;
    }
}
