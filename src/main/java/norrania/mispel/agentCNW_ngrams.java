/*
 * Runs the n-gram correction step. After the setting and input checks, it prunes weak candidates
 * and hands the tokens, misspelling sites, adapter and settings to a sequeResolver, which scans up
 * to the configured maximum n. It then logs the resolver's report and adjusts the max gains of the
 * active n-gram evidence types. adjust_maxgain also runs when the adapter is missing.
 */
package norrania.mispel;

import Twingo.utils.varUtils1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * This class provides the glue to the N-gram computations.
 */
public class agentCNW_ngrams extends Abstract_AgentConSpel {
	

	public agentCNW_ngrams(OTH someOTH, ConSpelKit aConSpelKit){
		super(someOTH, aConSpelKit);
		setProcessName("ConSpel-NW ngrams");
	}

	@Override
	public void perform() {        
		setProcessStatus(enum_ProcessStatus.InProcess);
		
        // The switch is tested before the input checks, so a disabled step is Skipped even without
        // input.
        if ( !myKit.settings4CorrNW.useNGRAMS() ){
            setProcessStatus(enum_ProcessStatus.Skipped);
            return;
        }
        
	    if (MissingOTH())			return;
	    if (MissingAllTokens())		return;
	    if (MissingConSpelKit())	return;
	    if (NoMisspellingsFound())	return;

	    tstNgramsBasicAdapter ngramsAdapter = norraniaCommons.theLexMan.getNgramsAdapter();
	    if (ngramsAdapter==null){
	    	// Max gains are still adjusted before aborting.
	    	adjust_maxgain();
	    	myLogger.logWarning(this, "No ngrams-Adapter available!");
	    	setProcessStatus(enum_ProcessStatus.Aborted);
	    	return;
        }


        EliminateWeakCandidates();
        
        // --- free memory when the heap is heavily used
        varUtils1		util = new varUtils1();
        // Above 70 percent heap use the adapter gets deactivate(1) before the resolver starts.
        if (util.percentBusyOfMaxMemory()> 70) {
        	ngramsAdapter.deactivate(1);
        }
        
        sequeResolver      mySequeR   = new sequeResolver(myOTH.myAllTokens, ngramsAdapter, mispelSites, myKit.settings4CorrNW);
        mySequeR.ScanResolve(myKit.getSettings4ConSpel().maxN);
        
    	myLogger.logINFO(this, mySequeR.report());
		ngramsAdapter.reportReads();
    	adjust_maxgain();
    	setProcessStatus(enum_ProcessStatus.Finished);
	}	
	
	
	/**
	 * Collects the n-gram evidence types that are also active, in get_ngram_keys order, and passes
	 * them to a single AdjustMaxGain call; nothing happens if none of them is active.
	 */
	private	void adjust_maxgain() {
		List<enum_evType>	activeEvi	=	myKit.settings4CorrNW.getActiveEvidenceTypes();
		ArrayList<enum_evType> adjlist	= new ArrayList<enum_evType>(4);
	    for (enum_evType evt: Arrays.asList(enum_evType.get_ngram_keys())){
	    	if ( activeEvi.contains(evt) ) {
	    		adjlist.add(evt);
	    	}
	    }
	    if (!adjlist.isEmpty()) {
	    	AdjustMaxGain(adjlist); 
	    }
	}
	
}
