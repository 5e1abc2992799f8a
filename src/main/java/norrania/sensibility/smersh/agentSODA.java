/*
 * Hands the manager's full token list to a sequeResolverSODA, together with the ngrams adapter of
 * the shared lexicon manager, and the resolver scans and resolves senses under the current setup.
 * This agent itself only guards the preconditions and maps the outcome to a status: Aborted
 * without an adapter or on any exception, Finished otherwise.
 */
package norrania.sensibility.smersh;

import norrania.Agency.enum_ProcessStatus;
import norrania.norraniaCommons;

import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * An agent handling the WSD process in a sequential manner over all tokens, resolving senses with the help of an
 * ngrams-adapter.
 */
public class agentSODA extends Abstract_AgentSmersh {

	public agentSODA(ManagerWSD aManagerWSD) {	super(aManagerWSD);
												this.setProcessName("Sensibility SODA");	}

	@Override
	public void perform() {
		this.setProcessStatus(enum_ProcessStatus.InProcess);
		if (ManagerMissing())	return;
		if (SETU_Missing())		return;
		if (TokensMissing())	return;
		tstNgramsBasicAdapter ngramsAdapter = norraniaCommons.theLexMan.getNgramsAdapter();
		if (ngramsAdapter==null) {  myLogger.logWarning(this, "No ngrams-Adapter available!");
									this.setProcessStatus(enum_ProcessStatus.Aborted);
									return;	}
		
		//	WSD...
		try {
			sequeResolverSODA	resolverSODA	=	new sequeResolverSODA(myManagerWSD.getListAllTokens(),ngramsAdapter);
			// The resolver's logger takes this agent's handlers and level, so its messages go to
			// the same log destinations.
			resolverSODA.myLogger.addLogHandlersAndLevelFrom(myLogger);
			resolverSODA.ScanResolve(mySETU);
		} catch (Throwable th)	{	myLogger.logWarning(this, "perform()", null, th); 
									  this.setProcessStatus(enum_ProcessStatus.Aborted);
									  return; }

		//	End-Of-Session declarations.
		this.setProcessStatus(enum_ProcessStatus.Finished);
	}

}
