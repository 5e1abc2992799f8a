/*
 * Accumulates counts and summed frequencies, and derives percentages and averages from them on
 * request.
 */
package norrania.ngrams;

/**
 * Object used to aggregate intermediate statistics, and to be obtained finally via the enum_ngramReport keys
 */
public class statsRecord {
    public int countInText = 0;
    public int foundInDB = 0;
    public double freqAggregator = 0;

    /**
     * Percentages default to 0.0 and averages to null when their denominator is zero. Example: 12
     * counted, 3 found, aggregator 1.5 gives 25.0 percent found, 0.125 average over all and 0.5
     * average over found.
     */
    public Object get(enum_ngramReport en) {
        if (en == null) {
            return null;
        }
        switch (en) {
            case countInText:
                return countInText;
            case countFoundInDB:
                return foundInDB;
            case percentFound:
                return (countInText == 0) ? 0.0d : ((foundInDB * 100.0d) / countInText);
            case averageFrequencyAll:
                return (countInText == 0) ? null : (freqAggregator / countInText);
            case averageFrequency4Found:
                return (foundInDB == 0) ? null : (freqAggregator / foundInDB);
        }
        return null;
    }
}
