/*
 * Pairs a gloss with its example text, both public strings that default to empty. toString returns
 * only the gloss, so string concatenation shows the gloss alone.
 */
package norrania.LCKB;

/**
 * A gloss together with its examples.
 *
 */
public class GlossRecord {

    public String gloss = "";
    public String examples = "";

    public GlossRecord() {
    }

    public GlossRecord(String aGloss, String someExamples) {
        gloss = aGloss;
        examples = someExamples;
    }

    public String getGloss() {
        return gloss;
    }

    public String getExamples() {
        return examples;
    }

    @Override
    public String toString() {
        return gloss;
    }
}
