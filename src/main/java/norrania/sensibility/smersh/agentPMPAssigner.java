/*
 * Sets a POS-mismatch penalty on every non-null senseToken of each lexToken's stomp. The value
 * comes from the setup's PMSettings, looked up by the token's MPOS paired with the sense's mpos.
 * The pass runs only when both setup flags allow it and otherwise marks itself Skipped. When it
 * completes, it sets the manager's SetPMP flag, so later stages can tell that penalties were
 * assigned.
 */
package norrania.sensibility.smersh;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.sensibility.settings.PMSettings;

/**
 * SETM Agent for assigning PMP values to senseTokens.
 */
public class agentPMPAssigner extends Abstract_AgentSmersh {

	public agentPMPAssigner(ManagerWSD aManagerWSD) {
		super(aManagerWSD);
		this.setProcessName("PMP Assignment");
	}

	@Override
	public void perform() {
		this.setProcessStatus(enum_ProcessStatus.InProcess);
			if (ManagerMissing())
				return;
			if (SETU_Missing())
				return;
		if (TokensMissing())
			return;
			
		// Two separate flags are checked: one says whether the penalty was requested, the other
		// whether it can apply. If either is false, the agent skips without touching any
		// senseToken.
		if (!mySETU.PosMismatchPenaltyUseIfApplicable) { 	myLogger.logINFO(this, "POS mismatch penalty was not required.");
															this.setProcessStatus(enum_ProcessStatus.Skipped);
															return;	}
		if (!mySETU.PosMismatchPenaltyIsApplicable) { myLogger.logINFO(this, "POS mismatch penalty is not applicable.");
													  this.setProcessStatus(enum_ProcessStatus.Skipped);
													  return;	}
		PMSettings myPMP = mySETU.PMSettings;
		if (myPMP==null) {	myLogger.logWarning(this, "No PMsettings object.");
									this.setProcessStatus(enum_ProcessStatus.Aborted);
									return;	}
		try {
				senseToken[] stokens = null;
				Stomp aStomp = null;
				lexToken ltkn = null;
							
				for (textToken tkn : this.my_tokens) {
					if ((tkn==null) || !(tkn instanceof lexToken)) continue;
					ltkn	=	(lexToken) tkn;
					aStomp	= 	ltkn.getStomp();
					if (aStomp==null) continue;
					stokens = aStomp.getSenseTokens();	if (stokens==null) continue;
		
					//	Each senseToken gets the pmp-value for its MPOS against the token's MPOS
					for (senseToken stkn : stokens)
						if (stkn!=null)	stkn.setPenaltyPM(	myPMP.providePMPvalue(ltkn.getMPOS(),stkn.mpos)	);
					}
				} catch (Throwable th) {  myLogger.logWarning(this, "perform()", null, th); 
										  // Any exception aborts the whole pass, so SetPMP stays
										  // false even when some senseTokens already received
										  // penalties.
										  this.setProcessStatus(enum_ProcessStatus.Aborted);
										  return; }

		//	Admin
			myManagerWSD.SetPMP = true;
			this.setProcessStatus(enum_ProcessStatus.Finished);
	}

	
}
