/*
 * Lists word-level measures that can be reported per token, each with a display label, a
 * description and the Java class of its column values. Frequency measures come in general,
 * NVAA-only, SFI and per-corpus forms. The per-corpus group measures hold enum_WordFreqScale
 * values rather than numbers. getSpecialFreqEnums() gathers the twelve per-corpus constants so
 * they can be handled together.
 */
package norrania.Enumerations;

import Twingo.confiData.interface_confiData;

import norrania.wordfrequency.enum_WordFreqScale;

/**
 * word-level attributes with their labels, descriptions and column data classes
 */

public enum enum_WordAttributes implements interface_confiData {

    WordLengthLetters,

    WordLengthSyllables,

    Dict,

    /**
     * generalized word frequency
     */
    WordFrequency,

    /**
     * Labelled "NVAA only", which is the same test filterCW1 makes with isNVAA().
     */
    WordFrequency_CW1,

    WordFrequencySFI,

    WordFrequencySFI_NVAA,

    // Pre-loaded Specific Frequency Indices
    WordFrequency_BNC_W,
    /**
     * Each corpus code below appears three times, as a raw frequency, an SFI value and a frequency
     * group, in the same corpus order.
     */
    WordFrequency_ANC_W,
    WordFrequency_ANC_L,
    WordFrequency_TASA_W,

    WordFrequencySFI_BNC_W,
    WordFrequencySFI_ANC_W,
    WordFrequencySFI_ANC_L,
    WordFrequencySFI_TASA_W,

    WordFreqGroup_BNC_W,
    WordFreqGroup_ANC_W,
    WordFreqGroup_ANC_L,
    WordFreqGroup_TASA_W,

    /**
     * These flags and isWebAddress have no case in getLabel, so their label and description are
     * both empty.
     */
    isContraction,
    isContractionBase,
    isContractionPiece,

    isAWL,

    isWebAddress,




    unknown;


    public String getLabel() {
        switch( this){

            case WordLengthLetters:
                // Several labels end with a space, for example "Word Frequency "; any code that
                // compares or joins labels sees that space.
                return "Word length (letters) ";
            case WordLengthSyllables:
                return "Word length (syllables) ";

            case WordFrequency:
                return "Word Frequency ";
            case WordFrequency_CW1:
                return "Word Frequency NVAA only";
            case WordFrequencySFI:
                return "Word Frequency SFI";
            case WordFrequencySFI_NVAA:
                return "Word Frequency SFI NVAA only";

            case Dict:
                return "Dict";

            case WordFrequency_BNC_W:
                return "Freq BNC_W";
            case WordFrequency_ANC_W:
                return "Freq ANC_W";
            case WordFrequency_ANC_L:
                return "Freq ANC_L";
            case WordFrequency_TASA_W:
                return "Freq TASA_W";
            case WordFrequencySFI_BNC_W:
                return "SFI BNC_W";
            case WordFrequencySFI_ANC_W:
                return "SFI ANC_W";
            case WordFrequencySFI_ANC_L:
                return "SFI ANC_L";
            case WordFrequencySFI_TASA_W:
                return "SFI TASA_W";

            case WordFreqGroup_BNC_W:
                return "Freq Group BNC_W";
            case WordFreqGroup_ANC_W:
                return "Freq Group ANC_W";
            case WordFreqGroup_ANC_L:
                return "Freq Group ANC_L";
            case WordFreqGroup_TASA_W:
                return "Freq Group TASA_W";

            case isAWL:
                return "Academic (AWL)";

            // The contraction flags, isWebAddress and unknown fall here and get "".
            default:
                return "";
        }
    }

    /**
     * label used in descriptive statistics; same as getLabel() here
     * @return
     */
    public String getLabelForDescriptiveStatistics() {
        return getLabel();
    }

    /**
     * Only Dict has a description of its own; every other constant reuses getLabel(), so constants
     * without a label also get "".
     */
    public String getDescription() {
        switch( this){
            case Dict:
                return "Found in system dictionary";

            default:
                return getLabel();
        }
    }


    /**
     * Gives the class a table column uses for each measure: lengths are Integer, every frequency
     * and SFI value is Float, group measures are enum_WordFreqScale, yes/no flags are Boolean, and
     * unknown is Object.
     */
    public Class getColumnDataClass() {

        switch( this) {

            case WordLengthLetters:
                return Integer.class;
            case WordLengthSyllables:
                return Integer.class;

            case WordFrequency:
            case WordFrequency_CW1:
            case WordFrequencySFI:
            case WordFrequencySFI_NVAA:

            case WordFrequency_BNC_W:
            case WordFrequency_ANC_W:
            case WordFrequency_ANC_L:
            case WordFrequency_TASA_W:
            case WordFrequencySFI_BNC_W:
            case WordFrequencySFI_ANC_W:
            case WordFrequencySFI_ANC_L:
            case WordFrequencySFI_TASA_W:
                return Float.class;

            case Dict:
                return Boolean.class;


            case WordFreqGroup_BNC_W:
            case WordFreqGroup_ANC_W:
            case WordFreqGroup_ANC_L:
            case WordFreqGroup_TASA_W:
                return enum_WordFreqScale.class;

             case isAWL:
                 return Boolean.class;

            case isContraction:
            case isContractionBase:
            case isContractionPiece:
            case isWebAddress:
                return Boolean.class;

            default:
                return Object.class;
        }

    }


/**
 * Builds a new array on every call, ordered as four raw frequencies, four SFI values and four
 * groups, each over BNC_W, ANC_W, ANC_L and TASA_W, so a caller may change it without affecting
 * others.
 */
public static enum_WordAttributes[] getSpecialFreqEnums() {
    enum_WordAttributes[] sfe = {WordFrequency_BNC_W,
              WordFrequency_ANC_W,
              WordFrequency_ANC_L,
              WordFrequency_TASA_W,

              WordFrequencySFI_BNC_W,
              WordFrequencySFI_ANC_W,
              WordFrequencySFI_ANC_L,
              WordFrequencySFI_TASA_W,

              WordFreqGroup_BNC_W,
              WordFreqGroup_ANC_W,
              WordFreqGroup_ANC_L,
              WordFreqGroup_TASA_W};
    return sfe;
}


}
