/*
 * Counts negation words in each sentence of an OTH and can also record where they occur. perform()
 * drives analyzeNegation(OTH), which first prepares span collection and then walks each TopSent's
 * tokens. It matches lexical tokens against negation types, stores a negationStats on each
 * sentence, and sums them into a negationStatsAndSpans on the OTH. Counters are int arrays indexed
 * by enum_negationTypes ordinal; once the leaf counts are tallied, each grouping type receives the
 * sum of its leaves. Spans pass through a collector that does nothing unless collection was
 * switched on before checkArrangeSpansCollection ran.
 */
package norrania.negation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.TopSent;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.InfoAbout_Service.enum_info;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.span;
import norrania.norraniaCommons;

public class agentOfNegationAnalysis extends Abstract_Agent4OTH  {

	
	public agentOfNegationAnalysis ( OTH theOTH ) {
		super( theOTH );
		this.setProcessName ( "Negation Analysis" );
	}// ctor
	
	
	// override
	
	public void perform() {
		try {
			setProcessStatus( enum_ProcessStatus.InProcess );
			if ( MissingOTH() ) return;
			// Span collection is switched on here and never off, so it must happen before
			// analyzeNegation, whose first step reads the flag.
			if ( norraniaCommons.twistProcessing4GUI ) this.CollectSpans = true;
			analyzeNegation(this.myOTH);
			setProcessStatus( enum_ProcessStatus.Finished );
			// The flag on nlpInfo is set only after the whole analysis ran without throwing.
			this.myOTH.nlpInfo.negationAnalysis = true;
		}


		catch ( Throwable th ) {
			// Any Throwable, Errors included, is logged and marks the run Aborted instead of
			// propagating.
			this.myLogger.logWarning( this, "perform()", "", th );
			setProcessStatus( enum_ProcessStatus.Aborted );
		}
		
	}
	
	////// --------
	
	
	protected void analyzeNegation ( OTH anOTH ) {
		if ( anOTH == null ) return;
		// Must run before the sentence loop: it installs the recording collector and a fresh map,
		// so spans from an earlier run of this agent are not carried into this OTH.
		this.checkArrangeSpansCollection();
		
		int[] counters4OTH = this.analyzeNegationBySentences(anOTH.myTopSentences);
		anOTH.myNegationStatsAndSpans = new negationStatsAndSpans(counters4OTH);
		if ( this.CollectSpans == true ) {
			if ( this.aospans != null ) {
				for ( ArrayList<span> arrspan : this.aospans.values() ) {
					// The map is handed over to the OTH and kept there, so spare list capacity is
					// dropped first.
					if ( arrspan != null ) arrspan.trimToSize();
				}
				anOTH.myNegationStatsAndSpans.aospans = this.aospans;
			}
		}
		try {
			// A negative value or any failure reading the count leaves wordcount at 0, which makes
			// every density null.
			int countALLWords = (int) anOTH.myInfo.getInfo(enum_info.CountOfAllWords);
			if ( countALLWords > -1 ) anOTH.myNegationStatsAndSpans.wordcount = countALLWords;
		} catch ( Throwable th ) {}
		
	}
	
	// ------------- 
	
	
	protected  int[] analyzeNegationBySentences(List<TopSent> sentences) {
		int[] totalCounters = this.createCountersArray();
		if ( sentences == null ) return totalCounters;
		for ( TopSent ts : sentences ) {
			if ( ts == null ) continue;
			// Per-sentence counters already include the grouping totals, so summing every slot
			// below also gives correct grouping totals for the whole text.
			int[] counters = this.analyzeNegation(ts.getTokens());
			// Each sentence keeps its own stats, with that sentence's word count, under the
			// NegationAnalysis key.
			ts.addToStore(enum_standardProSpecs.NegationAnalysis, new negationStats(counters,ts.getCountWords()));
			// update totaltotal
			for ( enum_negationTypes eNT : enum_negationTypes.values() ) {
				int k = eNT.ordinal();
				totalCounters[k] += counters[k];
			}
		}
		
		return totalCounters;
		
		
	}
	
	
	// ---------
	
	protected int[] analyzeNegation( List<textToken> tokens ) {
		if ( tokens == null ) return null;
		int[] counters = this.createCountersArray();
		for ( textToken tkn: tokens ) {
			if ( tkn == null ) continue;
			// Only lexical tokens are cast to lexToken and matched; all other tokens are skipped.
			if ( ! tkn.isLexToken() ) continue;
			enum_negationTypes eNT = this.detectNegation((lexToken) tkn);
			if ( eNT == null ) continue;
			counters[eNT.ordinal()]++;
			// Records the token's span under its leaf type; this does nothing unless collection is
			// on.
			this.mySpansCollector.add(eNT,tkn.getSpan());
				
				
		}
		
		// Example: one "not" and two "cant" give not=1 and cant=2, then NContracted=2, NBased=3,
		// ExplicitNegation=3, ALLtypes=3 and NegPSfx=0.
		this.updateCounts4HigherTypes ( counters );
		return counters;
	}

	private enum_negationTypes detectNegation( lexToken lxt ) {
		// NBased's leaves include the contracted forms, because NContracted sits under NBased, but
		// not the suffix types, so npsfx_less and npsfx_in are never detected here. The token text
		// must equal the constant name ignoring case, e.g. "Never" gives never.
		for ( enum_negationTypes e : enum_negationTypes.NBased.getMyLeaves() ) {
			if ( e.name().equalsIgnoreCase(lxt.stringToken)) return e;
		}
		return null;
	}
	
	// ----------------------------------
	
	protected HashMap<enum_negationTypes,ArrayList<span>> aospans = null;
	/**
	 * Starts as the no-op collector and is replaced by spansCollectorReal when collection is
	 * enabled.
	 */
	private spansCollector mySpansCollector = new spansCollector();
	private boolean CollectSpans = false;
	
	
	
	private void  checkArrangeSpansCollection() {
		if ( this.CollectSpans == false ) return;
		// Sized to the number of negation types with load factor 1, so it does not need to grow
		// even if every type gets spans.
		this.aospans = new HashMap<enum_negationTypes,ArrayList<span>>(enum_negationTypes.values().length,1f);
		// An inner-class instance, so its add writes into this agent's current aospans.
		this.mySpansCollector = this.new spansCollectorReal();
	}
	
/**
 * to be used by the agent
 *
 */
	private class spansCollectorReal extends spansCollector {
		
		/**
		 * Creates a type's list on first use; a null type or span is ignored.
		 */
		protected void add ( enum_negationTypes eNT, span aSpan ) {
			if ( eNT == null || aSpan == null ) return;
			ArrayList<span> arrs = aospans.get(eNT);
			if ( arrs == null ) {
				arrs = new ArrayList<span>();
				aospans.put(eNT, arrs);
			}
			arrs.add(aSpan);
			return;
		}
	}
	
/**
 * dummy: not using spans	
 *
 */
	private class spansCollector {
		protected void add ( enum_negationTypes eNT, span aSpan ) {
			return;
		}
		
		
	}
	
	// =========== COunters
	
	private int[] createCountersArray() {
		// One slot per negation type, indexed by ordinal, each starting at 0.
		int[] counters = new int[enum_negationTypes.values().length];
		Arrays.fill(counters, 0);
		return counters;		
	}
	
	private void updateCounts4HigherTypes ( int[] counters ) {
		if ( counters == null ) return;
		// Only leaf slots are read, and leaf counts are added only to non-leaf slots, so the order
		// of types does not matter and nested groups are not counted twice.
		for ( enum_negationTypes negtyp : enum_negationTypes.values() ) {
			if ( negtyp.isLeaf() == false ) {
				enum_negationTypes[] leaves = negtyp.getMyLeaves();
				if ( leaves == null ) continue;
				int ndxOfCounter = negtyp.ordinal();
				for ( enum_negationTypes leaf : leaves ) {
					counters[ndxOfCounter] += counters[leaf.ordinal()];
				}
			}
		}
	}
	
	
	
	

}
