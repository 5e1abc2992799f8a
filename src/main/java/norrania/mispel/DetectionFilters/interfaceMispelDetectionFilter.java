package norrania.mispel.DetectionFilters;

import norrania.Enki.lexToken;

/**
 * filter words that will NOT be considered as (potentially) misspelled or otherwise incorrect
 */
public interface interfaceMispelDetectionFilter {
    /**
     * True means misspelling detection skips this text.
     */
    boolean ignore(String str);
    /**
     * The token form may use attributes instead of the text.
     */
    boolean ignore(lexToken lxt);
}
