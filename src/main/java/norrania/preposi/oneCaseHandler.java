package norrania.preposi;

import Twingo.logging.rainLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrania.Enki.textToken;

import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * Class to handle computation for one location
 *
 */
public class oneCaseHandler {

    public final rainLogger myLogger = new rainLogger();

    private String[] preps;
    private ArrayList<candid> candids = new ArrayList<>();

    /**
     * Weights indexed by ngram order
     * Cell 0 of the candidate scores holds the final aggregate
     */
    private double[] ngramWeights = new double[6];

    private List<textToken> listOfTokens;
    private tstNgramsBasicAdapter adapterTSTDB;
    private int maxN = 5;

    int[] attemptedNgrams;
    int[] succeededNgrams;


    public oneCaseHandler(List<textToken> alistofTokens, tstNgramsBasicAdapter adapter, double[] Weights) {
        listOfTokens = alistofTokens;
        adapterTSTDB = adapter;

        // Multiword prepositions are joined by underscores, so each one fills a single ngram slot.
        preps = "out,unless,after,among,amongst,because_of,before,in_front_of,out_of,about,against,along,among,apart,around,aside,away,as,at,beside,besides,between,by,down,during,except,for,from,in,inside,into,of,off,on,onto,outside,over,since,through,to,toward,towards,under,underneath,until,up,upon,with,within,without,unto,amid,amidst"
                .toLowerCase().split(",");
        // The given array is used by reference, not copied.
        if (Weights != null) {
            ngramWeights = Weights;
        } else {
            ngramWeights[0] = 0;
            ngramWeights[1] = 0;
            ngramWeights[2] = 1;
            ngramWeights[3] = 3;
            ngramWeights[4] = 5;
            ngramWeights[5] = 7;
        }
        for (int i = 0; i < preps.length; i++) {
            preps[i] = preps[i].trim();
        }

        // Counters are indexed by order up to the adapter's maxN. Candidate scores have six cells,
        // so that maxN is expected not to exceed 5.
        maxN = adapterTSTDB.maxN;
        attemptedNgrams = new int[maxN + 1];
        succeededNgrams = new int[maxN + 1];
    }


    /**
     * @param posi position to resolve
     * @return string with final preposition, or NPR if none required
     */
    protected String analyze(int posi) {
        try {
            textToken tkn = listOfTokens.get(posi);
            if ((tkn == null) || (!tkn.isLexToken())) {
                return null;
            }

            candids.clear();

            // one candidate per preposition
            for (String p : preps) {
                candids.add(new candid(p));
            }

            int maxI = listOfTokens.size(); // listofTokens is the global list of all tokens
            int lastndx = maxI - 1;

            // Example with 100 tokens: posi 10 and maxN 5 give left 6, right 14, scope 9,
            // maxWindow 5. With posi 0 in a three-token list, maxWindow is 3.
            int leftExtreme = Math.max(0, posi - maxN + 1); // oldest
            int rightExtreme = Math.min(lastndx, posi + maxN - 1); // newest
            int scopeSize = (rightExtreme - leftExtreme) + 1; // counting also CurrentIndex
            int maxWindow = Math.min(maxN, scopeSize); // this means either maxN if we have enough span, or a smaller size if the scope is short at the ends of the input list

            // agentPreposi was invoked but then we are already in trouble
            if (maxWindow < 2) {
                return tkn.stringToken; // hence nothing to do
            }

            // stopped working lower if activeN is 2: doing lower would be redundant, and lead to counting twice in the backside of sliding a lower size such as 1- or 0-gram
            for (int activeN = maxWindow; activeN > 1; activeN--) {
                // These are the start positions of windows of size activeN that contain posi.
                // Example: posi 10, activeN 3 gives windows 8-10, 9-11 and 10-12.
                int from = Math.max(leftExtreme, posi - activeN + 1);
                int to = Math.min(posi, rightExtreme - activeN + 1);
                slider(activeN, from, to, posi);

            }

            // the phantom stands for the no-preposition case, scored on ngrams without the current word
            candid Phantom = new candid(agentPreposi.NPR);
            candids.add(Phantom);

            // Example: posi 10 and maxWindow 5 take tokens 6 to 13 without token 10. That leaves
            // seven words, and pivot 4 is the count of words before the gap.
            int from = Math.max(leftExtreme, posi - maxWindow + 1);
            int to = Math.min(lastndx, posi - 1 + maxWindow - 1); // maxN - 1 because the current is not counted, contrary to the standard slide where from-to is inclusive, leading to maxN length, here we are one word short
            int pivot = 0;
            ArrayList<String> wordsWithout = new ArrayList<>();

            for (int i = from, j = 0; i <= to; i++, j++) {
                if (i == posi) {
                    pivot = j; // since we want to have the index in the wordsWithout array
                } else {
                    wordsWithout.add(listOfTokens.get(i).getTokenString().toLowerCase());
                }
            }
            slidePhantom(Phantom, wordsWithout, pivot, maxWindow);

            ArrayList<candid> candids2store = new ArrayList<>();
            // The list is copied because candids is cleared on the next call. The candid objects
            // themselves are shared, so the ranking below overwrites their stored scores with
            // normalized values.
            candids2store.addAll(candids);
            tkn.addToStore(agentPreposi.PR, candids2store);

            candid winner = rankEvidence();
            if (winner == null) {
                return null;
            }
            return winner.word;
        } catch (Throwable th) {
            myLogger.logError(this, "scanResolve()", null, th);
            return null;
        }
    }

    /**
     * adds ngram scores in separate levels for each candidate
     *
     * @param activeN sliding window to be used
     * @param from    leftover starting position
     * @param to      leftover ending position
     * @param posi    position being resolved
     */
    private void slider(int activeN, int from, int to, int posi) {
        double coef = 1; // reduced if the candidate takes the left-most position of the ngram
        for (int i = from; i <= to; i++) {
            String[] ngram = new String[activeN];
            for (int j = 0; j < activeN; j++) {
                ngram[j] = listOfTokens.get(i + j).getTokenString().toLowerCase();
            }
            // ndx is the offset of posi inside the window. At 0 the candidate would open the
            // ngram, so its score is scaled by coefPenalty; for example, a frequency of 50
            // contributes 1.
            int ndx = posi - i;
            if (ndx == 0) {
                coef = coefPenalty;
            } else {
                coef = 1;
            }
            for (candid aCandid : candids) {
                // Only the slot at posi is overwritten; the other slots keep the lowercased text
                // words.
                ngram[ndx] = aCandid.word;
                // Each candidate lookup counts as one attempt.
                attemptedNgrams[activeN]++;
                double score = adapterTSTDB.getFreq_ForNgram(ngram) * coef;
                aCandid.ngramscores[activeN] += score;
                if (score > 0) {
                    succeededNgrams[activeN]++;
                }
            }
        }
    }

    double coefPenalty = 0.02;

    /**
     * Scores the phantom according to where the gap falls. With pivot 0, prefixes of wordsWithout
     * are used. With pivot at the last index, suffixes are used. Otherwise, windows start at or
     * before pivot and include index pivot, the first word after the gap.
     */
    private void slidePhantom(candid Phantom, ArrayList<String> wordsWithout, int pivot, int maxWindow) {
        int limitt = wordsWithout.size();

        if (pivot == 0) { // a delible piece on the left
            for (int activeN = maxWindow; activeN > 1; activeN--) {
                if (activeN < limitt) { // there should remain, when pivot at beginning, at least one more words
                    attemptedNgrams[activeN]++;
                    double score = adapterTSTDB.getFreq_ForNgram(wordsWithout.subList(0, activeN));
                    Phantom.ngramscores[activeN] += score;
                    if (score > 0) {
                        succeededNgrams[activeN]++;
                    }
                }
            }
        } else if (pivot == (limitt - 1)) { // the piece to delete is on the last position
            for (int activeN = maxWindow; activeN > 1; activeN--) {
                int startNDX = limitt - activeN;
                if (startNDX >= 0) {
                    attemptedNgrams[activeN]++;
                    double score = adapterTSTDB.getFreq_ForNgram(wordsWithout.subList(startNDX, limitt));
                    Phantom.ngramscores[activeN] += score;
                    if (score > 0) {
                        succeededNgrams[activeN]++;
                    }
                }
            }
        } else if ((pivot > 0) && (pivot < (limitt - 1))) { // piece to suppress is somewhere in between on the List
            for (int activeN = maxWindow; activeN > 1; activeN--) {
                for (int startNDX = 0; startNDX <= pivot; startNDX++) {
                    int postNDX = startNDX + activeN;
                    if (postNDX > pivot) {
                        if (postNDX < limitt) {
                            attemptedNgrams[activeN]++;
                            double score = adapterTSTDB.getFreq_ForNgram(wordsWithout.subList(startNDX, postNDX));
                            Phantom.ngramscores[activeN] += score;
                            if (score > 0) {
                                succeededNgrams[activeN]++;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Each order is divided by its highest score among candidates, so the best gets 1.0. Weights
     * then combine the orders; for example, 1.0 at order 3 plus 0.5 at order 2 gives 3.5. Only a
     * score above zero can win, and ties keep the earlier candidate, so the phantom loses ties.
     */
    private candid rankEvidence() {
        int mmax = maxN + 1;

        // computing top of each stage, except the aggregate at [0]
        double[] tops = new double[mmax];
        Arrays.fill(tops, 0.0d);

        for (candid ca : candids) {
            for (int ndx = 2; ndx < mmax; ndx++) { // 0 and 1 cells are not used to place data...
                if (ca.ngramscores[ndx] > tops[ndx]) {
                    tops[ndx] = ca.ngramscores[ndx];
                }
            }
        }

        // normalizing out of top value
        for (candid ca : candids) {
            for (int ndx = 2; ndx < mmax; ndx++) { // 0 and 1 cells are not used to place data...
                if (tops[ndx] > 0) {
                    ca.ngramscores[ndx] = ca.ngramscores[ndx] / tops[ndx];
                }
            }
        }

        // aggregating
        for (candid ca : candids) {
            ca.ngramscores[0] = 0;
            for (int ndx = 2; ndx < mmax; ndx++) {
                ca.ngramscores[0] += ca.ngramscores[ndx] * ngramWeights[ndx];
            }
        }

        // now taking the best
        candid winner = null;
        double topscore = 0;
        for (candid ca : candids) {
            if (ca.ngramscores[0] > topscore) {
                topscore = ca.ngramscores[0];
                winner = ca;
            }
        }
        return winner;
    }

    /**
     * The counters accumulate over every analyze call made on this handler.
     */
    protected String report() {
        StringBuilder rsb = new StringBuilder("\n---< ngrams preposi >---");
        rsb.append("\nattempted:");
        for (int i = 0; i < attemptedNgrams.length; i++) {
            rsb.append(" ").append(i).append("@").append(attemptedNgrams[i]);
        }
        rsb.append("\nsucceeded:");
        for (int i = 0; i < succeededNgrams.length; i++) {
            rsb.append(" ").append(i).append("@").append(succeededNgrams[i]);
        }

        rsb.append("\n---------------\n\n");
        return rsb.toString();
    }
}
