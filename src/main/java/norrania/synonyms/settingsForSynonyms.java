/*
 * Holds the switches for synonym search: which relations count (direct, hypernyms up to a depth,
 * extra relation ids), which candidate filters apply, the score threshold, rescaling and
 * preposition handling. Copies are made field by field through setSettingsFrom, with a fresh
 * synRelated list.
 */
package norrania.synonyms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * objects of that class may be attached to OTHs in order to be instructed how
 * to find synonyms
 */
public class settingsForSynonyms {

    public final static String sfs = "sfs";

    public boolean directSyns = true;
    public boolean s4p = false;
    public boolean uniqueForm = false;

    public boolean synHyper = true;
    /**
     * Static, so setSettingsFrom never copies these; they are compared against each feature's
     * relation id.
     */
    public final static int relHyper = 1;
    public final static int relDirect = 3;    ///relations that are considered synonymous (high degree similarity)
    /**
     * The default leaves hypernym depth effectively unlimited.
     */
    public int maxLevelsUp = Integer.MAX_VALUE;

    /**
     * Arrays.asList gives a fixed-size list; setSettingsFrom and setRelated replace it with an
     * ArrayList.
     */
    public List<Integer> synRelated = Arrays.asList(new Integer[]{ 6,7,8,9,10,19 });


    public boolean preventSameWord = true; // prevent same 'word' as synonym for a word
    public boolean normalizeScores = false;

    public boolean mustBeLemma = false;
    public boolean mustBeSameMPOS = false;
    public boolean mustHaveDifferentLemma = false;
    /**
     * Compared against each sense weight and each combined score; setThreshold keeps it within 0
     * to 1.
     */
    public float threshold = .1f;


    public settingsForSynonyms() {}
    public settingsForSynonyms(settingsForSynonyms sfs) {setSettingsFrom(sfs);}

    public settingsForSynonyms getaCopy() {
        return new settingsForSynonyms(this);
    }

    public String getRelatedIDs(){
        if (synRelated == null || synRelated.isEmpty())
            return null;
        else {
            StringBuilder sb = new StringBuilder();
            for (Integer i : synRelated)
                sb.append(i+", ");
            return sb.toString();
        }
    }

    /**
     * False only when direct and hypernym relations are both off and no extra relation ids are
     * listed.
     */
    public boolean hasTeeth() {
        if (!(directSyns || synHyper) && ( synRelated == null || synRelated.isEmpty() ))
            return false;
        else return true;
    }

    /**
     * all settings will be copied as defined in sfs
     * @param sfs
     */
    public final void setSettingsFrom(settingsForSynonyms sfs) {
        // The self check matters because the next lines replace synRelated before copying from the
        // source's list, which would then be the new empty list.
        if (sfs == null || this == sfs) return;
        s4p             = sfs.s4p;
        directSyns    = sfs.directSyns;
        synHyper          = sfs.synHyper;
        // A fresh list, so later edits to the source's related ids do not reach this copy.
        synRelated      = new ArrayList();
        synRelated.addAll(sfs.synRelated);
        maxLevelsUp = sfs.maxLevelsUp;
        preventSameWord = sfs.preventSameWord;
        normalizeScores = sfs.normalizeScores;
        mustBeLemma = sfs.mustBeLemma;
        mustBeSameMPOS = sfs.mustBeSameMPOS;
        mustHaveDifferentLemma = sfs.mustHaveDifferentLemma;
        threshold = sfs.threshold;
        uniqueForm = sfs.uniqueForm;
    }

    /**
     * Replaces the whole list and silently skips entries that fail to parse, e.g. "6, x,9" gives
     * [6, 9], and an empty string gives an empty list.
     */
    public void setRelated(String relatedSSIDs) {
        if (relatedSSIDs == null) return;
        ArrayList<Integer> rels = new ArrayList();
        for (String r : relatedSSIDs.split(",")) {
            try{
                rels.add(Integer.parseInt(r.trim()));
            }catch(Throwable th){}
        }

        synRelated = rels;
    }

    /**
     * Stored as given, with no clamping, unlike the threshold.
     */
    public void setMaxLevelsUp(int val) {
        maxLevelsUp = val;
    }

    /**
     * Clamps to 0 to 1, e.g. 1.5 becomes 1 and -0.2 becomes 0; NaN fails both comparisons and is
     * stored unchanged.
     */
    public void setThreshold(float val) {
        float acceptablevalue;
        if (val > 1) acceptablevalue = 1;
        else if (val < 0) acceptablevalue = 0;
        else acceptablevalue = val;
        threshold = acceptablevalue;
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder("\n");
        sb.append("---- Settings For Synonyms ----");

        sb.append("\n");   sb.append("synHyper=");      sb.append(synHyper);   sb.append("  (");     sb.append(settingsForSynonyms.relHyper);   sb.append(")");
        sb.append("\n");   sb.append("maxLevelsUp=");   sb.append(maxLevelsUp);
        sb.append("\n");   sb.append("synRelated=");    sb.append(synRelated.toString());

        sb.append("\n");   sb.append("preventSameWord=");      sb.append(preventSameWord);
        sb.append("\n");   sb.append("mustBeLemma=");         sb.append(mustBeLemma);
        sb.append("\n");   sb.append("mustBeSameMPOS=");      sb.append(mustBeSameMPOS);
        sb.append("\n");   sb.append("mustHaveDifferentLemma="); sb.append(mustHaveDifferentLemma);
        sb.append("\n");   sb.append("uniqueForm=");          sb.append(uniqueForm);

        sb.append("\n");   sb.append("Synonyms for prepositions and particles: ");   sb.append(s4p);
        sb.append("\n");   sb.append("Threshold=");  sb.append(threshold);        
        sb.append("\n");   sb.append("normalizeScores=");  sb.append(normalizeScores);

        return sb.toString();
    }

}
