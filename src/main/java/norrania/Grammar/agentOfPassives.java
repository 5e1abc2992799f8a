/*
 * Marks passive constructions by scanning each sentence's tokens in order, remembering the latest
 * verb-tagged form of "to be" and pairing it with every later past participle. Each pair becomes a
 * MultiToken in one collection for the text, each participle is flagged in its own store, and each
 * sentence stores its count. The collection goes into the text's auxiliary store only when it is
 * not empty. The process status moves from InProcess to Finished, or to Aborted when POS tags are
 * missing or an exception occurs.
 */
package norrania.Grammar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.MultiToken;
import norrania.Enki.TopSent;
import norrania.Enki.collectionOfMultiTokenUnits;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.textToken;
import norrania.Thot.OTH;
import norrania.Thot.lexType4OTH;
import norrania.str;

/**
 * Identifies passive constructions: a form of "to be" followed later in the
 * sentence by a past participle (VBN).
 */
public class agentOfPassives extends Abstract_Agent4OTH {

    private String tobe4pa = "am,are,is,was,were,been,being,be"; // @todo move strings to some global list
    private HashSet<String> tobeforms = null;
    private int countTerms = 0;
    private int countDelayed = 0;
    private CountDownLatch CDLatchLEXA = null;
    private long maxWaiting = 300;
    private TimeUnit unitOfWaiting = TimeUnit.SECONDS;
    private final ArrayList<lexType4OTH> delayedLTs = new ArrayList<lexType4OTH>(10);

    /**
     *
     * @param theOTH
     */
    public agentOfPassives(OTH theOTH) {
        super(theOTH);

        setProcessName("Detect Passives");
        // Lookups compare this set with each token's lowercased string.
        tobeforms = str.csv2set(tobe4pa);
    }

    /**
     * Detects passives in all sentences and stores the collection of found
     * passives in the auxiliary store of the OTH.
     */
    @Override
    public void perform() {
        setProcessStatus(enum_ProcessStatus.InProcess);
        if (this.MissingOTH()) {
            return;
        }
        if (this.MissingAllTokens()) {
            return;
        }
        try {
            if (!myOTH.nlpInfo.postags) {
                myLogger.logWarning(this, "Text has no POS tags.");
                setProcessStatus(enum_ProcessStatus.Aborted);
                return;
            }
            collectionOfMultiTokenUnits passives = new collectionOfMultiTokenUnits("Passives", "PA");
            for (TopSent ts : myOTH.myTopSentences) {
                this.detectPassives(ts, passives);
            }
            myLogger.logINFO(this, "Found passives: " + passives.getCount());
            if (passives.getCount() > 0) {
                // Readers must allow for this entry being absent when no passive was found.
                this.myOTH.auxiliaryStore.addToStore(enum_syngra.PassivesCollection, passives);
            }
            setProcessStatus(enum_ProcessStatus.Finished);
        } catch (Exception ex) {
            // Marks and sentence counts written before the exception stay in place, while the
            // collection is dropped.
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }

    }

    /**
     *
     * @param ts
     * @param multiks
     */
    protected void detectPassives(TopSent ts, collectionOfMultiTokenUnits multiks) {
        if (ts == null || ts.getCountTokens() < 1) {
            return;
        }
        List<textToken> tokens = ts.getTokens();
        if (tokens == null || tokens.isEmpty()) {
            return;
        }
        int countPassiveVerbs = 0;
        // Never reset after a match, so in "was seen and heard" both participles pair with "was".
        textToken tobe = null;
        for (textToken tkn : tokens) {
            // Non-lexical tokens neither set nor clear the remembered form.
            if (tkn == null || !tkn.isLexToken()) {
                continue;
            }
            // This test runs first, so "been" is taken as the auxiliary even if it is tagged VBN.
            if (enum_MPOS.verb == tkn.ePOStag.getMPOS() && tobeforms.contains(tkn.getTokenStringLower())) {
                tobe = tkn;
                continue;
            }
            if (enum_postags.VBN.equals(tkn.ePOStag) && tobe != null) {
                tkn.addToStore(enum_syngra.isPassive, enum_syngra.isPassive);
                countPassiveVerbs++;
                if (multiks != null) {
                    MultiToken mtkn = new MultiToken();
                    mtkn.addTextToken(tobe);
                    mtkn.addTextToken(tkn);
                    multiks.add(mtkn);
                }
            }

        }
        // Stored even when zero, for every sentence with tokens.
        ts.addToStore(enum_TextSegmentAttributes.countOfPassiveVerbs, countPassiveVerbs);
    }

}
