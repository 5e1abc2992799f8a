package norrania.PreFilter;

/**
 * Basic settings are put in a record of this class. 
 * Is generated with default (in this variable declaration).
 * Captures the pre-filter settings
 */
public class settingsPF {

    /**  If a document has no file extension (FNX), does PreFilter permit to proceed? */
     public boolean acceptNoFNX = true;
     /* If case, consider unknown FNX's to be text files (or, not suitable)*/
     public boolean treatUnknownFileNameExtensionsAsText = true;
     public boolean checkFNX = true;

    /** Configure in settings; value String ('true'|'false'); */
    public boolean checkFileSize = true;
    /**
     * 1024*1000 = 1,024,000 bytes, so the default maxFileSize is 10,240,000 bytes.
     */
    public final int bytesOneMB = 1024*1000;
    /** Max file size in Bytes  */
    public  double maxFileSize = 10 * bytesOneMB;
    /** Used in settings */
    public boolean checkApproxWordCount = true;
    /** Used in settings */
    public int minimalApproxWordCount = 10;
    /** Used in Settings */
    public boolean checkVocabulary = false; // with LexPar(LVL3) to count OOV, (LVL2) for Token, to relate to OOV=100%
    /** Used in Settings;  at least about 50 percent (non_OOSW Tokens in OOV=100%), i.e.  OOV  <= 100% of all word tokens */
    public double minimalPercentWordTokens = 50.0d;
    /**  Used in Settings;  OOV at most x percent of all word tokens */
    public double maximalPercentOOV = 15d;
    /** Detect segments by markup */
     public boolean detectSegments = true;

}
