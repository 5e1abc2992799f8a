package norrania.sensibility.smersh;

import norrania.Agency.enum_ProcessStatus;

/**
 * WSD is done by LSF or by Sentence-Process.<br />
 * This agent generates the senses (senseTokens) -> also sets featureTokens etc. 
 * for lexical tokens (lexTokens).
 * In other words, the semantic data for Lexical Items is gathered into the
 * senseAccounts (senseTokens).<br />
 *
 */
public class agentOfSemanticAccess extends Abstract_AgentSmersh {

    private int senseTokensCount = 0;
    
    public agentOfSemanticAccess( ManagerWSD aManagerWSD ){
       super(aManagerWSD);
       setProcessName("Semantic Access");
    }
    
    /**
     * If not ready to accept lexical queries - do nothing.<br />
     * Otherwise find senses available for the orth/word-form.<br />
     * Note that stemmed is (declared) necessary.
     */
    @Override
    public void perform(){
        setProcessStatus(enum_ProcessStatus.InProcess);
        if (ManagerMissing()) return;
        
        // No SETU is needed; only the manager and the tokens are checked.
        if (TokensMissing()) return;
        
        try{
            // The count is used only for the log line below.
            senseTokensCount = new widgetOfSemanticAccess()
                .generateSenseTokens(my_tokens);
        } catch(Throwable th){
            myLogger.logWarning(this, "perform()", null, th); 
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }

        myLogger.logINFO(this, "Generated "
            + senseTokensCount 
            + " senseTokens." );
        
        // Sets SemanticAccess and the OTH's wordSenses flag; this is reached only when generation
        // threw nothing.
        myManagerWSD.setSemanticAccessStatus(true);
        setProcessStatus(enum_ProcessStatus.Finished);
    }
    
} // EOC agentOfSemanticAccess
