/*
 * Gives every featureToken of every sense of each lexToken's stomp its relation weight from the
 * manager's RW map, then sets the manager's SetRW flag. Unlike the PMP pass, it checks no setup
 * object before running.
 */
package norrania.sensibility.smersh;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;

/**
 * SETM Agent for assigning Relation Weights (RW).
 */
public class agentRWAssigner extends Abstract_AgentSmersh {

	public agentRWAssigner(ManagerWSD aManagerWSD) {
		super(aManagerWSD);
		this.setProcessName("Relation Weights");
	}

	@Override
	public void perform() {
		this.setProcessStatus(enum_ProcessStatus.InProcess);
		if (ManagerMissing())
			return;
		if (TokensMissing())
			return;
			
		if (myManagerWSD.myRWMap==null) {	myLogger.logWarning(this, "No RelationsWeights map.");
											this.setProcessStatus(enum_ProcessStatus.Aborted);
											return;	}
		try {
				senseToken[] stokens = null;
				Stomp aStomp = null;
							
				for (textToken tkn : this.my_tokens) {
					if ((tkn==null) || !(tkn instanceof lexToken)) continue;
					aStomp	= 	((lexToken)tkn).getStomp();
					if (aStomp==null) continue;
					stokens = aStomp.getSenseTokens();	if (stokens==null) continue;
		
					//	Each featureToken gets its Relation Weight
					for (senseToken stkn : stokens) { 	if (stkn==null) continue;
														// setRW is chosen by runtime type: a featureToken2
														// looks up its weight by relationID and
														// relationDist, while a plain featureToken uses
														// relationID alone.
														if (stkn.features != null)
															for (featureToken ftkn : stkn.features) { if (ftkn!=null) ftkn.setRW(myManagerWSD.myRWMap); } }
					}
			} catch (Throwable th) {    myLogger.logWarning(this, "perform()", null, th); 
										// On any exception SetRW is left unset, although weights
										// already assigned to earlier features stay in place.
										this.setProcessStatus(enum_ProcessStatus.Aborted);
										return; }

		//	Admin
			myManagerWSD.SetRW = true;
			this.setProcessStatus(enum_ProcessStatus.Finished);
	}

	
}
