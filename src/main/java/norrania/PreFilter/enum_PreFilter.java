package norrania.PreFilter;

/**
 * Keys and setting names used by the PreFilter.
 */
public enum enum_PreFilter {

    /**
     * Its name() is also the agent's process name, so renaming this constant changes that label
     * too.
     */
    PreFilter, // key in auxiliary STORE in OTH, TOP of HM document in OTH record
    
    // keys in this HM document:
    AssociatedMetadata, // HashMap: key=Key, value String
    countWordsOOV,
    ProcessingLog, // Includes results from PreFilter check
    logRecord,
    /**
     * AgentPrefilterSR stores an enum_decisions value under this key.
     */
    Recommendation, // value  encoded as string
    /** Specifications (HashMap; in Store: top=Settings)  */
    Settings,
    /** Element ConfigPreFilter in  Specifications */
    ConfigPreFilter,
    // keys for Hashmap for settings  
    /** Configure in settings; value String ('true'|'false');
     * If a document has no file extension (FNX), does PreFilter permit to proceed?
     */
    acceptNoFNX,
    checkFNX,
    /** Used in settings */
    checkFileSize,
    /** Max file size in Bytes; set in settings */
    maxFileSize,
    /** Used in settings */
    checkApproxWordCount,
    /** Used in settings */
    minimalApproxWordCount,
    /** Used in Settings */
    checkVocabulary, // with LexPar(LVL3) to count OOV, (LVL2) for Token, to relate to OOV=100%
    /** Used in Settings;  at least about 50% (non_OOSW Tokens in OOV=100%), i.e.  OOV  <= 100% of all word tokens*/
    minimalPercentWordTokens,
    /**  Used in Settings;  OOV at most x percent of all word tokens*/
    maximalPercentOOV,
    detectSegments;
    
    public final static  String  versionNum = "1.0";

}
