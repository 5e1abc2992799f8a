/*
 * Runs a SWARM preparation pass over the whole document. A swarmer filters all tokens of the OTH,
 * the filtered list is kept in the public tokens field, and the same list is passed to
 * performPreparationPass. The agent's own adapter only decides whether the run goes ahead, because
 * the swarmer obtains an adapter of its own.
 */
package norrania.SWARM;

import java.util.List;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.textToken;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;

public class agentOfSWARMmore extends agentOfSWARM {

    /**
     * Stays null until perform reaches the filtering step.
     */
    public List<textToken> tokens = null;

    public agentOfSWARMmore(OTH theOTH) {
        super(theOTH);
        myProcSpec = enum_standardProSpecs.AnalysisSWARM;
        setProcessName(myProcSpec.getShortLabel() + "more");
    }//constructor

    @Override
    public void perform() {
        try {
            setProcessStatus(enum_ProcessStatus.InProcess);

            if (MissingOTH()) {
                return;
            }

            this.obtain_swarmAdapter();

            if (my_swarmAdapter == null) {
                setProcessStatus(enum_ProcessStatus.Aborted);
                return;
            }

            swarmer mySwarmer = new swarmer();
            mySwarmer.obtain_swarmAdapter();

            this.tokens = mySwarmer.doFilter(myOTH.myAllTokens, true);

            mySwarmer.performPreparationPass(this.tokens);

            setProcessStatus(enum_ProcessStatus.Finished);
        } catch (Throwable th) {
            myLogger.logWarning(this, "perform()", "", th);
            setProcessStatus(enum_ProcessStatus.Aborted);
        }
    }//perform


}//class agentOfSWARMmore
