/*
 * Gathers spelling-correction candidates for one misspelt token, scores each one and picks the
 * best. Candidates live in myCandidates, keyed by their word: obtainCandiApprox, putForceSugg,
 * trySpecials and tryDefusion add entries, while computeEditDistances, computePhonetic,
 * obtainSemanticFit and doBiasNW fill slots of each candidate's evide array, indexed by
 * enum_evType ordinal. rank1 rescales those slots in place, combines them with weights into
 * combiScore and sets bestCandi; eliminateWC ranks first and then prunes. Evidence therefore has
 * to be filled before ranking, and the sorted views depend on spelcoCandi's natural ordering.
 */
package norrania.mispel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import norrania.Enki.interface_TxtSpan;
import norrania.Enki.lexToken;
import norrania.Grammar.enum_MPOS;
import norrania.sensibility.smersh.ManagerWSD;
import norrania.sensibility.smersh.featureBank;
import norrania.span;

public class oneMispelHandler implements interface_TxtSpan 
{
    /**
     * Lower-case alphabet used by obtainCandiApprox to build one-letter variants of two-letter
     * tokens.
     */
    public static final String[] letters = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    /**
     * Every adding method reuses an existing entry for the same word, so evidence from several
     * sources builds up on one candidate object instead of creating duplicates.
     */
    public HashMap<String, spelcoCandi> myCandidates = new HashMap<>();
    
    private span mySpan;
    /**
     * Passed to ManagerWSD.ArrangeDeployment so the semantic model knows which token position the
     * candidate replaces.
     */
    public int ndxOfMispelToken;
    public enum_MPOS myMPOS;
    
    public final String origToken;
    public final String origTokenLower;
    /**
     * Stays null until rank1 runs over a non-empty map.
     */
    private spelcoCandi bestCandi = null;
    
    /**
     * ptrnHasDigits must match the whole string, so any single digit anywhere makes it match;
     * computePhonetic uses it to route tokens and candidates.
     */
    public static Pattern ptrnWNW = Pattern.compile("\\p{Alnum}+\\p{Punct}+\\p{Alnum}+"),
                                     ptrnHasDigits = Pattern.compile(".*\\p{Digit}+.*");

    /**
    * @param mispelt the misspelt token; may be null
    * @param indexOfLexToken index in word-list of this lexToken
    */
    public oneMispelHandler(lexToken mispelt, int indexOfLexToken)
    {
        // With a null token, mySpan, the index and myMPOS keep their defaults, and the token
        // strings are null, so trySpecials and tryDefusion return at once.
        if (mispelt != null) 
        {
            mySpan = mispelt.getSpan();
            ndxOfMispelToken = indexOfLexToken;
            origToken = mispelt.getTokenString();
            origTokenLower = (origToken == null) ? null : origToken.toLowerCase();
            myMPOS = mispelt.getMPOS();
        } 
        else 
        {
            origToken = null;
            origTokenLower = null;
        }

    }

    @Override
    public span getSpan() 
    {
        return mySpan;
    }

    /**
     * The argument is ignored, so the span is fixed at construction.
     */
    @Override
    public void setSpan(span aSpan) 
    {
        // cannot set span
    }

    public String getBestCandi() {
        if (bestCandi == null)
            return null;
        return bestCandi.candiWord;
    }
    
    /**
     * The dictionary returns approximate matches with a score, which overwrites the ApproxMatch
     * slot; runs of underscores become one space, so "ice__cream" is stored as "ice cream".
     */
    public void obtainCandiApprox(interface_spellingDictionary dict, int maxDiffAbsolute) {
        Map<String, Integer> candiSupply = dict.getMatchApprox(origTokenLower, maxDiffAbsolute);

        for (String aprxm : candiSupply.keySet()) {
            String aprxmReniced = aprxm.replaceAll("_+", " ");
            spelcoCandi aCandi = myCandidates.get(aprxmReniced);
            if (aCandi == null) {
                aCandi = new spelcoCandi(aprxmReniced);
                myCandidates.put(aCandi.candiWord, aCandi);
            }
            aCandi.evide[enum_evType.ApproxMatch.ordinal()] = candiSupply.get(aprxm);
        }
        // For a two-letter token such as "ot", each letter replaces the second and then the first
        // character ("oa".."oz", "at".."zt"), and only dictionary words not already present are
        // added, with no evidence set here.
        if ((origTokenLower.length() == 2)) {
            for (String L : letters) {
                String combi1 = origTokenLower.substring(0, 1) + L;
                if (myCandidates.get(combi1) == null) {
                    if (dict.isValidWord(combi1)) {
                        myCandidates.put(combi1, new spelcoCandi(combi1));
                    }
                }
                String combi2 = L + origTokenLower.substring(1);
                if (myCandidates.get(combi2) == null) {
                    if (dict.isValidWord(combi2)) {
                        myCandidates.put(combi2, new spelcoCandi(combi2));
                    }
                }
            }
        }
    }

    /**
     * fsMap maps a lower-case token to a comma-separated list, so "teh" → "The, tea" flags "the"
     * and "tea"; existing candidates keep their evidence and only gain the flag.
     */
    protected void putForceSugg(HashMap<String, String> fsMap) {
        if (fsMap == null) {
            return;
        }

        String fss = fsMap.get(origTokenLower);
        if (fss == null) {
            return;
        }

        for (String newcandi : fss.split(",")) {
            newcandi = newcandi.toLowerCase().trim();
            spelcoCandi aCandi = myCandidates.get(newcandi);
            if (aCandi == null) {
                aCandi = new spelcoCandi(newcandi);
                myCandidates.put(aCandi.candiWord, aCandi);
            }
            aCandi.fsBonus = true;
        } //loop candidates
    }

    /**
     * Adds 1.0 per call to each candidate found in biasDict by exact string match, so a second
     * call adds another 1.0.
     */
    protected void doBiasNW(HashSet<String> biasDict) {
        for (spelcoCandi candi : myCandidates.values()) {
            if (biasDict.contains(candi.candiWord)) {
                candi.evide[enum_evType.bias.ordinal()] += 1.0;
            }
        } //candi
    }
    protected void trySpecials(interface_spellingDictionary dict) {

        if (origTokenLower == null) {
            return;
        }

        // contractions without apostrophe: dont -> don't, doesnt -> doesn't
        if (origTokenLower.endsWith("nt")) {
            // Because the token ends with "nt", lastIndexOf finds that final pair, so "doesnt"
            // becomes "does" + "n't" = "doesn't".
            String newcandi = origTokenLower.substring(0, origTokenLower.lastIndexOf("nt")) + "n't";
            if (dict.isValidWord(newcandi)) {
                spelcoCandi aCandi = myCandidates.get(newcandi);
                if (aCandi == null) {
                    aCandi = new spelcoCandi(newcandi);
                    myCandidates.put(aCandi.candiWord, aCandi);
                    // ApproxMatch is set only for a newly created candidate; one that already came
                    // from the dictionary keeps its own score.
                    aCandi.evide[enum_evType.ApproxMatch.ordinal()] = 1.0;
                }
                //if valid it is a sugg. force bonus: if not better than another, we KNOW the user means this
                aCandi.fsBonus = true;
                //a typo-bonus for some common typos
                if (origTokenLower.equals("dont") && aCandi.candiWord.equalsIgnoreCase("don't")) {
                    // Adds an extra bonus only for these two exact pairs.
                    aCandi.evide[enum_evType.bonus.ordinal()] += 1.0;
                }
                if (origTokenLower.equals("doesnt") && aCandi.candiWord.equalsIgnoreCase("doesn't")) {
                    aCandi.evide[enum_evType.bonus.ordinal()] += 1.0;
                }

            }
        }

        // apostropes put in possessives ((or contractions)) where needed
        if (origTokenLower.endsWith("s")) {
            // "cats" gives base "cat" and candidate "cat's"; the candidate is added whenever the
            // base is valid, but it is flagged only if "cat's" itself is a dictionary word.
            String base = origTokenLower.substring(0, origTokenLower.length() - 1);
            if (dict.isValidWord(base)) {
                String newcandi = base + "'s";
                spelcoCandi aCandi = myCandidates.get(newcandi);
                if (aCandi == null) {
                    aCandi = new spelcoCandi(newcandi);
                    myCandidates.put(aCandi.candiWord, aCandi);
                    aCandi.evide[enum_evType.ApproxMatch.ordinal()] = 1.0;
                }
                if (dict.isValidWord(newcandi)) {
                    aCandi.fsBonus = true;
                }
            }
        }
    }

    protected void tryDefusion(interface_spellingDictionary dict) {
        if (origTokenLower == null) {
            return;
        }

        // whitewhale  --> white whale 
        if (origTokenLower.length() < 2) {
            return;
        }

        String[] ngr = new String[2];

        int j = origTokenLower.length();
        // Tries every split point from 1 to length-1 so both halves are non-empty: "whitewhale"
        // has 9 splits, and i=5 gives "white whale". Each split whose two halves are both valid
        // adds its own candidate.
        for (int i = 1; i < j; i++) {
            ngr[0] = origTokenLower.substring(0, i);
            ngr[1] = origTokenLower.substring(i);

            if (dict.isValidWord(ngr[0])
                    && dict.isValidWord(ngr[1])) {
                String newcandi = ngr[0] + " " + ngr[1];
                spelcoCandi aCandi = myCandidates.get(newcandi);
                if (aCandi == null) {
                    aCandi = new spelcoCandi(newcandi);
                    myCandidates.put(aCandi.candiWord, aCandi);
                    aCandi.evide[enum_evType.ApproxMatch.ordinal()] = 1.0;
                }
            }
        } //loop substrings
    }

    public void obtainSemanticFit(ManagerWSD MWSD) {
        if (MWSD == null) {
            return;
        }

        featureBank ContextualBank = null;

        // The two weights always sum to 1 and are passed unchanged to every Harvest cycle.
        float tfCon = MWSD.mySETU.Conservatism;
        float tfPro = 1 - tfCon;

        int cycles = MWSD.mySETU.CyclesDefault;
        for (spelcoCandi candi : myCandidates.values()) {
            // A candidate with a null bank or a null myStomp is skipped and keeps whatever
            // semanticFit value it already had.
            ContextualBank = MWSD.ArrangeDeployment(candi, this.ndxOfMispelToken, myMPOS);
            if (ContextualBank == null || candi.myStomp == null) {
                continue;
            }

            // Harvest runs CyclesDefault times, then InvestSpecial, and only after that is the
            // discount bank compared with the context by AsymmetricCosine.
            for (int c = 0; c < cycles; c++) {
                candi.myStomp.Harvest(tfCon, tfPro);
            }
            candi.myStomp.InvestSpecial();

            double fit = ContextualBank.AsymmetricCosine(candi.myStomp.getDiscountBank());

            candi.evide[enum_evType.semanticFit.ordinal()] = fit;

        } //loop candidates
    }

    protected void eliminateWC(settingsSpelCorrNW settings, double maxGain) {
        // Any Throwable is swallowed, so the map is left as it stood when the error occurred.
        try {

            if (myCandidates.isEmpty()) {
                return;
            }

            rank1(settings);
            if (bestCandi == null) {
                return;
            }

            //eliminate candidates whose score is too far below the best one
            double threshold = bestCandi.combiScore - maxGain;
            Iterator<spelcoCandi> iter = myCandidates.values().iterator();
            while (iter.hasNext()) {
                spelcoCandi candi = iter.next();
                if (candi.fsBonus) {
                    continue;
                }
                // The length counts the whole candidate string, including any space inserted by
                // splitting.
                if (candi.candiWord.length() > 9) {
                    //long words with a small edit distance are always kept
                    if (candi.evide[enum_evType.LED.ordinal()] < 3) {
                        continue;
                    }
                }
                if (candi.combiScore < threshold) {
                    // Removing through the values iterator deletes the entry from myCandidates
                    // itself.
                    iter.remove();
                }
            }

        } catch (Throwable th) {
        }
    }

    public void rank1(settingsSpelCorrNW settings) {
        // Holds one slot per evidence ordinal, so the ordinals of the active types must be below
        // 26.
        double[] tops = new double[26];
        Arrays.fill(tops, 0d);

        // Finds the largest absolute value of each active type over all candidates: ApproxMatch
        // values 2, 4 and -1 give a top of 4, which scales them to 0.5, 1.0 and -0.25.
        for (spelcoCandi candi : myCandidates.values()) {
            for (enum_evType evt : settings.getActiveEvidenceTypes()) {
                double abs = Math.abs(candi.evide[evt.ordinal()]);
                if (abs > tops[evt.ordinal()]) {
                    tops[evt.ordinal()] = abs;
                }
            }
        }
        //normalize

        for (spelcoCandi candi : myCandidates.values()) {
            for (enum_evType evt : settings.getActiveEvidenceTypes()) {
                //evidence types whose top value is zero are left as they are
                if (tops[evt.ordinal()] > 0) {
                    candi.evide[evt.ordinal()] /= tops[evt.ordinal()];
                }


            }
        } //candi

        //compute combiscore
        for (spelcoCandi candi : myCandidates.values()) {
            candi.combiScore = 0;
            for (enum_evType evt : settings.getActiveEvidenceTypes()) {
                candi.combiScore += candi.evide[evt.ordinal()] * settings.evideWeights[evt.ordinal()];
            }

            if (candi.fsBonus) {
                // When iEditDist is active, a normalised 0.6 with bonusPercent 0.1 and weight 2
                // adds (1-0.6+0.1)×2 = 1.0 to the 1.2 already counted, so that slot totals
                // (1+bonusPercent)×weight whatever its value; the Phonetic line works the same
                // way.
                candi.combiScore += (1 - candi.evide[enum_evType.iEditDist.ordinal()] + settings.bonusPercent) * settings.evideWeights[enum_evType.iEditDist.ordinal()];
                candi.combiScore += (1 - candi.evide[enum_evType.Phonetic.ordinal()] + settings.bonusPercent) * settings.evideWeights[enum_evType.Phonetic.ordinal()];
            }
        }

        for (spelcoCandi candi : myCandidates.values()) {
            // Only a strictly greater score replaces the holder, so on a tie the earlier holder
            // stays.
            if ((bestCandi == null) || (candi.combiScore > bestCandi.combiScore)) {
                bestCandi = candi;
            }
        } //candi
    }

    /**
     * A null argument is replaced by a new LevenshteinDistance; the candidate word and the token
     * must both be non-empty, because their first characters are compared.
     */
    public void computeEditDistances(LevenshteinDistance LD) {
        if (LD == null) {
            LD = new LevenshteinDistance();
        }

        for (spelcoCandi candi : myCandidates.values()) {
            if (candi == null) {
                continue;
            }
            double LEDval = LD.levenshteinDistance(candi.candiWord, origTokenLower);
            // slightly favour candidates that keep the first letter
            if (candi.candiWord.substring(0, 1).equalsIgnoreCase(origTokenLower.substring(0, 1))) {
                // A distance of 2 with the same first letter becomes 1.96, and iEditDist =
                // 1/(1.96+1) ≈ 0.338, so a distance of 0 gives 1.0.
                LEDval *= 0.98;
            }


            candi.evide[enum_evType.LED.ordinal()] = LEDval;
            candi.evide[enum_evType.iEditDist.ordinal()] = 1d / (LEDval + 1d);
        } //candi
    }

    public void computePhonetic(LevenshteinDistance LD) {
        //tokens containing digits get no phonetic evidence

        if (ptrnHasDigits.matcher(origTokenLower).matches()) {
            return;
        }

        if (LD == null) {
            LD = new LevenshteinDistance();
        }

        // The returned instance is not kept; the static getDoubleMetaphone calls below do the
        // work.
        Phonetic.getInstance();

        String origPho = Phonetic.getDoubleMetaphone(origTokenLower);
        // If the token has no phonetic code, no candidate receives Phonetic evidence.
        if (origPho.length() < 1) {
            return;
        }
        double lenOrigPho = origPho.length();


        for (spelcoCandi candi : myCandidates.values()) {
            if (candi == null) {
                continue;
            }

            if (ptrnHasDigits.matcher(candi.getWord()).matches()) {
                // candidates with digits: use the plain edit distance to the original token instead
                double DLEDpho = LD.levenshteinDistance(candi.candiWord, origToken);
                // Uses the token as typed, not lower-cased: "tree" against "tre3" has distance 1,
                // giving 4/(4+1) = 0.8.
                candi.evide[enum_evType.Phonetic.ordinal()] = origToken.length() / (origToken.length() + DLEDpho);
                continue;
            }

            String candiPho = Phonetic.getDoubleMetaphone(candi.getWord());
            if (candiPho.length() < 1) {
                candi.evide[enum_evType.Phonetic.ordinal()] = 0.2;   //no phonetic code: small fixed score
                continue;
            }

            double DLEDpho = LD.levenshteinDistance(candiPho, origPho);

            //candidates split by a space: an exact phonetic match is not counted as perfect, others are penalised
            if (candi.candiWord.contains(" ")) {
                // An exact phonetic match for a split candidate counts as 0.9, and a distance of 2
                // becomes 2.4.
                if (DLEDpho == 0) {
                    DLEDpho = 0.9;
                } else {
                    DLEDpho *= 1.2;
                }
            }

            // slightly favour candidates whose phonetic code keeps the first letter
            if (candiPho.substring(0, 1).equalsIgnoreCase(origPho.substring(0, 1))) {
                DLEDpho *= 0.98;
            }

            // With an original code of length 4 and a distance of 1 the score is 1-1/4 = 0.75, or
            // 0.755 after the 0.98 factor; distances longer than the code are clamped to 0.
            double DLEDNP = 1 - (DLEDpho / lenOrigPho);
            DLEDNP = Math.max(0, DLEDNP);
            candi.evide[enum_evType.Phonetic.ordinal()] = DLEDNP;


        } //candi

    }

    /**
     * Lists the keys in HashMap order, each followed by ",  ", including after the last one.
     */
    public String candies() {
        StringBuilder sbb = new StringBuilder();
        for (String c : myCandidates.keySet()) {
            sbb.append(c);
            sbb.append(",  ");
        }
        return sbb.toString();

    }

    /**
     * Sorts a copy by spelcoCandi's compareTo and checks the first topnum entries; a topnum of
     * zero or below, or any Throwable such as one from a null word, gives false.
     */
    public boolean isAmongTop(String word, int topnum) {
        try {
            List<spelcoCandi> candies = new ArrayList<spelcoCandi>();
            candies.addAll(myCandidates.values());
            Collections.sort(candies);

            int lim = Math.min(topnum, candies.size());
            for (int x = 0; x < lim; x++) {
                if (word.equalsIgnoreCase(candies.get(x).candiWord)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Returns a new sorted list; myCandidates itself is not reordered.
     */
    protected Collection<spelcoCandi> getSortedCandi() {
        List<spelcoCandi> candies = new ArrayList<spelcoCandi>();
        candies.addAll(myCandidates.values());
        Collections.sort(candies);
        return candies;
    }

    /**
     * Gives the 1-based rank in the sorted order, or -1 when the word is absent or any Throwable
     * occurs.
     */
    public int positionOfCorr_1based(String correctword) {
        try {
            List<spelcoCandi> candies = new ArrayList<spelcoCandi>();
            candies.addAll(myCandidates.values());
            Collections.sort(candies);

            int lim = candies.size();
            for (int x = 0; x < lim; x++) {
                if (correctword.equalsIgnoreCase(candies.get(x).candiWord)) {
                    return x + 1;
                }
            }
            return -1;
        } catch (Throwable th) {
            return -1;
        }
    }
}
