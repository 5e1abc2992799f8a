/*
 * Adds dejavu evidence to spelling candidates when a misspelling recurs in the text, either as the
 * same lowercased word or as a close variant. perform checks the dejavuSM setting and the shared
 * inputs, then processDejavuSM_v2 compares every pair of misspelling sites that have handlers. For
 * each matching pair it calls DejavuSM1 in both directions, so each handler's candidates gain from
 * the other handler's scores. AdjustMaxGain runs on the dejavuSM evidence only after all pairs
 * have added to it.
 */
package norrania.mispel;

import java.util.Collection;
import java.util.HashSet;

import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;

public class agentCNW_DejavuSM
	extends
	  Abstract_AgentConSpel	  
	
{

	/**
	 * Both words must reach this length before the edit-distance test runs, so shorter words only
	 * count when they are identical.
	 */
	private int minLen4SM2 = 6; 	// minimum word len to use Levenshtein distance for
									// finding similar words
	
	
	private LevenshteinDistance LD = null ;


	public agentCNW_DejavuSM(OTH someOTH, ConSpelKit aConSpelKit) {
		super(someOTH, aConSpelKit);
		
		setProcessName("ConSpel-NW DejavuSM");
	}

	
	@Override
	public void perform() {
		
		setProcessStatus(enum_ProcessStatus.InProcess);
		
		if (!myKit.settings4CorrNW.useDejavuSM) {
			setProcessStatus(enum_ProcessStatus.Skipped);
			return;
		}

		if (MissingOTH()) return;
		if  (MissingAllTokens()) return;
		if (MissingConSpelKit()) return;
		if  (NoMisspellingsFound()) return;
				
		processDejavuSM_v2();
		AdjustMaxGain(enum_evType.dejavuSM);
		
		setProcessStatus(enum_ProcessStatus.Finished);
	}  // perform
	
	
	protected void processDejavuSM_v2() {
		
		
		if (!myKit.settings4CorrNW.useDejavuSM) return;

		
		if (mispelSites.length < 2) return;
		
		// When EliminateWeakCandidates reports false, handlers are ranked with rank1 before their
		// candidates' combiScore values are read; donners keeps each inner-loop handler from being
		// ranked more than once.
		boolean needsRerank = !EliminateWeakCandidates();
				
		LD = new LevenshteinDistance();

		
		
		// remembers already reranked handlers to avoid recalculating their ranks
		HashSet<Integer> donners = new HashSet<Integer>(mispelSites.length);

		
		int ndxlast = mispelSites.length-1;
		for (int x=0; x<ndxlast; x++) {
			
			oneMispelHandler handlerX = (oneMispelHandler) myOTH.myAllTokens.get(mispelSites[x]).getFromStore(enum_conspelAttributes.mispelhandler);
			if (handlerX == null)
				continue;
			
			if (needsRerank) 
				handlerX.rank1(myKit.settings4CorrNW);

			
			for (int y=x+1; y<mispelSites.length; y++) {

				oneMispelHandler handlerY = (oneMispelHandler) myOTH.myAllTokens.get(mispelSites[y]).getFromStore(enum_conspelAttributes.mispelhandler);
				if (handlerY == null)
					continue;

				if (handlerX.origTokenLower.equals(handlerY.origTokenLower)) { 
					// same word at 2 different locations

					if (needsRerank && !donners.contains(y)) {
						handlerY.rank1(myKit.settings4CorrNW);
						donners.add(y);
					}					
					
					DejavuSM1 (handlerX, handlerY , 1.0d);
					DejavuSM1 (handlerY, handlerX,	1.0d);
				}
				
				else if (   (handlerX.origTokenLower.length() >= minLen4SM2)	// similar words
						  &&  (handlerY.origTokenLower.length() >= minLen4SM2)
						  &&  (LD.levenshteinDistance(handlerX.origTokenLower, handlerY.origTokenLower) < 4)
						)
				{
					if (needsRerank && !donners.contains(y)) {
						handlerY.rank1(myKit.settings4CorrNW);
						donners.add(y);
					}		

					DejavuSM1 (handlerX, handlerY , 0.9d);
					DejavuSM1 (handlerY, handlerX,	0.9d);
				}
				
				
			} // inner loop
			
		} //outer loop x
		
	} // processDejavuSM_v2
	
	
	

	private void DejavuSM1 (oneMispelHandler h1, oneMispelHandler h2, double coeff) {
		try {
			// Evidence fades with token distance between the two sites: for coefficient 1.0 and
			// indexes 10 and 13, weight is 1/sqrt(1+3) = 0.5, so a shared candidate with
			// combiScore 0.8 in h2 adds 0.4 to h1's candidate with the same word.
			double weight = coeff /	Math.sqrt(1 + Math.abs(h1.ndxOfMispelToken - h2.ndxOfMispelToken));
			
			Collection<spelcoCandi> sortedCandi = h2.getSortedCandi();
			for (spelcoCandi cthere : sortedCandi) {
				spelcoCandi cA =  h1.myCandidates.get(cthere.candiWord);
				if (cA != null) {
					cA.evide[enum_evType.dejavuSM.ordinal()] += cthere.combiScore * weight;
				}
			}
		
		} catch (Throwable th) {
			th.printStackTrace();
		}	
	}
	
	

}
