package norrania.sensibility.smersh;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;

/**
 * This agent equalizes the initial scoreWeights of all senses (by
 * setting them to 1 and then adding history).
 * It is possible that the MOLA is called whose word in the moo is
 * being processed
 */
public class agentInitialSenseScoreEqualizer extends Abstract_AgentSmersh {

    public agentInitialSenseScoreEqualizer( ManagerWSD aManagerWSD ){
        super(aManagerWSD);
        setProcessName("Equalize Initial Scores");
    }
    
    /**
     * Iterates through every relevant token/textTokens.
     * While the iterations could be done on by targeting
     * the stomps, here this is done by texttokens. The
     * reason for this is that the 'lingua' is tokens.
     */
    public void perform(){
        
        setProcessStatus(enum_ProcessStatus.InProcess);
        if (ManagerMissing()) return;
        if (SETU_Missing()) return;
        if (TokensMissing()) return;

        // Reports Skipped when equalizing is off in the SETU, even though the manager only adds
        // this agent when it is on.
        if (! mySETU.InitiallyEqualizeScores){
            setProcessStatus(enum_ProcessStatus.Skipped);
            return;
        }
        
        try{
            senseToken[] stokens = null;
            Stomp aStomp = null;
            // Only lexTokens carry stomps; every other token and every null is passed over.
            for (textToken tkn : my_tokens){
                if (tkn == null) continue;
                if (tkn instanceof lexToken){
                    aStomp = ((lexToken)tkn).getStomp();
                    if (aStomp == null) continue;
                    stokens = aStomp.getSenseTokens();
                    if (stokens == null) continue;
                    for (senseToken stkn : stokens){
                        if (stkn != null){
                            stkn.setSW(1f);
                            // The old history is dropped so the equal score of 1 becomes its first
                            // entry.
                            stkn.scoreHistory = null;
                            stkn.addScoreHistory();
                        }
                    }
                }
            } //-- for loop tokens
            
        } catch(Throwable th){
            myLogger.logWarning(this, "perform()", null, th); 
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }
        
        // Set only when every token was handled without a Throwable.
        myManagerWSD.EqualizeInitialSW = true;
        setProcessStatus(enum_ProcessStatus.Finished);
    }
    
}
