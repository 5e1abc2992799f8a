package norrania.wordfrequency;

import java.util.Comparator;

/** <pre> Groups words according to frequency values in order for convenience in presentation
 * of the results of group analsysis
 *
 * </pre>
 */

public enum enum_WordFreqScale implements Comparator<enum_WordFreqScale>{
    /**
     * Following are groups of raw frequency (lower cutoff of each group):
     *
     *   VeryRare:      0
     *   Rare:          1 per million
     *   Common:        5 per million
     *   Frequent:     10 per million
     *   VeryFrequent: 100 per million
     *
     */
    VeryRare(0.0F),  //WARNING - order of these ennums is important for enums compares and sort!
    /**
     * Cutoffs are fractions of the text, not per-million values: 1e-06 is 1 per million and 0.0001
     * is 100 per million.
     */
    Rare(1e-06F),
    Common(5e-06F),
    Frequent(1e-05F),
    VeryFrequent(0.0001F);

    /**
     * This is an inclusive lower bound, since every check uses >=.
     */
    private float rawFreqCutoff;

    public String toString(){
        switch (this){
            case VeryRare:  return "Very Rare";
            case Rare:  return "Rare";
            case Common:  return "Common";
            case Frequent:  return "Frequent";
            case VeryFrequent:  return "Very Frequent";
        };
        return "";
    }

    enum_WordFreqScale(float some_rawFreqCutoff){
        rawFreqCutoff = some_rawFreqCutoff;
    }

    /** Enables sorting on this enum */
    @Override
    public int compare(enum_WordFreqScale e1,enum_WordFreqScale e2){
        // compareTo follows declaration order, so reordering the constants changes every sort.
        return e1.compareTo(e2);
    }


    /**
     * Never returns VeryRare or Frequent: Frequent-range words count as Common, and anything below
     * the Common cutoff, zero included, is Rare.
     */
    public static enum_WordFreqScale getFREQgroupOf3(float rawFreq){
        if (rawFreq >= VeryFrequent.rawFreqCutoff) return VeryFrequent;
        if (rawFreq >= Common.rawFreqCutoff) return Common;
        return Rare;
    }

    /**
     * Cutoffs are checked from highest down, so the first match wins. NaN fails every comparison
     * and ends as VeryRare.
     */
    public static enum_WordFreqScale getFREQgroupOf5(float rawFreq){
        if (rawFreq >= VeryFrequent.rawFreqCutoff) return VeryFrequent;
        if (rawFreq >= Frequent.rawFreqCutoff) return Frequent;
        if (rawFreq >= Common.rawFreqCutoff) return Common;
        if (rawFreq >= Rare.rawFreqCutoff) return Rare;
        return VeryRare;
    }

    public static enum_WordFreqScale getFREQgroupOf5(Float rawFreq){
        // A missing frequency gives null rather than a group.
        if (rawFreq == null) return null;
        return getFREQgroupOf5(rawFreq.floatValue());
    }
}
