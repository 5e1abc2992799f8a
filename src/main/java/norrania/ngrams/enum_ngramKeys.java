package norrania.ngrams;

/**
 * Storing in the OTH.auxiliaryStore, the different results produced by agentOfNGRAMs
 */
public enum enum_ngramKeys {
    /**
     * Both stored values are lists indexed by ngram order, with cells 0 and 1 left null.
     */
    collections, //  collections of spans grouped by similar N-Grams
    summaries, //  dedicated statistical observations on the text for the different ngram orders
    ;

}
