/*
 * Runs the queued SWARM requests for one document as an agent process. Requests come in through
 * addRequest and, when checkRequirementsAtEQA is set, also from the global EQA settings at the
 * start of perform. perform sets the process status and stops early if the document is missing, if
 * there are no requests, or if the adapter cannot be obtained. Otherwise it computes each request
 * with one Zswarmer and, where export is specified, writes it out through one shared Zexporter.
 */
package norrania.SWARM;

import java.util.ArrayList;
import java.util.List;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.Thot.scopes.enum_scopeType;
import norrania.export.ExportOfAnalyses.settingsUnitEQA;
import norrania.export.ExportOfAnalyses.structuredSetting;
import norrania.norraniaCommons;

import trendstream.SWARM.swarmAdapter;

/**
 * The agent-manager from SWARM of zz-expressions.<br>
 */
public class ZagentOfSWARM extends Abstract_Agent4OTH
{
	protected swarmAdapter my_swarmAdapter = null;
	/**
	 * Requests run in insertion order; addRequest drops null and equal settings, but checkEQA
	 * appends without that check.
	 */
	private List<ZsettiSWARM> listOfRequests = new ArrayList <ZsettiSWARM>();
	////////////////////////////////////////////////
	public ZagentOfSWARM(OTH theOTH)
	    {
	        super(theOTH);
	        myProcSpec = enum_standardProSpecs.AnalysisZSWARM;
	        setProcessName(myProcSpec.getShortLabel());
	    }
	//////////////////////////////////////////////////////////
	public void addRequest(ZsettiSWARM setti)
	{
		if(setti == null)
			return;
		// The duplicate test uses the equals of ZsettiSWARM.
		if(listOfRequests.contains (setti))
			return;
		listOfRequests.add (setti);
	}
	//////////////////////////////////////////////////////////
	@Override
    public void perform()
    {
        try
        {
            setProcessStatus(enum_ProcessStatus.InProcess);
            if(MissingOTH ())
            	return;
            myLogger.logINFO (this, "perform()", "checkRequirementsAtEQA="+checkRequirementsAtEQA);
    	    // This runs before the emptiness check so that requests taken from the EQA settings
    	    // can keep the run from being skipped.
    	    if(checkRequirementsAtEQA)
    	    	checkEQA ();

        	if((listOfRequests==null) || listOfRequests.isEmpty())
        	{
	    		myLogger.logINFO(this, "No requests found.");
        		setProcessStatus(enum_ProcessStatus.Skipped);
        		return;
        	}
    		Zswarmer myZswarmer = new Zswarmer(myLogger);
    		// The adapter is obtained once for all requests; if that fails, the run aborts before
    		// any request is computed.
    		if(! myZswarmer.obtain_swarmAdapter ()){
                setProcessStatus(enum_ProcessStatus.Aborted);
                return;
        	}

    		myLogger.logINFO(this, "perform()", "Requests: "+listOfRequests.size ());
    		Zexporter ZX= new Zexporter(myLogger);
            // Each request is computed before its export, because the exporter reads crates stored
            // under this same settings object.
            for(ZsettiSWARM zs : listOfRequests){
            	myZswarmer.computeAll (myOTH, zs);
            	if(zs.isExportSpecified ())
            		ZX.exportAllResults (myOTH, zs);
        		}
            setProcessStatus(enum_ProcessStatus.Finished);
        }
        catch(Throwable th)
        {
            // Throwable is caught, so errors as well as exceptions end in Aborted instead of
            // escaping perform.
            myLogger.logError(this, "perform()", "", th);
            setProcessStatus(enum_ProcessStatus.Aborted);
        }
    }
    //////////////////////////////////////////////////
	@Override
    protected void checkEQA()
    {
		if(norraniaCommons.settingsEQA == null)
			return;
        if(norraniaCommons.settingsEQA != null && norraniaCommons.settingsEQA.allSettingsUnits != null)
            for(final settingsUnitEQA suEQA : norraniaCommons.settingsEQA.allSettingsUnits)
            {
                if(suEQA == null)
                    continue;
            if(suEQA.structuredSettingsList == null || suEQA.Level == null)
            		continue;
                // Units whose level does not convert to a scope type contribute no requests.
                final enum_scopeType scop = suEQA.Level.convert2ScopeType ();
                if(scop == null)
                	continue;
                for(final structuredSetting ss : suEQA.structuredSettingsList)
                    if(ss instanceof ZsettiSWARM)
                    {
                        final ZsettiSWARM zs = (ZsettiSWARM) ss;
                        //enforce calling of Segment - Scope which is associated with EXPORT only
                        zs.requiredSegmentTypes.add (scop);
                        // The destination and file-name parser of the unit replace any values the
                        // setting held.
                        zs.exportTo = suEQA.getFullDestination();
                        zs.FPII = suEQA.FPII;
                        // This appends without the duplicate check that addRequest applies, so
                        // each call to checkEQA adds the settings again.
                        listOfRequests.add (zs);
                    }
           }
    }
}
