/*
 * Holds one lexical reading of a word: part of speech, sense-set ID, semantic weight and an
 * optional lemma. A null lemma means the term is its own lemma, which isLemma and getLemmaOrTerm
 * rely on; codecWordForm sets the protected fields directly when decoding.
 */
package norrania.LCKB;

import java.io.Serializable;

import norrania.Grammar.enum_MPOS;

/**
 * "lexRecord" (lexRec) - similar to "lexeme" - 
 * encodes specific lexical information, for e.g., a word-Form
 *
 */
public class lexRecord implements Serializable {

    /**
     * Neither public constructor sets the term; codecWordForm.decode fills it with the owning
     * word.
     */
    protected String term = null;
    protected enum_MPOS mpos = enum_MPOS.unknown; //syntactic part-of-speech
    protected String lemma = null; //base form; null if the term itself is the lemma
    protected float valueSW = 0.0f; //Semantic Weight: = Fitness of specific lexicon for particular word   
    protected int ssid = 0;

    protected lexRecord() {        
    }

    public lexRecord(int ssid, float valueSW, String strMPOS, String lemma) {
        this.ssid = ssid;
        this.valueSW = valueSW;
        mpos = enum_MPOS.string2mpos(strMPOS);
        // The lemma is kept only if its trimmed form is longer than one char, so " Run " becomes
        // the interned "run", while "a" or blanks leave it null and make isLemma true.
        if (lemma!=null&&lemma.trim().length() > 1) {
            this.lemma = lemma.trim().toLowerCase().intern();
        }
    }

    public lexRecord(int ssid, float valueSW, enum_MPOS mpos, String lemma) {
        this.ssid = ssid;
        this.valueSW = valueSW;
        this.mpos = mpos;
        if (lemma!=null&&lemma.trim().length() > 1) {
            this.lemma = lemma.trim().toLowerCase().intern();
        }
    }

    public final String getTerm() {
        return term;
    }

    public final int getSSID() {
        return ssid;
    }

    public final enum_MPOS getMPOS() {
        return mpos;
    }

    protected final String getLemma() {
        return lemma;
    }
    
    public final String getLemmaOrTerm(){
        // Falls back to the term when no separate lemma is stored.
        if(lemma==null)return term;
        else return lemma;
    }

    public boolean isLemma() {
        if (lemma == null)return true;
        else return false;
    }
    
    public final float getValueSW() {
        return valueSW;
    }

    /**
     * Public view of the same lemma field that getLemma exposes only inside the package and to
     * subclasses.
     */
    public final String getLMM() {
        return lemma;
    }

    protected final  void setMPOS(String strMPOS) {
        mpos = enum_MPOS.string2mpos(strMPOS);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("lexRecord: lemma=").append(lemma);
        sb.append(" MPOS=").append(mpos.toString());
        sb.append(" ssid=").append(ssid).append(" SW=").append(valueSW);       
        return sb.toString();
    }
}
