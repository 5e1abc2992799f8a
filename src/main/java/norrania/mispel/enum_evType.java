/*
 * Defines the evidence types used to score correction candidates, with each constant's ordinal
 * serving as its position in evidence arrays. The first 26 constants are evidence values, counted
 * by eviLen; Candidate, Combined and maxGain follow them. Static methods return fixed orderings of
 * these constants: the master-list column order, the key list for correction and the n-gram
 * subset. getDefaultWeight assigns each evidence type its starting weight.
 */
package norrania.mispel;

import Twingo.confiData.interface_confiData;

/**
 * Evidence types used for scoring correction candidates. The ordinal is used as a column position. evi_ is short for evidence.
 */
@SuppressWarnings("unchecked")
public enum enum_evType implements interface_confiData
{
    // order on the evidence list evi/confi 
    iEditDist,
    candiFreq,
    ngram2,
    ngram3,
    ngram4,
    ngram5,
    semanticFit,
    dejavu,
    dejavuSM,
    Phonetic, //Phonetic/P2M
    PMI2W, // kind of PMI
    swarmPNPMI,
    swarmT,
    ApproxMatch,
    LED,
    bonus,
    CP2,
    RL,
    swarmCP,
    bias,
    ngpnpmi3,
    ngpnpmi4,
    ngpnpmi5,
    sumlogcnts, 
    sumpnpmi,
    errmod,
    
    /**
     * Candidate comes right after the evidence block, so its ordinal (26) equals eviLen; Combined
     * and maxGain follow at 27 and 28, outside the evidence range.
     */
    Candidate,
    
    Combined,
    
    maxGain,
    ;
    
    /**
     * Nothing derives this count from the constants, so adding, removing or moving a constant
     * above Candidate shifts ordinals and leaves this value stale.
     */
    public static final int eviLen = 26; // number of evidence types (the values before Candidate)

    @Override
    public String getLabel()
    {
        return this.toString();
    }
    
    
    @Override
    public String getDescription()
    {
        return this.toString();
    }    

    @Override
    public Class getColumnDataClass()
    {
        // Only Candidate reports String; every other constant reports Double, including Combined
        // and maxGain.
        switch (this)
        {
            case Candidate:
                return String.class;
            default:
                return Double.class;
        }
    }
    
    
    // column order of the master list
    public static enum_evType[] getColumnS()
    {
        // Candidate and Combined lead, then the evidence columns; semanticFit, RL and maxGain are
        // absent, giving 26 entries. Each call builds a fresh array.
        enum_evType[] columnkeys =
        {
            Candidate,
            Combined,
            iEditDist,
            candiFreq,
            ngram2,
            ngram3,
            ngram4,
            ngram5,
            sumlogcnts,
            PMI2W,ngpnpmi3,ngpnpmi4,ngpnpmi5,sumpnpmi,
            dejavu,dejavuSM, 
            Phonetic, //Phonetic/P2M
            CP2,
            swarmCP,swarmPNPMI,swarmT,
            bonus,bias,errmod,ApproxMatch,LED
        };
        return columnkeys;
    }
    

    // CORRECTION
    public static enum_evType[] getTHEKEYS()
    {
        // These 24 evidence keys include semanticFit and RL but omit ApproxMatch, LED, Candidate,
        // Combined and maxGain.
        enum_evType[] keys =
        {
            iEditDist,
            Phonetic,
            dejavu,
            dejavuSM,
            candiFreq,
            semanticFit,
            ngram2,
            ngram3,
            ngram4,
            ngram5,
            PMI2W,
            
            swarmCP,
            swarmPNPMI,
            swarmT,
            bonus,
            CP2, // CommonPrefix 2
            RL,
            bias,
            ngpnpmi3,ngpnpmi4,ngpnpmi5,
            sumlogcnts,sumpnpmi,
            errmod, // error model
        };
        return keys;
    }
    
    public static int maxNgramkey()
    {
        // Returns 5, because iEditDist, candiFreq and ngram2 to ngram5 are the first six
        // constants; reordering them changes this value.
        return ngram5.ordinal();
    }
    
    public static enum_evType[] get_ngram_keys()
    {
        // The ten keys cover the plain n-gram counts (ngram2 to ngram5) plus the PMI-style and
        // summed variants, but not semanticFit.
        enum_evType[] keys =
        { ngram2,ngram3,ngram4,ngram5,PMI2W,ngpnpmi3,ngpnpmi4,ngpnpmi5,sumpnpmi,sumlogcnts };
        return keys;
    }
    
    //2. LOGIC
    public double getDefaultWeight()
    {
        double defW;
        // Weights for plain n-grams rise with length (ngram2 gets 1, ngram5 gets 4). ApproxMatch,
        // LED, Candidate, Combined and maxGain have no case here, so they fall to the default of
        // 0.
        switch (this)
        {
            case iEditDist:
                defW = 9.0;
                break;
            case candiFreq:
                defW = 1.0;
                break;
            case dejavu:
                defW = 2.0;
                break;
            case dejavuSM:
                defW = 2.0;
                break;
            case Phonetic:
                defW = 7.0;
                break;
            case ngram2:
                defW = 1.0;
                break;
            case ngram3:
                defW = 2.0;
                break;
            case ngram4:
                defW = 3.0;
                break;
            case ngram5:
                defW = 4.0;
                break;
            case PMI2W:
                defW = 2.0;
                break;
            case ngpnpmi3:
                defW = 1.0;
                break;
            case ngpnpmi4:
                defW = 1.0;
                break;
            case ngpnpmi5:
                defW = 1.0;
                break;
            case semanticFit:
                defW = 5.0;
                break;            
            case bonus:
                defW = 3.0;
                break;            
            case swarmCP:
                defW = 3.0;
                break;            
            case swarmPNPMI:
                defW = 3.0;
                break;            
            case swarmT:
                defW = 3.0;
                break;            
            case CP2:
                defW = 2.0;
                break;
            case sumlogcnts:
                defW = 9.0;
                break;
            case sumpnpmi:
                defW = 9.0;
                break;
            case RL:
                defW = 1.0;
                break;
            case bias:
                defW = 2.0;
                break;
            case errmod:
                defW = 1.0;
                break;                          
            default:
                defW = 0; // no default weight
                break;
        }
        return defW;
    }  
    
}
