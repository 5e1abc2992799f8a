/*
 * Ranks the candidates of every misspelling handler with rank1 under the current correction
 * settings, after the usual checks for text, tokens, kit and misspellings; tokens whose store
 * holds no handler are passed over.
 */
package norrania.mispel;

import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;

public class agentCNW_Ranker
	extends
	  Abstract_AgentConSpel	  
	
{

	public agentCNW_Ranker(OTH someOTH, ConSpelKit aConSpelKit) {
		super(someOTH, aConSpelKit);
		
		setProcessName("ConSpel Ranking");
	}


	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		
		
		if  (MissingOTH()) return;
		if  (MissingAllTokens()) return;
		if (MissingConSpelKit()) return;
		if  (NoMisspellingsFound()) return;
				
	
		for (int x=0; x<mispelSites.length; x++) {
			oneMispelHandler handler = (oneMispelHandler) myOTH.myAllTokens.get(mispelSites[x]).getFromStore(enum_conspelAttributes.mispelhandler);
			if (handler != null)
				handler.rank1(myKit.settings4CorrNW);			
		}
		
		
		setProcessStatus(enum_ProcessStatus.Finished);
		
		
	}  // perform
}
