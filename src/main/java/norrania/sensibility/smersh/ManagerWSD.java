package norrania.sensibility.smersh;

import Twingo.logging.rainLogger;

import java.util.ArrayList;
import java.util.List;

import norrania.Agency.Abstract_Agent;
import norrania.Enki.textToken;
import norrania.Grammar.enum_MPOS;
import norrania.LCKB.enum_LexicalAccessStatus;
import norrania.Thot.OTH;
import norrania.Thot.interfaceAllTokens;
import norrania.sensibility.fRelations.fRelationsWeightsMap;
import norrania.sensibility.interface_moo;
import norrania.sensibility.settings.SETU;
import norrania.norraniaCommons;

/**
 * This class hosts the significant parameters and values that affect
 * the WSD work and do some of the work.<br />
 * This class supervises collections of agent classes. The agents are
 * basically the processes that implement the algorithms (it's
 * a house of agents).
 * An object of this class may supervise the WSD for one or more
 * documents (or texts). 
 * 
 */
public class ManagerWSD {
    
    /**
     * Used for logging
     */
    final public rainLogger myRainLogger = new rainLogger();
    
    final private OTH myOTH;
    
    /**
     * Object of selected settings
     */
    public     SETU                mySETU = null;
    
    /**
     * Collection of XSegment(s) 
     */
    public     ArrayList<XSegment> myXSegments = null;
    
    /**
     * For the feature relations weights
     */
    public     fRelationsWeightsMap myRWMap = null;
    
    //***
    //*** FLAGS:
    /**
     * True only after agent for Basic operations has been run.
     */
    public boolean SemanticAccess = false;
    
    /**
     * This is set to true only after agent for Equalizing
     * has been run.
     */
    public boolean EqualizeInitialSW   = false;
    
    /**
     * Once agent that sets the PosMismatchPenalties has been run
     * this value may be set to true
     */
    public boolean SetPMP        = false;
    
    /**
     * True once agent that carries out the "semantic features expansion"
     * has done its work.
     */
    public boolean SemanticFeaturesExpansion       = false;
    
    /**
     * This is set to true only after agent for assigning
     * Relations weights has been run.
     */
    public boolean SetRW         = false;
    
    /**
     * Will be set to true only after agentXSegmenter 
     * has been run.
     */
    public boolean XSegmentation   = false;
    
    /**
     * This is set to true only after agent for
     * Features registration has been run.
     */
    public boolean FeatureRegistration = false;
    
    /**
     * Number of Invest-Harvest cycles.
     */
    public Integer cyclesToDo   = 0;
    public int     cyclesDoneTotal = 0;
    
   
    //**************************************************************************
    public ManagerWSD( OTH anOTH ){
        // myOTH must be assigned before initManagerWSD runs, because that method reads it for the
        // log handlers and for the PMP flag.
        myOTH = anOTH;
        initManagerWSD();
    }

    /**
     * Takes the RWMap and SETU from the application-wide ones in norraniaCommons. Without an OTH,
     * logging falls back to the main logger's handlers and level.
     */
    protected void initManagerWSD(){
        if (myOTH != null)
            myRainLogger.addLogHandlers(myOTH.myLoggingHandlers);
        else
            myRainLogger.addLogHandlersAndLevelFrom(norraniaCommons.mainLogger);

        //*** get contents from ambient RWMap
        myRWMap = norraniaCommons.getCopyAppRWMap();
        myRainLogger.logFINE(this, "RWMap:" + myRWMap.getCount() );
        
        //*** get contents from ambient SETU.
        mySETU = norraniaCommons.getCopyAppSETU();

        // Must come after mySETU is assigned, since it writes PosMismatchPenaltyIsApplicable into
        // it.
        checkUpdatePMP();
    }

    /**
     * Provide list of all tokens.
     * @return List&lt;textToken&gt;
     */
    public List<textToken> getListAllTokens(){
        // Returns null without an OTH, so agents built on this manager abort through
        // TokensMissing.
        if (myOTH == null) return null;
        return myOTH.myAllTokens;
    }

    /**
     * Used by agents in order to interact with the tokens
     * @return OTH object.
     */
    public interfaceAllTokens getInterfaceAllTokens(){
        return myOTH;
    }

    public SETU getCurrentSETU(){ return mySETU; }
    
    /**
     * Used when registering feature tokens so new tokens get the same
     * resources.
     * @return fRelationsWeightsMap
     */
    public fRelationsWeightsMap getRWM(){
        return myRWMap;
    }
    
    
    /**
     * After each WSD "session", the manager's SemanticAccess status might
     * need to be set to true. Then further agents may get the data required
     * from the ManagerWSD object.
     * @param status boolean, true -> there are senseTokens
     */
    public void setSemanticAccessStatus(boolean status) {
        SemanticAccess = status;
        // Also copies the status into the OTH's nlpInfo, so myOTH and its nlpInfo must be non-null
        // when this is called.
        myOTH.nlpInfo.wordSenses = status;
    }

    /**
     * Checks if the <i>PosMismatchPenaltyIsApplicable</i> flag is to be set
     * to true or false (so that appropriate processing is skipped).
     */
    private void checkUpdatePMP(){
        // PMP applies only when there is an OTH whose nlpInfo reports POS tags. With no OTH or no
        // nlpInfo it is switched off.
        if (myOTH == null || myOTH.nlpInfo == null)
            mySETU.PosMismatchPenaltyIsApplicable = false;
        else
            if (myOTH.nlpInfo.postags)
                mySETU.PosMismatchPenaltyIsApplicable = true;
            else 
                mySETU.PosMismatchPenaltyIsApplicable = false;
        myRainLogger.logINFO(this, "PMP", "\nPMP applicable=" + 
                mySETU.PosMismatchPenaltyIsApplicable);
    }

    
    /**
     * Arrange processes/work for Document-mode.
     * @return List of Abstract_Agent objects  
     */
    public List<Abstract_Agent> ArrangeAgentsLSF(){
        // The flag is refreshed before the list is built, because the PMP agent below is only
        // added when it is set.
        checkUpdatePMP();
        // Up to ten agents can be added; the nine is only the starting capacity.
        ArrayList<Abstract_Agent> agents = new ArrayList<>(9);
        
        // ***
        // *** Agent who collects the data from dictionary and stomps + senses
        // ***
        agentOfSemanticAccess   myAgentSTG = new agentOfSemanticAccess(this);
        // Semantic access is always first; the agents after it work on the senseTokens it creates.
        agents.add(myAgentSTG);
        
        if (mySETU.InitiallyEqualizeScores){
            agentInitialSenseScoreEqualizer myAgentSWEQ = 
                    new agentInitialSenseScoreEqualizer(this);
            agents.add(myAgentSWEQ);
        }
        
        // ***
        // *** History Collector/Aggregator of Senses' scores
        // ***
        if (mySETU.AggregateSenseScores){
            agentScoreHistory myHistorian = new agentScoreHistory(this);
            agents.add(myHistorian);
        }
        
        // ***
        // *** Assignment of PosMismatchPenalties
        // ***
        if (mySETU.PosMismatchPenaltyUseIfApplicable && mySETU.PosMismatchPenaltyIsApplicable){
            agentPMPAssigner myAgentPMP = new agentPMPAssigner(this);
            agents.add(myAgentPMP);
        }
        
        //*** Agent who carries out the "semantic expansion"
        //*** Enables "2nd order features".
        if (mySETU.doInvestHarvest && mySETU.use2ndOrderExpansion){
            agentOfSemanticExpansion myAgentSemExp = new agentOfSemanticExpansion(this);
            agents.add(myAgentSemExp);
        }
        
        // RW assignment is always added, whether or not invest-harvest follows.
        agentRWAssigner myAgentRWA = new agentRWAssigner(this);
        agents.add(myAgentRWA);
        
        if (mySETU.doSODA){
            agentSODA   myAgentSODA = new agentSODA(this);
            agents.add(myAgentSODA);
        }
        
        // Without invest-harvest the list ends here, with no segmentation, registration or cycles.
        if (! mySETU.doInvestHarvest)
            return agents;
        
        //*** Agent who divides the text representation into segments (XSegments)
        //*** Must be before FeaturesRegistrar so that the DiscountBanks are created...
        agentOfXSegmentation myAgentXS = new agentOfXSegmentation(this, myOTH);
        agents.add(myAgentXS);

        // *** Agent who undertakes the registration of the features
        agentFeaturesRegistrar myAgentFR = new agentFeaturesRegistrar(this); 
        // Registration walks myXSegments and gives each stomp its DiscountBank, so it has to come
        // after segmentation.
        agents.add(myAgentFR);

        // Invest-harvest comes last; it aborts unless FeatureRegistration has been set by the
        // registrar.
        agentIH myAgentIH = new agentIH(this);
        agents.add(myAgentIH);
        
        return agents; 
    }

    /**
     * Arrange processes and perform the WSD work for this
     * sentence.<br />
     * Can be used in Sentence-Mode with LSF = false but also
     * by a text mill comprising of context-less records.
     * 
     * It shall be only called when the toiler (interface_moo object)
     * is ready to be prepared. Thus the lexical access must have succeeded.
     * 
     * @param imoo DIPLOMA (text mill) representing the sentence and the word
     * @param intSamanasSubcutaneity index of the token-sentence 
     * @param pos enum_MPOS of T2(?)
     * @return the contextual featureBank the features were registered to,
     * or null if no senseTokens could be made.
     */
    public featureBank ArrangeDeployment
                            (interface_moo imoo, int intSamanasSubcutaneity
                            , enum_MPOS pos){
        // Returns null for a null moo, a failed lexical lookup, or when no senseTokens are made.
        // In those cases nothing is registered.
        if (imoo == null) return null;
        
        // *** do retrieve the word's entry in the lexicon
        norraniaCommons.theLexMan.getRetrieve_WordForm(imoo);
        if (imoo.getLexaStatus() != enum_LexicalAccessStatus.found)
            return null;
        
        // *** retrieved data to be used to create senseTokens. 
        // *** The creation methods here are the in the widget.
        Stomp4Guests aStomp = new Stomp4Guests();
        widgetOfSemanticAccess woSA = new widgetOfSemanticAccess();
        int countSenseTokens = woSA.generateSenseTokens(imoo.getWordFormEntry(), aStomp);
        // Both checks are needed: a count below 1 and a null array each mean there is nothing to
        // score or register.
        if (countSenseTokens < 1) return null;
        if (aStomp.getSenseTokens() == null) return null;
        
        imoo.setStomp(aStomp);
            
        // ***
        // *** initial sw
        // ***
        if (mySETU.InitiallyEqualizeScores){
            // Same equalizing as agentInitialSenseScoreEqualizer, but the score history is not
            // reset or extended here.
            for (senseToken stkn: aStomp.getSenseTokens()){
                if (stkn != null) stkn.setSW(1f);
            }
        }
        
        // ***
        // *** assignment of PosMismatchPenalties
        // ***
        if (mySETU.PosMismatchPenaltyIsApplicable){
            for (senseToken stkn: aStomp.getSenseTokens()){
                if (stkn != null){
                    // The penalty depends on the pair formed by the POS passed in and the sense's
                    // own mpos.
                    stkn.setPenaltyPM( mySETU.PMSettings.providePMPvalue(pos
                                                        , stkn.mpos) );
                }
            }
        }
        
        // ***
        // *** get semantic relatives get the feature tokens
        // ***
        if (mySETU.use2ndOrderExpansion)
            woSA.doExpansion(aStomp);
        
        // ***
        // *** set value of semantic relatives RW-s
        // ***
        for (senseToken stkn : aStomp.getSenseTokens()){
            if (stkn != null && stkn.features != null){
                // Every feature gets its RW before registration, using the manager's RWMap.
                for (featureToken ftkn : stkn.features){
                    if (ftkn != null)
                        ftkn.setRW(myRWMap);
                }
            }
        }
        
        // *** identify the corresponding XSegment
        featureBank contextualBank = myXSegments.get(0).getContextualBank();
        if (myXSegments.size() > 1)
            for (XSegment xseg : myXSegments){
                if (xseg != null){
                    if (intSamanasSubcutaneity >= xseg.indexTokenFirst
                        && intSamanasSubcutaneity <= xseg.indexTokenLast )
                        contextualBank = xseg.getContextualBank();
                }
            }

        // *** create a new DiscountBank for the stomp
        
        // *** register into DiscountBank + ContextualBank
        aStomp.setDiscountBank( new featureBank() );
        for (senseToken sToken: aStomp.getSenseTokens()){
            if (sToken != null && sToken.features != null){
                for(featureToken f : sToken.features){
                    if (f != null){
                        f.registerForContextualAccount(contextualBank);
                        f.registerForDiscountAccount(aStomp.getDiscountBank());
                    }
                }
            }
        }
                
        return contextualBank;
    }

    /**
     * Do the invest and harvest logic of the associative process.
     * (Must have done the FeatureRegistration already.)
     * <br />
     * Note(!): if cycles to do is less than 1 then the default value (set in the SETU)
     * is assigned and then it is used for the i-h process. (?)
     * @param useDefaultCyclesIfNeeded boolean, if true and cycles to do < 1
     * then the default cycles are assigned (from SETU).
     */
    public void InvestHarvest(boolean useDefaultCyclesIfNeeded){
        // Returns silently when there is no SETU, no segments, or features have not been
        // registered yet.
        if (mySETU == null) return;
        if (myXSegments == null) return;
        if (! FeatureRegistration) return;
        // A cyclesToDo below 1 is replaced by CyclesDefault only when allowed. The new value stays
        // in cyclesToDo for later calls, and if it is still below 1 no cycle runs.
        if (cyclesToDo < 1){
            if (useDefaultCyclesIfNeeded) cyclesToDo = mySETU.CyclesDefault;
            if (cyclesToDo < 1) return;
        }
        // Conservatism weights the old score and the remainder weights new evidence; for example,
        // 0.7 gives tfPro 0.3.
        float tfCon = mySETU.Conservatism;
        float tfPro = 1f - tfCon;
        for (int cycle=1; cycle<=cyclesToDo; cycle++)
            InvestHarvestOneCycle(tfCon, tfPro);
    }
    
    /**
     * Do the invest and harvest logic of the associative process.
     * (Must have done the FeatureRegistration already.)
     * <br />
     * If cycles to do is less than 1 then the default value (set in the SETU)
     * is assigned and then it is used for the i-h process.
     * @param useDefaultCyclesIfNeeded boolean, if true and cycles to do < 1
     *                  then use default cycles (from SETU).
     */
    public void InvestHarvest0(boolean useDefaultCyclesIfNeeded){
        // Same body and guards as InvestHarvest.
        if (mySETU == null) return;
        if (myXSegments == null) return;
        if (! FeatureRegistration) return;
        if (cyclesToDo < 1){
            if (useDefaultCyclesIfNeeded) cyclesToDo = mySETU.CyclesDefault;
            if (cyclesToDo < 1) return;
        }
        float tfCon = mySETU.Conservatism;
        float tfPro = 1f - tfCon;
        for (int cycle=1; cycle<=cyclesToDo; cycle++)
            InvestHarvestOneCycle(tfCon, tfPro);
    }
    
    /**
     * Within a cycle every segment invests before any segment harvests. cyclesDoneTotal counts
     * across all calls and is not reset here.
     */
    public void InvestHarvestOneCycle(float tfCon, float tfPro){
        Invest();
        Harvest(tfCon, tfPro);
        cyclesDoneTotal++;
    }
    
    private void Invest(){
        // myXSegments and its elements must be non-null here; InvestHarvest checks the list before
        // calling.
        for (XSegment xseg: myXSegments)
            xseg.Invest();
    }

    private void Harvest(float tfCon, float tfPro){
        for (XSegment xseg: myXSegments)
            xseg.Harvest(tfCon, tfPro);
    }
    
} // end of class ManagerWSD
