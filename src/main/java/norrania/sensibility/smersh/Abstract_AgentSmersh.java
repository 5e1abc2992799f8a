/*
 * Base class for the WSD agents. The constructor copies the logger handlers, the token list and
 * the settings object from the given ManagerWSD. A null manager leaves the tokens and settings
 * null. Subclasses call the three guards at the start of perform and return as soon as one reports
 * true. Each guard logs a warning and sets the status to Aborted when its reference is missing.
 */
package norrania.sensibility.smersh;

import java.util.Collection;

import norrania.Agency.Abstract_Agent;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.textToken;
import norrania.sensibility.settings.SETU;

/**
 * Any WSD-dedicated and work-performer is to be resident of this class.
 * Logger is used.
 */
public abstract class Abstract_AgentSmersh extends Abstract_Agent {

    /**
     * Tokens to be processed during the course of the work.
     */
    protected Collection<? extends textToken> my_tokens   = null;
    
    /**
     * Same SETU reference the manager held at construction, so a later reassignment of the
     * manager's field is not seen here.
     */
    protected SETU          mySETU;
    final protected ManagerWSD  myManagerWSD;
    
    
    protected Abstract_AgentSmersh( ManagerWSD aManagerWSD ){
        myManagerWSD = aManagerWSD;
        if (myManagerWSD != null){
            myLogger.addLogHandlersFrom(myManagerWSD.myRainLogger);
            my_tokens = myManagerWSD.getListAllTokens();
            mySETU = myManagerWSD.mySETU;
        }
    }
    
    /**
     * Returns false with no side effects when the reference is present.
     */
    final protected boolean ManagerMissing(){
        if (myManagerWSD != null) return false;
        myLogger.logWarning(this, "No ManagerWSD!");
        setProcessStatus(enum_ProcessStatus.Aborted);
        return true;
    }
    
    final protected boolean SETU_Missing(){
        if (mySETU != null) return false;
        myLogger.logWarning(this, "No SETU!");
        setProcessStatus(enum_ProcessStatus.Aborted);
        return true;
    }
    
    final protected boolean TokensMissing(){
        if (my_tokens != null) return false;
        myLogger.logWarning(this, "No Tokens!");
        setProcessStatus(enum_ProcessStatus.Aborted);
        return true;
    }
    
} // end of class Abstract_AgentSmersh
