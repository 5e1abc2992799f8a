/*
 * Turns a lexical token's weighted senses into scored synonym candidates. Each sense whose weight
 * reaches the threshold contributes its features, scored as sense weight times relation weight
 * (raised to the distance for hypernyms), but only for relations the settings enable and only if
 * the result also reaches the threshold. Feature ids are then resolved to lexicon records through
 * the shared lexicon manager, screened by the filters chosen at construction, and optionally
 * rescaled. Public variants return these records with scores, one best score per term string, or
 * other tokens of a text whose lemma matches a candidate. Settings are copied in the constructor,
 * so later changes to the caller's object have no effect here.
 */
package norrania.synonyms;

import Twingo.logging.rainLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Grammar.enum_MPOS;
import norrania.LCKB.lexRecord;
import norrania.Thot.OTH;
import norrania.Thot.lemmaType4OTH;
import norrania.sensibility.smersh.featureToken;
import norrania.sensibility.smersh.featureToken2;
import norrania.sensibility.smersh.senseToken;
import norrania.norraniaCommons;

public class kSynPatia {

    public final rainLogger myLogger = new rainLogger();

    /**
     * Private copy filled from the constructor argument; filters and helpers are chosen from it
     * once.
     */
    private settingsForSynonyms set4syn = new settingsForSynonyms();
    /**
     * Filters are tested in the order added; an empty list lets every record pass.
     */
    private ArrayList<SynonymsFilter> filters = new ArrayList();
	/**
	 * Starts as a no-op and is swapped for the rescaling version only when normalizeScores is set.
	 */
	private ScoresNormalizer myScoresNormalizer = new ScoresNormalizer();
    /**
     * Adverbs handled like prepositions; the leading and trailing commas let a ",word," lookup
     * match whole entries only, so "way" does not match inside "away".
     */
    private final String special = ",apart,aside,away,";
    /**
     * Fixed score given to every preposition alternative, whatever the token.
     */
    private Float defaultVal4pre = 0.4f;
    /**
     * Starts as a retriever that adds nothing; replaced when s4p is set.
     */
    private retrieverSyn4Preps retrieverS4P = new retrieverSyn4Preps();

    /**
     * setSettingsFrom must run before defineMySynonymsFilters, which reads the copied flags.
     */
    public kSynPatia(settingsForSynonyms s4s){
        set4syn.setSettingsFrom(s4s);
        defineMySynonymsFilters();
    }

    /**
     * Each call appends to the existing list, so calling it again adds the same checks a second
     * time.
     */
    public void defineMySynonymsFilters() {
        if (set4syn.mustHaveDifferentLemma) filters.add(new SynonymsFilter_DifferentLemma());
        if (set4syn.preventSameWord)        filters.add(new SynonymsFilter_DifferentWord());
        if (set4syn.mustBeLemma)            filters.add(new SynonymsFilter_MustBeLemma());
        if (set4syn.mustBeSameMPOS)         filters.add(new SynonymsFilter_SameMPOS());
        if (set4syn.s4p)                    retrieverS4P = new retrieverSyn4PrepsReal();
        if (set4syn.normalizeScores)        myScoresNormalizer = new ScoresNormalizerReal();
    }

    /**
     * Unlike getPotentialSynonyms, keeps one synRecord per sense, feature and lexicon record path
     * instead of collapsing to the best score per feature. It returns null when the token, its
     * stomp or its senses are null, and also when any qualifying sense has null features, which
     * discards everything gathered so far.
     */
    public List<synRecord> getPotentialSynRecordsList(lexToken lxt) {
        if (lxt == null) return null;

        if (lxt.getStomp() == null || lxt.getStomp().getSenseTokens() == null) return null;

        ArrayList<synRecord> synRecords = new ArrayList();

        for (senseToken stkn : lxt.getStomp().getSenseTokens()) {
            if (stkn == null) continue;
            // Sense type ids below 1 are skipped.
            if (stkn.senseTypeID < 1) continue;
            if (stkn.getSW() < set4syn.threshold) continue;

            if (stkn.getFeatures() == null) return null;

            for (featureToken ftk : stkn.getFeatures()) {
                if (ftk == null) continue;
                float swBYfeatureScore = -1;
                int currentRelID = ftk.getRelationID();

                if (currentRelID == set4syn.relDirect) { //assign direct (3 *senseScore)
                    if (!set4syn.directSyns) continue;
                    swBYfeatureScore = stkn.getSW() * ftk.getRelationWeight();

                } else if (currentRelID == set4syn.relHyper) { //assign hyper (w^level)
                    // Hypernyms are skipped when disabled or deeper than maxLevelsUp; the weight
                    // is raised to the distance, e.g. sense 0.8, weight 0.5, distance 2 gives 0.8
                    // × 0.25 = 0.2.
                    if (!(set4syn.synHyper && ftk.getRelDist() <= set4syn.maxLevelsUp)) continue;
                    swBYfeatureScore = stkn.getSW() * (float) Math.pow( ftk.getRelationWeight(), ((featureToken2) ftk).getRelDist());

                } else { // assign other
                    // Any other relation counts only if its id is listed in synRelated.
                    if (!set4syn.synRelated.contains(currentRelID)) continue;
                    swBYfeatureScore = stkn.getSW() * ftk.getRelationWeight();
                }

                // The threshold is applied twice, first to the sense weight alone and here to the
                // combined score.
                if (swBYfeatureScore < set4syn.threshold) continue;
                
                ArrayList<lexRecord> aaa = norraniaCommons.theLexMan.getLexRecords(ftk.getFeatureID());
                if (aaa == null) continue;
                
                for (lexRecord lxr : aaa) {
                    if (lxr == null) continue;
                    if (PassFilters(lxr, lxt)) {
                        synRecords.add(new synRecord(stkn, ftk, lxr, swBYfeatureScore));
                    }
                }
            }
        }
        return synRecords;
    }

    /**
     * @param lxt the lexToken whose senseTokens, features and lexRecords are pursued
     * @return synonyms for lxt: HashMap, key: the lexRecord, value: the association score
     */
    public HashMap<lexRecord, Float> getPotentialSynonyms(lexToken lxt) {
        if (lxt == null) return null;
        // getStarterSenses keeps the best score per feature id; getLexRecords then gives every
        // record of that feature the same score.
        HashMap<lexRecord, Float> relevantLexRecs = getLexRecords(getStarterSenses(lxt));
        if (relevantLexRecs == null) return null;

        // Removal goes through the iterator, so entries can be dropped while the map is being
        // walked.
        Iterator<lexRecord> iterLXR = relevantLexRecs.keySet().iterator();
        while (iterLXR.hasNext()) {
            if (!PassFilters(iterLXR.next(), lxt))
                iterLXR.remove();
        }
		// Does nothing unless normalizeScores chose the rescaling normalizer.
		myScoresNormalizer.normalizeScores(relevantLexRecs);
        return relevantLexRecs;
    }


    public HashMap<String, Float> getPotentialSynonymsStrings(lexToken lxt) {
        if (lxt == null) return null;
        HashMap<String, Float> relevantSyns = new HashMap();

        // Prepositions bypass sense lookup and return the map even when empty; other tokens return
        // null when no candidate survives.
        if (enum_MPOS.preposition == lxt.getMPOS()) {
            retrieverS4P.getSyns(lxt, relevantSyns);
            return relevantSyns;

        }
                
        HashMap<lexRecord, Float> relevantLexRecs = getPotentialSynonyms(lxt);
        if (relevantLexRecs == null || relevantLexRecs.isEmpty()) return null;

        // Several records can share one term, and the highest score is kept, e.g. "fast" at 0.3
        // and 0.5 ends as 0.5.
        for (lexRecord lxr : relevantLexRecs.keySet()) {
            String synstr = lxr.getTerm();
            Float assoScore = relevantLexRecs.get(lxr);
            Float existScore = relevantSyns.get(synstr);
            if (existScore == null || existScore < assoScore)
                relevantSyns.put(synstr, assoScore);

        }
        return relevantSyns;
    }

    /**
     * Candidate records are matched to the text by their lemma-or-term, and every other lexical
     * token under that lemma is scored.
     */
    public HashMap<lexToken, Float> getInTextSynonyms(lexToken lxt, OTH anOTH) {
        if (lxt == null || anOTH == null) return null;
        if (anOTH.myAllTokens == null || anOTH.myAllTokens.isEmpty()) return null;

        HashMap<lexRecord, Float> relevantLexRecs = getPotentialSynonyms(lxt);
        if (relevantLexRecs == null || relevantLexRecs.isEmpty())
            return null;

        HashMap<lexToken, Float> relevantTokens = new HashMap();
		HashMap<String, lemmaType4OTH> mapOfLemmas = anOTH.getMapOfLemmas();
        for (lexRecord lxr : relevantLexRecs.keySet()) {

            lemmaType4OTH lemmaType = mapOfLemmas.get(lxr.getLemmaOrTerm());
            if (lemmaType == null) continue;

			for (textToken ttkn : lemmaType.getTokens()) {
					if (ttkn == null) continue;
					if (!ttkn.isLexToken()) continue;
					// Identity check, so only the very token being examined is excluded, not other
					// occurrences of the same word.
					if (ttkn == lxt) continue; // skip the original token
					lexToken candiLexTok = (lexToken) ttkn;

					// Compares the record's part of speech with the candidate token's tag, while
					// the SameMPOS filter compared it with the original token.
					if (set4syn.mustBeSameMPOS && lxr.getMPOS() != candiLexTok.ePOStag.getMPOS())
						continue;

					// Example: record score 0.6 times the candidate's best sense weight 0.5 gives
					// 0.3, kept at the default 0.1 threshold; a candidate without senses yields
					// -1, so its product is negative and is dropped whenever the threshold is
					// non-negative.
					Float relevanceScore = CheckRelevance(lxr.getSSID(), candiLexTok); // highest sense weight of the candidate token
					Float TotalRelevanceScore = relevantLexRecs.get(lxr) * relevanceScore;
					// A token reached through several records keeps the value from whichever
					// record the map iteration visits last.
					if (TotalRelevanceScore >= set4syn.threshold)
						relevantTokens.put(candiLexTok, TotalRelevanceScore);
			  }
            }
        return relevantTokens;
        }

    /**
     * The SSID argument is not used; the result is the token's highest sense weight, or -1 when it
     * has none or reading its senses throws.
     */
    private float CheckRelevance(Integer SSID, lexToken someLXT){
        float maxScore = -1;
		try {
			for (senseToken stk : someLXT.getStomp().getSenseTokens()) {
				if (stk == null) continue;
				if (stk.getSW() > maxScore)
					maxScore = stk.getSW();
			}//for
		} catch (Throwable th) {}
        return maxScore;
    }

    /**
     * Builds a map from feature id to best score; it returns null when the token has no senses or
     * a qualifying sense has null features.
     */
    protected HashMap<Integer, Float> getStarterSenses(lexToken lxt) {
        if (lxt == null || lxt.getStomp() == null || lxt.getStomp().getSenseTokens() == null)
            return null;

        HashMap<Integer, Float> candies = new HashMap(100);

        for (senseToken stkn : lxt.getStomp().getSenseTokens()) {
            if (stkn == null || stkn.senseTypeID < 1) continue;
            float currentSW = stkn.getSW();
            if (currentSW < set4syn.threshold) continue;

            // A single sense with null features abandons the whole result, not just that sense.
            if (stkn.getFeatures() == null) return null;

            for (featureToken ftk : stkn.getFeatures()) {
                if (ftk == null) continue;
                float currentScore = -1;
                int currentRelID = ftk.getRelationID();

                if (currentRelID == set4syn.relDirect) { //assign direct (3 *senseScore)
                    if (!set4syn.directSyns) continue;
                    currentScore = currentSW * ftk.getRelationWeight();
                    putIfBelongs(candies, ftk.featureID, currentScore);

                } else if (currentRelID == set4syn.relHyper) { //assign hyper (w^level)
                        if (!(set4syn.synHyper && ftk.getRelDist() <= set4syn.maxLevelsUp)) continue;
                        currentScore = currentSW * (float) Math.pow( ftk.getRelationWeight(), ((featureToken2) ftk).getRelDist());
                        putIfBelongs(candies, ftk.featureID, currentScore);

                } else if (set4syn.synRelated.contains(currentRelID)) { // assign other
                    currentScore = currentSW * ftk.getRelationWeight();
                    putIfBelongs(candies, ftk.featureID, currentScore);
                }
            }
        }
        return candies;
    }

    /**
     * A record reached from two feature ids keeps the score of whichever id the iteration visits
     * last.
     */
    protected HashMap<lexRecord, Float> getLexRecords(HashMap<Integer,Float> candies) {
        if (candies == null) return null;

        HashMap<lexRecord, Float> relevantLexRecs = new HashMap();
        Iterator<Integer> iterSSID = candies.keySet().iterator();

        while (iterSSID.hasNext()) {
            Integer SSID = iterSSID.next();
            if (SSID == null) continue;
            ArrayList<lexRecord> lxrs = norraniaCommons.theLexMan.getLexRecords(SSID);
            if (lxrs == null) continue;

            for (lexRecord lxr : lxrs) {
                if (lxr == null) continue;
                relevantLexRecs.put(lxr, candies.get(SSID));
            }
        }
        return relevantLexRecs;
    }

    /**
     * Keeps the maximum per id and ignores scores below the threshold, e.g. existing 0.3 with a
     * new 0.5 becomes 0.5, while a new 0.2 changes nothing.
     */
    private void putIfBelongs(HashMap<Integer, Float> hmif, int id, float currentScore) {
        try {
            if (currentScore < set4syn.threshold) return;
            Float existingScor = hmif.get(id);
            if (existingScor == null || existingScor < currentScore)
                hmif.put(id, currentScore);
        }catch (Throwable th) {}
    }

    /**
     * A record is accepted only if every configured filter accepts it; null arguments are
     * rejected.
     */
    private boolean PassFilters(lexRecord lxrSynonym, lexToken lxtOrig) {
        if (lxrSynonym == null || lxtOrig == null)
            return false;

        for (SynonymsFilter sfilter : filters) {
            if (!sfilter.passed(lxrSynonym, lxtOrig))
                return false;
        }
        return true;
    }

    /**
     * Base filter accepts everything; subclasses override passed for one rule each.
     */
    private class SynonymsFilter  {
        protected boolean passed(lexRecord lxr, lexToken lxt) {
            return true;
        }
    }

    private class SynonymsFilter_MustBeLemma extends SynonymsFilter {
        @Override
        protected boolean passed(lexRecord lxr, lexToken lxt) {
            return lxr.isLemma();

        }
    }

    private class SynonymsFilter_DifferentLemma extends SynonymsFilter{
        @Override
        protected boolean passed(lexRecord lxr, lexToken lxt){
            if (lxr.getLemmaOrTerm() == null) return false;
            // Rejects records whose lemma-or-term is null or equals the token's lemma.
            return !lxr.getLemmaOrTerm().equals(lxt.lemma);
        }
    }

    private class SynonymsFilter_SameMPOS extends SynonymsFilter{
        @Override
        protected boolean passed(lexRecord lxr, lexToken lxt){
            return lxr.getMPOS() == lxt.getMPOS();
        }
    }

    private class SynonymsFilter_DifferentWord extends SynonymsFilter {

        @Override
        protected boolean passed(lexRecord lxr, lexToken lxt) {
            // Case-insensitive, so "Run" is rejected as a candidate for "run".
            return !(lxr.getTerm().equalsIgnoreCase(lxt.stringToken));

        }

    }

	/**
	 * Base normalizer leaves scores unchanged.
	 */
	private class ScoresNormalizer {
		void normalizeScores(HashMap<lexRecord, Float> synonyms){
		}
	}

	private class ScoresNormalizerReal extends ScoresNormalizer {
		@Override
		void normalizeScores(HashMap<lexRecord, Float> synonyms){
			if (synonyms == null) return;
			// Divides by the largest score, e.g. {a: 0.8, b: 0.4} becomes {a: 1.0, b: 0.5}.
			float maxval = 0;
			for (Float val : synonyms.values())
				maxval = Math.max(maxval, val);

			// The maximum starts at 0, so an empty map or one with no positive score is left
			// untouched; the negated test also skips NaN.
			if (!(maxval > 0)) return;
			for (Map.Entry<lexRecord, Float> entryy : synonyms.entrySet())
				entryy.setValue(entryy.getValue()/maxval);
		}
	}

    /**
     * Base retriever adds nothing, so prepositions get an empty map unless s4p is set.
     */
    private class retrieverSyn4Preps {
        void getSyns(lexToken lxt, HashMap<String, Float> hms){
            return;
        }
    }

    private class retrieverSyn4PrepsReal extends retrieverSyn4Preps {
        @Override
        void getSyns(lexToken lxt, HashMap<String, Float> hms) {
            if (lxt == null || hms == null) return;
            // Other tags add nothing. An RB adverb continues only if it is in the special list,
            // then falls through into the RP and IN case.
            switch(lxt.getCParseTag()) {
                case RB: if (!special.contains("," + lxt.stringToken.toLowerCase()+ ",")) return;
                case RP:
                case IN:
                        /// prepositions and particles (RP)
                    String preps = ",out,unless,after,among,amongst,because_of,before,in_front_of,out_of,about,against,along,among,apart,around,aside,away,as,at,beside,besides,between,by,down,during,except,for,from,in,inside,into,of,off,on,onto,outside,over,since,through,to,toward,towards,under,underneath,until,up,upon,with,within,without,unto,amid,amidst,"
                            .replace("," + lxt.stringToken.toLowerCase() + ",", ",");
                    // After the token itself is removed, the leading comma is stripped so split
                    // yields no empty first element. A trailing empty element is dropped by split,
                    // so "at" yields every listed word except "at".
                    preps = preps.replaceFirst(",", ""); //replace first occurrence
                    for (String syn : preps.split(",")){
                        // Every remaining word gets the same fixed score; no sense data is
                        // consulted.
                        hms.put(syn, defaultVal4pre);

                    }
                    break;
            }
        }
    }

}
