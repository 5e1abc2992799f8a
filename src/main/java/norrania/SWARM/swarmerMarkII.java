package norrania.SWARM;

import Twingo.logging.rainLogger;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enki.abstractTextSegment;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Thot.OTH;
import norrania.Thot.scopes.enum_scopeType;
import norrania.norraniaCommons;
import norrania.wordrelat.enum_wordRel;
import norrania.wordrelat.wrComparator;

import trendstream.SWARM.swarmAdapter;
import trendstream.enum_measures;

/**
 * swarmer Mark II computes selected SWARM measures about a given (filtered) token collection (or Wordlist)
 * <blockquote>
 * Metrics available: {@link enum_measures}<br>
 * <br>
 * </blockquote>
 * Several different values can be computed in one pass over lists of words. This is the reason for the complexity <br>
 * of the "main" methods in this class.<br>
 *
 */
public class swarmerMarkII {
	public final rainLogger myLogger = new rainLogger();
	//
	// -----------
	// DESIGN NOTE
	// -----------
	// In order to avoid fine-tuning measures from the caller side,
	// we use HashMaps that hold the values used when same word
	// or same lemma is indicated.
	//
	// frequency, CP, njPMI, posnjPMI: +1 for same word vs +0.9 for same lemma.
	// TScore, which normally takes values well above 1: +2 for same word vs +1.5 for same lemma.
	//
	private HashMap <enum_measures, Double> values4SameWord = new HashMap <enum_measures, Double>();
	private HashMap <enum_measures, Double> values4SameLemma = new HashMap <enum_measures, Double>();

	//
	//
	public  swarmAdapter my_swarmAdapter        = null;
	//
	private wrComparator wrc  = new wrComparator();
	//
	public  FilterStation myFilterStation = new FilterStation();
	//
	//
	public swarmerMarkII() {
		// Add enum_measures keys to values4Same.. maps at instantiation time;
		// measures not listed get no preset value

		for (enum_measures em : enum_measures.values()) {
			// Measures not listed here get no entry, so a same-word or same-lemma pair for them
			// later adds null and is tallied as a null pair.
			switch (em) {
			case frequency:
			case CP:
			case njPMI:
			case posnjPMI:
				values4SameWord.put(em, 1.0);
				values4SameLemma.put(em, 0.9);
				break;
			case TScore:
				values4SameWord.put(em, 2.0);
				values4SameLemma.put(em, 1.5);
				break;
			default:
				break;
			}
		}
	}
	//
	// takes log handlers and level from the given logger
	//
	public swarmerMarkII(Logger L) {
		// Add enum_measures keys to values4Same.. maps at instantiation time;
		// measures not listed get no preset value
		for (enum_measures em : enum_measures.values()) {
			// Same presets as the no-argument constructor; the two must be kept in step.
			switch (em) {
			case frequency:
			case CP:
			case njPMI:
			case posnjPMI:
				values4SameWord.put(em, 1.0);
				values4SameLemma.put(em, 0.9);
				break;
			case TScore:
				values4SameWord.put(em, 2.0);
				values4SameLemma.put(em, 1.5);
			default:
				break;
			}
		}
		//
		myLogger.addLogHandlersAndLevelFrom(L);
	}
	/**
	 * convenience method to get swarm_adapter from current norrania manager (if there is one)
	 * @return true if was not null
	 */
	public boolean obtain_swarmAdapter() {
		// An adapter already held is kept; the lookup runs only while none is set.
		if (my_swarmAdapter == null) my_swarmAdapter = norraniaCommons.theLexMan.get_SWARM_Adapter();
		//
		if (my_swarmAdapter == null) {
			myLogger.logWarning(this, "Could not obtain swarmAdapter");
			return false;
		}
		// Runs on every successful call, including when the adapter was already held.
		my_swarmAdapter.UseMemoryMonitor();
		return true;
	}
	/**
	 * Computes the internal lexical cohesion of a text segment and stores it in the segment.
	 * @param ats
	 * @param measure
	 * @return true if a result was stored
	 */
	public boolean computeAnalysis_Intra(abstractTextSegment ats ,enum_measures measure) {
		// Requires an adapter already set, for example by obtain_swarmAdapter; the pair loop
		// queries it for every pair that is neither same word nor same lemma.
		if (ats == null || measure == null || measure == enum_measures.unknown || this.my_swarmAdapter == null) return false;
		zpita pocket;
		//
		pocket = computeIntra (ats.getTokens(), measure);
		// computeIntra with a single measure returns a pocket even for fewer than two words, so
		// such segments are still stored and count as success with zero pairs.
		if (pocket == null) return false;
		//
		ats.addToStore(enum_TextSegmentAttributes.internalLexicalCohesion, pocket);
		//
		return true;
	}
	public int computeAnalysis_Intra(List <abstractTextSegment> atsegs, enum_measures measure) {
		// Counts segments whose result was stored; null elements count as failures and are
		// skipped.
		int countOKs = 0;
		if (atsegs == null || atsegs.isEmpty() || measure == null || measure == enum_measures.unknown || this.my_swarmAdapter == null) {
			return countOKs;
		}
		//
		for (abstractTextSegment ats : atsegs) {
			if (this.computeAnalysis_Intra(ats, measure)) {
				countOKs++;
			}
		}
		//
		return countOKs;
	}

	/**
	 * 
	 * @param anOTH
	 * @param measure
	 * @return true if a result was stored
	 */
	public boolean computeAnalysis_Intra_wordsOTH(OTH anOTH, enum_measures measure) {
		if (anOTH == null || measure == null || measure == enum_measures.unknown || this.my_swarmAdapter == null) return false;
		// do for the whole thing:
		zpita pocket;
		//
		pocket = computeIntra (anOTH.myAllTokens, measure);
		if (pocket == null) return false;
		//
		anOTH.auxiliaryStore.addToStore(enum_TextSegmentAttributes.internalLexicalCohesion, pocket);
		//
		return true;
	}
	/**
	 * 
	 * @param tokens
	 * @param m
	 * @return the pocket with the aggregated values of all word pairs
	 */
	public zpita computeIntra (List <textToken> tokens, enum_measures m)  {
		//
		//
		zpita pitapocket = new zpita(m);
		//
		if (m == null || m == enum_measures.unknown || tokens == null) return pitapocket;

		//
				
		List <lexToken> words = this.myFilterStation.produceFilteredListLEX(tokens);
		//
		if (words == null) return pitapocket;

		// set up
		lexToken 	lxt1, lxt2;
		String 		wordA, wordB;
		enum_wordRel ewr ;	
		//
		int		lim1, wordcount  = words.size();
		// Recorded before the early return, so a pocket for fewer than two words still shows how
		// many words survived filtering.
		pitapocket.countWordsFiltered = wordcount;
		//
		if (wordcount < 2) return pitapocket;
		//
		// swarmer can not work on fewer than 2 words ...
		// look at each word against all others... 
		//
		// ------------------------------
		// preset values, even if unused
		// ------------------------------
		Double valSameWord	 = this.values4SameWord.get(pitapocket.AssociationMeasure);
		// Either may be null for measures without a preset; add then counts the pair as a null
		// pair.
		Double valSameLemma	 = this.values4SameLemma.get(pitapocket.AssociationMeasure);
		
		// carry it all out...
		pitapocket.countWordsFiltered = wordcount;
		// The last word has no later partner; n words give n(n-1)/2 pairs, e.g. 5 words give 10.
		lim1 = wordcount-1;
		for (int i = 0 ; (i < lim1) ; i++) {
			lxt1 =  words.get(i);
			// The adapter is queried with lower-cased forms, while the relation check uses the
			// tokens themselves.
			wordA = lxt1.getTokenStringLower();
			//
			for (int j = i+1 ; j < wordcount ; j++) {
				lxt2 = words.get(j);
				wordB = lxt2.getTokenStringLower();
				//
				// same word and same lemma use the preset values of values4SameWord / values4SameLemma
				// for others, general swarmAdapter.computeMeasure is invoked

				ewr = this.wrc.getRel(lxt1, lxt2);
				switch (ewr) {
				case sameword:
					pitapocket.wrtCounter.countSameWord++;
					pitapocket.add(valSameWord);
					break;
				case samelemma:
					pitapocket.wrtCounter.countSameLemma++;
					pitapocket.add(valSameLemma);
					break;
				default:
					pitapocket.wrtCounter.countAsso++;
					// There is no adapter null check in this method, so a direct call needs
					// my_swarmAdapter set.
					pitapocket.add(this.my_swarmAdapter.computeMeasure(wordA, wordB, pitapocket.AssociationMeasure));
					break;
				}
			}
		}
		//
		return pitapocket;
	}

	// --------------------------- --------------------------- ---------------------------
	//
	// --- main research method --- --- main research method --- --- main research method ---
	//
	// --------------------------- --------------------------- ---------------------------
	/**
	 * Computes all required measures over all word pairs of the filtered tokens in one pass.
	 * @param tokens
	 * @param sss
	 * @return the research pack, or null if not computable
	 */
	public intraLCResearchPack computeIntra (List <textToken> tokens, structuredSettingSWARM sss)  {
		if (tokens == null || tokens.isEmpty() || sss == null || sss.requiredAspect != enum_SWARM_aspects.intra) return null;
		//
		List <lexToken> words = this.myFilterStation.produceFilteredListLEX(tokens);
		//
		if (words == null) return null;
		//
		// set up .. swarmer can not work on fewer than 2 words ...
		//
		int wordcount = words.size();
		// Unlike computeIntra with a single measure, this returns null rather than an empty result
		// when fewer than two words remain.
		if (wordcount < 2) return null;
		//
		intraLCResearchPack rpack = new intraLCResearchPack();
		rpack.countWordsFiltered = wordcount;
		// Must precede the loop, because each required measure needs its aggregator before any
		// value is added.
		rpack.generateAggregators(sss.requiredMeasures);
		//
		// carry it all out...
		int lim1 = wordcount-1;
		//
		String 		wordA, wordB;
		lexToken 	lxt1, lxt2;
		//
		enum_wordRel ewr ;
		for (int i = 0 ; (i < lim1) ; i++) {
			lxt1 =  words.get(i);
			wordA = lxt1.getTokenStringLower();
			//
			for (int j = i+1 ; j < wordcount ; j++) {
				lxt2 = words.get(j);
				wordB = lxt2.getTokenStringLower();
				//
				ewr = this.wrc.getRel(lxt1, lxt2);
				switch (ewr) {
				case sameword:
					rpack.wrtc.countSameWord++;
					for (enum_measures m : sss.requiredMeasures) {
						// May add null for measures without a same-word preset.
						rpack.Aggregators.get(m).add(this.values4SameWord.get(m));
					}
					break;
				case samelemma:
					rpack.wrtc.countSameLemma++;
					for (enum_measures m : sss.requiredMeasures) {
						rpack.Aggregators.get(m).add(this.values4SameLemma.get(m));
					}
					break;
				default:
					rpack.wrtc.countAsso++;
					for (enum_measures m : sss.requiredMeasures) {
						rpack.Aggregators.get(m).add(this.my_swarmAdapter.computeMeasure(wordA, wordB, m));
					}
					break;
				}
			}

		}
		//

		return rpack;
	}
	/**
	 * computes the research pack for a text segment and stores it inside the segment
	 * @param ats
	 * @param sss
	 */
	public void computeIntra (abstractTextSegment ats, structuredSettingSWARM sss) {
		if (ats == null || my_swarmAdapter == null || sss == null || sss.isWorkable() == false) return;
		//
		List <textToken> tokens = ats.getTokens();
		intraLCResearchPack rpack = this.computeIntra (tokens, sss);
		// nakedly store it inside the abstractTextSegment
		if (rpack != null) {
			// The key is the class simple name, the same key used for the whole-OTH result;
			// renaming the class changes where readers find it.
			ats.addToStore(rpack.getClass().getSimpleName(), rpack);
		}
		return;
	}
	// only walk with OTH structure
	public boolean computeAnalyses_Intra (OTH anOTH, structuredSettingSWARM sss) {
		// Checks the aspect here; the per-segment path checks isWorkable, and computeIntra checks
		// the aspect again.
		if (anOTH == null || sss == null || my_swarmAdapter == null || sss.requiredAspect  != enum_SWARM_aspects.intra) return false;
		intraLCResearchPack rpack;
		// -------------------------------
		// scope by level iterator
		// -------------------------------
		for (enum_scopeType scope : sss.requiredScopes) {
			switch (scope) {
			case WT:
				// OTH as whole
				rpack = this.computeIntra (anOTH.myAllTokens, sss);
				if (rpack != null) {anOTH.auxiliaryStore.addToStore(rpack.getClass().getSimpleName(), rpack);}
				break;
			case BS:
				// each sentence if there is some
				if (anOTH.getCountSentences() < 1) break;
				for (TopSent sent : anOTH.myTopSentences) {
					this.computeIntra(sent, sss);
				}
				break;
			case BP:
				if (anOTH.getCountParagraphs() < 1) break;
				for (Paragraph para : anOTH.myParagraphs) {
					this.computeIntra(para, sss);
				}
				break;
			default:
				// Unsupported scopes are logged and skipped, and the remaining scopes still run.
				this.myLogger.logWarning(this,"computeAnalysis_Intra(OTH)","Scope not supported: " + scope); 
				break;
			}
		}

		// True once the preconditions pass, however many scopes produced a result.
		return true;
	}
}
