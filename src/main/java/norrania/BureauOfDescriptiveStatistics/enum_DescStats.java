package norrania.BureauOfDescriptiveStatistics;

/**
 * Enumeration to specify Descriptive Statistics values
 */
public enum enum_DescStats {
            unknown,
            mean,
            median,
            sum,
            max,
            min,
            countAboveThreshold,
            
            meandivrn,
            meandivr3n,
            
            datasize,
            nulls,
            countZeroes,
            
            stdev, variance,
            skewness,
            kurtosis,
            deciles,
            
            histogram20, //histogram with fixed 20 bins, with absolute frequencyy values
            histogram40,
            histogram20PCT,
            histogram40PCT,
            histogram60,
            histogram60PCT;

    /**
     *  Decodes a text representation. Does not crash with null argument.
     * 
     * @return The enum value, or enum_DescStats.unknown
     */
    public static enum_DescStats decode (String m){
        // A null argument matches no name and yields unknown. Matching ignores case, so "MEAN"
        // gives mean.
        try { for (enum_DescStats ems : enum_DescStats.values())
                  if (ems.name().equalsIgnoreCase(m))
                        return ems;
              return unknown;
        } catch (Throwable th){ return unknown; }
    }
    
    /**
     * @return class of the Descripive statistics value, such as Double or Integer.
     * The class of values like mean, sum or max is Double
     */
    public Class getValueClass(){
        // For histograms and deciles this is the element class of the array. max, min and unknown
        // are not listed, so they get Object.class.
        switch (this) {
            case mean: case median: case sum:
            case meandivrn:
            case meandivr3n:
            case stdev: case variance:
            case skewness: case kurtosis:
            case histogram20: case histogram40: case histogram20PCT: case histogram40PCT: case histogram60: case histogram60PCT:
                return Double.class;
            case countAboveThreshold:
            case datasize: case nulls:
            case countZeroes:
                    return Integer.class;
            case deciles:
                return Double.class;
        }
       return Object.class;
    }
    
   /**
    * @return how many values are expected to be associated with this descriptive statistics.
    */
    public int expectValues(){
        int sizeInferred = 1;     //one value per statistics by default
        // These sizes match the array lengths computeStats stores. deciles is the last case, so it
        // needs no break.
        switch (this) {
            case histogram20: case histogram20PCT: sizeInferred = 20; break;
            case histogram40: case histogram40PCT: sizeInferred = 40; break;
            case histogram60: case histogram60PCT: sizeInferred = 60; break;
            case deciles:        sizeInferred = 10;
        }
        return sizeInferred;
    }
    
}
