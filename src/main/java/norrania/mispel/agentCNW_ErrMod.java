/*
 * Scores each candidate of each misspelling with an ngram error model, looking up the count for
 * the pair (lowercased original token, candidate) and adding it to the candidate's errmod
 * evidence. perform loads the model through tstFactory on every run and aborts when it cannot be
 * loaded. It marks itself skipped when the errmod setting is off.
 */
package norrania.mispel;

import java.util.regex.Pattern;

import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;

import trendstream.core.tstFactory;
import trendstream.ngrams.tstNgramsBasicAdapter;

public class agentCNW_ErrMod 
	extends
	  Abstract_AgentConSpel	  

{
	Pattern pDONT = Pattern.compile("\\p{L}+'\\p{L}+", Pattern.CASE_INSENSITIVE);
	boolean adjustDONT = false;

	public agentCNW_ErrMod(OTH someOTH, ConSpelKit aConSpelKit) {
		super(someOTH, aConSpelKit);
		
		setProcessName("Use Error Model");
	}

	@Override
	public void perform() {
		
		setProcessStatus(enum_ProcessStatus.InProcess);
		
		if  (MissingOTH()) return;
		if  (MissingAllTokens()) return;
		if (MissingConSpelKit()) return;
		if  (NoMisspellingsFound()) return;
		
		
		
		if (myKit.settings4CorrNW.useErrMod1) {
			tstFactory factory = new tstFactory(myLogger);
			
			
			
			tstNgramsBasicAdapter em1Adapter = factory.getAdapter(myKit.ErrorModelFile);
			if (em1Adapter == null) {
				myLogger.logWarning(this, "Error Model not loaded!");
				setProcessStatus(enum_ProcessStatus.Aborted);
				return;
			}
			
			long cases = 0;
			double emval;
			// Slot 0 holds the misspelled token, set once per handler, and slot 1 holds the
			// candidate or candidate part; the same array is reused for every lookup.
			String[] ngram = new String[2]; // ngram size
			for (int x=0; x<mispelSites.length; x++) {
				
				oneMispelHandler handler = (oneMispelHandler) myOTH.myAllTokens.get(mispelSites[x]).getFromStore(enum_conspelAttributes.mispelhandler);
				if (handler != null) {
					ngram[0] = handler.origTokenLower;
					for (spelcoCandi candi  : handler.myCandidates.values()) {
						
						if (candi == null) continue;
						
						emval = 0.0d;
						
						// Words matching pDONT, such as contractions, skip this branch and take a
						// single lookup on candiWord.
						if (   (candi.multiword != null)
							 &&(!pDONT.matcher(candi.getWord()).matches())  // words like "don't" are scored as a whole
							)
						{
							for (String mwp : candi.multiword) {
								ngram[1] = mwp; 
								// Multiword candidates spread the count across their parts: with
								// two parts counting 10 and 4, emval is 0.9*10/2 + 0.9*4/2 = 6.3.
								emval += 0.9  * em1Adapter.getCount_ForNgramCanonize(ngram) / candi.multiword.length;
							}
						}
						else {
							 ngram[1] = candi.candiWord;
							emval = em1Adapter.getCount_ForNgramCanonize(ngram);						
						}
						
						candi.evide[enum_evType.errmod.ordinal()] += emval;
						// Counts candidates with any positive score; the total only feeds the log
						// line below.
						if (emval > 0.0d) cases++;
						
					} // candidate loop
				} // x-handler !=null
				
			} // misspel loop
			
			myLogger.logINFO(this, "Found " + cases);				
			
			AdjustMaxGain(enum_evType.errmod);
			
			setProcessStatus(enum_ProcessStatus.Finished);
			return;
			
		} // use
		
		setProcessStatus(enum_ProcessStatus.Skipped);
		
	} // perform

}  // class
