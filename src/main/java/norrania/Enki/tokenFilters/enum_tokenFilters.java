package norrania.Enki.tokenFilters;

public enum enum_tokenFilters {

    LexTok,             // isLexToken()
    CW2,                // only tokens that are isContentWordDef2()
    NVAA,               // only NVAAs (nouns/verbs/adjectives/adverbs)
    notnumber,          // excludes numbers
    unknown;

    /**
     * The match ignores case but does not trim; null codes, unmatched codes and the literal
     * "unknown" all give unknown.
     */
    public static enum_tokenFilters decode( String m) {
        try {
            for( enum_tokenFilters emf : enum_tokenFilters.values())
                if ( emf.name().equalsIgnoreCase( m))
                    return emf;
        } catch( Throwable th) {}
        return unknown;
    }

}
