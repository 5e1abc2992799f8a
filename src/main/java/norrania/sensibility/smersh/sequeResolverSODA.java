package norrania.sensibility.smersh;

import Twingo.logging.rainLogger;

import java.util.Arrays;
import java.util.List;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.LCKB.enum_LexicalAccessStatus;
import norrania.sensibility.settings.SETU;

import trendstream.ngrams.tstNgramsBasicAdapter;

/** The SODA is an offshoot "engine" in SEQUE intended for Score Over Distribution for Ambiguity.  The basic design is 
 *  to take ngrams of tokens in the sequence around an ambiguous word position and increment the scoring of possible senses
 *  in accordance to whether that ngram shows up in a massive corpus.
 *  
 *  norrania.sensibility.smersh.candiStore handles candidates, etc.  This is just how the super-tokens for each
 *  token position is managed.
 *  
 * The resulting scoring from running SODA against around a given ambiguous token are indistinguishable by Smersh 
 * from score originating from other resources.  
 * 
 */
public class sequeResolverSODA {


	/** logging
	 * 
	 */
	public final rainLogger myLogger = new rainLogger();

	/**
	 * This maintains the list of GLOBAL CANDIDATES
	 */
	private candiStore sodaShop = new candiStore ();
	
	/** an ordered list of tokens sequenced in a sense set. 
	 * 
	 */
	private List<textToken> listOfTokens;
	
	/** the adapter to the TST - literally a driver for the shards
	 * 
	 */
	private tstNgramsBasicAdapter adapterTSTDB;
	
	/** the maximal number of words considered for the N-grams 
	 * 
	 * set from the adapter and the settings in ScanResolve
	 */
	private int maxN = 0;
	int[] attemptedNgrams;
	int[] succeededNgrams;
	int numSites = 0;
	
	public sequeResolverSODA(List<textToken> alistofTokens, tstNgramsBasicAdapter adapter) {
		super();
		listOfTokens = alistofTokens;
		adapterTSTDB = adapter;
	}

	public void ScanResolve(SETU setu) {
		try {
			myLogger.logINFO(this, "scanResolve starting");
			
			/*****************************
			 * bit of initialization
			 *******************************/
			sodaShop.acceptableFeatures = setu.sodaRelations;   // relations acceptable into SODA
			
			ngramWeights = setu.sodaWeights;
			maxN = adapterTSTDB.maxN;
			// sodaMaxN overrides only when it lies in 2..maxN-1. Values 0, 1, or at or above the
			// adapter's maxN keep the adapter's maxN.
			if ((setu.sodaMaxN > 1) && (setu.sodaMaxN < maxN)) {
				maxN = setu.sodaMaxN;
			}
			// Sized maxN+1 so the index equals the n-gram size. Slots 0 and 1 are never counted.
			attemptedNgrams = new int[maxN+1];
			succeededNgrams = new int[maxN+1];

			/*****************************
			 * scanning
			 * 
			 *******************************/
			int maxI = listOfTokens.size();
			int lastndx = maxI - 1;

			for (int posi = 0; posi < maxI; posi++) {
				
				// clear global candidates
				sodaShop.purgeCandies();

				// The caller has generated likely queries and returned the queryRet. Means that
				// non-ambiguous token have no stomp but ambiguous ones will have their enriched
				// stomps.
				textToken tkn = listOfTokens.get(posi);
				if ( (tkn == null) || (!(tkn.isLexToken()))) 
					continue; // not a lexical token
				lexToken lxt = (lexToken)tkn; 
				if (lxt.myLexAccStatus != enum_LexicalAccessStatus.found) 
					continue; // word unknown by SETU
				Stomp stomp = lxt.getStomp();
				if ((stomp == null) || (stomp.getSensesCount() < 1))
					continue; // no senses to resolve
				
				// retrieving candidates
				sodaShop.add(stomp.getSenseTokens());
				if (sodaShop.candies.isEmpty())
					continue; // no candidates from NOUNs/PROPERNOUNs/whatever
				
				// Counted even when the window check below then skips the position.
				numSites++;
				
				// computing the possible windows
				int leftExtreme = Math.max(0, posi-maxN+1);
				int rightExtreme = Math.min(lastndx, posi+maxN-1);
				int scopeSize = rightExtreme-leftExtreme+1;
				int maxWindow = Math.min(maxN, scopeSize);
				// maxWindow<2 means there is no 2+gram around the token position
				if (maxWindow < 2) continue;
				
				// burn & churn
				for (int activeN = maxWindow; activeN>1; activeN--) {
					int from = Math.max(leftExtreme, posi-activeN+1);
					// Bounding "to" keeps the window end, i+activeN-1, within rightExtreme. For
					// activeN=3 in the example, windows start at 0 and 1, and both cover posi.
					int to = Math.min(posi, rightExtreme-activeN+1); // every window slided contains posi
					slider(activeN, from, to, posi);
				}

				// summing the ngramScores per sense
				rankEvidence();
				// get maxScore
				double topscore = 0;
				for (senseToken stkn : stomp.getSenseTokens()) {
					if (stkn.ngramScore > topscore)
						topscore = stkn.ngramScore;
				}
				if (topscore > 0) {
					// normalize 
					for (senseToken stkn : stomp.getSenseTokens()) {
						stkn.ngramScore = stkn.ngramScore / topscore;
					}
				}
					
				// absorb ngramScore into SW - very early stage
				if (setu.integrateSodaEarly) {
					for (senseToken stkn : stomp.getSenseTokens()) {
						// Overwrites SW rather than adding to it.
						stkn.SW = (float)stkn.ngramScore;
					}
				}
			} // end pos for
			myLogger.logINFO(this, this.report());
		} catch (Throwable th) {
			myLogger.logError(this, "scanResolve()", null, th);

		}

	}

	/** slides the ngrams of size activeN starting from..to, substitutes each candidate word at posi
	 * and accumulates the ngram frequencies into the candidates
	 */
	private void slider(int activeN, int from, int to, int posi) {
		for (int i = from; i<=to; i++) {
			String[] ngram = new String[activeN];
			for (int j=0; j<activeN; j++) {
				// Context words are lowercased, but candidate words are inserted at ndx unchanged.
				ngram[j] = listOfTokens.get(i+j).getTokenString().toLowerCase(); // NOTE LOWERCASING
			}
			// ndx falls in 0..activeN-1 because posi-activeN+1 <= i <= posi.
			int ndx = posi-i;

			for (String candiWord : sodaShop.candies.keySet()) {
				candicola cndcl = sodaShop.candies.get(candiWord);
				// The same array is reused for every candidate; only slot ndx changes.
				ngram[ndx] = candiWord;
				attemptedNgrams[activeN]++;
				double score = adapterTSTDB.getFreq_ForNgram(ngram);
				cndcl.ngramscores[activeN] += score;
				if (score > 0) {
					succeededNgrams[activeN]++;
				}
			}
		}
	}
	
	/** heart of sodaShop: ranks evidences within candidates and calculate scores of senses within candidates
	 * 
	 */
	private void rankEvidence() {

		// top score per ngram size
		double[] tops = new double[maxN+1];
		Arrays.fill(tops, 0);
		// This finds the top score per n-gram size, so normalizing gives the best candidate 1.0
		// for each size. Sizes where every score is 0 are left at 0.
		for (candicola mana : sodaShop.candies.values()) {
			for (int ndx = 2; ndx <= maxN; ndx++) {
				if (mana.ngramscores[ndx] > tops[ndx])
					tops[ndx] = mana.ngramscores[ndx];
			}
		}

		// NORMALIZING
		for (candicola mana : sodaShop.candies.values()) {
			for (int ndx = 2; ndx <= maxN; ndx++) {
				if (tops[ndx] > 0) {
					mana.ngramscores[ndx] = mana.ngramscores[ndx] / tops[ndx];
				}
			}
		}

		// COLLAPSING the weighting
		for (candicola mana : sodaShop.candies.values()) {
			// Slot 0 is reused for the weighted sum. For example, normalized 2-gram 1.0 and 3-gram
			// 0.5 with weights 1 and 2 give 2.0. ngramWeights needs at least maxN+1 entries.
			mana.ngramscores[0] = 0;
			for (int ndx = 2; ndx <= maxN; ndx++) {
				mana.ngramscores[0] = mana.ngramscores[0]
						+ (mana.ngramscores[ndx] * ngramWeights[ndx]);
			}
		}
		
		// ABSORPTION into the UNDERLYING SENSES
		for (candicola mana : sodaShop.candies.values()) {
			for (senseToken stkn : mana.senseWeiS.keySet()) {
				// Adds to ngramScore and never resets it, so repeated runs accumulate before
				// normalization.
				stkn.ngramScore = stkn.ngramScore  + (mana.senseWeiS.get(stkn).w * mana.ngramscores[0]);
			}
		}

	}

	/**
	 * Calling this before ScanResolve has sized the arrays throws NullPointerException.
	 */
	protected String report() {
		StringBuilder rsb = new StringBuilder("\n---< SequeResolver4WSD >---");
		rsb.append("\nnumSitesAttempted: ").append(numSites);
		rsb.append("\nattempted:");
		for (int i=0; i<attemptedNgrams.length; i++) {
			rsb.append(" ").append(i).append("@").append(attemptedNgrams[i]);
		}
		rsb.append("\nsucceeded:");
		for (int i=0; i<succeededNgrams.length; i++) {
			rsb.append(" ").append(i).append("@").append(succeededNgrams[i]);
		}

		rsb.append("\n---------------\n\n");
		return rsb.toString();
	}

	private double[] ngramWeights;
	
}
