/*
 * Agent step that runs the invest-harvest cycles. It first checks for the manager, settings,
 * tokens, segments and the manager's FeatureRegistration flag, aborting with a warning on any gap.
 * It then delegates to ManagerWSD.InvestHarvest, so it must follow the features registrar, which
 * sets that flag.
 */
package norrania.sensibility.smersh;

import norrania.Agency.enum_ProcessStatus;

/**
 * Note that the ManagerWSD checks the number of cycles.
 */
public class agentIH extends Abstract_AgentSmersh {
    
    public agentIH( ManagerWSD aManagerWSD ){
       super(aManagerWSD);
       setProcessName("Invest-Harvest");
    }
    
    @Override
    public void perform(){
        setProcessStatus(enum_ProcessStatus.InProcess);
        if (ManagerMissing()) return;
        if (SETU_Missing()) return;
        if (TokensMissing()) return;
        if (myManagerWSD.myXSegments == null){
            myLogger.logWarning(this, "No XSegments");
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }
        if (! myManagerWSD.FeatureRegistration){
            myLogger.logWarning(this, "FeaturesRegistration not done.");
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }
        // Aborts only when both counts are below 1; with cyclesToDo 0 and CyclesDefault 3 it
        // proceeds.
        if (myManagerWSD.cyclesToDo < 1
            && mySETU.CyclesDefault < 1
            ){
                myLogger.logWarning(this, "Cycles ["+
                                    myManagerWSD.cyclesToDo+"]<1");
                setProcessStatus(enum_ProcessStatus.Aborted);
                return;
        }
        
        try{
           // Passing true lets the manager fall back to CyclesDefault, so in that example
           // cyclesToDo becomes 3.
           myManagerWSD.InvestHarvest(true);
        } catch(Throwable th){
            myLogger.logWarning(this, "perform()", null, th); 
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }
        
        // cyclesDoneTotal accumulates over every run on this manager, not just this call.
        myLogger.logINFO(this, "perform()"
                , "Total cycles done :"+myManagerWSD.cyclesDoneTotal);
        
        setProcessStatus(enum_ProcessStatus.Finished);
    }
    
}
