/*
 * Represents one spelling-correction candidate with its per-evidence scores, a combined score and
 * the results of its lexical and sense lookups. The constructor splits candidates containing
 * non-alphanumeric characters into multiword pieces. The interface methods store and return the
 * word-form entry, access status and Stomp handed to them. compareTo sorts candidates by combined
 * score, highest first.
 */
package norrania.mispel;

import Twingo.patterns;

import java.util.Arrays;

import norrania.Grammar.enum_postags;
import norrania.LCKB.enum_LexicalAccessStatus;
import norrania.LCKB.interface_LexAccessible;
import norrania.LCKB.wordForm;
import norrania.sensibility.interface_moo;
import norrania.sensibility.interface_senseAssignable;
import norrania.sensibility.smersh.Stomp;

public class spelcoCandi
        implements Comparable<spelcoCandi>, interface_LexAccessible, interface_senseAssignable, interface_moo {
    public String candiWord;
    /**
     * Null for a null or purely alphanumeric word. Otherwise it holds the pieces produced by the
     * shared splitter, such as parts of a hyphenated or spaced candidate.
     */
    public final String[] multiword;
    protected boolean fsBonus = false;
    // one score per evidence type, indexed by ordinal
    protected double[] evide = new double[26];
    /**
     * Read by compareTo and getCombinedScore but never written in this class, so it stays 0 unless
     * set from this package or a subclass.
     */
    protected double combiScore = 0d;
    // interface_LexAccessible
    // LCKB access status
    public enum_LexicalAccessStatus myLexAccStatus = enum_LexicalAccessStatus.ini;
    // SMERSH access
    public Stomp myStomp = null;
    public enum_postags myPOS = enum_postags.unknown;
    // the LKB form, singular
    public wordForm myWordFormEntry = null;

    public spelcoCandi(String thecandi) {
        candiWord = thecandi;
        Arrays.fill(evide, 0d);
        // candidates with non-alphanumeric characters are split into multiword pieces
        if (candiWord != null && !patterns.patternAlnumOnly.matcher(candiWord).matches()) {
            multiword = patterns.patternMWESmartSplitter.split(candiWord);
        } else {multiword = null;}
    }

    @Override
    public String getWord() {return candiWord;}

    /**
     * Indexes by evidence ordinal. An index outside 0 to 25 is caught and yields 0.0 instead of an
     * exception.
     */
    public double getScore(int type) {
        try {
            return evide[type];
        } catch (Throwable th) {
            return 0d;
        }
    }

    public double getCombinedScore() {return combiScore;}

    @Override
    public void setWordFormEntry(wordForm wf) {myWordFormEntry = wf;}

    @Override
    public void setLexaStatus(enum_LexicalAccessStatus lexaStatus) {
        // A null status is ignored, so the previous one stays, starting from ini.
        if (lexaStatus != null) {
            myLexAccStatus = lexaStatus;
        }
    }

    @Override
    public enum_LexicalAccessStatus getLexaStatus() {return myLexAccStatus;}

    @Override
    public wordForm getWordFormEntry() {return myWordFormEntry;}

    @Override
    public boolean hasWordFormEntry() {return (myWordFormEntry != null);}

    @Override
    public void setStomp(Stomp aStomp) {myStomp = aStomp;}

    @Override
    public Stomp getStomp() {return myStomp;}

    // descending
    @Override
    public int compareTo(spelcoCandi candi) {
        // Any non-null candidate compares as greater than null.
        if (candi == null) {return 1;}
        // Reversed order: a score of 0.8 against 0.5 returns -1, so sorting puts 0.8 first. A NaN
        // score makes both tests false and compares equal to everything.
        if (this.combiScore > candi.combiScore) {return -1;}
        if (this.combiScore < candi.combiScore) {return 1;}
        return 0;
    }
}
