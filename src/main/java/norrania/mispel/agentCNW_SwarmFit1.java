/*
 * Scores every correction candidate of each misspelling by how strongly SWARM statistics link it
 * to the words around that misspelling. perform filters the whole token list once into a context
 * list of lexical, non-stop, SWARM-known words, and records where each misspelled token falls in
 * that list. It then cuts a window of up to limLocalContext words on each side of each
 * misspelling. Each enabled evidence seeker (PMI, T-score, conditional probability) queries the
 * adapter for every candidate against every window word, and the highest take scores per seeker
 * are summed into the candidate's evidence slot for that type. Afterwards AdjustMaxGain runs once
 * per enabled type.
 */
package norrania.mispel;

import Twingo.utils.varUtils1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.textToken;
import norrania.SWARM.filterStopList;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

import trendstream.SWARM.swarmAdapter;

/**
 * This class provides the glue to the SWARM computations.
 * 
 * SWARM members:
 * 
 * PNPMI			=> PNPMI-gain
 * T-score			=> T-gain
 * Conditional Prob	=> CP-gain
 *
 */
public class agentCNW_SwarmFit1 extends Abstract_AgentConSpel {
	
	/**
	 * Assigned in perform before filterTokens and the seekers run, because both of them query it.
	 */
	private	swarmAdapter	 			mySwarmAdapter = null;
	
	/**
	 * Window half-width: ArrangeLocalContext takes at most this many context words up to the
	 * misspelling's position and this many after it.
	 */
	int							limLocalContext = 20;
	/**
	 * Maps each misspelled token to the index of the last kept context word before it, or -1 when
	 * no word precedes it; filled as a side effect of filterTokens.
	 */
	private	HashMap<textToken, Integer>	mapMispel2LocalContext = null;
	/**
	 * Kept tokens of the whole text in document order; misspelled tokens are never added to it.
	 */
	private	List<textToken> 			WholeContextList = null;
	
	/**
	 * cntQ counts context-word queries, counting each multiword part separately, and cntHits
	 * counts non-null seeker results over all seekers; they are only ever incremented.
	 */
	int								cntQ = 0;
	int								cntHits = 0;
	private	filterStopList			fStopList = new filterStopList();
	/**
	 * Used with matches(), so a multiword part is dropped only if it consists entirely of non-word
	 * characters.
	 */
	private	Pattern					mweNWPart = Pattern.compile("\\W+");
	
	public agentCNW_SwarmFit1(OTH someOTH, ConSpelKit aConSpelKit) {
		super(someOTH, aConSpelKit);
		setProcessName("ConSpel SWARM Fit");
	}
	
	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		if (MissingOTH())			return;
		if (MissingAllTokens())		return;
		if (MissingConSpelKit())	return;
		if (NoMisspellingsFound())	return;
		
		// A disabled SWARM switch ends as Skipped, and it is checked only after the input checks
		// have passed.
		if ( !myKit.settings4CorrNW.useSWARM() ){
			setProcessStatus(enum_ProcessStatus.Skipped);
			return;
		}
		
		mySwarmAdapter	=	norraniaCommons.theLexMan.get_SWARM_Adapter();
		if (mySwarmAdapter==null) {
			myLogger.logWarning(this, "No SWARM adapter available!");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}
		
		// One seeker per enabled statistic; with none enabled the queries still run and are
		// counted, but no evidence is added.
		ArrayList<EvidenceSeeker>	seekers	=	new ArrayList<EvidenceSeeker>(2);
		if (myKit.settings4CorrNW.useSwarmPNPMI) seekers.add(new EvidenceSeekerPMI()); 
		if (myKit.settings4CorrNW.useSwarmT)     seekers.add(new EvidenceSeekerTSCORE()); 
		if (myKit.settings4CorrNW.useSwarmCP)    seekers.add(new EvidenceSeekerCP()); 

				
		varUtils1		util = new varUtils1();
		// Above 70 percent heap use both adapters get deactivate(1); any throwable from the n-gram
		// side is swallowed so the SWARM pass goes on.
		if (util.percentBusyOfMaxMemory()> 70) {
			mySwarmAdapter.deactivate(1);
			try {
				norraniaCommons.theLexMan.getNgramsAdapter().deactivate(1);
			} catch (Throwable t) {}
		}
		

		EliminateWeakCandidates();
		
		// The map must exist before filterTokens runs, because filterTokens fills it while
		// building the context list.
		mapMispel2LocalContext	 = new HashMap<textToken, Integer>(100);
		WholeContextList = filterTokens(myOTH.myAllTokens);
		if (WholeContextList==null || WholeContextList.isEmpty()) {
			myLogger.logWarning(this, "No valid context items found!");
			setProcessStatus(enum_ProcessStatus.Skipped);
			return;
		}
		oneMispelHandler	handler	= null;
		List<textToken>		neighbourhood = null;
		// A site gets no SWARM evidence if it has no stored handler, if its token is not in the
		// map, or if its window is empty.
		for(int x=0; x<mispelSites.length; x++) {
			handler = (oneMispelHandler)myOTH.myAllTokens.get(mispelSites[x]).getFromStore(enum_conspelAttributes.mispelhandler);
			if (handler == null)	continue;	
			
			neighbourhood = ArrangeLocalContext(myOTH.myAllTokens.get(handler.ndxOfMispelToken));
			if (neighbourhood==null || neighbourhood.isEmpty()) continue;
			myLogger.logFINE(this, ""+handler.origToken + " >DLM context> " + neighbourhood.size());
			
			for(spelcoCandi candi: handler.myCandidates.values()) {
				if (candi==null)	continue;				
				computeFitAssist(candi, neighbourhood,	seekers);
			}
		} // for-loop
		
		
		// Hits are divided by the seeker count to give an average per seeker; Math.max keeps the
		// divisor at 1 when no seeker is enabled.
		myLogger.logINFO(this, "SWARM queries="+cntQ+" hits="+ (cntHits/Math.max(seekers.size(),1)));
		mySwarmAdapter.reportReads();
		
		if (myKit.settings4CorrNW.useSwarmPNPMI) 
			AdjustMaxGain(enum_evType.swarmPNPMI); 
		if (myKit.settings4CorrNW.useSwarmT) 
			AdjustMaxGain(enum_evType.swarmT); 
		if (myKit.settings4CorrNW.useSwarmCP) 
			AdjustMaxGain(enum_evType.swarmCP); 
		
		setProcessStatus(enum_ProcessStatus.Finished);		
	}
	
	
	/**
	 * pos is the index of the last context word before the misspelling. With 50 context words and
	 * pos 4, the first slice is [0,5), five words, and the second is [5,25), twenty words. With
	 * pos -1 the first slice is empty and the second is [0,20). Returns null for a token that is
	 * not in the map.
	 */
	private List<textToken> ArrangeLocalContext(final textToken tkn) {
		Integer	pos = mapMispel2LocalContext.get(tkn);
		if (pos == null)	return(null);
		List<textToken>	neighbourhood	=	new ArrayList<textToken>(limLocalContext * 2);
		
		int	first = Math.max(0, (pos+1-limLocalContext));
		int toNDX = Math.min(pos+1, WholeContextList.size());
		neighbourhood.addAll(WholeContextList.subList(first, toNDX));
		
		first = toNDX;
		toNDX = Math.min((pos+1+limLocalContext), WholeContextList.size());
		neighbourhood.addAll(WholeContextList.subList(first, toNDX));
		return(neighbourhood);
	}
	
	
	/**
	 * Needs mapMispel2LocalContext and mySwarmAdapter to be set. ndx is the index of the last kept
	 * token, so each misspelled token is mapped to the nearest kept word before it. Words whose
	 * lowercased SWARM unigram count is below 1 are dropped. Returns null on null or empty input.
	 */
	protected List<textToken> filterTokens(List<textToken> listOfTokens) {
		if (listOfTokens==null || listOfTokens.isEmpty()) return(null);
		ArrayList<textToken>	filteredList	=	new ArrayList<textToken>();
		int ndx=-1;
		for(textToken tkn:listOfTokens){
			if (tkn==null || !tkn.isLexToken())
				continue;
			
			if (tkn.getFromStore(enum_conspelAttributes.isMisspelled)!=null) {
				mapMispel2LocalContext.put(tkn, ndx);
				continue;
			}

			if (fStopList.reject(tkn))		continue;
			if (mySwarmAdapter.getCount_ForOneWord(tkn.getTokenString().toLowerCase())<1) continue;

			filteredList.add(tkn);
			ndx++;
		}
		return(filteredList);
	}
	
	/**
	 * Adds the best scores of each seeker for the given word against the context into evide.
	 *  
	 * @param filteredContextList
	 * @param word
	 * @param evide
	 * @param seekers
	 */
	protected void computeFitAssist(List<textToken> filteredContextList, String word, double[] evide, List<EvidenceSeeker> seekers) {
		// Each seeker's score list is reused across calls, so it is emptied first.
		for (EvidenceSeeker e: seekers){
			e.scores.clear();
		}
		
		for(textToken tkn:filteredContextList){
			cntQ++;
			for (EvidenceSeeker e: seekers){
				VV	=	e.seek(word, tkn.getTokenString().toLowerCase());
				if (VV!=null) {
					e.scores.add(VV);
					cntHits++;
				}
			}
		} // all tokens in the context
		
		// With 14 scores, limit becomes take = 10 and the ten largest are added; with 3 scores,
		// all 3 are added.
		for (EvidenceSeeker e: seekers){
			Collections.sort(e.scores, DescendingComparator);
			limit	= 	(take<e.scores.size()) ? take : e.scores.size();
			for(i=0; i<limit; i++) {
				evide[e.evt.ordinal()] +=	e.scores.get(i);
			} // for-loop
		} // for-loop over SWARM members
	}
	
	/**
	 * Ranks in the same way as the String overload, but writes into candi.evide and also handles
	 * multiword candidates.
	 */
	protected void computeFitAssist(spelcoCandi candi, List<textToken> filteredContextList, List<EvidenceSeeker> seekers) {
		for (EvidenceSeeker e: seekers){
			e.scores.clear();
		}
		
		// --- simple case when the candidate is not a MWE
		if (candi.multiword==null){
			for(textToken tkn:filteredContextList){
				String contextWord = tkn.getTokenStringLower();
				cntQ++;
				for (EvidenceSeeker e: seekers){
					VV	=	e.seek(candi.candiWord, contextWord);
					if (VV!=null) {
						e.scores.add(VV);
						cntHits++;
					}
				}
			} // all tokens in the context
		}
		// --- The special case: if the candidate is a MWE then add all MWE parts
		else{
			// The damping square uses the uncleaned part count, so parts removed here still
			// enlarge the divisor.
			List<String>	cleaned		=	CleanMultiword(candi.multiword);
			// --- MWE gains are damped by the squared number of parts
			double			penalty4MWE	=	candi.multiword.length * candi.multiword.length; 

			for(textToken tkn:filteredContextList){
				cntQ += cleaned.size();
				String	contextWord	=	tkn.getTokenStringLower();
				
				for (EvidenceSeeker e: seekers){
					double sumE4tkn	=	0.0;
					for(String part:cleaned) {
						VV	=	e.seek(part, contextWord);
						if (VV!=null) {
							sumE4tkn	+=	VV.doubleValue();
							cntHits++;
						}
					} // for-loop over any single multiword item
					
					// One entry per context word is added even when no part hits, so zeros also
					// compete for the top ranks. Example: a three-part multiword whose parts score
					// 0.6 and 0.3 adds 0.9 / 9 = 0.1.
					e.scores.add((sumE4tkn / penalty4MWE));
				} // for-loop over any seeker
			} // all tokens in the context
		} 		
		
		
		// Sums add to whatever is already in the evidence slot; the slot index is the ordinal of
		// the seeker's evidence type.
		for (EvidenceSeeker e: seekers){
			Collections.sort(e.scores, DescendingComparator);
			limit	= 	(take<e.scores.size()) ? take : e.scores.size();
			for(i=0; i<limit; i++) {
				candi.evide[e.evt.ordinal()] +=	e.scores.get(i);
			} // for-loop
		} // for-loop over SWARM members
	}
	
	/**
	 * Keeps the parts in their original order; the result may be empty, and then every context
	 * word contributes 0.
	 */
	private List<String> CleanMultiword(String[] multiword) {
		ArrayList<String> cleaned	= 	new ArrayList<String>();
		for(String candipart: multiword) {	        		
			// --- skip parts made up only of non-word characters
			if (mweNWPart.matcher(candipart).matches() )	continue;
	        // --- exclude stopwords
	        if (fStopList.reject(candipart))   				continue;
	        cleaned.add(candipart);
		}
		return(cleaned);
	}

	
	/**
	 * scores is scratch storage that is refilled for each candidate, and the ordinal of evt
	 * selects the evidence slot to add into.
	 */
	protected abstract class EvidenceSeeker {
		protected final enum_evType		evt;
		protected ArrayList<Double> scores = new ArrayList<Double>();
		
		protected EvidenceSeeker(enum_evType e){
			this.evt	=	e;
		}
		protected abstract Double seek(String candiword, String contextWord);
	}

	
	protected class EvidenceSeekerTSCORE extends EvidenceSeeker {
		protected EvidenceSeekerTSCORE() {
			super(enum_evType.swarmT);
		}
		@Override
		protected Double seek(String candiword, String contextWord) {
			return	mySwarmAdapter.getTScore_ForPair(candiword, contextWord);
		}
	}
	
	protected class EvidenceSeekerPMI extends EvidenceSeeker{
		protected EvidenceSeekerPMI() {
			super(enum_evType.swarmPNPMI);
		}
		@Override
		protected Double seek(String candiword, String contextWord) {
			return	mySwarmAdapter.getPMI_ForPair(candiword, contextWord);
		}
	} 
	
	
	protected class EvidenceSeekerCP extends EvidenceSeeker {
		protected EvidenceSeekerCP(){
			super(enum_evType.swarmCP);
		}
		@Override
		protected Double seek(String candiword, String contextWord) {
			// The candidate's pair frequency with the context word is divided by the context
			// word's own frequency.
			return(
					mySwarmAdapter.getFreq_ForPair(candiword, contextWord)
					/ 
					mySwarmAdapter.getFreq_ForOneWord(contextWord)
			);
		}
	}
	
	/**
	 * take caps how many of the highest scores per seeker are summed.
	 */
	private	int take = 10;
	/**
	 * i, limit and VV are scratch variables shared by both computeFitAssist overloads and
	 * overwritten on each use.
	 */
	private int i;
	private int limit;
	private double	v;
	private Double	VV;
	/**
	 * A raw reverse-natural-order comparator, so sorting puts the largest Double first.
	 */
	private Comparator DescendingComparator = Collections.reverseOrder();
	private	double	MWEpenalty				= 0.5;
	
}
