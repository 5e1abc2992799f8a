/*
 * Lists the seven measures the calculator can compute; each constant gives a display label, the
 * value class of its result, and whether it is a type/token ratio or a lexical density measure.
 */
package norrania.LDTTR;

/**
 * Lexical Density and Type/Token Ratio measures
 */
public enum enum_LxdTtr {
    ttrAllWords,
    ttrNVAA, // NVAA = Nouns Verbs Adjectives Adverbs (content words) 
    ttrLemmas2AllWords,
    ttrLemmas2W_NVAA,  //  (lemmas produced from content words only)
    ld_Adj_AllWords,
    ld_Prepositions_AllWords,
    ld_NVAA_AllWords; //  (content words) 
    public String getLabel() {
        switch(this) {
            case ttrAllWords: return "All Words"; 
            case ttrNVAA: return "NVAA Types/Tokens"; 
            case ttrLemmas2AllWords: return "Lemmas/AllWords"; 
            case ttrLemmas2W_NVAA: return "NVAA Lemmas/Words"; 
            case ld_Adj_AllWords: return "Adjectives/AllWords";
            case ld_Prepositions_AllWords: return "Prepositions/AllWords";
            case ld_NVAA_AllWords: return "ContentWords/AllWords";
        } // end switch
        return null;
    }
    /**
     * Every measure yields a Double, matching getRatio in the counters, so the switch has only a
     * default branch.
     */
    public Class DataClass() {
        switch(this) {
            default: return Double.class;
        }
    }
    /**
     * The four ttr constants map to TTR and the three ld constants map to LD; the trailing null is
     * reached only by a constant not listed here.
     */
    public enum_LDTTRkind getKind(){
        switch(this) {
            
            case ttrAllWords: 
            case ttrNVAA: 
            case ttrLemmas2AllWords:
            case ttrLemmas2W_NVAA:
                return enum_LDTTRkind.TTR;
                
            case ld_Adj_AllWords:
            case ld_Prepositions_AllWords:
            case ld_NVAA_AllWords:
                return enum_LDTTRkind.LD;
        } // end switch
        return null;
    }
    @Override
    public String toString() {
        return getLabel();
    }
}
