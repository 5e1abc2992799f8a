package norrania.mispel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import norrania.Enki.textToken;

import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * Resolve N-gram and other context-sensitive scores for the given candidate; multiword and single-word alike.
 *
 */
public class sequeResolverClassic {

	/**
	 * Positions in theSites index into this list, and a site must hold a token for its candidates
	 * to be scored.
	 */
	List<textToken> AllTokens;			// the current corpus
	
	tstNgramsBasicAdapter adapterNGRAM;
	
	int maxN = 0;						// Max N, really
	
	/**
	 * Suspect positions, walked in array order; the previous and next entries bound every window
	 * so that no N-gram holds two suspect words.
	 */
	int[] theSites;
	int posiOfPrevSite = -1;
	int posiOfNextSite;

	// Receives the windows that run into a neighbouring suspect site; it collects nothing at present.
	collectorOfCondiWi cwCollector = new collectorOfCondiWi();

	int[] attemptedUnconditional = new int[0];
	int[] succeededUnconditional = new int[0];
	int numSitesAttempted = 0;
	

	private settingsSpelCorrNW setti = null;
	
	private Pattern pS = Pattern.compile(".+'s", Pattern.CASE_INSENSITIVE);
	
	/**
	 *  Call only for "Classical" setup: NGRAM score is used as evidence as-is.
	 *     
	 * @param AllTokens the tokens of the corpus
	 * @param adapterNGRAM source of the N-gram frequencies and PMI scores
	 * @param sites the suspect word positions through the corpus
	 * @param settiSCNW settings choosing which kinds of evidence are sought
	 */
	public sequeResolverClassic(List<textToken> AllTokens, tstNgramsBasicAdapter adapterNGRAM, int[] sites, settingsSpelCorrNW settiSCNW) {

		this.AllTokens = AllTokens;
		this.adapterNGRAM = adapterNGRAM;
		this.theSites = sites;
		this.setti = settiSCNW;
	}

	/**
	 * Look left and right for usable evidence for each suspect candidate.
	 * Return means simply OK, we did our best.
	 * 
	 * @param MAXN the largest N-gram length to use
	 */
	public void ScanResolve(int MAXN) {

		if (AllTokens == null) return;
		if (adapterNGRAM == null) return;
		if ((theSites == null) || (theSites.length == 0)) return;
		if (setti == null) return;
		
		maxN = MAXN;
		// Counters are indexed by N, so they need maxN+1 slots; they restart on every call, while
		// numSitesAttempted keeps adding up.
		attemptedUnconditional = new int[maxN+1]; 
		succeededUnconditional = new int[maxN+1];
		
		for(int i = 0; i < theSites.length; i++) {
			int posiOfCandi = theSites[i];
			textToken tkn = AllTokens.get(posiOfCandi);
			if (tkn == null) continue;
			
			oneMispelHandler handler = (oneMispelHandler)tkn.getFromStore(enum_conspelAttributes.mispelhandler);
			if (handler == null) continue;
			if (handler.myCandidates == null) continue;				
			
			// For the first site the previous value is kept, which is -1 on a fresh instance.
			if (i > 0) posiOfPrevSite = theSites[i-1];
			if (i < theSites.length-1) posiOfNextSite = theSites[i+1];
			else posiOfNextSite = AllTokens.size() + 100;
			
			// E.g. candidate at 10, maxN 3, 100 tokens: extremes 8 and 12, scope 5, maxWindow 3; a
			// one-token corpus gives scope 1 and is skipped.
			int leftExtreme = Math.max(0, posiOfCandi - maxN + 1);
			int rightExtreme = Math.min(AllTokens.size()-1, posiOfCandi + maxN - 1);
			int scopeSize = rightExtreme - leftExtreme + 1;
			int maxWindow = Math.min(maxN, scopeSize);
			if (maxWindow < 2) continue; // there IS no neighbourhood
			
			++numSitesAttempted;
			
			for(spelcoCandi candi : handler.myCandidates.values()) {
				// Multiword candidates take only the MWE variants and skip the single-word scoring
				// below.
				if (candi.multiword != null) { // MWmz candidates
					if (setti.useCollocation) resolveMWE(candi, maxWindow, posiOfCandi, leftExtreme, rightExtreme);
					if (setti.usePMI2W) this.seekEvidencePMI2_candiMWE(candi, posiOfCandi, leftExtreme, rightExtreme);
					if (setti.useCP2) this.seekEvidenceCP2_candiMWE(candi, posiOfCandi, leftExtreme, rightExtreme);
					continue;
				}
				if (setti.useCollocation) resolve(candi, maxWindow, posiOfCandi, leftExtreme, rightExtreme);
				if (setti.usePMI2W) this.seekEvidencePMI2(candi, posiOfCandi, leftExtreme, rightExtreme);
				if (setti.useCP2) this.seekEvidenceCP2(candi, posiOfCandi, leftExtreme, rightExtreme);
				
			} // for candidates

		} // for sites
	}	

	public void resolveTBD20110321(spelcoCandi candi, int maxWindow, int posiOfCandi, int posicanNei, ArrayList<String> neighbourhood) {
		if (candi == null) return;

		int neiLast = neighbourhood.size() - 1;		

		for(int activeN = maxWindow ; activeN > 1; activeN--) {
			int startFrom = Math.max(0, posicanNei - activeN + 1);
			int startUpto = Math.min(posicanNei, neiLast - activeN + 1);
			
			seekEvidence(candi, activeN, startFrom, startUpto, posiOfCandi);
			
		} // for N
	}

	
	/**
	 * For single word candidates {@link #ScanResolve(int)} assigns here.
	 * @param candi multiword null
	 * @param maxWindow maxLen of multi-ngram
	 * @param posiOfCandi where word is in AllTokens
	 * @param leftExtreme leftmost token position usable in an N-gram
	 * @param rightExtreme rightmost token position usable in an N-gram
	 */
	public void resolve(spelcoCandi candi, int maxWindow, int posiOfCandi, int leftExtreme, int rightExtreme) {

		if (candi == null) return;
				
		// Every window holds the candidate: at position 10 with N=3 and extremes 8..12, starts run
		// 8..10, giving 8-10, 9-11 and 10-12.
		for(int activeN = maxWindow ; activeN > 1; activeN--) {
			int from = Math.max(leftExtreme, posiOfCandi - activeN + 1);
			int to =  Math.min(posiOfCandi, rightExtreme - activeN + 1);

			seekEvidence(candi, activeN, from, to, posiOfCandi);

		} // for N		
	}

	private void seekEvidence(spelcoCandi candi, int activeN, int from, int to, int posiOfCandi) {
		String[] ngram;
		
		for(int i = from; i <= to; i++) {
			// check the bounds, on both ends:
			if (posiOfPrevSite >= i) { 
				cwCollector.addWindow(i, i + activeN - 1);
				i = posiOfPrevSite;

			} else if ((posiOfNextSite < (i + activeN))) {
				cwCollector.addWindow(i, i + activeN - 1);
				i = posiOfNextSite;
			
			} else { // i.e., not near any 'neighbour' suspect words
				ngram = new String[activeN];
				for(int j = 0; j < activeN; j++) {
					int ndx = i + j;
					// The candidate's word stands in for the suspect token; context tokens are
					// lower-cased before lookup.
					if (ndx == posiOfCandi) ngram[j] = candi.getWord();
					else ngram[j] = AllTokens.get(ndx).getTokenString().toLowerCase();
				}

				attemptedUnconditional[activeN] += 1;
				
				double score = adapterNGRAM.getFreq_ForNgram(ngram);
				if (score > 0.0) {
					// Evidence is summed per N; only windows with a positive frequency count as
					// succeeded.
					candi.evide[activeN] += score;
					succeededUnconditional[activeN] += 1;
				}

			} // else
		} // for
	}

	/**
	 * For multiword candidates {@link #ScanResolve(int)} assigns here.
	 * 
	 * @param candi multiword non-null
	 * @param maxWindow maxLen of multi-ngram
	 * @param posiOfCandi where the suspect word is in AllTokens
	 * @param leftExtreme leftmost token position usable in an N-gram
	 * @param rightExtreme rightmost token position usable in an N-gram
	 */
	public void resolveMWE(spelcoCandi candi, int maxWindow, int posiOfCandi, int leftExtreme, int rightExtreme) {

		// we will be assembling NGRAMS by assembling an ArrayList from parts.
		// NGRAMS are ArrayList<String>, not String[] as in the singles case.
		ArrayList<String> sppaan = new ArrayList<String>();
		// The multiword replaces the single suspect token, so the list is longer than the token
		// scope and windows are counted in list positions.
		for(int i = leftExtreme; i < posiOfCandi; i++) { // left is populated
			sppaan.add(AllTokens.get(i).getTokenString().toLowerCase());
		}
		int pcF = sppaan.size();
		for(String s : candi.multiword) sppaan.add(s);
		int pcL  = sppaan.size() - 1; // last spot!
		for(int i = posiOfCandi+1; i <= rightExtreme; i++) { // right is populated
			sppaan.add(AllTokens.get(i).getTokenString().toLowerCase());
		}
		
		double cProp = 0.0;
		
		// N runs down to the multiword's length; if maxWindow is shorter, nothing is scored.
		for(int activeN = maxWindow ; activeN >= candi.multiword.length; activeN--) {

			// Starts are bounded so that every window overlaps the multiword. E.g. 2 left tokens,
			// a 2-word multiword and 2 right tokens: pcF=2, pcL=3, N=3 gives starts 0..3.
			int startFrom = Math.max(0, pcF - activeN + 1);
			int startTo = Math.min(pcL, sppaan.size()-1 - activeN + 1);

			
			for(int j = startFrom; j <= startTo; j++) {
				// skip windows lying wholly inside the multiword itself
				if ((activeN <= candi.multiword.length)
						&& (j >= pcF)
						&& ((j + activeN - 1) <= pcL)) continue;
					
				attemptedUnconditional[activeN] += 1;
				
				double score = adapterNGRAM.getFreq_ForNgram(sppaan.subList(j, j+activeN));
								
				if (score > 0.0) {
					cProp = 0.0;
					for (int ccx = pcF; ccx <= pcL; ccx++) {
						// cProp is the share of the multiword inside the window: in the example
						// above, window 0-2 covers one of two words (0.5) and window 1-3 covers
						// both (1.0).
						if ((ccx >= j) && (ccx <= (j + activeN - 1))) cProp += 1.0;
					}
					cProp /= (double)candi.multiword.length;

					candi.evide[activeN] += (score * cProp); 
					succeededUnconditional[activeN] += 1;
					
				}
						
			} // for neighbourhood		
		} 	
	}

	/**
	 * Obtain 2-word PMI scores for the word preceding, and following, this single-word type spelcoCandi.
	 * <br>Added to Evidence of suitable candidates.
	 * @param candi the candidate
	 */
	public void seekEvidencePMI2(spelcoCandi candi, int posiOfCandi, int leftExtreme, int rightExtreme) {
		String[] ngram = new String[2];
		Double score = null; 

		// A left neighbour exists only when the candidate is not at the scope's left edge.
		if (leftExtreme < posiOfCandi) {
			ngram[0] = AllTokens.get(posiOfCandi - 1).getTokenString().toLowerCase();
			ngram[1] = candi.getWord();

			// A null score means no PMI value is available, and nothing is added.
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if (score != null) {

				// PMI2W and CP2 evidence sit in the same evide array, at their enum ordinals.
				candi.evide[enum_evType.PMI2W.ordinal()] += score;
				
			}
		} 
		
		if (posiOfCandi < rightExtreme) {
			ngram[0] = candi.getWord();
			ngram[1] = AllTokens.get(posiOfCandi + 1).getTokenString().toLowerCase();

			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if (score != null) {

				candi.evide[enum_evType.PMI2W.ordinal()] += score;
			}
		}  
	}

	/**
	 * Obtain 2-word PMI scores for the words preceding, and following, the words of the multiword
	 * @param candi the candidate
	 */
	public void seekEvidencePMI2_candiMWE(spelcoCandi candi, int posiOfCandi, int leftExtreme, int rightExtreme) {
		String[] ngram = new String[2];
		// E.g. a 2-word multiword gives a penalty of 5; the penalty divides only the edge scores,
		// not the multiword's own PMI.
		double lenPenalty = candi.multiword.length * candi.multiword.length + 1;
		
		Double score = null;
		
		score = adapterNGRAM.getPOSNJPMI_ForNgram(candi.multiword);
		if (score != null) candi.evide[enum_evType.PMI2W.ordinal()] += score;
		
		if (leftExtreme < posiOfCandi) {
			ngram[0] = AllTokens.get(posiOfCandi - 1).getTokenString().toLowerCase();
			ngram[1] = candi.multiword[0];

			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if (score != null) {
				score /= lenPenalty;
				candi.evide[enum_evType.PMI2W.ordinal()] += score;
			}
		} // left neighbour
		
		if (posiOfCandi < rightExtreme) {
			ngram[0] = candi.multiword[candi.multiword.length - 1];
			ngram[1] = AllTokens.get(posiOfCandi + 1).getTokenString().toLowerCase();

			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if (score != null) {
				score /= lenPenalty;
				candi.evide[enum_evType.PMI2W.ordinal()] += score;
			}
		}  
	}
	
	/**
	 * Obtain 2-word CP scores for the word preceding, and following, this single-word type spelcoCandi.
	 * <br>Added to Evidence of suitable candidates.
	 * @param candi the candidate
	 */
	public void seekEvidenceCP2(spelcoCandi candi, int posiOfCandi, int leftExtreme, int rightExtreme) {
		String[] ngram = new String[2];
		double score = 0.0; 

		if (leftExtreme < posiOfCandi) {
			ngram[0] = AllTokens.get(posiOfCandi - 1).getTokenString().toLowerCase();
			ngram[1] = candi.getWord();

			score = adapterNGRAM.getFreq_ForOneWord(ngram[0]); // here, we expect a _lower case_ here!
			// Dividing the bigram frequency by the left word's frequency gives a conditional
			// share; a zero frequency skips the division.
			if (score > 0.0) {
				
				score = adapterNGRAM.getFreq_ForNgram(ngram) / score ;

				candi.evide[enum_evType.CP2.ordinal()] += score;
				
			}
		} 
		
		if (posiOfCandi < rightExtreme) {
			ngram[0] = candi.getWord();
			ngram[1] = AllTokens.get(posiOfCandi + 1).getTokenString().toLowerCase();

			// On the right the divisor is the following word's frequency.
			score = adapterNGRAM.getFreq_ForOneWord(ngram[1]);
			if (score > 0.0) {
				
				score = adapterNGRAM.getFreq_ForNgram(ngram) / score;

				candi.evide[enum_evType.CP2.ordinal()] += score;
				
			}
		}  
	}

	/**
	 * Obtain 2-word CP scores for the words preceding, and following, the words of the multiword
	 * @param candi the candidate
	 */
	public void seekEvidenceCP2_candiMWE(spelcoCandi candi, int posiOfCandi, int leftExtreme, int rightExtreme) {

		// The check uses the candidate's word and is case-sensitive.
		if (!candi.fsBonus) { // without the bonus, skip candidates ending in 's
			if (candi.getWord().endsWith("'s")) return;
		}
		
		String[] ngram = new String[2];

		double score = 0.0;
		
		double lenPenalty = 1 + candi.multiword.length*candi.multiword.length;
		
		if (leftExtreme < posiOfCandi) {
			ngram[0] = AllTokens.get(posiOfCandi - 1).getTokenString().toLowerCase();
			ngram[1] = candi.multiword[0];

			score = adapterNGRAM.getFreq_ForOneWord(ngram[0]);
			if (score > 0.0) {
				score = adapterNGRAM.getFreq_ForNgram(ngram) / score;
				candi.evide[enum_evType.CP2.ordinal()] += score/lenPenalty;
			}
		} 
		
		if (posiOfCandi < rightExtreme) {
			ngram[0] = candi.multiword[candi.multiword.length - 1];
			ngram[1] = AllTokens.get(posiOfCandi + 1).getTokenString().toLowerCase();

			score = adapterNGRAM.getFreq_ForOneWord(ngram[1]);
			if (score > 0.0) {
				score = adapterNGRAM.getFreq_ForNgram(ngram) / score;
				candi.evide[enum_evType.CP2.ordinal()] += score/lenPenalty;
			}
		}
		
	}
	
	private class collectorOfCondiWi {
		// for the instant we do not actually collect anything in the class.
		public collectorOfCondiWi() { }
		
		public void addWindow(int start, int endi) { }
	}

	/**
	 * Before ScanResolve runs, both counter arrays are empty and only the header and site count
	 * print.
	 */
	protected String report() {
		StringBuilder rsb = new StringBuilder("\n---< SequeResolver >---");
		rsb.append("\nnumSitesAttempted: ").append(numSitesAttempted);
		rsb.append("\nattempted (u):");
		for(int i = 0; i < attemptedUnconditional.length; i++) {
			rsb.append(" ").append(i).append("@").append(attemptedUnconditional[i]);
		}
		rsb.append("\nsucceeded (u):");
		for(int i = 0; i < succeededUnconditional.length; i++) {
			rsb.append(" ").append(i).append("@").append(succeededUnconditional[i]);
		}
		rsb.append("\n---------------- ").append(badng).append("\n\n");
		return rsb.toString();
	}

	private int badng = 0;
	
}
