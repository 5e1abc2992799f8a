/*
 * Keys for figures about a data collection. convertName2Enum maps text to a key, using unknown
 * when nothing matches. getLabel gives the display text for a key.
 */
package norrania.InfoAbout_Service;

/**
 *
 * Keys for the information about a data collection.
 *
 */
public enum enum_info {

    CountOfOtherTokens,
    CountOfPunctuation,
    CountOfAllWords,
    CountOfWordForms,
    CountOfLemmas,
    TypeTokenRatio,
    TypeTokenRatioContentWords,
    CountOfTopSentences,
    CountOfParagraphs,
    POStagTypes,
    DataFormat,
    OntoSpec,
    syllbaleCountPerWord,
    unknown;
    
    /**
     * Null gives unknown. Otherwise the trimmed text must match a constant name exactly, case
     * included. When it doesn't, valueOf throws IllegalArgumentException, which is caught. For
     * example, " CountOfParagraphs " gives CountOfParagraphs, but "countofparagraphs" gives
     * unknown.
     */
    public static enum_info convertName2Enum(String candidate) {
        if(candidate==null)
            return enum_info.unknown;
        
       try {
       return valueOf(candidate.trim() );
       } catch( IllegalArgumentException iae) {}
       
       return enum_info.unknown;
    }

    /**
     * Seven constants have their own label. Every other constant falls through to its constant
     * name, so POStagTypes gives "POStagTypes".
     */
    public String getLabel() {
        switch (this) {
            case CountOfAllWords:
                return "Word count (tokens)";
            case CountOfWordForms:
                return "Word forms count (types)";
            case TypeTokenRatio:
                return "Types/Tokens Ratio (all words)";
            case TypeTokenRatioContentWords:
                return "Types/Tokens Ratio (content words)";
            case CountOfTopSentences:
                return "Count of Sentences";
            case CountOfParagraphs:
                return "Count of Paragraphs";
            case CountOfOtherTokens:
                return "Other tokens";
                
        }
        
        return toString();
    }

}
