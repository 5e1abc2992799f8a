/*
 * Lists the names of configuration settings read from XML, from folder and database paths to
 * process, export, text-format and synonym options, ending with unknown. Unlike the other enums
 * here it has no lookup method, so a name is matched exactly by its constant's own text.
 */
package norrania.Enumerations;

public enum enum_ConfigByXML {

    configTR,
    configTRGUI,
    temporaryFolderPath,
    defaultFolderPath,
    defaultOutputPath,
    ngramDBPath,
    SWARM_DBPath,
    preferParserOverTagger,
    LemmatizeWithPOS,

    // DB Part

    workThreads ,
    bigVocab,
    morphologyDB,
    LCKB,
    kbName,
    driverType,
    path,
    preload,
    wordsKB,
    sensesKB,
    driver,


    WordFreqSettings,
    WordFreqSource,


    ProcessSpecifications,
    ProcessOption,
        /**
         * The indented constants under a group, such as name to level here, are grouped only by
         * indentation; Java treats them all as flat, equal members of the enum.
         */
        name,
        isRequested,
        runOnLoad,
        loggingLevel,
        level,
    Export,
        doExport,
    format,
    includeSenses,
    includeSynonyms,
        synonymsFormat,
        overwrite,
    TextFormat,
        separateTokens,
        sentencePerLine,
        paragraphPerLine,
        paragraphFormat,
        trim,
        appendLines,
        separator,

    ExportQuantitativeAnalyses,
        exportStatistics,
        exportRawData,

    SynonymsRetrieval,
        synHyper,
        maxLevelsUp,
        synRelated,
        preventSameWord,
        mustBeLemma,
        mustBeSameMPOS,
        mustHaveDifferentLemma,

    s4p,
        threshold,

    uniqueForm,
    normalize,
    parser,
        postagger,
        command,
        workDir,

    label,
    description,
    /**
     * Written with a capital letter because default is a reserved word in Java and cannot be a
     * constant name.
     */
    Default,

    version,

    date,

    mode,

    squeezedPeriodIsSentenceBoundary,
    performCharacterRepair,

    dist,

    withtext,

    onlyNVAA,

    Include,
    Exclude,
    maxFreq,

    FNX,
    stamp,
    generate,

    lemmatized,

    Destination,
    to,
    file,
    stdout,

    placement,

    Arrangement,

    CumulativeReportFile,

    spec,

    SpecialBaggage,


    unknown

}
