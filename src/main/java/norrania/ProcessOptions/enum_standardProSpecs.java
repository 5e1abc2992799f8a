/*
 * Names the standard processing options. getLabel gives the constant name, which
 * ProcSpecsCollection uses as its key, and ConvertString2Enum maps text back to a constant.
 * getShortLabel gives display text, and getPrerequisites lists the options treated as
 * prerequisites.
 */
package norrania.ProcessOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Overall labels for processing options as used in Norrania
 */
public enum enum_standardProSpecs {

    unknown,
    SegmentBoundariesDetection,
    CatalogWordForms,
    LexicalAccess, CatalogPOS, Postagging, Parsing,
    Lemmatization, PerWordMeasures, AnalyzeSyntacticDepth, DetectPassives, OrdinalNumbering,
    SensibilityWSD, FindSynonyms, VocabularyAnalyses,
    DescriptiveStatistics, NegationAnalysis,
    ClassicReadability,
    AnalysisAWL, AnalysisNGRAMs, AnalysisNGRAMsV2,
    AnalysisSWARM,
    AnalysisZSWARM, NominalCompounds,
    InfoUpdate, ConSpel,
    preposiEval,
    Export, ExportQuantitativeAnalyses,
    LCX1,
    PreFilter,
    LetterCaseAnalysis, MWE_a1,
    WordFrequency;

    /**
     * toString is not overridden here, so this returns the constant name, for example "LCX1".
     */
    public String getLabel() {
        return this.toString();
    }

    /**
     * Only surrounding spaces are trimmed and the match is case-sensitive: " Parsing " gives
     * Parsing, but "parsing" makes valueOf throw, and the result falls through to unknown.
     */
    public static enum_standardProSpecs ConvertString2Enum(String str) {
        if (str == null) {
            return unknown;
        }
        try {
            return valueOf(str.trim());
        } catch (Exception ex) {
        }
        return unknown;
    }

    /**
     * Nine constants have a custom label; all others, including AnalysisNGRAMsV2, fall back to the
     * constant name.
     */
    public String getShortLabel() {
        switch (this) {
            case ExportQuantitativeAnalyses:
                return "Export Quantitative Analyses";
            case ClassicReadability:
                return "Classic Readability";
            case AnalysisAWL:
                return "AWL Analysis";
            case AnalysisNGRAMs:
                return "Analysis of n-grams";
            case AnalysisSWARM:
                return "Analysis of Word Associations";
            case AnalysisZSWARM:
                return "Analysis of Word Associations 2";
            case NominalCompounds:
                return "Analysis of Nominal Compounds";
            case VocabularyAnalyses:
                return "Vocabulary Analyses";
            case SegmentBoundariesDetection:
                return "Detect Segment-Boundaries";
            default:
                return this.toString();
        }
    }

    /**
     * Cataloging / Processing Options considered as pre-requisites:
     * @return List of prerequisites; empty if there are none
     */
    public List<enum_standardProSpecs> getPrerequisites(){
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        ArrayList<enum_standardProSpecs> prereqs = new ArrayList<>();
        switch(this){
            // Only LCX1 and DetectPassives list prerequisites. The list is not transitive:
            // Postagging's own prerequisites are not added, because Postagging has none here.
            case LCX1:
                prereqs.add(enum_standardProSpecs.OrdinalNumbering);
                prereqs.add(enum_standardProSpecs.Postagging);
                prereqs.add(enum_standardProSpecs.Lemmatization);
                break;
            case DetectPassives:
                prereqs.add(enum_standardProSpecs.Postagging);
                break;
            default:break;
        }
        return prereqs;
    }



}
