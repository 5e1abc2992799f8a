package norrania.InfoAbout_Service;

import java.util.ArrayList;

/**
 *
 * Supplies the keys for requests for information about data collection(s)
 * and docs.
 *
 */
public class butler {

    /**
     * Instance state reused by every call, so one butler serves one caller at a time.
     */
    private final ArrayList<enum_info> keys = new ArrayList<>(20);

    /**
     *
     * @param adNLP
     * @return the appropriate set of key labels for the INFO service
     */
    public enum_info[] getInfoKeys(AvailableDataNLP adNLP) {
        // Cleared first so each call returns only the keys built for this call.
        keys.clear();
        setBasicKeys();

        // Without NLP info only the basic keys are returned.
        if (adNLP == null) {
            return makeKeysArray();
        }

        // Only the postags flag adds keys; it brings both POS tag types and lemma count.
        if (adNLP.postags) {
            keys.add(enum_info.POStagTypes);
            keys.add(enum_info.CountOfLemmas);
        }

        return makeKeysArray();
    }

    private enum_info[] makeKeysArray() {
        // The list always holds at least the eight basic keys, so a new array of exact size is
        // returned.
        return keys.toArray(new enum_info[1]);
    }

    private void setBasicKeys() {
        // Basic keys always come first, in this order, ahead of any NLP-dependent keys.
        keys.add(enum_info.DataFormat);

        keys.add(enum_info.CountOfPunctuation);
        keys.add(enum_info.CountOfOtherTokens);
        keys.add(enum_info.CountOfAllWords);
        keys.add(enum_info.CountOfWordForms);

        keys.add(enum_info.TypeTokenRatio);

        keys.add(enum_info.CountOfTopSentences);
        keys.add(enum_info.CountOfParagraphs);
    }

}
