/*
 * Holds statistics for one ngram order in two records, filled by agentOfNGRAMs: byTokens counts
 * every occurrence, byTypes counts each distinct ngram once.
 */
package norrania.ngrams;

/**
 * Summary of ngrams stats for one order in a text
 */
public class ngramStats4Order {
    public final statsRecord byTokens = new statsRecord();
    public final statsRecord byTypes = new statsRecord();

    public final int orderN;

    public ngramStats4Order(int order) {
        orderN = order;
    }

    /**
     * Example: 12 distinct bigrams over 20 occurrences give "12 types, 20 tokens ".
     */
    public String getShortSummary() {
        StringBuilder sb = new StringBuilder();
        sb.append(byTypes.countInText).append(" types, ");
        sb.append(byTokens.countInText).append(" tokens ");

        return sb.toString();
    }
}
