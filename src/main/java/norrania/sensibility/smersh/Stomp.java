package norrania.sensibility.smersh;

import Twingo.codeAnnotations.NotThreadSafe;
import Twingo.codeAnnotations.ThreadSafe;

/**
 * An array of senseTokens that corresponds to a single word-pos
 * "entry". These senseTokens are created by the DeOS which
 * is a private nested class of tokClassMOLA.
 * An object of this class is created when lexical access
 * succeeds.
 * for WSD.
 */
public class Stomp {

    @NotThreadSafe
    protected featureBank DiscountBank = null;
    
    /** This is an accumulator */
    protected float NormalizationValue4TCD = 0f;

    /** This is an accumulator */
    protected float NormalizationValue4SW = 0f;
    
    
    //**************************************************************************
    //**** normal access
    //**************************************************************************
    
    @NotThreadSafe 
    protected senseToken[] mySenseTokens = null;
    
    /**
     * Stays -1 until an SSID is assigned.
     */
    public int assignedSSID = -1;

    /**
     * Whether this Stomp (that is the set of senseTokens) has
     * been evaluated during the semantic evaluation phase. Set
     * by the agentAccessOfSemantic when marks are written along.
     */
    public boolean eval = false;
    
    
    //**************************************************************************
    //**** management 
    //**************************************************************************

    /**
     * Shall provide access to the array of senseTokens.
     * Synchronized is not needed since an agent (Team) will handle multiple
     * calls to this provider.
     * @return The array of senseTokens.
     */
    public @NotThreadSafe senseToken[] getSenseTokens(){
        // Returns the internal array itself, so changes made through it change this stomp.
        return mySenseTokens;
    }

    /**
     * Check whether there is access to some senseTokens and
     * then return their number
     * @return int
     */
    public @ThreadSafe int getSensesCount(){
        if (mySenseTokens == null) return 0;
        return mySenseTokens.length;
    }
    
    /**
     * This for generic feature-user clients (Guest?), 
     * not for sw-specific management
     * @return array of featureAccount (without ref to Value)
     */
    public featureAccount[] getFeatureAccounts(){
        if (DiscountBank == null) return null;
        return DiscountBank.getFeatureAccounts();
    }
    
    public featureBank getDiscountBank(){ return DiscountBank; }
    
    /**
     * Set the DiscountBank of this stomp to the passed reference.
     * @param aDiscountBank featureBank
     */
    public void setDiscountBank(featureBank aDiscountBank){
        // A null argument is ignored and the current bank is kept.
        if (aDiscountBank != null) DiscountBank = aDiscountBank;
    }
    
    /**
     * Set the senses provided to be the stomps list.
     * NOT Thread safe!
     * @param senses senseToken[]
     */
    public @NotThreadSafe void setSenses(senseToken[] senses){
        // An empty array is stored as null, so every method treats it as "no senses" and
        // getSensesCount returns 0.
        if (senses != null && senses.length ==0) 
            mySenseTokens = null;
        else
            mySenseTokens = senses;
    }
   
    //**************************************************************************
    //**** mechanics -- IHR
    //**************************************************************************
    
    /**
     * Basic action of the Invest step for the associative algorithm. 
     * The LTM-sense instances are investing 
     * their scores into their features' 
     * corresponding STM-accounts. 
     * <br />Known problem:
     * <br />This has even more greater problem than before:
     * Semantic expansion may insert a new senseToken
     * into the stomp(/senseTokens[]). In this case it must participate in INVEST, 
     * so it is registered into this stomp's DiscountBank. 
     * BUT: The tokens in the XSegment must invest AND be 
     * registered onto the CB as well.
     */
    protected void Invest(){
        // Whenever there are senses, DiscountBank must already be set by registration.
        if (mySenseTokens == null) return;
        // Cleared first so amounts from the previous cycle do not accumulate.
        DiscountBank.clearValues();
        for (senseToken sTkn : mySenseTokens)
            sTkn.Invest();
    }
    
    /**
     * This method is also performing VALIDATION of Registration!
     * This is to clear the values... The object references
     * in STC bank are eternal. Shall not be compared;
     * shall be cleared once each time the Stomp has been used.
     */
    public void Harvest(float tfCon, float tfPro){
        if (mySenseTokens == null) return;
        
        // The accumulators are reset on each harvest.
        NormalizationValue4TCD = 0f;
        NormalizationValue4SW = 0f;
        
        /** Normalize the TCD-s for the LOCAL context */
        for (senseToken sTkn : mySenseTokens){
            sTkn.Harvest();  
            NormalizationValue4TCD += sTkn.TCD;
        }
        // Avoids division by zero when no sense collected any TCD.
        if (NormalizationValue4TCD <= 0f)
            NormalizationValue4TCD = 1.0f;

        /*** Learn and Test -- Harvest */
        for (senseToken sTkn : mySenseTokens){
            // New SW = old SW × penaltyPM × tfCon + tfPro × TCD share. For example, with SW 0.5,
            // penalty 1, tfCon 0.7 and a TCD share of 0.4: 0.35 + 0.12 = 0.47.
            sTkn.SW = sTkn.SW * sTkn.penaltyPM * tfCon
                    + tfPro * (sTkn.TCD / NormalizationValue4TCD);
            NormalizationValue4SW += sTkn.SW;
        }
        // Same guard as above, for the case where every new SW is zero or less.
        if (NormalizationValue4SW <= 0f)
            NormalizationValue4SW = 1.0f;
        
        for (senseToken sTkn : mySenseTokens){
            // After this the stomp's SWs sum to 1 unless their total was zero or less. Each
            // harvest adds one history entry per sense.
            sTkn.SW = sTkn.SW / NormalizationValue4SW;
            sTkn.addScoreHistory();
        }
    }
    
    /**
     * Basic action of the special/modified Invest step.
     * Does nothing here; subclasses may override it.
     */
    public  void InvestSpecial() {
    }
    
} // end of class Stomp
