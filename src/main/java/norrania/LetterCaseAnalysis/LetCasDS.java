/*
 * Counts five separate character classes and derives their sum and each class's percentage of that
 * sum. getPercentOfTotal reads counts through getValue, so any kind that getValue maps to null
 * also gives a null percentage.
 */
package norrania.LetterCaseAnalysis;

/**
 * Holds the results of letter-case analysis on an input string.
 * Percentages are given as Double relative to all characters counted.
 *
 */
public class LetCasDS {

    public int upper = 0;
    public int lower = 0;
    public int digits = 0;
    public int whitespace = 0;
    public int other = 0;

    public LetCasDS() {
    }

    public int getTotal() {
        return upper + lower + digits + whitespace + other;
    }

    /**
     * Kinds with no counter here, such as punctuation and unknown, reach the default branch and
     * return null.
     */
    public Integer getValue(enum_LetCas eLC) {
        if (eLC == null)
            return null;
        switch (eLC) {
            case upper:
                return upper;
            case lower:
                return lower;
            case digits:
                return digits;
            case whitespace:
                return whitespace;
            case other:
                return other;
            case total:
                return getTotal();
            default:
                return null;
        }
    }

    public Double getPercentOfTotal(enum_LetCas eLC) {
        if (eLC == null)
            return null;
        double total = getTotal();
        // With no characters counted this would compute 0/0, which is NaN for doubles, so null is
        // returned instead. Example: upper 3 out of a total of 12 gives 25.0.
        if (total == 0)
            return null;
        Integer value = getValue(eLC);
        if (value == null)
            return null;
        return (100D * value / total);
    }

}
