/*
 * Adds SWARM co-occurrence evidence to spelling candidates by scoring each one against the
 * lexical, non-stop-list tokens around its misspelling. perform builds one EvidenceSeeker per
 * enabled measure (PMI, t-score, conditional probability), drops weak candidates and gathers each
 * misspelling's neighbourhood with ArrangeLocalContext. It passes every candidate to
 * computeFitAssist, which adds each seeker's scores into the evide slot for that seeker's evidence
 * type. AdjustMaxGain runs for the enabled types when the pass finishes or when no adapter is
 * available.
 */
package norrania.mispel;

import Twingo.patterns;
import Twingo.utils.varUtils1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.textToken;
import norrania.SWARM.filterStopList;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

import trendstream.SWARM.swarmAdapter;

/* Scores spelling candidates by their SWARM association
 * with the words around the misspelling.
 * */
public class agentCNW_SwarmFit
	extends
	  Abstract_AgentConSpel	
	
	{ 
	
	
	private swarmAdapter mySwarmAdapter = null;	
	

	int nhoodhs = 20; // neighbourhood half size: portion of context on left side AND portion of content on the right side of Mispel
	/**
	 * Number of tokens skipped on each side of the misspelling before the neighbourhood starts; at
	 * 0 the scan begins at the adjacent tokens.
	 */
	int offs = 0;  // offset from mispel for building neighbourhood
	
	/**
	 * Filled by filterTokens: maps each misspelled token to the index in the kept-token list of
	 * the last kept token before it, which the textToken overload of ArrangeLocalContext splits
	 * on.
	 */
	private HashMap<textToken, Integer> mapMispel2LocalContext = null;
	private List<textToken> WholeContextList = null;
	
	/**
	 * Running totals over the whole pass, used only in the closing log line; a hit is one non-null
	 * seeker result, so the log divides hits by the seeker count.
	 */
	int cntQ = 0, cntHits=0;
	private filterStopList fStopList = new filterStopList();
	
	
	private Pattern mweNWPart = Pattern.compile("\\W+");

	
	/**
	 * Upper bound on how many top scores per seeker the String overload of computeFitAssist sums.
	 */
	private int take = 10;
	/**
	 * i, limit and VV are loop state shared by both computeFitAssist overloads, so those calls
	 * must not overlap on one instance.
	 */
	private int i;
	private int limit;
	private double v;
	private Double VV;
	private Comparator DescendingComparator = Collections.reverseOrder(); // standard is: smallest on top
		
	private double MWEpenalty = 0.5d; 
	
	
	private Matcher matcherWordApostr = patterns.patternAlnumOnlyWithApostrophe.matcher("");
	
	
	
	public agentCNW_SwarmFit(OTH someOTH, ConSpelKit aConSpelKit) {
		super(someOTH, aConSpelKit);
		
		setProcessName("ConSpel SWARM Fit"); 
		
	}
	

	@Override
	public void perform() {
	
		
		if (!myKit.settings4CorrNW.useSWARM()) { 
			setProcessStatus(enum_ProcessStatus.Skipped);
			return;
		}
		
		setProcessStatus(enum_ProcessStatus.InProcess);
		
		if  (MissingOTH()) return;
		if  (MissingAllTokens()) return;
		if (MissingConSpelKit()) return;
		if  (NoMisspellingsFound()) return;

		
		mySwarmAdapter = norraniaCommons.theLexMan.get_SWARM_Adapter();
		// Without an adapter nothing is scored, but the max gain of each enabled type is still
		// adjusted before aborting.
		if (mySwarmAdapter == null) {
			adjust_maxgain();
			myLogger.logWarning(this, "No SWARM adapter available!");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}
		

		ArrayList<EvidenceSeeker> seekers = new ArrayList<EvidenceSeeker>(2);
		if (myKit.settings4CorrNW.useSwarmPNPMI) seekers.add(new EvidenceSeekerPMI());
		if (myKit.settings4CorrNW.useSwarmT) seekers.add(new EvidenceSeekerTSCORE());
		if (myKit.settings4CorrNW.useSwarmCP) seekers.add(new EvidenceSeekerCP());
		
		// try to free memory if usage is high
		varUtils1 util = new varUtils1();
		// Above 70 percent of maximum memory in use, deactivate(1) is called on the SWARM and
		// ngram adapters; a failure on the ngram side is ignored so scoring still goes on.
		if (util.percentBusyOfMaxMemory() > 70d) {
			mySwarmAdapter.deactivate(1);
			try {
				norraniaCommons.theLexMan.getNgramsAdapter().deactivate(1);
			} catch (Throwable th) {
			}
		}	
		
		nhoodhs = myKit.settings4CorrNW.neighbourhoodHalfsise;
		
		
		// drop weak candidates before the SWARM queries
		EliminateWeakCandidates();
		
		
		for (int x=0; x<mispelSites.length; x++) {
			oneMispelHandler handler = (oneMispelHandler) myOTH.myAllTokens.get(mispelSites[x]).getFromStore(enum_conspelAttributes.mispelhandler);
			if (handler != null) {
				List<textToken> neighbourhood = ArrangeLocalContext(handler.ndxOfMispelToken);
				
				if (neighbourhood == null) continue;				
				if (neighbourhood.isEmpty()) continue;
				
				
				myLogger.logFINE(this, ""+handler.origToken + " >DLM context> " + neighbourhood.size());

				
				for (spelcoCandi candi : handler.myCandidates.values()) {
					if (candi == null) continue;
					
					computeFitAssist(candi, neighbourhood, seekers);
				}
				
				
			} // handler != null
		} //x loop mispels
		
		
		// Math.max keeps the division valid when no seeker is enabled.
		myLogger.logINFO(this, "SWARM queries=" + cntQ + " hits=" +  (cntHits/Math.max(seekers.size(),1)) );
		
		mySwarmAdapter.reportReads();
		adjust_maxgain();
		
		
		setProcessStatus(enum_ProcessStatus.Finished);
		
		
		
	} // perform
	
	

	
	private void adjust_maxgain() {
		if (myKit.settings4CorrNW.useSwarmPNPMI) AdjustMaxGain(enum_evType.swarmPNPMI);
		if (myKit.settings4CorrNW.useSwarmT) AdjustMaxGain(enum_evType.swarmT);
		if (myKit.settings4CorrNW.useSwarmCP) AdjustMaxGain(enum_evType.swarmCP);
	}
	
	
	

	private List<textToken>  ArrangeLocalContext(textToken tkn) { // not yet in use
	
		// pos is the last kept token before the misspelling, so the left slice ends at pos and the
		// right one starts after it: with pos 3 and nhoodhs 20, tokens 0 to 3 and then 4 to 23 are
		// taken, both clipped to the list size.
		Integer pos = mapMispel2LocalContext.get(tkn);
		if (pos == null) return null;
		
		List<textToken> neighbourhood = new ArrayList<textToken> (nhoodhs*2);  
		int first = Math.max(0, pos+1-nhoodhs), 
				toNDX = Math.min(pos+1, WholeContextList.size());
		
		neighbourhood.addAll(WholeContextList.subList(first , toNDX)); // subList returns live view
				
		first = toNDX; 
		toNDX = Math.min(pos+1+nhoodhs, WholeContextList.size());
		neighbourhood.addAll(WholeContextList.subList(first , toNDX));
		
		return neighbourhood;		
	}
	
	
	private List<textToken>  ArrangeLocalContext(int ndxMspl ) {
	
		List<textToken> neighbourhood = new ArrayList<textToken> (nhoodhs*2);  
		
		// Before Mspl
		int tondxEx = Math.max(0, ndxMspl-offs), // token index exclusive 
				limndx = myOTH.myAllTokens.size()
				;
		int qt=0;
		// Walks leftwards from the nearest token, so the left part is stored nearest first, and
		// stops after nhoodhs accepted tokens or at index 0; a misspelling at index 5 with offs 0
		// gets at most 5 left tokens.
		if (tondxEx>0) {
			
			for (int x=tondxEx-1; x>-1 && qt<nhoodhs; x--) {
				textToken tk = myOTH.myAllTokens.get(x);
				if (tk != null && tk.isLexToken() && (!fStopList.reject(tk))) {
					neighbourhood.add(tk);
					qt++;
				}
			}	
			
		}
		
		
		// AFTER Mspl
		int firstPost = ndxMspl + offs + 1;
		// The right part likewise collects up to nhoodhs accepted tokens and stops at the end of
		// the token list.
		if (firstPost < limndx) {
			qt = 0;
			for (int x= firstPost ; qt<nhoodhs && x<limndx; x++) {
				textToken tk = myOTH.myAllTokens.get(x);
				if (tk != null && tk.isLexToken() && (!fStopList.reject(tk))) {
					neighbourhood.add(tk);
					qt++;
				}	
			}
		}
		
		
		
		return neighbourhood;
	}
	
	

	protected List<textToken> filterTokens(List<textToken> listOfTokens) {
		
		if       ( listOfTokens == null
				||
					listOfTokens.isEmpty()
		  ) return null;
		
				

		
		ArrayList<textToken> filteredList = new ArrayList<textToken>();
		
		int ndx = -1;
		
		for (textToken tkn : listOfTokens) {
			if (tkn == null) continue;
			if (!tkn.isLexToken()) continue;
			
			
			
			// Misspelled tokens are recorded but not kept; ndx still points at the last kept
			// token, or is -1 when none precedes.
			if (tkn.getFromStore(enum_conspelAttributes.isMisspelled) != null) {
				mapMispel2LocalContext.put(tkn, ndx); //  no incrementing of ndx!
				continue;
			}
			else if (
					 (fStopList.reject(tkn))  
					|| (mySwarmAdapter.getCount_ForOneWord(tkn.getTokenString().toLowerCase())<1L) // do not waste time requesting no hits
					) continue;
					
					filteredList.add(tkn);
					ndx++;
				
			}
			
			
			
		
		return filteredList;
	} // filterTokens
	
	
	/**
	 * Each seeker queries every context token and keeps its non-null results, sorted largest
	 * first, and only the top take values are added to evide; scores 0.7, 0.5 and 0.2 with take 10
	 * add 1.4.
	 */
	protected void computeFitAssist(List<textToken> filteredContextList, String word, double [] evide,  List<EvidenceSeeker> seekers) {

		// Shall we compute the strongest global evidence or shall we insist on each word respecting one another?
		// Current solution: get as many evidence as many single neighbour words have evidence for that word
		
		
		
		for (EvidenceSeeker seeker : seekers) {
			seeker.scores.clear();
		}
		
		
		for (textToken tkn : filteredContextList) {
			cntQ++;
			for (EvidenceSeeker seeker : seekers) {
				
				VV = seeker.seek(word, tkn.getTokenString().toLowerCase());
				if (VV != null) { seeker.scores.add(VV); cntHits++; }
			}
			
		} // context token loop
		
		for (EvidenceSeeker seeker : seekers) {
			Collections.sort(seeker.scores, DescendingComparator);
			limit = Math.min(take, seeker.scores.size());
			for (i=0; i<limit; i++) {
				evide[seeker.evt.ordinal()] += seeker.scores.get(i);
			}
		}

	} // computeFitAssist
	
	
	
	
	/**
	 * Adds every collected score, not just the top ones, into candi.evide for each seeker's type;
	 * context words with no SWARM count are not queried.
	 */
	protected void computeFitAssist(spelcoCandi candi, List<textToken> filteredContextList,  List<EvidenceSeeker> seekers) { 

		for (EvidenceSeeker seeker : seekers) {
			seeker.scores.clear();
		}
		
		// A candidate is treated as multiword only if it has parts and its whole word is not plain
		// alphanumerics with apostrophes, so contraction-like words take the plain-word path.
		if (candi.multiword != null // multiword: dissect as with errorModel, penalize
				&&!patterns.patternAlnumOnlyWithApostrophe.matcher(candi.candiWord).matches()
			) {
			
			List<String> cleaned = CleanMultiword(candi.multiword);	
			
			// The divisor is the original part count, including parts CleanMultiword drops: with
			// three parts, one dropped, and seek values 0.6 and 0.3, the context word adds 0.9/3 =
			// 0.3; a sum of zero is still stored.
			double sumE4tkn, penalty = candi.multiword.length;
			
			for (textToken tkn : filteredContextList) {
				
				String contextWord = tkn.getTokenStringLower();
				
				if (mySwarmAdapter.getCount_ForOneWord(contextWord)<1L) continue; // do not waste time requesting no hits
				
				// One query is counted per cleaned part, matching the per-part seek calls below.
				cntQ += cleaned.size();
				for (EvidenceSeeker seeker : seekers) {
					sumE4tkn = 0.0d;
					for (String part : cleaned) {
						VV = seeker.seek(part, contextWord);
						if (VV!=null) { sumE4tkn += (VV); cntHits++; }
					}			
					seeker.scores.add( sumE4tkn / penalty );	
				}
				
			}
			
		} // multiword
		
		else  {  // plain word
			
			
			// do not waste time requesting for something that does not exist
			if (mySwarmAdapter.getCount_ForOneWord(candi.candiWord)<1L) return;
			
			// A candidate unknown to SWARM has already returned above with its evidence unchanged,
			// so here each context word with a count is queried once per seeker.
			for (textToken tkn : filteredContextList) {
				
				String contextWord = tkn.getTokenStringLower();
				
				if (mySwarmAdapter.getCount_ForOneWord(contextWord)<1L) continue; // do not waste time requesting no hits
				
				cntQ++;
				for (EvidenceSeeker seeker : seekers) {
					VV = seeker.seek(candi.candiWord, contextWord);
					if (VV!=null) { seeker.scores.add(VV); cntHits++; }		
				}
				
			} // context token loop
			
		}
		
		
		for (EvidenceSeeker seeker : seekers) {
			limit = seeker.scores.size();
			for (i=0; i<limit; i++) {			
					candi.evide[seeker.evt.ordinal()] += seeker.scores.get(i);
			}
		}

	} // computeFitAssist
	
	
	
	
	
	/**
	 * Drops parts made only of non-word characters, such as separators, and parts the stop list
	 * rejects, and keeps the rest in order.
	 */
	private List<String> CleanMultiword(String [] multiword) {
		ArrayList<String> cleaned = new ArrayList<String>();
		
		for (String  candipart :multiword) {
			if (mweNWPart.matcher(candipart).matches() 
				|| fStopList.reject(candipart)
				) continue;
			cleaned.add(candipart);
		}
		
		return cleaned;
	}
	

	
	
	/**
	 * One association measure: seek returns the score for a (candidate, context word) pair or null
	 * when there is none, and scores buffers those results between the clear calls in
	 * computeFitAssist.
	 */
	protected abstract class EvidenceSeeker {
		
		protected final enum_evType evt; // e.g. enum_evType.swarmT 
		protected ArrayList<Double> scores = new ArrayList<Double>();

		protected double pairCount, wordCount; // used by the CP seeker
		
		
		protected  EvidenceSeeker(enum_evType e) {
			evt = e;
		}
		
		protected abstract Double seek(String candiword, String contextWord);

	}
	
	
	protected  class EvidenceSeekerTSCORE extends EvidenceSeeker {
		
		protected EvidenceSeekerTSCORE() {
			super(enum_evType.swarmT);
		}
	
		@Override
		protected Double seek(String candiword, String contextWord) {
			// The adapter's t-score for the pair; callers skip a null result.
			return mySwarmAdapter.getTScore_ForPair(candiword, contextWord);
		}
		
	}
	
	
	protected  class EvidenceSeekerPMI extends EvidenceSeeker {

		protected EvidenceSeekerPMI() {
			super(enum_evType.swarmPNPMI);
		}
		

		@Override
		protected Double seek(String candiword, String contextWord) {
			return mySwarmAdapter.getPOSNJPMI_ForPair(candiword, contextWord);
		}
		
	}
	
	
	protected  class EvidenceSeekerCP extends EvidenceSeeker {
		
		protected EvidenceSeekerCP() {
			super(enum_evType.swarmCP);
		}
		

		@Override
		protected Double seek(String candiword, String contextWord) {
			// Conditional probability of the pair given the context word: a pair count of 6 with a
			// context word count of 30 gives 0.2; the result is never null, so every query counts
			// as a hit.
			pairCount = mySwarmAdapter.getCount_ForPair(candiword, contextWord);
			wordCount = mySwarmAdapter.getCount_ForOneWord(contextWord);
			return pairCount/wordCount;
		}
		
	}



} //  class  agentCNW_SwarmFit
