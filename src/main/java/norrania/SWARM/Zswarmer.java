/*
 * Scores word pairs for association. Tokens of a document, paragraph or sentence are filtered,
 * each pair within an allowed distance is compared, and one value per required measure goes into
 * aggregators held by a Zcrate, whose statistics are then stored on the unit it describes.
 * computeAll picks the intra path (pairs within one token list) or the inter path (pairs drawn
 * from two segments). Both paths first call adjustSwarmerbySettings, so the comparator and filter
 * station in the fields follow the latest settings. Same-word and same-lemma pairs get fixed
 * values from the two maps filled in the constructors; other pairs are scored by the swarm
 * adapter, which obtain_swarmAdapter must have set beforehand.
 */
package norrania.SWARM;

import Twingo.filing.FileSaveClerk;
import Twingo.logging.rainLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import norrania.BureauOfDescriptiveStatistics.aggregatorDS;
import norrania.BureauOfDescriptiveStatistics.enum_DescStats;
import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enki.textToken;
import norrania.Thot.OTH;
import norrania.Thot.scopes.enum_scopeType;
import norrania.norraniaCommons;
import norrania.vocab.MasterCounter;
import norrania.wordrelat.enum_wordRel;
import norrania.wordrelat.wrComparator;
import norrania.wordrelat.wrComparatorWordAndLemma;

import trendstream.SWARM.swarmAdapter;
import trendstream.enum_measures;

/**
 * One instance keeps comparator, filter station and adapter between calls, so results depend on
 * the settings last passed to adjustSwarmerbySettings.
 */
public class Zswarmer { 

    public final rainLogger myLogger = new rainLogger();

    /**
     * Stays null until obtain_swarmAdapter fetches it; tengri and tengriNM dereference it for
     * every pair that is neither the same word nor the same lemma.
     */
    public swarmAdapter my_swarmAdapter = null;

    /**
     * Fixed per-measure values used instead of an adapter lookup when both tokens of a pair are
     * the same word; filled in the constructors.
     */
    private HashMap<enum_measures, Double> values4SameWord = new HashMap<enum_measures, Double>();
    /**
     * Same idea for pairs sharing a lemma, set a little below the same-word values, e.g. 0.9
     * against 1.0 for frequency.
     */
    private HashMap<enum_measures, Double> values4SameLemma = new HashMap<enum_measures, Double>();

    /**
     * Decides the word relation of each pair; replaced by a word-and-lemma comparator when the
     * settings ask for it.
     */
    private wrComparator wrc = new wrComparator();
    public FilterStation myFilterStation = new FilterStation();
    public FileSaveClerk myFileSaveClerk = null;
    /**
     * Supplies the original word and content-word counts copied into each crate before filtering
     * affects them.
     */
    private MasterCounter masterCounter = new MasterCounter();

    public Zswarmer() {

        // these are used when comparing same words or variants of the same word
        for (enum_measures em : enum_measures.values()) {
            // Measures not named here get no entry in either map, so tengri and tengriNM would
            // look them up as null.
            switch (em) {
                // The four listed measures share the same-word value 1.0 and same-lemma value 0.9.
                case frequency:
                case CP:
                case njPMI:
                case posnjPMI:
                    values4SameWord.put(em, 1.0);
                    values4SameLemma.put(em, 0.9);
                    break;
                // TScore uses its own scale, 2.0 for the same word and 1.5 for the same lemma.
                case TScore:
                    values4SameWord.put(em, 2.0);
                    values4SameLemma.put(em, 1.5);
                    break;
            }
        }
    }

    public Zswarmer(Logger L) {
        // same as the previous constructor, but also takes log handlers and level from logger L

        for (enum_measures em : enum_measures.values()) {
            // Same value table as the no-argument constructor; the two must be kept in step by
            // hand.
            switch (em) {
                case frequency:
                case CP:
                case njPMI:
                case posnjPMI:
                    values4SameWord.put(em, 1.0);
                    values4SameLemma.put(em, 0.9);
                    break;
                case TScore:
                    values4SameWord.put(em, 2.0);
                    values4SameLemma.put(em, 1.5);
                    break;
            }
        }
        myLogger.addLogHandlersAndLevelFrom(L);
    }

    /**
     * Fetches the adapter only on the first successful call and reuses it afterwards; returns
     * false and logs when none is available, and runs the adapter's memory check each time it
     * succeeds.
     */
    public boolean obtain_swarmAdapter() {
        if (my_swarmAdapter == null) {
            my_swarmAdapter = norraniaCommons.theLexMan.get_SWARM_Adapter();
        }
        if (my_swarmAdapter == null) {
            myLogger.logWarning(this, "Could not obtain swarmAdapter");
            return false;
        }
        my_swarmAdapter.checkMem();
        return true;
    }

    /**
     * A null setti leaves the current comparator and filter station in place; otherwise both are
     * rebuilt from the settings.
     */
    public void adjustSwarmerbySettings(ZsettiSWARM setti) {
        if (setti == null) {
            return;
        }

        // With URIC the comparator comes from wrComparatorWordAndLemma, else a plain wrComparator
        // is used.
        if (setti.URIC) {
            wrc = new wrComparatorWordAndLemma();
        } else {
            wrc = new wrComparator();
        }
        myFilterStation = new FilterStation(setti);
    }

    public void computeAll(OTH anOTH, ZsettiSWARM setti) {
        myLogger.logINFO(this, "computeAll()", setti.toString());

        // Aspects other than intra and inter fall through and compute nothing.
        switch (setti.requiredAspect) {
            case intra:
                computeIntraAllSegTypes(anOTH, setti);
                break;
            case inter:
                computeInterAllSegTypes(anOTH, setti);
                break;
        }
    }

    /**
     * For each requested segment type: WT scores all document tokens as one list. BP and BS either
     * score each segment on its own and store the crate on that segment, or, with combinefordoc,
     * build one document crate, either pooled over segments or as an average of per-segment means
     * when AvOfAv is set.
     */
    public void computeIntraAllSegTypes(OTH anOTH, ZsettiSWARM setti) {
        adjustSwarmerbySettings(setti);

        for (enum_scopeType segmentType : setti.requiredSegmentTypes) {
            switch (segmentType) {
                case WT:
                    computeIntra(anOTH, setti);
                    break;
                case BP:
                    if (setti.combinefordoc) {
                        if (setti.AvOfAv) {
                            computeIntra_combineAvOfAv(anOTH, setti, segmentType);
                        } else {
                            computeIntra_combine(anOTH, setti, segmentType);
                        }
                    } else {
                        for (Paragraph parag : anOTH.myParagraphs) {
                            computeIntra(parag, setti);
                        }
                    }
                    break;
                case BS:
                    if (setti.combinefordoc) {
                        if (setti.AvOfAv) {
                            computeIntra_combineAvOfAv(anOTH, setti, segmentType);
                        } else {
                            computeIntra_combine(anOTH, setti, segmentType);
                        }
                    } else {
                        for (TopSent sent : anOTH.myTopSentences) {
                            computeIntra(sent, setti);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Scores pairs of segments against each other, which needs at least two paragraphs or
     * sentences; only the combinefordoc branch computes anything.
     */
    public void computeInterAllSegTypes(OTH anOTH, ZsettiSWARM setti) {
        adjustSwarmerbySettings(setti);

        for (enum_scopeType segmentType : setti.requiredSegmentTypes) {
            switch (segmentType) {

                case WT:
                    // Returns rather than continues, so segment types listed after WT in the
                    // settings are not processed either.
                    myLogger.logError(this, "computeInterAllSegTypes()", "Cannot compute 'WT inter' for one OTH.", null);
                    return;

                case BP:
                    // Fewer than two segments leaves no pair to compare, so this type is skipped
                    // and the loop moves on.
                    if (anOTH.myParagraphs == null || anOTH.myParagraphs.size() < 2) {
                        myLogger.logWarning(this, "computeInterAllSegTypes()", "BP. Paragraphs<2.", null);
                        continue;
                    }
                    if (setti.combinefordoc) {
                        computeInter_combine(anOTH, setti, segmentType);
                    } else {
                        myLogger.logWarning(this, "computeInterAllSegTypes()", "BS. computeInter not supported yet.", null);
                    }
                    break;

                case BS:
                    if (anOTH.myTopSentences == null || anOTH.myTopSentences.size() < 2) {
                        myLogger.logWarning(this, "computeInterAllSegTypes()", "BS. Sentences<2.", null);
                        continue;
                    }
                    if (setti.combinefordoc) {
                        computeInter_combine(anOTH, setti, segmentType);
                    } else {
                        myLogger.logWarning(this, "computeInterAllSegTypes()", "BS. computeInter not supported yet.", null);
                    }
                    break;
            }
        }

    }

    /**
     * Whole-document variant: filtered tokens of the document form one list, the unit descriptor
     * gets "Doc" appended, and the resulting crate is stored in the document's auxiliary store
     * under setti.
     */
    protected void computeIntra(OTH anOTH, ZsettiSWARM setti) {
        if (anOTH.myAllTokens == null) {
            return;
        }
        Zcrate crate = makeCrate(anOTH.myAllTokens, setti);
        crate.UnitDescriptor = crate.UnitDescriptor + "Doc";

        crate.countWordsOriginal = masterCounter.getCountWords(anOTH);
        crate.countOrigWordForms = anOTH.getWordFormCount();
        crate.countContentWordsOriginal = masterCounter.getCountContentWords(anOTH);
        crate.countContentWords2Original = masterCounter.getCountContentWords2(anOTH);

        // Pairs must be aggregated before computeStats, which turns the collected values into the
        // requested statistics.
        accessSWARM_Intra(crate, setti);
        crate.computeStats(setti.requiredStatistics);

        anOTH.auxiliaryStore.addToStore(setti, crate);
    }

    /**
     * Per-sentence variant; the descriptor gets the sentence's ordinal appended and the crate is
     * stored on the sentence itself, not on the document.
     */
    protected void computeIntra(TopSent sent, ZsettiSWARM setti) {
        if (sent == null) {
            return;
        }
        List<textToken> tokens = sent.getTokens();
        if (tokens == null) {
            return;
        }

        Zcrate crate = makeCrate(tokens, setti);
        crate.UnitDescriptor = crate.UnitDescriptor + sent.ordinalNumberInDocument;

        crate.countWordsOriginal = masterCounter.getCountWords(sent);
        crate.countOrigWordForms = masterCounter.getCountWordForms(sent);
        crate.countContentWordsOriginal = masterCounter.getCountContentWords(sent);
        crate.countContentWords2Original = masterCounter.getCountContentWords2(sent);

        accessSWARM_Intra(crate, setti);
        crate.computeStats(setti.requiredStatistics);

        sent.addToStore(setti, crate);
    }

    /**
     * Per-paragraph counterpart of the sentence variant, storing its crate on the paragraph.
     */
    protected void computeIntra(Paragraph parag, ZsettiSWARM setti) {
        if (parag == null) {
            return;
        }
        List<textToken> tokens = parag.getTokens();
        if (tokens == null) {
            return;
        }

        Zcrate crate = makeCrate(tokens, setti);
        crate.UnitDescriptor = crate.UnitDescriptor + parag.ordinalNumberInDocument;

        crate.countWordsOriginal = masterCounter.getCountWords(parag);
        crate.countOrigWordForms = masterCounter.getCountWordForms(parag);
        crate.countContentWordsOriginal = masterCounter.getCountContentWords(parag);
        crate.countContentWords2Original = masterCounter.getCountContentWords2(parag);

        accessSWARM_Intra(crate, setti);
        crate.computeStats(setti.requiredStatistics);

        parag.addToStore(setti, crate);
    }

    /**
     * Pools the filtered tokens of all segments into one list and records in limits the exclusive
     * end index of each segment, so pairs can later be kept inside segment boundaries. Example:
     * paragraphs filtering to 3, 0 and 4 tokens give tokens1 of size 7 and limits {3, 3, 7}.
     */
    protected void computeIntra_combine(OTH anOTH, ZsettiSWARM setti, enum_scopeType segmentType) {
        Zcrate crate = new Zcrate(new ArrayList<textToken>());
        // Starts at -1 because it is incremented before each use, making the first segment index
        // 0.
        int cl = -1;

        switch (segmentType) {

            // WT leaves the crate with no tokens and no limits; accessSWARM_Intra_combine then
            // returns at once, and only counts and empty statistics are stored.
            case WT:
                // not for this method
                break;

            case BP:
                crate.UnitDescriptor = crate.UnitDescriptor + "DocByParagraphs";
                int paras = anOTH.myParagraphs.size();
                crate.limits = new int[paras];
                for (Paragraph parag : anOTH.myParagraphs) {
                    List<textToken> tokens = myFilterStation.filterZ2(parag.getTokens(), setti.lexUniques);
                    cl++;
                    if (tokens != null) {
                        crate.tokens1.addAll(tokens);
                    }
                    // Recorded even when the filter returns null, so such a segment gets an empty
                    // range equal to the previous limit.
                    crate.limits[cl] = crate.tokens1.size();
                }
                break;

            case BS:
                crate.UnitDescriptor = crate.UnitDescriptor + "DocBySentences";
                int sents = anOTH.myTopSentences.size();
                crate.limits = new int[sents];
                for (TopSent sent : anOTH.myTopSentences) {
                    List<textToken> tokens = myFilterStation.filterZ2(sent.getTokens(), setti.lexUniques);
                    cl++;
                    if (tokens != null) {
                        crate.tokens1.addAll(tokens);
                    }
                    crate.limits[cl] = crate.tokens1.size();
                }
                break;

            default:
                // should not happen
                return;
        }

        crate.countWordsOriginal = masterCounter.getCountWords(anOTH);
        crate.countOrigWordForms = anOTH.getWordFormCount();
        crate.countContentWordsOriginal = masterCounter.getCountContentWords(anOTH);
        crate.countContentWords2Original = masterCounter.getCountContentWords2(anOTH);

        // accessSWARM_Intra_combine reads this count and does nothing below 2.
        crate.countItemsAfterFilter += crate.tokens1.size();

        accessSWARM_Intra_combine(crate, setti);
        crate.computeStats(setti.requiredStatistics);
        anOTH.auxiliaryStore.addToStore(setti, crate);
    }

    /**
     * Averages of averages: each segment is scored with its own computeIntra, which also stores
     * the segment crate on it, then that crate's mean for each measure becomes one value in the
     * document crate. Statistics computed last are thus over segment means, so every segment
     * weighs the same whatever its length.
     */
    protected void computeIntra_combineAvOfAv(OTH anOTH, ZsettiSWARM setti, enum_scopeType segmentType) {
        Zcrate crate = new Zcrate(new ArrayList<textToken>());

        switch (segmentType) {

            case WT:
                // not for this method
                break;

            case BP:
                crate.UnitDescriptor = "DocByParagraphsAvOfAv";
                // limits are not set here
                for (Paragraph P : anOTH.myParagraphs) {
                    if (P == null) {
                        continue;
                    }
                    computeIntra(P, setti);
                    // Reads back the crate computeIntra just stored under the same settings;
                    // segments whose stored object is not a Zcrate are left out.
                    Object c = P.getFromStore(setti);
                    if (!(c instanceof Zcrate)) {
                        continue;
                    }

                    Zcrate zzc = (Zcrate) c;
                    for (enum_measures em : setti.requiredMeasures) {
                        try {
                            // Any Throwable while reading one segment's mean drops that measure
                            // for that segment only; other measures and segments still count.
                            crate.getORcreateAggregator(em, false).add(zzc.getORcreateAggregator(em, false).aggsm.get(enum_DescStats.mean));
                        } catch (Throwable th) {
                            // measure skipped
                        }
                    }
                }

                break;

            case BS:
                crate.UnitDescriptor = "DocBySentencesAvOfAv";
                for (TopSent sent : anOTH.myTopSentences) {
                    if (sent == null) {
                        continue;
                    }
                    computeIntra(sent, setti);
                    Object c = sent.getFromStore(setti);
                    if (!(c instanceof Zcrate)) {
                        continue;
                    }
                    Zcrate zzc = (Zcrate) c;
                    for (enum_measures em : setti.requiredMeasures) {
                        try {
                            crate.getORcreateAggregator(em, false).add(zzc.getORcreateAggregator(em, false).aggsm.get(enum_DescStats.mean));
                        } catch (Throwable th) {
                            // measure skipped
                        }
                    }
                }

                break;

            default:
                // should not happen
                return;
        }

        crate.computeStats(setti.requiredStatistics);
        anOTH.auxiliaryStore.addToStore(setti, crate);
    }

    /**
     * Compares whole segments: each pair of segments within the distance range, measured in
     * segment positions rather than token ordinals, contributes every token-by-token pairing of
     * the two filtered lists. Without AvOfAv all pairings go into one crate; with it each segment
     * pair gets its own crate and the document crate holds the per-pair means.
     */
    protected void computeInter_combine(OTH anOTH, ZsettiSWARM setti, enum_scopeType segmentType) {
        List<List<textToken>> list = new ArrayList<List<textToken>>();

        String UnitDescriptor = "";

        switch (segmentType) {
            case WT:
                // not supported yet
                return;

            case BP:
                UnitDescriptor = "DocByParagraphs";
                // Null segments are skipped, so a position in list counts only non-null segments,
                // and that position is what the distance range is applied to.
                for (Paragraph P : anOTH.myParagraphs) {
                    if (P == null) {
                        continue;
                    }
                    list.add(myFilterStation.filterZ2(P.getTokens(), setti.lexUniques));
                }
                break;

            case BS:
                UnitDescriptor = "DocBySentences";
                for (TopSent TS : anOTH.myTopSentences) {
                    if (TS == null) {
                        continue;
                    }
                    list.add(myFilterStation.filterZ2(TS.getTokens(), setti.lexUniques));
                }
                break;

            default:
                // should not happen
                return;
        }

        // Without a DRange the bounds 0,0 make the range unbounded, so every segment pair is
        // inside.
        dRanger DR;
        if (setti.DRange != null) {
            DR = new dRanger(setti.DRange.start, setti.DRange.end);
        } else {
            DR = new dRanger(0, 0);
        }

        List<Zcrate> crates = null;
        if (setti.AvOfAv) {
            crates = new ArrayList<Zcrate>();
        }
        // Built from the first two lists, so list needs at least two entries. Without AvOfAv this
        // single crate is reused for every pair and only its token lists are swapped.
        Zcrate crate = new Zcrate(list.get(0), list.get(1));
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                // Example with DRange [1,1]: only neighbouring segments, j = i + 1, are compared.
                switch (DR.relative(i, j)) {
                    case before:
                    case beyond:
                        break;
                    default:
                        if (setti.AvOfAv) {
                            crate = new Zcrate(list.get(i), list.get(j));
                            crates.add(crate);
                        } else {
                            crate.tokens1 = list.get(i);
                            crate.tokens2 = list.get(j);
                        }

                        // now double loop on the two lists
                        for (textToken tknA : crate.tokens1) {
                            String wordA = tknA.getTokenStringLower();
                            for (textToken tknB : crate.tokens2) {
                                String wordB = tknB.getTokenStringLower();
                                enum_wordRel ewr = wrc.getRel(tknA, tknB);
                                tengriNM(crate, setti, ewr, wordA, wordB);
                            }
                        }
                        break;
                }
            }
        }

        // Each pair crate's statistics are computed first so its mean exists; that mean is then
        // one value in a fresh document crate, replacing the last pair crate.
        if (setti.AvOfAv) {
            UnitDescriptor = UnitDescriptor + "AvOfAv";
            crate = new Zcrate();
            for (Zcrate ZC : crates) {
                ZC.computeStats(setti.requiredStatistics);
                for (enum_measures em : setti.requiredMeasures) {
                    try {
                        crate.getORcreateAggregator(em, false).add(ZC.getORcreateAggregator(em, false).aggsm.get(enum_DescStats.mean));
                    } catch (Throwable th) {
                        // measure skipped
                    }
                }
            }
        }

        crate.UnitDescriptor = UnitDescriptor;
        crate.computeStats(setti.requiredStatistics);
        anOTH.auxiliaryStore.addToStore(setti, crate);

    }

    /**
     * countItemsOriginal keeps the size before filtering, so the crate holds both the raw and the
     * filtered token count.
     */
    private Zcrate makeCrate(List<textToken> originaltokens, ZsettiSWARM setti) {
        Zcrate crate = new Zcrate(myFilterStation.filterZ2(originaltokens, setti.lexUniques));
        crate.countItemsOriginal = originaltokens.size();
        return crate;
    }

    /**
     * Compares every pair i < j of the filtered list, using token document ordinals to measure
     * distance and list indices i and j to label the value in the aggregators. Does nothing for
     * fewer than two filtered tokens.
     */
    private void accessSWARM_Intra(Zcrate crate, ZsettiSWARM setti) {
        if (crate == null || setti == null) {
            return;
        }
        if (crate.tokens1 == null) {
            return;
        }
        if (crate.countItemsAfterFilter < 2) {
            return;
        }

        dRanger DR;
        if (setti.DRange != null) {
            DR = new dRanger(setti.DRange.start, setti.DRange.end);
        } else {
            DR = new dRanger(0, 0);
        }
        myLogger.logINFO(this, "accessSWARM_Intra()", "dRange:" + DR.min + "," + DR.max);

        // now double loop on the same list, need to remember indices for aggregation
        int lim1 = crate.countItemsAfterFilter - 1;
        // sco, bf and by count pairs inside, too close and too far; they are only logged.
        int sco = 0;
        int bf = 0;
        int by = 0;
        for (int i = 0; i < lim1; i++) {
            textToken tknA = crate.tokens1.get(i);
            String wordA = tknA.getTokenStringLower();

            for (int j = i + 1; j < crate.countItemsAfterFilter; j++) {
                textToken tknB = crate.tokens1.get(j);

                //segment scope relation first
                switch (DR.relative(tknA.ordinalNumInDocument, tknB.ordinalNumInDocument)) {
                    case before:
                        bf++;
                        break;
                    case beyond:
                        by++;
                        // Ends the inner loop on the first pair that is too far, which relies on
                        // ordinals rising along the list so that all later tokens are farther
                        // still.
                        j = crate.countItemsAfterFilter;
                        break;
                    default:
                        sco++;
                        //word relation second
                        String wordB = tknB.getTokenStringLower();
                        enum_wordRel ewr = wrc.getRel(tknA, tknB);
                        tengri(crate, setti, ewr, wordA, i, wordB, j);
                        break;
                }
            }
        }
        myLogger.logINFO(this, "accessSWARM_Intra()", "sco=" + sco + " bf=" + bf + " by=" + by);
    }

    /**
     * Same pairing as accessSWARM_Intra, but restricted to each segment window from the previous
     * limit up to the current one, so no pair spans two segments. Indices stay positions in the
     * pooled list.
     */
    private void accessSWARM_Intra_combine(Zcrate crate, ZsettiSWARM setti) {
        if (crate == null || setti == null) {
            return;
        }
        if (crate.tokens1 == null || crate.limits == null) {
            return;
        }
        if (crate.countItemsAfterFilter < 2) {
            return;
        }

        dRanger DR;
        if (setti.DRange != null) {
            DR = new dRanger(setti.DRange.start, setti.DRange.end);
        } else {
            DR = new dRanger(0, 0);
        }
        myLogger.logINFO(this, "accessSWARM_Intra_combine()", "dRange:" + DR.min + "," + DR.max);

        // now double loop on the same list, need to remember indices for aggregation
        int sco = 0;
        int bf = 0;
        int by = 0;
        int clprev = 0;
        for (int clx = 0; clx < crate.limits.length; clx++) {
            int clnow = crate.limits[clx];
            // A segment with fewer than two tokens has no pair; the window start still advances
            // past it.
            if ((clnow - clprev) < 2) {
                clprev = clnow;
                continue;
            }

            for (int i = clprev; i < clnow; i++) {
                textToken tknA = crate.tokens1.get(i);
                String wordA = tknA.getTokenStringLower();
                for (int j = i + 1; j < clnow; j++) {

                    textToken tknB = crate.tokens1.get(j);

                    //segment scope relation first
                    switch (DR.relative(tknA.ordinalNumInDocument, tknB.ordinalNumInDocument)) {
                        case before:
                            bf++;
                            break;
                        case beyond:
                            by++;
                            // Any value not below clnow ends the inner loop; the pooled count is
                            // always at least the current limit.
                            j = crate.countItemsAfterFilter;
                            break;
                        default:
                            sco++;
                            //word relation second
                            String wordB = tknB.getTokenStringLower();
                            enum_wordRel ewr = wrc.getRel(tknA, tknB);
                            tengri(crate, setti, ewr, wordA, i, wordB, j);
                            break;
                    }
                }
            }
            clprev = clnow;
        }

        myLogger.logINFO(this, "accessSWARM_Intra_combine()", "sco=" + sco + " bf=" + bf + " by=" + by);
    }

    /**
     * Adds one value per required measure for a pair and counts the pair by relation. Same-word
     * and same-lemma pairs take the fixed map values, any other relation asks the adapter. The
     * indices i and j go to the aggregator with the value, and retainDataMatrix decides how the
     * aggregator is created.
     */
    private void tengri(Zcrate crate, ZsettiSWARM setti, enum_wordRel ewr, String wordA, int i, String wordB, int j) {
        switch (ewr) {
            case sameword:
                crate.wrtCounter.countSameWord++;
                // fixed value for same-word pairs
                for (enum_measures assoMsr : setti.requiredMeasures) {
                    aggregatorDS agg = crate.getORcreateAggregator(assoMsr, setti.retainDataMatrix);
                    agg.add(values4SameWord.get(assoMsr), i, j);
                }
                break;
            case samelemma:
                crate.wrtCounter.countSameLemma++;
                // fixed value for same-lemma pairs, ordinals kept
                for (enum_measures assoMsr : setti.requiredMeasures) {
                    aggregatorDS agg = crate.getORcreateAggregator(assoMsr, setti.retainDataMatrix);
                    agg.add(values4SameLemma.get(assoMsr), i, j);
                }
                break;
            default:
                crate.wrtCounter.countAsso++;
                for (enum_measures assoMsr : setti.requiredMeasures) {
                    aggregatorDS agg = crate.getORcreateAggregator(assoMsr, setti.retainDataMatrix);
                    agg.add(my_swarmAdapter.computeMeasure(wordA, wordB, assoMsr), i, j);
                }
                break;
        }
    }

    /**
     * Same scoring as tengri but without pair indices, and aggregators are always requested with
     * false; used where tokens come from two separate lists.
     */
    private void tengriNM(Zcrate crate, ZsettiSWARM setti, enum_wordRel ewr, String wordA, String wordB) {
        switch (ewr) {
            case sameword:
                crate.wrtCounter.countSameWord++;
                // fixed value for same-word pairs
                for (enum_measures assoMsr : setti.requiredMeasures) {
                    aggregatorDS agg = crate.getORcreateAggregator(assoMsr, false);
                    agg.add(values4SameWord.get(assoMsr));
                }
                break;
            case samelemma:
                crate.wrtCounter.countSameLemma++;
                // fixed value for same-lemma pairs
                for (enum_measures assoMsr : setti.requiredMeasures) {
                    aggregatorDS agg = crate.getORcreateAggregator(assoMsr, false);
                    agg.add(values4SameLemma.get(assoMsr));
                }
                break;
            default:
                crate.wrtCounter.countAsso++;
                for (enum_measures assoMsr : setti.requiredMeasures) {
                    aggregatorDS agg = crate.getORcreateAggregator(assoMsr, false);
                    agg.add(my_swarmAdapter.computeMeasure(wordA, wordB, assoMsr));
                }
                break;
        }
    }

    /**
     * A range of distances D that are considered, like [2,50]
     */
    private class dRanger {

        protected int min = 0;
        protected int max = Integer.MAX_VALUE;

        /**
         * Swaps reversed bounds and clamps a negative low bound to 0. A high bound of 0 or less
         * leaves max unbounded. Example: (50, 2) gives [2, 50] and (-5, 0) gives [0,
         * Integer.MAX_VALUE].
         */
        dRanger(int low, int hi) {
            int chkL = Math.min(low, hi);
            int chkH = Math.max(low, hi);

            min = Math.max(chkL, 0);

            if (chkH > 0) {
                max = chkH;
            }
        }

        public enum_dRel relative(int i, int j) {
            // Absolute difference, so argument order does not matter.
            int d = Math.abs(j - i);
            if (d < min) {
                return enum_dRel.before;
            }
            if (d > max) {
                return enum_dRel.beyond;
            }

            return enum_dRel.inside;
        }
    }

    /**
     * Position of a pair's distance relative to a dRanger's range: too close, within, or too far.
     */
    private enum enum_dRel {

        before, inside, beyond
    }

}
