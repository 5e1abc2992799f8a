package norrania.ngrams;

public enum enum_NGAsettings {
    unknown,
    spanAcrossSentences, // span can cross sentence boundary
    spanAcrossParagraphs, // span can cross paragraph boundary
    includePunctuation, // span can include punctuation characters
    maxOrder,
    byTypes, // statistics by type
    byTokens; // statistics by token


    /**
     * Matching is case-insensitive after trimming. A null or unmatched input yields unknown,
     * because the null case throws and is caught.
     */
    public static enum_NGAsettings decode(String m) {
        try {
            for (enum_NGAsettings ems : enum_NGAsettings.values()) {
                if (ems.name().equalsIgnoreCase(m.trim())) {
                    return ems;
                }
            }
            return unknown;
        } catch (Throwable th) {
            return unknown;
        }
    }
}
