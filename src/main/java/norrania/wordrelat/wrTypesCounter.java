package norrania.wordrelat;

/** Counts of each kind of word relation found */

public class wrTypesCounter {

    /**
     * All counters start at zero. There is no counter for nr.
     */
    public int countSameWord = 0;
    public int countSameLemma = 0;
    public int countAsso = 0;
    public int countUnknown = 0;
}
