package norrania.mispel;

/**
 * Setting keys, looked up by name through convertName2Enum; getDataClass gives the value type each
 * key expects.
 */
public enum enum_conspelSettings
{
    //1. Application settings
    ConSpel,
    evalTops, // specifies whether (and which) top candidates will be included in XML files
    performCorrection,

    //3. Output format
    Output, // OutputCorrected, OutputReport, digest values
    OutputCorrected,
    OutputCorrectedXML, 
    OutputDetectedXML,
    OutputReport,
    suggestionsmax,     // for XML
    generateCorrectedText4XML,
    OutputReportAccepted, // not require manual acceptance
    DigestReport, // generates a digest for error report
    DigestMisspellingsList, // generates a list of misspellings (errors)
    CumulativeOutputCorrectedCSV,
    EvaluationReport, // generate evaluation report
    EvaluationDetails, // or just a summary
    addLineAtEOF,
    
    
    //2. Algorithmic settings
    
    //2.1. Candidates
    Correction, //candidates
    useForceSugg,
    
    
    //2.3. Scoring
    useSemanticFit,
    useDejavu,
    useDejavuSM,
    useCollocation,
    usePMI2W,
    usePMI3,
    usePMI4,
    usePMI5,     
    useSumPNPMI,
    useSumLogs,
    useCP2,
    useRL,
    useWordFrequency,
    usePhonetic,
    useSwarmCP,
    useSwarmPNPMI,
    useSwarmT,
    useErrMod1, //error model
    eliminateWeakCandidates,
    eliminationBooster,
    maxDiffAbsoluteLimit,
    
    Weights,
    Detection,
    
    
    //4. Misspelling detection settings
    IgnoreSimpleNumbers, // numbers such as 2, 22, 3.4.5
    IgnorePunctuatedNumbers, // 2,345 or +30 or 87%,2/3 3:45
    maxN,
    nhoodhalfsize,
    IgnoreWordsInUPPERCASE,
    IgnoreWordsCapitalized,
    IgnoreContractionPieces,
    IgnoreInternetAddresses,
    IgnoreWordsWithDigits,
    AlwaysCheckFWIS,
    AllowCombiningFormsStandAlone,

    //5. Repositories
    Dictionaries,
    BaseLocation, // root directory for all files
    d, // dejavuDatabase
    bias, // biasDatabase
    biasstoplist, // words considered non-words
    BiasMap, // map of weights assigned to candidate selections (bias)
    group, // group of users, subfolder
    defaultGroup,
    ErrorModelFile,
    ExportCandidates,
    unknown;

    /**
     * Returns the class a setting's value must have. Keys not listed here, such as Output,
     * Weights, Dictionaries, group and unknown, fall through to Object.class. Each key may appear
     * under only one case label, since Java rejects duplicate labels.
     */
    public Class getDataClass()
    {
        switch (this)
        {
            case useForceSugg:
            case useSemanticFit:
            case useDejavu:
            case useDejavuSM:
            case useCollocation:
            case usePMI2W:
            case usePMI3:
            case usePMI4:
            case usePMI5:
            case useSumPNPMI:
            case useSumLogs:
            case useCP2:
            case useRL:
            case useWordFrequency:
            case usePhonetic:
            case useSwarmCP:
            case useSwarmPNPMI:
            case useSwarmT:
            case useErrMod1:
            case eliminateWeakCandidates:
            case EvaluationReport:
            case EvaluationDetails:
            // bias is typed as a Boolean flag here, unlike the repository keys after it.
            case bias:
                return Boolean.class;
            case eliminationBooster:
                return Float.class;
            case maxN: // 2,3,...
            case nhoodhalfsize:
            case maxDiffAbsoluteLimit:
                return Integer.class;
            case IgnoreSimpleNumbers:
            case IgnorePunctuatedNumbers:
            case IgnoreWordsWithDigits:
            case IgnoreWordsInUPPERCASE:
            case IgnoreWordsCapitalized:
            case IgnoreContractionPieces:
            case IgnoreInternetAddresses:
            case AlwaysCheckFWIS:
            case AllowCombiningFormsStandAlone:
            case OutputCorrected:
            case OutputCorrectedXML:
            case OutputDetectedXML:
            case OutputReport:
            case OutputReportAccepted:
            case performCorrection:
            case DigestReport:
            case DigestMisspellingsList:
                return Boolean.class;
            case BaseLocation:
                return String.class;
            case evalTops:
                return Integer.class;
        }
        return Object.class;
    }
    
    /**
     * A new array is built on every call, so a caller may change it without affecting other
     * callers.
     */
    static public enum_conspelSettings[] getEnumSettings4Detection()
    {
        enum_conspelSettings[] arrsett = {IgnoreSimpleNumbers, IgnorePunctuatedNumbers,IgnoreWordsWithDigits,IgnoreWordsInUPPERCASE, 
                IgnoreWordsCapitalized, AlwaysCheckFWIS, IgnoreContractionPieces, IgnoreInternetAddresses, AllowCombiningFormsStandAlone};
        return arrsett;        
    }

    static public enum_conspelSettings[] getEnumSettings4ConSpel()
    {
        // This mixes types: maxDiffAbsoluteLimit, maxN and nhoodhalfsize are Integer and
        // eliminationBooster is Float, so values cannot all be read as Boolean. usePMI4 and
        // usePMI5 are not included.
        enum_conspelSettings[] arrsett = {maxDiffAbsoluteLimit,useForceSugg, useSemanticFit, useDejavu, useDejavuSM,useCollocation,maxN, 
            usePMI2W,usePMI3,useSumPNPMI,useSumLogs, useCP2, useWordFrequency, usePhonetic, useSwarmPNPMI,useSwarmT,useSwarmCP,useErrMod1,nhoodhalfsize,
            bias,useRL, eliminateWeakCandidates,eliminationBooster};
        return arrsett;        
    }
    
    //1. LABELS and DESCRIPTIONS

    public String getLabel()
    {
        // Label, description and the name matched by convertName2Enum are all the constant name,
        // so renaming a constant changes all three.
        return this.toString();
    }

    public String getDescription()
    {
        return this.toString();
    }

    //2. LOGIC
    /**
     * this will convert from name (enum label, trimmed, case-insensitive) into enum;
     * returns unknown when the name is null or matches no value
     */
    static public enum_conspelSettings convertName2Enum(String candidate)
    {
        if (candidate == null)
        {
            return unknown;
        }
        // Linear scan over all values. Only the input is trimmed, so " usedejavu " yields
        // useDejavu, and the text "unknown" yields unknown itself.
        for (enum_conspelSettings checkEnum : enum_conspelSettings.values())
        {
            if (candidate.trim().equalsIgnoreCase(checkEnum.name()))
            {
                return checkEnum;
            }
        }
        return unknown;
    }    
    
}
