package norrania.preposi;

import java.util.Arrays;

/**
 * One candidate for an agentPreposi
 *
 */
public class candid {
    public String word;
    /**
     * The index equals the ngram order from 2 to 5. Cell 0 later holds the weighted aggregate, and
     * cell 1 stays unused.
     */
    public double[] ngramscores = new double[6]; // across ngrams capped at 5

    protected candid(String aword) {
        word = aword;
        Arrays.fill(ngramscores, 0.0d);
    }

    protected class wei {
        float w = 0;

        protected wei(float weight) {
            w = weight;
        }
    }

}
