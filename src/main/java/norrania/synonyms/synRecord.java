package norrania.synonyms;

import norrania.LCKB.lexRecord;
import norrania.sensibility.smersh.featureToken;
import norrania.sensibility.smersh.senseToken;

/**
 * Contains one synonym/synrecord
 *
 */
public class synRecord {

    public lexRecord mylexRecord;
    public senseToken theOrigSenseToken;
    public featureToken theFeatureToken;
    /**
     * Starts at 0; the scored constructors add s to it, so a new record holds exactly s.
     */
    private float score = 0.0f;

    public synRecord() {
    }

    public synRecord(lexRecord LR) {
        this.mylexRecord = LR;
    }

    public synRecord(lexRecord LR, float s) {
        this.mylexRecord = LR;
        score += s;
    }

    public synRecord(senseToken stk, featureToken ftk, lexRecord LR, float s) {
        this.theOrigSenseToken = stk;
        this.theFeatureToken = ftk;
        this.mylexRecord = LR;
        score += s;
    }

    public float getScore() {
        return score;
    }

    //Elementen:
    //oSSID, oScore, sSSID, sRel, sDist, sWORD, sMPOS, sScore
    /**
     * returns the requested field, or null if it is not available.
     *
     * @param F
     * @return
     */
    public Object get(enum_synFields F) {
        if (F == null) {
            return null;
        }

        // Any exception, such as a null token for the requested group, is caught and turned into
        // null, so null means either "not set" or "failed".
        try {
            switch (F) {
                // from the original senseToken
                case oSSID:
                    return theOrigSenseToken.senseTypeID;
                case oScore:
                    return theOrigSenseToken.getSW();
                //from the featureToken (the relationship!)
                case sSSID:
                    return theFeatureToken.getFeatureID();
                case sRel:
                    return theFeatureToken.getRelationID();
                case sDist:
                    return theFeatureToken.getRelDist();
                //from the lexRecord
                case sMPOS:
                    return mylexRecord.getMPOS();
                case sWORD:
                    return mylexRecord.getTerm();
                //calculated here
                case sScore:
                    // Autoboxed to Float.
                    return score; //as Float
                default:
                    return null;
            } //end switch
        } catch (Throwable th) {
            return null;
        }
    }//end method get

    //Mutators
    /**
     * add a scoring contribution
     *
     * @param a
     */
    protected void add2score(float a) {
        // Adds to the current score; use setScore to replace it.
        score += a;
    }

    /**
     * overwrite the score
     *
     * @param newscore
     */
    protected void setScore(float newscore) {
        // Discards everything accumulated so far, including the constructor's value.
        score = newscore;
    }

}//end class synRecord
