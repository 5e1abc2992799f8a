package norrania.sensibility.smersh;

import norrania.Agency.enum_ProcessStatus;

/**
 * <i>A "feature-token" has the attributes: receiver id, 
 * the feature corresponding account (must it link to the sense-token??), 
 * the sender id, 
 * [a/the] relationship id (sense TO sense relation) and
 * the resistance to change of the instance-of-the-relationship.
 * </i>
 *
 * <i>Then, the "account" mentioned above is created/made accessible also 
 * from the sender sense.
 * For the connection relationship  <em>not</em> "R2" is used...
 * </i>
 * 
 * To use the lingo of "Lexical-functions", a sense serves both the
 * function of a <i>feature</i> and the function of a <i>receiver</i>.
 *
 * This agent will launch the senses registration process. This
 * process links the features with their senses. To make it clear
 * let's use an example, the sense/feature "dog" is such for the words
 * "loyal" and "bark" and also for the senses/features of the words
 * "bark" and so on.
 */
public class agentFeaturesRegistrar extends Abstract_AgentSmersh {

    public agentFeaturesRegistrar( ManagerWSD aManagerWSD ){
       super(aManagerWSD);
       setProcessName("Features Registration");
    }
    
    /**
     * Iterate through all XSegments and register the features of each.
     */
    public void perform(){
        setProcessStatus(enum_ProcessStatus.InProcess);
        if (ManagerMissing()) return;
        // Segmentation must have run first, because registration works per XSegment.
        if (myManagerWSD.myXSegments == null){
            myLogger.logWarning(this, "No XSegments");
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }
        
        // Any Throwable, including an Error, aborts the agent and leaves FeatureRegistration
        // false, so agentIH will not run cycles.
        try{
	   for (XSegment xseg : myManagerWSD.myXSegments)
	      registerFeatures(xseg);
        } catch(Throwable th){
            myLogger.logWarning(this, "perform()", null, th); 
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }
        // Set only after every segment has been registered.
        myManagerWSD.FeatureRegistration = true;
        setProcessStatus(enum_ProcessStatus.Finished);
    }
    
    /**
     * The registration concerns each of the Stomps found in the 
     * subcutaneity segment (XSegment). At the same time a new "kitty"
     * is made for the stomp (i.e. DiscountBank object for its STM-bank).<br />
     * 
     * Note that this method may be called from outside the agent:
     * e.g. when text-mill modification occurs and the XSegments
     * need to be reconstructed?
     * @param xseg 
     */
    public void registerFeatures(XSegment xseg){
        if (xseg == null) return;
        // Each stomp registers into the segment's shared ContextualBank and into its own
        // DiscountBank.
        for (Stomp aStomp : xseg.myStomps)
            registerFeatures(aStomp, xseg.ContextualBank);
    }
    
    //guard multiple calls??
    private void registerFeatures(Stomp aStomp, featureBank contextualBank){
        if (aStomp == null || contextualBank == null) return;
        // Stomps with no senses get no DiscountBank.
        if (aStomp.getSensesCount() <  1) return;
        
        //*** create a new KittyBank for the stomp
        //    and register!
        aStomp.setDiscountBank( new featureBank() );

        for (senseToken sToken: aStomp.getSenseTokens()){
            if (sToken == null) continue;
            if (sToken.features  == null) continue;
            for(featureToken f : sToken.features){
                if (f == null) continue;
		f.registerForContextualAccount(contextualBank);
		f.registerForDiscountAccount(aStomp.getDiscountBank());
            }
        }
    }
    
}
