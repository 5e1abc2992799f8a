/*
 * For each lexToken with a stomp, replaces every non-null senseToken's scoreHistory with a new
 * list whose first entry is that sense's current SW, giving later aggregation a starting point.
 * The pass runs only if AggregateSenseScores is set and otherwise marks itself Skipped.
 */
package norrania.sensibility.smersh;

import java.util.ArrayList;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;

/**
 * Prepares score aggregation: each senseToken gets a fresh score history, seeded with its current SW.
 */
public class agentScoreHistory extends Abstract_AgentSmersh {

	public agentScoreHistory(ManagerWSD aManagerWSD) {	
		super(aManagerWSD);
		this.setProcessName("Prepare Score Aggregation");
	}

	@Override
	public void perform() {
		this.setProcessStatus(enum_ProcessStatus.InProcess);
		if (ManagerMissing())	return;
		if (SETU_Missing())		return;

		if (TokensMissing())	return;
		if  (!mySETU.AggregateSenseScores) { myLogger.logINFO(this, "Score history aggregation was not required.");
												this.setProcessStatus(enum_ProcessStatus.Skipped);
												return;	}

		try {
				senseToken[] stokens = null;
				Stomp aStomp = null;
				lexToken ltkn = null;

				for (textToken tkn : this.my_tokens) {
					if ((tkn==null) || !(tkn instanceof lexToken)) continue;
					ltkn	=	(lexToken) tkn;
					aStomp	=	ltkn.getStomp();	
					if (aStomp==null) continue;
					stokens = aStomp.getSenseTokens();	if (stokens==null) continue;
		
					//	Let us go senseToken by senseToken!
					for (senseToken stkn : stokens) { if (stkn==null) continue;
													  if (mySETU.AggregateSenseScores) {
														  // A fresh list is created on each run, so any
														  // history from an earlier pass is discarded rather
														  // than extended; for example, an SW of 0.4 yields a
														  // history of exactly [0.4].
														  stkn.scoreHistory = new ArrayList<Float>();
																stkn.scoreHistory.add(stkn.SW);
																  }
													  } }
		} catch (Throwable th) {  myLogger.logWarning(this, "perform()", null, th); 
								  // If an exception aborts the pass, senses handled before it keep
								  // their reset histories.
								  this.setProcessStatus(enum_ProcessStatus.Aborted);
								  return; }
								
		//	END-OF-SESSION declarations:
		this.setProcessStatus(enum_ProcessStatus.Finished);
	}

	
}
