package norrania.sensibility.smersh;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.norraniaCommons;

/**
 * This is done between the semantic access and the features registration.
 * Thus the association process may proceed.
 * It 'expands' the semantic features by adding their "neighbors". The
 * neighbors are new feature tokens.
 * Depending on the settings from the SETU it is possible to have an 
 * "all-out" expansion (go through ALL tokens pairs whose relation is OK)
 * or opt out for the "only new words" expansion scheme.
 */
public class agentOfSemanticExpansion extends Abstract_AgentSmersh {
    
    private final String methodDSE = "DelayedSemanticExpansion()";
    
    private int capacity = 1500;
    
    private final widgetOfSemanticAccess woSA = new widgetOfSemanticAccess();
    
    public agentOfSemanticExpansion( ManagerWSD aManagerWSD ){
       super(aManagerWSD);
       setProcessName("Semantic Expansion");
    }

    int tmp=0;
    
    /** lexTokens involved. */
    int ltts=0;
    
    /**
     * All mola-retrieved-token(s) must be accessed here and the feature token(s)
     * must also be set. Tmp: the expansion is allowed to continue beyond the
     * maximum number of features...
     * !!! Best check for the see-tags...we had some problems on that one..
     * 1. Set flag if expansion took place - so the result may be of use
     * in the froot's method.
     */
    int fRefused = 0;
    @Override
    public void perform(){
        // The whole body is inside the try block, so any Throwable from the guards or the
        // expansion marks the agent Aborted.
        try{
            setProcessStatus(enum_ProcessStatus.InProcess);
            if (ManagerMissing()) return;
            if (SETU_Missing()) return;
            // Checked before the tokens, so a disabled expansion reports Skipped even when there
            // are no tokens.
            if (!mySETU.use2ndOrderExpansion){
                myLogger.logINFO(this, "No expansion required.");
                setProcessStatus(enum_ProcessStatus.Skipped);
                return;
            }
            if (TokensMissing()) return;

            // Expansion needs the lexicon manager in norraniaCommons, so without it the agent
            // aborts.
            if (norraniaCommons.theLexMan == null){
                myLogger.logWarning(this, "Ref MOLA is null..");
                setProcessStatus(enum_ProcessStatus.Aborted);
                return;
            }
            
            if (my_tokens == null) return;
            
            for (textToken tkn : my_tokens){
                if (tkn == null) continue;
                // Only lexTokens are expanded, each through its own stomp.
                if (tkn instanceof lexToken){
                    ltts++;
                    woSA.doExpansion(((lexToken)tkn).getStomp());
                }
            }
            // Set only after every lexToken has been expanded.
            myManagerWSD.SemanticFeaturesExpansion = true;
            setProcessStatus(enum_ProcessStatus.Finished);
        } catch(Throwable th){
            myLogger.logWarning(this, "perform()", "Problem.", th);
            setProcessStatus(enum_ProcessStatus.Aborted);
        }
    }
    
    private void doExpansion(){
        
        if (my_tokens == null) return;
        
        for (textToken tkn : my_tokens){
            if (tkn == null) continue;
            if (tkn instanceof lexToken){
                ltts++;
                woSA.doExpansion(((lexToken)tkn).getStomp());
            }
        }
    }
    
} // EOC
