/*
 * Builds, for ngram orders 2 to 5, a map from each lower-cased ngram to the collection of text
 * spans where it occurs, then sums counts per order and, when an ngram adapter is available, looks
 * up frequencies and extra measures. perform sets the status, checks the OTH and calls
 * GenerateCollections. That method scans every top sentence, stores both order-indexed lists in
 * the OTH auxiliary store, then calls consultDatabase. The summaries are filled after storing, but
 * they are the same list objects, so readers of the store see the filled values. Any throwable in
 * perform marks the process Aborted.
 */
package norrania.ngrams;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.TopSent;
import norrania.Enki.collectionOfTxtSpan;
import norrania.Enki.textToken;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.span;
import norrania.norraniaCommons;

import trendstream.enum_measures;
import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * Computes ngram stats for each order
 *
 * A side effect is the generation of collections of spans for ngrams
 *
 * expects OTH with, as basic pre-requisite, at least the Top Sentences
 *
 * places the collections of spans and the summaries in the auxiliaryStore of myOTH
 *
 */
public class agentOfNGRAMs extends Abstract_Agent4OTH {

    public boolean getFreq = true;
    /**
     * Each instance gets its own set, which always holds frequency; consultDatabase computes every
     * measure in it for each ngram found in the database.
     */
    public EnumSet<enum_measures> requiredMeasures = EnumSet.of(enum_measures.frequency); // the basic minimum

    public agentOfNGRAMs(OTH theOTH, EnumSet<enum_measures> rem) {
        super(theOTH);
        setProcessName(enum_standardProSpecs.AnalysisNGRAMs.getShortLabel());

        // Adds the caller's measures to the frequency already present; duplicates collapse because
        // this is a set.
        requiredMeasures.addAll(rem);
    }

    @Override
    public void perform() {
        try {
            setProcessStatus(enum_ProcessStatus.InProcess);

            if (MissingOTH()) {
                return;
            }

            // Status becomes Finished only if this returns normally; a throwable anywhere jumps to
            // the catch and gives Aborted instead.
            GenerateCollections();

            setProcessStatus(enum_ProcessStatus.Finished);
        } catch (Throwable th) {
            myLogger.logWarning(this, "perform()", "", th);
            setProcessStatus(enum_ProcessStatus.Aborted);
        }
    }

    public void GenerateCollections() {
        // Without top sentences nothing is stored in the auxiliary store and no summary is made.
        if ((myOTH == null) || (myOTH.myTopSentences == null)) {
            return;
        }

        // Caps ngrams at five tokens; each list gets maxN + 1 cells so that order N sits at index
        // N.
        int maxN = 5;
        List<HashMap<String, collectionOfTxtSpan>> hashes = new ArrayList<HashMap<String, collectionOfTxtSpan>>(maxN + 1);
        // The two placeholders shift indexes so that index equals order; every loop over the lists
        // starts at 2 and skips them.
        hashes.add(null); // aligning on real order
        hashes.add(null); // aligning on real order
        List<ngramStats4Order> summaries = new ArrayList<ngramStats4Order>(maxN + 1);
        summaries.add(null);
        summaries.add(null);
        for (int hx = 2; hx <= maxN; hx++) {
            hashes.add(new HashMap<String, collectionOfTxtSpan>());
            summaries.add(new ngramStats4Order(hx));
        }

        // Each sentence is scanned separately, so no ngram crosses a sentence boundary.
        for (TopSent TS : myOTH.myTopSentences) {
            GenerateCollections(TS.getTokens(), maxN, hashes);
        }

        myOTH.auxiliaryStore.addToStore(enum_ngramKeys.collections, hashes);
        myOTH.auxiliaryStore.addToStore(enum_ngramKeys.summaries, summaries);

        // Runs after storing, so the stored summaries are filled in place.
        consultDatabase(hashes, summaries);
    }

    /**
     * For each lexical start token, extends rightwards one token at a time, up to maxN tokens, and
     * records every prefix of two or more tokens. It stops at the list end or at the first null or
     * non-lexical token. Example: "The cat sat ." gives "the cat" and "the cat sat" from position
     * 0, and "cat sat" from position 1; the period ends both runs. hashes must have a map at every
     * index from 2 to maxN.
     */
    private void GenerateCollections(List<textToken> tokens, int maxN, List<HashMap<String, collectionOfTxtSpan>> hashes) {
        if ((tokens == null) || (tokens.isEmpty())) {
            return;
        }

        if ((maxN < 2) || (hashes == null)) {
            return;
        }

        int countTokens = tokens.size();

        if (countTokens < 2) {
            return;
        }

        // progressive length of ngrams
        for (int i = 0; i < countTokens; i++) {
            textToken firstToken = tokens.get(i);
            if ((firstToken == null) || !firstToken.isLexToken()) {
                continue;
            }

            // Lower-casing makes keys case-insensitive, so "The cat" and "the cat" share one
            // collection.
            StringBuilder ngramSB = new StringBuilder(firstToken.getTokenString().toLowerCase());

            for (int k = 1; k < maxN; k++) {
                int j = i + k;
                if (j >= countTokens) {
                    break;
                }
                textToken tkn = tokens.get(j);
                if ((tkn == null) || !tkn.isLexToken()) {
                    break;
                }
                ngramSB.append(" ").append(tkn.getTokenString().toLowerCase());
                // k counts the tokens appended after the first, so the ngram holds k + 1 tokens
                // and is filed under that order.
                int ngramOrder = k + 1;
                collectionOfTxtSpan ctSpan = hashes.get(ngramOrder).get(ngramSB.toString());
                if (ctSpan == null) {
                    ctSpan = new collectionOfTxtSpan();
                    ctSpan.setLabelSpecific(ngramSB.toString());
                    // Labels the domain by order, e.g. "3-grams".
                    ctSpan.setLabelContentDomain("" + ngramOrder + "-grams");
                    hashes.get(ngramOrder).put(ctSpan.getLabelSpecific(), ctSpan);
                }

                // Each occurrence adds one span, from the first token's start to the last token's
                // end, to the shared collection for that ngram.
                ctSpan.add(new span(firstToken.getSpan().start, tkn.getSpan().end));
            }
        }
    }

    /**
     * For each order, every distinct ngram adds its occurrence count to byTokens and 1 to byTypes.
     * When the database frequency is positive, the ngram also counts as found. Its frequency goes
     * into byTypes once and into byTokens times its occurrences. Example: an ngram seen 3 times
     * with frequency 0.5 adds 3 and 1.5 to byTokens, and 1 and 0.5 to byTypes.
     */
    private void consultDatabase(List<HashMap<String, collectionOfTxtSpan>> hashes, List<ngramStats4Order> summaries) {
        if ((hashes == null) || (hashes.isEmpty())) {
            return;
        }
        if ((summaries == null) || (summaries.isEmpty())) {
            return;
        }

        tstNgramsBasicAdapter ngramsAdapter = norraniaCommons.theLexMan.getNgramsAdapter();

        // Without an adapter, only the in-text counts are filled, so found counts and aggregators
        // stay zero.
        if (ngramsAdapter == null) {
            myLogger.logWarning(this, "consultDatabase()", "No ngramAdapter.");
            // we cannot leave without attempting to give a minimum summary...
            makeLocalSummary(hashes, summaries);
            return;
        }
        // Labels were joined with single spaces, so splitting on whitespace rebuilds the word
        // array for the lookup.
        Pattern splitter = Pattern.compile("\\s+");
        for (int hx = 2; hx < hashes.size(); hx++) {
            HashMap<String, collectionOfTxtSpan> hashcolle = hashes.get(hx);
            if (hashcolle == null) {
                myLogger.logWarning(this, "consultDatabase()", "No collections for order " + hx);
                continue;
            }
            ngramStats4Order ns4o = summaries.get(hx);
            if (ns4o == null) {
                myLogger.logWarning(this, "consultDatabase()", "No ngramStats4Order object for order " + hx);
                continue;
            }
            for (collectionOfTxtSpan ct : hashcolle.values()) {
                if (ct == null) {
                    continue;
                }
                int tokens = ct.getCount();
                ns4o.byTokens.countInText += tokens;
                ns4o.byTypes.countInText++;
                String[] ngram = splitter.split(ct.getLabelSpecific());
                Double msrval = ngramsAdapter.getFreq_ForNgram(ngram);
                // Only ngrams with a positive frequency get measures; the others count in the text
                // but not as found.
                if (msrval > 0) {
                    ns4o.byTokens.foundInDB += tokens;
                    ns4o.byTokens.freqAggregator += (msrval * tokens);
                    ns4o.byTypes.foundInDB++;
                    ns4o.byTypes.freqAggregator += msrval;
                    // add measures to collection object
                    for (enum_measures em : requiredMeasures) {
                        msrval = ngramsAdapter.computeMeasureChecked(ngram, em);
                        // Measures returning null are not stored on the collection.
                        if (msrval != null) {
                            ct.add2store(em, msrval);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills only countInText for both records. statsRecord.get therefore gives 0.0 for
     * percentFound and null for both averages.
     */
    private void makeLocalSummary(List<HashMap<String, collectionOfTxtSpan>> hashes, List<ngramStats4Order> summaries) {
        for (int hx = 2; hx < hashes.size(); hx++) {
            HashMap<String, collectionOfTxtSpan> hashcolle = hashes.get(hx);
            if (hashcolle == null) {
                myLogger.logWarning(this, "makeLocalSummary()", "No collections for order " + hx);
                continue;
            }
            ngramStats4Order ns4o = summaries.get(hx);
            if (ns4o == null) {
                myLogger.logWarning(this, "makeLocalSummary()", "No ngramStats4Order object for order " + hx);
                continue;
            }
            for (collectionOfTxtSpan ct : hashcolle.values()) {
                if (ct == null) {
                    continue;
                }
                int tokens = ct.getCount();
                ns4o.byTokens.countInText += tokens;
                ns4o.byTypes.countInText++;
            } // for collections
        } // for orders
    }


}
