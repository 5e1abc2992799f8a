package norrania.Lemmatization;

import norrania.Enki.lexToken;
import norrania.LCKB.lexRecord;
import norrania.LCKB.wordForm;

/**
 * Lemmatization of a token (a single word) using information from lcKB 
 */
public class Lemmatizer {
    
    /**
     * Sets the lemma once and never overwrites an existing one; morelemmas counts records whose
     * lemma differs from the chosen one.
     */
    public void lemmatize(lexToken lxt, wordForm wf) {
        if(lxt == null) return;
        if( lxt.lemma != null) return; // lemma is already attached
        lxt.lemma = null;
        // Reset because collisions are counted by incrementing.
        lxt.morelemmas = 0;
        if(wf == null) { // not found in lcKB
            lxt.lemma = lxt.stringToken.toLowerCase();
            return;
        }
        lexRecord[] theLexRecords = wf.getLexRecords();
        if( theLexRecords == null || theLexRecords.length < 1) {
            lxt.lemma = lxt.stringToken.toLowerCase();
            return;
        }
        if(theLexRecords.length == 1) {
            lxt.lemma  = theLexRecords[0].getLMM();
            if( lxt.lemma == null)
                lxt.lemma = lxt.stringToken.toLowerCase();
            return;
        } // end if( theLexRecords.length == 1) {
        
        // theLexRecords.length > 1
        if ( lxt.ePOStag == null) { // lexToken does not have POS tag attached
            lemmatizeDisregardMPOS(lxt, theLexRecords);
            return;
        }
        // lexToken HAS POS tag attached
        for(lexRecord lxr :  theLexRecords) {
            // The first record whose word class matches supplies the lemma; later matches with a
            // different lemma count as collisions.
            if( lxt.getMPOS().equals(lxr.getMPOS())) {
                // conditional assignment for the 1st match found 
                if( lxt.lemma == null) {
                    lxt.lemma = lxr.getLMM();
                } else if(!lxt.lemma.equalsIgnoreCase(lxr.getLMM()))
                        // collision detected:
                        lxt.morelemmas ++;
            }
        }
        // No record matched the word class, so fall back to choosing among all records.
        if( lxt.lemma == null) 
            // No matches found 
            lemmatizeDisregardMPOS(lxt,theLexRecords);
        return;    
    }
        
    /**
     * Lemmatization is for the given word only, and 
     * is made disregarding its local word class (= POS tag), if any
     * @param lxt a word
     * @param wf  found word entry (in lcKB)
     */
    public void lemmatizeDisregardMPOS(lexToken lxt, wordForm wf) {
        if(lxt == null) return;
        if( lxt.lemma != null) return; // lemma is already attached
        lxt.lemma = null;
        lxt.morelemmas = 0;
        if(wf == null || wf.getLexRecords() == null || wf.getLexRecords().length < 1) {
            lxt.lemma = lxt.stringToken.toLowerCase();
            return;
        }
        lemmatizeDisregardMPOS(lxt, wf.getLexRecords());       
    }
    
    /**
     * Requires a non-empty array. The first non-null lemma wins and each other differing lemma
     * adds a collision: records a, b, b give lemma a and morelemmas 2.
     */
    private void lemmatizeDisregardMPOS(lexToken lxt, lexRecord[] theLexRecords) {
        lxt.lemma = theLexRecords[0].getLMM();
        for(lexRecord lxr :  theLexRecords) {
            if( lxt.lemma != null)
                {if(!lxt.lemma.equalsIgnoreCase(lxr.getLMM()))
                    // collision detected:
                    lxt.morelemmas ++; }
            else lxt.lemma = lxr.getLMM();
        }
        // Every record lacked a lemma, so the lowercased token stands in.
        if( lxt.lemma == null) 
            lxt.lemma = lxt.stringToken.toLowerCase();
        return;    
    }
    
}
