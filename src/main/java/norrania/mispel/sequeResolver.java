/*
 * Scores correction candidates for flagged tokens by looking up n-grams in which the candidate
 * takes the place of the flagged token. ScanResolve walks the site positions, gets each site's
 * candidates from the token's attribute store, and limits the context to the tokens within maxN-1
 * positions of the site. It then runs whichever scorers the settings enable, and each scorer adds
 * into one slot of the candidate's evide array. Multiword candidates are spliced into the context,
 * and their n-gram scores are scaled by how much of the multiword a window covers, or divided by a
 * penalty that grows with the square of the multiword's length. The sliding-window scorers read
 * posiOfPrevSite and posiOfNextSite, which ScanResolve sets for each site, so they expect to run
 * inside its loop. Static counters total attempts and hits across instances, and report() prints
 * them.
 */
package norrania.mispel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import norrania.Enki.textToken;

import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * Scores spelling-correction candidates at the given sites by n-gram evidence
 * gathered from the surrounding tokens.
 */
public class sequeResolver
{
	/**
	 * Tokens of the whole text in order. Site positions and window bounds index this list
	 * directly, and context tokens taken from it are lowercased before lookup.
	 */
	List<textToken> AllTokens;
	/**
	 * Source of every score: frequencies, raw counts and PMI values for n-grams given as arrays or
	 * lists of words; a PMI lookup returns null when it has no value.
	 */
	tstNgramsBasicAdapter adapterNGRAM;
	/**
	 * maxN is the largest window size for the current scan. posiOfPrevSite starts at -1 so that,
	 * on a fresh instance, the test posiOfPrevSite >= i fails for every start i of 0 or more.
	 * ScanResolve rewrites both site fields for each site it scores.
	 */
	int maxN = 0, posiOfPrevSite = -1, posiOfNextSite;
	/**
	 * Receives each window that the sliding scorers skip because it touches a neighbouring site.
	 */
	collectorOfCondiWi cwCollector = new collectorOfCondiWi();

	/**
	 * Token positions of flagged words, each an index into AllTokens. ScanResolve reads entries
	 * i-1 and i+1 of this array as the previous and next sites of entry i.
	 */
	int [] theSites;
	/**
	 * Static, so the totals are shared by every instance. Slot n counts lookups of n-grams of size
	 * n, so a window size of 10 or more would throw ArrayIndexOutOfBoundsException where this
	 * array is incremented.
	 */
	static int [] attemptedUnconditional = {0,0,0,0,0,0,0,0,0,0};
	/**
	 * Slot n counts lookups of size n that returned a positive frequency or count, or a non-null
	 * PMI.
	 */
	static int [] succeededUnconditional = {0,0,0,0,0,0,0,0,0,0};
	/**
	 * Counts only the sites whose scope allows at least a two-token window; report() prints it.
	 */
	int numSitesAttempted = 0;

	/**
	 * Flags that select which evidence kinds ScanResolve computes. If it is null, ScanResolve does
	 * nothing.
	 */
	private settingsSpelCorrNW setti = null;
	private Pattern pS = Pattern.compile(".+'s", Pattern.CASE_INSENSITIVE);

	/**
	 * Keeps the caller's list, adapter, site array and settings as given, with no checks;
	 * ScanResolve returns early if any of them is null.
	 */
	public sequeResolver(List<textToken> AllTokens, tstNgramsBasicAdapter adapterNGRAM, int [] sites, settingsSpelCorrNW settiSCNW)
	{
		this.AllTokens = AllTokens;
		this.adapterNGRAM = adapterNGRAM;
		theSites = sites;
		setti = settiSCNW;
	}

	/**
	 * For each site that holds candidates, works out the scope of tokens within MAXN-1 positions
	 * on either side, then runs every enabled scorer on every candidate. The results go only into
	 * the candidates' evide arrays and the counters; nothing is returned.
	 */
	public void ScanResolve(int MAXN)
	{
		// Each missing input makes the call a no-op, leaving maxN and all counters unchanged.
		if ( AllTokens == null ) return;
		if ( adapterNGRAM == null ) return;
		if ( theSites == null || theSites.length == 0 ) return;
		if ( setti == null ) return;

		this.maxN = MAXN;
		textToken tkn;
		oneMispelHandler handler;

		// Sites are taken in array order. Every candidate of a site sees the same scope and the
		// same neighbour positions.
		for ( int i = 0; i < theSites.length; i++ ) {
			int posiOfCandi = theSites[i];
			tkn 	= AllTokens.get(posiOfCandi);

			// A token with no handler in its store, or whose handler has no candidate map, is
			// skipped. The neighbour fields then keep their values from the last site that was
			// processed.
			if ( tkn != null )
				if ( null != ( handler = (oneMispelHandler) tkn.getFromStore(enum_conspelAttributes.mispelhandler) ) )
					if ( handler.myCandidates != null )
				{
					// For the first site the previous-site field keeps its current value, which is
					// -1 on a fresh instance, so no earlier site limits the windows.
					if ( i > 0 )	posiOfPrevSite = theSites[ i-1];

					// The last site gets a next-site position past the end of the list, so the
					// test posiOfNextSite < i + activeN never fires for it: a window ends no later
					// than size-1, and the sentinel is size+100.
					if ( i >= theSites.length -1 ) posiOfNextSite = AllTokens.size() + 100;
					else posiOfNextSite = theSites[i+1];

					// The scope is every token that can share an n-gram of size maxN with the
					// site. Example: with maxN 5, a site at 2 and 10 tokens, leftExtreme is
					// max(0,-2)=0 and rightExtreme is min(9,6)=6, so scopeSize is 7 and maxWindow
					// is 5.
					int leftExtreme		= Math.max(0, posiOfCandi - maxN + 1);
					int rightExtreme	= Math.min(AllTokens.size()-1, posiOfCandi + maxN - 1);
					int scopeSize		= rightExtreme - leftExtreme + 1;
					// maxWindow shrinks near the edges of a short text. Example: with two tokens,
					// maxN 5 and a site at 0, the scope is 0..1, so maxWindow is 2.
					int maxWindow		= Math.min(maxN, scopeSize);

					// A one-token text, or a maxN below 2, leaves no context word to pair with the
					// candidate, so the site is neither counted nor scored.
					if (maxWindow < 2) continue;
					numSitesAttempted++;

					// Each candidate's evide array collects results from all enabled scorers; the
					// scorers here only add to its slots and never reset them.
					for ( spelcoCandi candi : handler.myCandidates.values() )
					{
						if ( candi == null ) continue;

						// Multiword candidates go to their own scorers, which splice all of their
						// words into the context. The continue keeps them away from the
						// single-word scorers below.
						if ( candi.multiword != null ) {
							//do analytics with multiword candi evidence
							if ( setti.useCollocation ) resolveMWE(candi, maxWindow, posiOfCandi, leftExtreme, rightExtreme);
							if ( setti.usePMI2W ) seekEvidencePMI2_candiMWE(candi, posiOfCandi, leftExtreme, rightExtreme);
							if ( setti.usePMI3 )  seekEvidencePMI3_candiMWE(candi, posiOfCandi, leftExtreme, rightExtreme);
							if ( setti.usePMI4 )  seekEvidencePMI4_candiMWE(candi, posiOfCandi, leftExtreme, rightExtreme);
							if ( setti.usePMI5 )  seekEvidencePMI5_candiMWE(candi, posiOfCandi, leftExtreme, rightExtreme);
							if ( setti.useCP2 )   seekEvidenceCP2_candiMWE(candi, posiOfCandi, leftExtreme, rightExtreme);
							if ( setti.useSumLogs ) resolveMWESumLogs(candi, maxWindow, posiOfCandi, leftExtreme, rightExtreme);
							if ( setti.useSumPNPMI ) resolveMWESumPNPMI(candi, maxWindow, posiOfCandi, leftExtreme, rightExtreme);
							continue;
						}

						//do the analytics on a single-word candidate
						if ( setti.useCollocation ) resolve(candi, maxWindow, posiOfCandi, leftExtreme, rightExtreme);
						if ( setti.usePMI2W ) seekEvidencePMI2(candi, posiOfCandi, leftExtreme, rightExtreme);//special case of npmi(ng)
						if ( setti.usePMI3 )  seekEvidencePMI3(candi, posiOfCandi, leftExtreme, rightExtreme);//special case of npmi(ng)
						if ( setti.usePMI4 )  seekEvidencePMI4(candi, posiOfCandi, leftExtreme, rightExtreme);//special case of npmi(ng)
						if ( setti.usePMI5 )  seekEvidencePMI5(candi, posiOfCandi, leftExtreme, rightExtreme);//special case of npmi(ng)
						if ( setti.useCP2 )   seekEvidenceCP2(candi, posiOfCandi,  leftExtreme, rightExtreme);
						if ( setti.useSumLogs ) resolveSumLogs(candi, maxWindow, posiOfCandi, leftExtreme, rightExtreme);
						if ( setti.useSumPNPMI ) resolveSumPNPMI(candi, maxWindow, posiOfCandi, leftExtreme, rightExtreme);
					} //for candidates
				} //if tkn has a handler with candidates
		} //for i through theSites

		return;
	}

	/**
	 * Runs the window sizes from maxWindow down to 2, as resolve does, but bounds the start
	 * positions by indices into the given neighbourhood list (posicanNei and its last index)
	 * instead of by the document scope. Only the list's size is read, not its contents.
	 */
	public void resolveTBD20110321(spelcoCandi candi, int maxWindow, int posiOfCandi, int posicanNei, ArrayList<String> neighbourhood)
	{
		if ( candi == null ) return;
		int neiLast = neighbourhood.size() -1;

		for ( int activeN = maxWindow ; activeN > 1; activeN-- )
		{
			// Example: a neighbourhood of 7 words, posicanNei 3 and activeN 3 give startFrom
			// max(0,1)=1 and startUpto min(3,4)=3.
			int startFrom	= Math.max(0, posicanNei - activeN + 1);
			int startUpto	= Math.min(posicanNei, neiLast - activeN + 1);
			seekEvidence(candi, activeN, startFrom, startUpto, posiOfCandi);
		} // per maxWindow
		return;
	} //void resolveTBD20110321()

	/**
	 * Collocation scoring for a single-word candidate. Tries every window size from maxWindow down
	 * to 2, and for each size every start whose window contains the candidate and stays inside the
	 * scope.
	 */
	private void resolve(
			spelcoCandi candi,
			int maxWindow,
			int posiOfCandi,
			int leftExtreme,
			int rightExtreme)
	{

		for ( int activeN = maxWindow ; activeN > 1; activeN-- )
		{
			// from is the earliest start that still reaches posiOfCandi, and to is the latest
			// start that still fits before rightExtreme. Example: candidate at 5 with scope 3..7
			// and activeN 3 gives from 3 and to 5, so the windows are 3-5, 4-6 and 5-7; activeN 2
			// gives from 4 and to 5.
			int from	= Math.max(leftExtreme, posiOfCandi - activeN + 1);
			int to	= Math.min(posiOfCandi, rightExtreme - activeN + 1);
			seekEvidence(candi, activeN, from, to, posiOfCandi);
		} // per maxWindow
	} //void resolve()

	/**
	 * Adds the adapter frequency of each window of size activeN, for starts from..to, into
	 * candi.evide[activeN], so here the slot index is the window size. Windows that start at or
	 * before the previous site, or that reach the next site, are not scored.
	 */
	private void seekEvidence( //presumes maxWindow is at least 2
			spelcoCandi candi,
			int activeN,
			int from,
			int to,
			int posiOfCandi)
	{
		for ( int i=from; i <= to; i++ )
		{
			// When the previous site lies before the candidate, a start at or before it puts that
			// site's token inside the window. The jump makes the loop's i++ resume just after that
			// site. Example: previous site 3 and from 3: i becomes 3, then 4, so the first scored
			// window starts at 4.
			if ( posiOfPrevSite >= i ) {
				cwCollector.addWindow(i, i + activeN -1);
				i = posiOfPrevSite;
			} //if selected location is occupied by a known misspelling
			else if ( posiOfNextSite < i + activeN ) {
				cwCollector.addWindow(i, i + activeN -1);
				i = posiOfNextSite;
			} //if selected window would cross the horizon of a known misspelling

			else {
				// Window i..i+activeN-1 maps to ngram[0..activeN-1], with the candidate word in
				// slot posiOfCandi-i.
				String [] ngram = new String[activeN];

				for ( int j = 0; j < activeN; j++ )
				{
					int ndx = i + j;
					if ( ndx == posiOfCandi )
						ngram[j] = candi.getWord();
					else
						ngram[j] = (AllTokens.get(ndx)).getTokenString().toLowerCase();
				} // for j

				// The attempt is counted before the lookup, so a window whose frequency is zero
				// still counts as an attempt.
				attemptedUnconditional[activeN]++;
				// The frequency is added as returned, so evide[activeN] becomes a sum over every
				// scored window of that size.
				double score = adapterNGRAM.getFreq_ForNgram(ngram);

				// A frequency of zero adds nothing and is not counted as a success.
				if ( score > 0 )
				{
					candi.evide[activeN] += score;
					succeededUnconditional[activeN]++;
				}
			} // else if selected window not occupied
		} // for i
	}//seekevidence

	/**
	 * Uses the same window enumeration as resolve, but feeds seekEvidenceSumLogs.
	 */
	private void resolveSumLogs(spelcoCandi candi, int maxWindow,
			int posiOfCandi, int leftExtreme, int rightExtreme)
	{
		for ( int activeN = maxWindow ; activeN > 1; activeN-- )
		{
			int from	= Math.max(leftExtreme, posiOfCandi - activeN + 1);
			int to	= Math.min(posiOfCandi, rightExtreme - activeN + 1);
			seekEvidenceSumLogs(candi, activeN, from, to, posiOfCandi);
		}
	}

	/**
	 * Uses the same window enumeration as resolve, but feeds seekEvidenceSumPNPMI.
	 */
	private void resolveSumPNPMI(spelcoCandi candi, int maxWindow,
			int posiOfCandi, int leftExtreme, int rightExtreme)
	{
		for ( int activeN = maxWindow ; activeN > 1; activeN-- )
		{
			int from	= Math.max(leftExtreme, posiOfCandi - activeN + 1);
			int to	= Math.min(posiOfCandi, rightExtreme - activeN + 1);
			seekEvidenceSumPNPMI(candi, activeN, from, to, posiOfCandi);
		}
	}

	/**
	 * Skips windows and builds n-grams as seekEvidence does, but takes raw counts and adds their
	 * base-10 logarithm to the single sumlogcnts slot, so every window size shares one total.
	 */
	private void seekEvidenceSumLogs(spelcoCandi candi, int activeN, int from,
			int to, int posiOfCandi)
	{
		for ( int i=from; i <= to; i++ )
		{
			if ( posiOfPrevSite >= i ) {
				cwCollector.addWindow(i, i + activeN -1);
				i = posiOfPrevSite;
			} //if selected location is occupied by a known misspelling
			else if ( posiOfNextSite < i + activeN ) {
				cwCollector.addWindow(i, i + activeN -1);
				i = posiOfNextSite;
			} //if selected window would cross the horizon of a known misspelling

			else {
				String [] ngram = new String[activeN];

				for ( int j = 0; j < activeN; j++ )
				{
					int ndx = i + j;
					if ( ndx == posiOfCandi )
						ngram[j] = candi.getWord();
					else
						ngram[j] = (AllTokens.get(ndx)).getTokenString().toLowerCase();
				} // for j

				attemptedUnconditional[activeN]++;
				double score = adapterNGRAM.getCount_ForNgram(ngram);

				// The count > 0 test keeps Math.log10 from returning negative infinity for a zero
				// count. Example: counts of 1000 and 10 for two windows add 3 and 1.
				if ( score > 0 )
				{
					candi.evide[enum_evType.sumlogcnts.ordinal()] += Math.log10(score);
					succeededUnconditional[activeN]++;
				}
			} // else if selected window not occupied
		} // for i
	}//seekEvidenceSumLogs

	/**
	 * Skips windows and builds n-grams as seekEvidence does, and adds each window's PMI from
	 * getPOSNJPMI_ForNgram to the single sumpnpmi slot.
	 */
	private void seekEvidenceSumPNPMI(spelcoCandi candi, int activeN, int from,
			int to, int posiOfCandi)
	{
		for ( int i=from; i <= to; i++ )
		{
			if ( posiOfPrevSite >= i ) {
				cwCollector.addWindow(i, i + activeN -1);
				i = posiOfPrevSite;
			} //if selected location is occupied by a known misspelling
			else if ( posiOfNextSite < i + activeN ) {
				cwCollector.addWindow(i, i + activeN -1);
				i = posiOfNextSite;
			} //if selected window would cross the horizon of a known misspelling

			else {

				String [] ngram = new String[activeN];

				for ( int j = 0; j < activeN; j++ )
				{
					int ndx = i + j;
					if ( ndx == posiOfCandi )
						ngram[j] = candi.getWord();
					else
						ngram[j] = (AllTokens.get(ndx)).getTokenString().toLowerCase();
				} // for j

				attemptedUnconditional[activeN]++;
				Double score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);

				// Null marks an n-gram with no PMI value. Zero or negative values are still added
				// and still counted as successes.
				if ( score != null )
				{
					candi.evide[enum_evType.sumpnpmi.ordinal()] += score;
					succeededUnconditional[activeN]++;
				}
			} // else if selected window not occupied
		} // for i
	}//seekEvidenceSumPNPMI

/**
 * Collocation evidence for a multiword candidate.
 * Builds the neighbourhood with the multiword inserted at the candidate position,
 * then scores every n-gram that overlaps both the multiword and its context,
 * weighting each by the share of the multiword it covers.
 *
 * @param candi
 * @param maxWindow
 * @param posiOfCandi
 * @param leftExtreme
 * @param rightExtreme
 */
	public void resolveMWE(
			spelcoCandi candi,
			int maxWindow,
			int posiOfCandi,
			int leftExtreme,
			int rightExtreme)
	{
		// The local span holds the scope tokens left of the site, then the multiword's words
		// unlowercased, then the scope tokens right of the site. It is therefore
		// multiword.length-1 entries longer than the scope, and span indices after the multiword
		// no longer match document positions.
		ArrayList<String> sppaan = new ArrayList<String>();

		for ( int i=leftExtreme ;i < posiOfCandi; i++ )
			sppaan.add(AllTokens.get(i).getTokenString().toLowerCase());

		// pcF and pcL are the span indices of the first and last multiword word. Example: with
		// leftExtreme 3, the site at 5 and a three-word multiword, tokens 3 and 4 fill indices 0
		// and 1, so pcF is 2 and pcL is 4.
		int pcF = sppaan.size();
		for ( String s : candi.multiword) sppaan.add(s);
		int pcL = sppaan.size() -1;

		for ( int i=posiOfCandi+1; i <= rightExtreme; i++ )
			sppaan.add(AllTokens.get(i).getTokenString().toLowerCase());

		//activeN loop: collect evidence for all ngrams that match the localnhood size
		double cProp = 0.;
		// Sizes run down only to the multiword's length, so shorter windows are never tried, and a
		// multiword longer than maxWindow gets no collocation evidence at all.
		for ( int activeN = maxWindow; activeN >= candi.multiword.length; activeN-- )
		{
			// startFrom is the first start whose window reaches pcF. startTo is the last start
			// that is not past pcL and still fits in the span. Together they make every window
			// overlap the multiword.
			int startFrom	= Math.max(0, pcF - activeN + 1);
			int startTo	= Math.min(pcL, sppaan.size() -1 - activeN + 1);
			double score;
			// Because activeN is never below the multiword's length, the skip below removes only
			// the window equal to the multiword itself, which happens when activeN equals its
			// length and j equals pcF.
			for ( int j = startFrom ; j <= startTo ; j++ ) {

				//skip ngrams lying wholly inside the multiword
				if ( activeN <= candi.multiword.length && j >= pcF && j + activeN -1 <= pcL)
				continue;

				attemptedUnconditional[activeN]++;
				// subList passes a view of the span from j through j+activeN-1.
				score = adapterNGRAM.getFreq_ForNgram(sppaan.subList(j, j + activeN));

				// cProp is the number of multiword positions the window covers, divided by the
				// multiword's length. Example: for a two-word multiword at span indices 2-3, a
				// size-2 window starting at 1 covers only index 2, so cProp is 0.5 and half the
				// frequency goes into evide[2].
				if ( score > 0 ) {
					cProp = 0.;
					for ( int ccx = pcF; ccx <= pcL; ccx++ )
					if ( ccx >= j && ccx <= j + activeN -1 ) cProp++;
					cProp = cProp / (double) candi.multiword.length;
					candi.evide[activeN] += score * cProp;
					succeededUnconditional[activeN]++;
				}
			} // for j
		} // for activeN
	}

	/**
	 * Uses the same span and windows as resolveMWE, but scales each window's raw count by its
	 * coverage share before adding the base-10 log to sumlogcnts.
	 */
	public void resolveMWESumLogs(
			spelcoCandi candi,
			int maxWindow,
			int posiOfCandi,
			int leftExtreme,
			int rightExtreme)
	{
		ArrayList<String> sppaan = new ArrayList<String>();

		for ( int i=leftExtreme ;i < posiOfCandi; i++ )
			sppaan.add(AllTokens.get(i).getTokenString().toLowerCase());

		int pcF = sppaan.size();
		for ( String s : candi.multiword) sppaan.add(s);
		int pcL = sppaan.size() -1;

		for ( int i=posiOfCandi+1; i <= rightExtreme; i++ )
			sppaan.add(AllTokens.get(i).getTokenString().toLowerCase());

		//activeN loop: collect evidence for all ngrams that match the localnhood size
		double cProp = 0.;
		for ( int activeN = maxWindow; activeN >= candi.multiword.length; activeN-- )
		{
			int startFrom	= Math.max(0, pcF - activeN + 1);
			int startTo	= Math.min(pcL, sppaan.size() -1 - activeN + 1);
			double score;
			for ( int j = startFrom ; j <= startTo ; j++ ) {

				//skip ngrams lying wholly inside the multiword
				if ( activeN <= candi.multiword.length && j >= pcF && j + activeN -1 <= pcL)
				continue;

				attemptedUnconditional[activeN]++;
				score = adapterNGRAM.getCount_ForNgram(sppaan.subList(j, j + activeN));

				if ( score > 0 ) {
					cProp = 0.;
					for ( int ccx = pcF; ccx <= pcL; ccx++ )
					if ( ccx >= j && ccx <= j + activeN -1 ) cProp++;
					cProp = cProp / (double) candi.multiword.length;
					if ( cProp > 0 ) {
						// The scaling comes before the log. Example: a count of 200 with a share
						// of 0.5 becomes 100 and adds 2. A count of 1 with a share of 0.5 adds
						// about -0.301, so a low count can lower the sum.
						score *= cProp;
						candi.evide[enum_evType.sumlogcnts.ordinal()] += Math.log10(score);
						succeededUnconditional[activeN]++;
					}
				}
			} // for j
		} // for activeN
	}

	/**
	 * Uses the same span and windows as resolveMWE, and adds each window's PMI multiplied by its
	 * coverage share to sumpnpmi.
	 */
	public void resolveMWESumPNPMI(
			spelcoCandi candi,
			int maxWindow,
			int posiOfCandi,
			int leftExtreme,
			int rightExtreme)
	{
		ArrayList<String> sppaan = new ArrayList<String>();

		for ( int i=leftExtreme ;i < posiOfCandi; i++ )
			sppaan.add(AllTokens.get(i).getTokenString().toLowerCase());

		int pcF = sppaan.size();
		for ( String s : candi.multiword) sppaan.add(s);
		int pcL = sppaan.size() -1;

		for ( int i=posiOfCandi+1; i <= rightExtreme; i++ )
			sppaan.add(AllTokens.get(i).getTokenString().toLowerCase());

		//activeN loop: collect evidence for all ngrams that match the localnhood size
		double cProp = 0.;
		for ( int activeN = maxWindow; activeN >= candi.multiword.length; activeN-- )
		{
			int startFrom	= Math.max(0, pcF - activeN + 1);
			int startTo	= Math.min(pcL, sppaan.size() -1 - activeN + 1);
			Double score;
			for ( int j = startFrom ; j <= startTo ; j++ ) {

				//skip ngrams lying wholly inside the multiword
				if ( activeN <= candi.multiword.length && j >= pcF && j + activeN -1 <= pcL)
				continue;

				attemptedUnconditional[activeN]++;
				score = adapterNGRAM.getPOSNJPMI_ForNgram(sppaan.subList(j, j + activeN));

				// Null means the n-gram has no PMI value; that window is then neither scored nor
				// counted as a success.
				if ( score != null ) {
					cProp = 0.;
					for ( int ccx = pcF; ccx <= pcL; ccx++ )
					if ( ccx >= j && ccx <= j + activeN -1 ) cProp++;
					cProp = cProp / (double) candi.multiword.length;
					if ( cProp > 0 ) {
						score = score * cProp;
						candi.evide[enum_evType.sumpnpmi.ordinal()] += score;
						succeededUnconditional[activeN]++;
					}
				}
			} // for j
		} // for activeN
	}

	/**
	 * Adds the PMI of the bigram that ends at the candidate and of the bigram that starts at it to
	 * the PMI2W slot. Each side is tried only when its neighbour lies inside the scope.
	 */
	public void seekEvidencePMI2 (
		spelcoCandi candi,
		int posiOfCandi,
		int leftExtreme,
		int rightExtreme)
	{
		String [] ngram = new String[2];
		Double score = null;

		// leftExtreme < posiOfCandi means position posiOfCandi-1 is inside the scope. At the start
		// of the text leftExtreme equals posiOfCandi, so the left bigram is skipped.
		if ( leftExtreme < posiOfCandi )
		{
			// Unlike the sliding scorers, this one does not check neighbouring sites, so a flagged
			// token next to the candidate is used as context.
			ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[1] = candi.getWord();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.PMI2W.ordinal()] += score;
		}//if pos candi -1 available
		if ( posiOfCandi < rightExtreme )
		{
			// The same array is refilled for the right bigram, after the left lookup has finished.
			ngram[0] = candi.getWord();
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.PMI2W.ordinal()] += score;

			return;
		}//if pos candi +1 available
	}//seekEvidencePMI2()


/**
 * PMI evidence for a multiword candidate: the multiword itself, plus the bigrams
 * joining it to its left and right neighbours, the latter damped by a length penalty.
 *
 * @param candi
 * @param posiOfCandi
 * @param leftExtreme
 * @param rightExtreme
 */
	public void seekEvidencePMI2_candiMWE(
			spelcoCandi candi,
			int posiOfCandi,
			int leftExtreme,
			int rightExtreme)
	{
		String [] ngram = new String[2];
		// The penalty is len²+1: 5 for a two-word multiword, 10 for a three-word one.
		double lenPenalty = candi.multiword.length * candi.multiword.length + 1;
		Double score = null;

		// The multiword alone is scored at full weight; only the bigrams that reach outside it are
		// divided by the penalty.
		score = adapterNGRAM.getPOSNJPMI_ForNgram(candi.multiword);
		if ( score != null )
			candi.evide[enum_evType.PMI2W.ordinal()] += score;

		if ( leftExtreme < posiOfCandi )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[1] = candi.multiword[0];
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				// Example: a left-bigram PMI of 0.4 for a two-word multiword adds 0.4/5 = 0.08.
				score = score / lenPenalty;
				candi.evide[enum_evType.PMI2W.ordinal()] += score;
			}
		}//if not at left extreme

		if ( posiOfCandi < rightExtreme )
		{
			ngram[0] = candi.multiword[candi.multiword.length -1];
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				score = score / lenPenalty;
				candi.evide[enum_evType.PMI2W.ordinal()] += score;
			}

			return;
		}//if not at right extreme
		return;
	}//seekEvidencePMI2_candiMWE()

	/**
	 * Scores the three trigrams that hold the candidate in last, middle and first position into
	 * ngpnpmi3. Each is tried only when all of its tokens lie inside the scope.
	 */
	public void seekEvidencePMI3 (
		spelcoCandi candi,
		int posiOfCandi,
		int leftExtreme,
		int rightExtreme)
	{
		String [] ngram = new String[3];
		Double score = null;

		// Needs posiOfCandi-2 to be at least leftExtreme. Example: with maxN 3 and the candidate
		// at 1, leftExtreme is 0 and 0 < 0 fails, so only the middle and right trigrams can be
		// tried. With maxN 2 the scope never reaches two tokens away, so no trigram is scored.
		if ( leftExtreme < posiOfCandi-1 )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[2] = candi.getWord();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi3.ordinal()] += score;
		}//if pos candi -2 available
		if ( leftExtreme < posiOfCandi && posiOfCandi < rightExtreme )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[1] = candi.getWord();
			ngram[2] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi3.ordinal()] += score;
		}//if pos candi -1, pos candi +1 available
		// Needs posiOfCandi+2 to be no greater than rightExtreme.
		if ( posiOfCandi +1 < rightExtreme )
		{
			ngram[0] = candi.getWord();
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi3.ordinal()] += score;

			return;
		}//if pos candi + 2 available
	}//seekEvidencePMI3()

	/**
	 * Adds the multiword's own PMI at full weight. It then adds trigrams that join the first word
	 * with two left tokens, the first two words with one left token, the last two words with one
	 * right token, and the last word with two right tokens, each divided by len²+1.
	 */
	public void seekEvidencePMI3_candiMWE(
			spelcoCandi candi,
			int posiOfCandi,
			int leftExtreme,
			int rightExtreme)
	{
		String [] ngram = new String[3];
		double lenPenalty = candi.multiword.length * candi.multiword.length + 1;
		Double score = null;

		score = adapterNGRAM.getPOSNJPMI_ForNgram(candi.multiword);
		if ( score != null )
			candi.evide[enum_evType.ngpnpmi3.ordinal()] += score;

		if ( leftExtreme < posiOfCandi-1 )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[2] = candi.multiword[0];
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi3.ordinal()] += score;
			}
		}//if pos candi -2 available

		if ( leftExtreme < posiOfCandi )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[1] = candi.multiword[0];
			// Reads multiword[1], and the right-side branch below reads multiword[length-2], so
			// both branches need a multiword of at least two words.
			ngram[2] = candi.multiword[1];
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi3.ordinal()] += score;
			}
		}//if not at left extreme

		if ( posiOfCandi < rightExtreme )
		{
			ngram[0] = candi.multiword[candi.multiword.length -2];
			ngram[1] = candi.multiword[candi.multiword.length -1];
			ngram[2] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi3.ordinal()] += score;
			}
		}//if pos candi +1 available
		if ( posiOfCandi +1 < rightExtreme )
		{
			ngram[0] = candi.multiword[candi.multiword.length -1];
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi3.ordinal()] += score;
			}
		}//if pos candi  + 2 available
	}//seekEvidencePMI3_candiMWE()

	/**
	 * Scores the four 4-grams that hold the candidate in each position, from last to first, into
	 * ngpnpmi4. Each is tried only when all of its tokens lie inside the scope.
	 */
	public void seekEvidencePMI4 (
		spelcoCandi candi,
		int posiOfCandi,
		int leftExtreme,
		int rightExtreme)
	{
		String [] ngram = new String[4];
		Double score = null;

		if ( leftExtreme < posiOfCandi-2 )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -3)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[3] = candi.getWord();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
		}//if pos candi - 3 available

		// Both ends must fit: posiOfCandi-2 must be at least leftExtreme, and posiOfCandi+1 must
		// be no greater than rightExtreme.
		if ( leftExtreme < posiOfCandi-1 && posiOfCandi < rightExtreme )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[2] = candi.getWord();
			ngram[3] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
		}//if posi candi -2, posi candi +1 available

		if ( leftExtreme < posiOfCandi && posiOfCandi+1 < rightExtreme )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[1] = candi.getWord();
			ngram[2] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
		}//if posi candi -1, posi candi +2 available

		if ( posiOfCandi +2 < rightExtreme )
		{
			ngram[0] = candi.getWord();
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi +3)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;

			return;
		} //if posi candi +3 available
	}//seekEvidencePMI4()

	/**
	 * Multiword version of the 4-gram scorer. Each n-gram that takes k of the multiword's words is
	 * divided by len²+1+(len-k), so n-grams holding less of the multiword are damped more. Example
	 * for three words: k=1 gives 9+1+2 = 12, k=2 gives 11, and k=3 gives 10.
	 */
	public void seekEvidencePMI4_candiMWE (
			spelcoCandi candi,
			int posiOfCandi,
			int leftExtreme,
			int rightExtreme)
	{
		String [] ngram = new String[4];
		// This starting value is replaced before each boundary n-gram is divided; only the full
		// multiword lookup below is left undivided.
		double lenPenalty = candi.multiword.length * candi.multiword.length + 1;
		Double score = null;

		score = adapterNGRAM.getPOSNJPMI_ForNgram(candi.multiword);
		if ( score != null )
			candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;

		if ( leftExtreme < posiOfCandi-2 )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -3)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[3] = candi.multiword[0];
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -1);
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
			}
		}//if pos candi - 3 available

		if ( leftExtreme < posiOfCandi-1 )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[2] = candi.multiword[0];
			ngram[3] = candi.multiword[1];
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -2);
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
			}
		}//if posi candi -2 available

		// With more than two words, the 4-gram is one left token plus the first three words. A
		// two-word multiword instead takes one token on each side, which also needs posiOfCandi+1
		// inside the scope.
		if ( leftExtreme < posiOfCandi ) {
			if ( candi.multiword.length > 2 ) {
				ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
				ngram[1] = candi.multiword[0];
				ngram[2] = candi.multiword[1];
				ngram[3] = candi.multiword[2];
				score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
				if ( score != null ) {
					lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -3);
					score = score / lenPenalty;
					candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
				}
			} else if ( posiOfCandi < rightExtreme ) {
				ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
				ngram[1] = candi.multiword[0];
				ngram[2] = candi.multiword[1];
				ngram[3] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
				score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
				if ( score != null ) {
					lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -2);
					score = score / lenPenalty;
					candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
				}
			}//while also candi is length 2
		}//if posi candi -1 available

		// Mirrors the left case with the last three words plus one right token, for multiwords of
		// more than two words only.
		if ( posiOfCandi < rightExtreme && candi.multiword.length > 2 ) {
			ngram[0] = candi.multiword[candi.multiword.length -3];
			ngram[1] = candi.multiword[candi.multiword.length -2];
			ngram[2] = candi.multiword[candi.multiword.length -1];
			ngram[3] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -3);
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
			}
		}//candi > 2 and pos candi +1 available

		// The last two words plus two right tokens, so k is 2 and the penalty is len²+1+(len-2),
		// which is 5 for two words.
		if ( posiOfCandi +1 < rightExtreme )
		{
			ngram[0] = candi.multiword[candi.multiword.length -2];
			ngram[1] = candi.multiword[candi.multiword.length -1];
			ngram[2] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -2);
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
			}
		}//if posi candi  + 2 available

		// The last word plus three right tokens, so k is 1 and the penalty is len²+len. Example:
		// two words give 4+1+1 = 6.
		if ( posiOfCandi +2 < rightExtreme )
		{
			ngram[0] = candi.multiword[candi.multiword.length -1];
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi +3)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -1);
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi4.ordinal()] += score;
			}
		}//if posi candi  + 3 available
	}//seekEvidencePMI4_candiMWE()

	/**
	 * Scores the five 5-grams that hold the candidate in each position, from last to first, into
	 * ngpnpmi5, each only when all of its tokens lie inside the scope. Example: with maxN 3 the
	 * scope reaches just two tokens each way, so only the centred 5-gram can be scored.
	 */
	public void seekEvidencePMI5 (
		spelcoCandi candi,
		int posiOfCandi,
		int leftExtreme,
		int rightExtreme)
	{
		String [] ngram = new String[5];
		Double score = null;

		if ( leftExtreme < posiOfCandi-3 )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -4)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -3)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[4] = candi.getWord();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
		}//if pos candi - 4 available
		if ( leftExtreme < posiOfCandi-2 && posiOfCandi < rightExtreme )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -3)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[3] = candi.getWord();
			ngram[4] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
		}//if pos candi -3, pos candi +1 available
		// The centred 5-gram needs two tokens in scope on each side of the candidate.
		if ( leftExtreme < posiOfCandi-1 && posiOfCandi +1 < rightExtreme )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[2] = candi.getWord();
			ngram[3] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[4] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
		}//if pos candi -2, pos candi +2 available
		if ( leftExtreme < posiOfCandi && posiOfCandi +2 < rightExtreme )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[1] = candi.getWord();
			ngram[2] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			ngram[4] = (AllTokens.get(posiOfCandi +3)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
		}//if pos candi -1, pos candi +3 available
		if ( posiOfCandi +3 < rightExtreme )
		{
			ngram[0] = candi.getWord();
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi +3)).getTokenString().toLowerCase();
			ngram[4] = (AllTokens.get(posiOfCandi +4)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null )
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;

			return;
		} //pos candi +4 available
	}//seekEvidencePMI5()

	/**
	 * Multiword 5-gram version, with penalties len²+1+(len-k) as in the 4-gram scorer. The
	 * branches on multiword.length choose which n-grams straddle the multiword.
	 */
	public void seekEvidencePMI5_candiMWE (
			spelcoCandi candi,
			int posiOfCandi,
			int leftExtreme,
			int rightExtreme)
	{
		String [] ngram = new String[5];
		double lenPenalty = candi.multiword.length * candi.multiword.length + 1;
		Double score = null;

		score = adapterNGRAM.getPOSNJPMI_ForNgram(candi.multiword);
		if ( score != null )
			candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;

		if ( leftExtreme < posiOfCandi-3 )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -4)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -3)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[4] = candi.multiword[0];
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -1);
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
			}
		}//if pos candi - 4 available
		if ( leftExtreme < posiOfCandi-2 )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -3)).getTokenString().toLowerCase();
			ngram[1] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[3] = candi.multiword[0];
			ngram[4] = candi.multiword[1];
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -2);
				score = score / lenPenalty;
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
			}
		}//if pos candi -3 available

		if ( leftExtreme < posiOfCandi-1 ) {
			// With more than two words, this takes two left tokens plus the first three words. A
			// two-word multiword instead takes two left tokens, both words and one right token.
			if ( candi.multiword.length > 2 ) {
				ngram[0] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
				ngram[1] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
				ngram[2] = candi.multiword[0];
				ngram[3] = candi.multiword[1];
				ngram[4] = candi.multiword[2];
				score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
				if ( score != null ) {
					lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -3);
					score = score / lenPenalty;
					candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
				}
			} else if ( posiOfCandi < rightExtreme ) {
				ngram[0] = (AllTokens.get(posiOfCandi -2)).getTokenString().toLowerCase();
				ngram[1] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
				ngram[2] = candi.multiword[0];
				ngram[3] = candi.multiword[1];
				ngram[4] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
				score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
				if ( score != null ) {
					lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -2);
					score = score / lenPenalty;
					candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
				}
			}
		}//if pos candi -2 available
		// With four or more words, the 5-gram is one left token plus the first four words. With
		// exactly three words it adds one right token, and with two words it adds two right
		// tokens, each needing the matching right positions inside the scope. Example for two
		// words: penalty 4+1+0 = 5.
		if ( leftExtreme < posiOfCandi ) {
			if ( candi.multiword.length > 3 ) {
				ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
				ngram[1] = candi.multiword[0];
				ngram[2] = candi.multiword[1];
				ngram[3] = candi.multiword[2];
				ngram[4] = candi.multiword[3];
				score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
				if ( score != null ) {
					lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -4);
					score = score / lenPenalty;
					candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
				}
			} else if ( candi.multiword.length == 3 ) {
				if ( posiOfCandi < rightExtreme ) {
					ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
					ngram[1] = candi.multiword[0];
					ngram[2] = candi.multiword[1];
					ngram[3] = candi.multiword[2];
					ngram[4] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
					score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
					if ( score != null ) {
						lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -3);
						score = score / lenPenalty;
						candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
					}
				}
			} else if ( candi.multiword.length == 2 ) {
				if ( posiOfCandi +1 < rightExtreme ) {
					ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
					ngram[1] = candi.multiword[0];
					ngram[2] = candi.multiword[1];
					ngram[3] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
					ngram[4] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
					score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
					if ( score != null ) {
						lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -2);
						score = score / lenPenalty;
						candi.evide[enum_evType.ngpnpmi5.ordinal()] += score;
					}
				}
			}
		}
		// The last three words plus two right tokens, for multiwords of more than two words, with
		// penalty len²+1+(len-3).
		if ( posiOfCandi+1 < rightExtreme && candi.multiword.length > 2 ) {
			ngram[0] = candi.multiword[candi.multiword.length -3];
			ngram[1] = candi.multiword[candi.multiword.length -2];
			ngram[2] = candi.multiword[candi.multiword.length -1];
			ngram[3] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[4] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -3);
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score / lenPenalty;
			}
		}
		// The last two words plus three right tokens, which needs posiOfCandi+3 inside the scope.
		if ( posiOfCandi + 2 < rightExtreme ) {
			ngram[0] = candi.multiword[candi.multiword.length -2];
			ngram[1] = candi.multiword[candi.multiword.length -1];
			ngram[2] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			ngram[4] = (AllTokens.get(posiOfCandi +3)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -2);
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score / lenPenalty;
			}
		}
		// The last word plus four right tokens. Example for a two-word multiword: penalty 4+1+1 =
		// 6.
		if ( posiOfCandi + 3 < rightExtreme ) {
			ngram[0] = candi.multiword[candi.multiword.length -1];
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			ngram[2] = (AllTokens.get(posiOfCandi +2)).getTokenString().toLowerCase();
			ngram[3] = (AllTokens.get(posiOfCandi +3)).getTokenString().toLowerCase();
			ngram[4] = (AllTokens.get(posiOfCandi +4)).getTokenString().toLowerCase();
			score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);
			if ( score != null ) {
				lenPenalty = candi.multiword.length * candi.multiword.length + 1 + (candi.multiword.length -1);
				candi.evide[enum_evType.ngpnpmi5.ordinal()] += score / lenPenalty;
			}
		}
	}//seekEvidencePMI5_candiMWE()

	/**
	 * Generic sliding form of the PMI scorers. It takes every window of size activeN that contains
	 * the candidate inside the scope, skips windows that touch a neighbouring site as seekEvidence
	 * does, and adds each PMI to the slot of evt.
	 */
	@SuppressWarnings("unused")
	private void seekEvidencePMI(
		spelcoCandi candi,
		int activeN,
		int leftExtreme,
		int rightExtreme,
		int posiOfCandi,
		enum_evType evt)
	{
		int from	= Math.max(leftExtreme, posiOfCandi - activeN + 1);
		int to	= Math.min(posiOfCandi, rightExtreme - activeN + 1);

		for ( int i=from; i <= to; i++ )
		{
			if ( posiOfPrevSite >= i ) {
				i = posiOfPrevSite;
			} //if selected location is occupied by a known misspelling
			else if ( posiOfNextSite < i + activeN ) {
				i = posiOfNextSite;
			} //if selected window would cross the horizon of a known misspelling

			else {
				String [] ngram = new String[activeN];

				for ( int j = 0; j < activeN; j++ )
				{
					int ndx = i + j;
					if ( ndx == posiOfCandi )
						ngram[j] = candi.getWord();
					else
						ngram[j] = (AllTokens.get(ndx)).getTokenString().toLowerCase();
				} // for j

				attemptedUnconditional[activeN]++;
				// Only the four PMI evidence types are looked up. Any other evt still counts as an
				// attempt but adds nothing.
				switch ( evt )
				{
				case PMI2W:
				case ngpnpmi3:
				case ngpnpmi4:
				case ngpnpmi5:
					Double score = adapterNGRAM.getPOSNJPMI_ForNgram(ngram);

					if ( score != null )
						candi.evide[evt.ordinal()] += score;
				break;
				default:
					break;
				}
			} // else if selected window not occupied
		} // for i
	}//seekEvidencePMI

	/**
	 * Builds a neighbourhood list that starts at from, with the multiword spliced in, and divides
	 * each window's PMI by a penalty chosen by how the window relates to the multiword.
	 */
	@SuppressWarnings("unused")
	private void seekEvidencePMI_MWE(
		spelcoCandi candi,
		int activeN, //window size
		int leftExtreme,
		int rightExtreme,
		int posiOfCandi, //id coordinate of candidate within document
		enum_evType evt)
	{
		int from = Math.max(leftExtreme, posiOfCandi - activeN + 1);
		// The penalty is len²+1 for windows that only partly overlap the multiword; a window equal
		// to it uses penalty 1.
		double lenPenalty = candi.multiword.length * candi.multiword.length + 1;
		double penalty = 1.;

		ArrayList<String> fullnhood = new ArrayList<String>();
		for ( int i=from ;i < posiOfCandi; i++ )
			fullnhood.add(AllTokens.get(i).getTokenString().toLowerCase());
		// MS is the list index of the first multiword word and ME is one past its last, so [MS,
		// ME) is the multiword's span.
		int MS = fullnhood.size();

		for ( int i = 0; i < candi.multiword.length; i++ )
			fullnhood.add(candi.multiword[i]);
		int ME = fullnhood.size();

		for ( int i=posiOfCandi+1; i <= rightExtreme; i++ )
			fullnhood.add(AllTokens.get(i).getTokenString().toLowerCase());

		for ( int i = from, j = i + activeN;
				i < ME; i++ )
		{
			// A window [i, j) equal to the multiword's span is scored with penalty 1, one lying
			// inside it is skipped, and any other window gets len²+1.
			if ( i == MS && j == ME ) penalty = 1.;
			else if ( i >= MS && j <= ME ) //window lies inside the multiword
				continue;
			else
				penalty = lenPenalty;

			attemptedUnconditional[activeN]++;

			switch ( evt )
			{
			case PMI2W:
			case ngpnpmi3:
			case ngpnpmi4:
			case ngpnpmi5:
				Double score = adapterNGRAM.getPOSNJPMI_ForNgram(fullnhood.subList(i, j));

				if ( score != null ) {
					score = score / penalty;
					candi.evide[evt.ordinal()] += score;
				}
			break;
			default:
				break;
			}
		} // for i
	}//seekEvidencePMI_MWE()

	/**
	 * Adds two conditional probabilities to CP2: the left bigram's frequency divided by the left
	 * token's frequency, and the right bigram's frequency divided by the right token's frequency.
	 */
	public void seekEvidenceCP2 (
		spelcoCandi candi,
		int posiOfCandi,
		int leftExtreme,
		int rightExtreme)
	{
		String [] ngram = new String[2];
		double score = 0.;

		if ( leftExtreme < posiOfCandi )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[1] = candi.getWord();
			score = adapterNGRAM.getFreq_ForOneWord(ngram[0]);

			// The positive check avoids dividing by zero when the neighbour has no frequency.
			// Example: a neighbour frequency of 0.02 and a bigram frequency of 0.001 add 0.05.
			if ( score > 0 ) {
				score = adapterNGRAM.getFreq_ForNgram(ngram) / score;
				candi.evide[enum_evType.CP2.ordinal()] += score;
			}
		}//if

		if ( posiOfCandi < rightExtreme )
		{
			ngram[0] = candi.getWord();
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			// The right side conditions on the following token, so the divisor is the right
			// neighbour's frequency, not the candidate's.
			score = adapterNGRAM.getFreq_ForOneWord(ngram[1]);
			if ( score > 0 ) {
				score = adapterNGRAM.getFreq_ForNgram(ngram) / score;
				candi.evide[enum_evType.CP2.ordinal()] += score;
			}
		}//if
	}//seekEvidenceCP2()


/**
 * Conditional-probability evidence for a multiword candidate, taken from the
 * bigrams joining it to its neighbours and damped by a length penalty.
 * Candidates ending in 's are skipped unless they carry the bonus flag.
 *
 * @param candi
 * @param posiOfCandi
 * @param leftExtreme
 * @param rightExtreme
 */
	public void seekEvidenceCP2_candiMWE(
			spelcoCandi candi,
			int posiOfCandi,
			int leftExtreme,
			int rightExtreme)
	{
		// The test uses the whole word from getWord(), not the multiword array, and matches the
		// ending exactly as written.
		if (!candi.fsBonus && candi.getWord().endsWith("'s")) return;

		String [] ngram = new String[2];
		// The penalty 1+len² matches the PMI multiword scorers: 5 for two words.
		double score = 0., lenPenalty =  1 + candi.multiword.length*candi.multiword.length;

		if ( leftExtreme < posiOfCandi )
		{
			ngram[0] = (AllTokens.get(posiOfCandi -1)).getTokenString().toLowerCase();
			ngram[1] = candi.multiword[0];
			score = adapterNGRAM.getFreq_ForOneWord(ngram[0]);

			if ( score > 0 ) {
				score = adapterNGRAM.getFreq_ForNgram(ngram) / score;
				// Example: a left token frequency of 0.01 and a bigram frequency of 0.002 give
				// 0.2, which is divided by 5 for a two-word multiword and adds 0.04.
				candi.evide[enum_evType.CP2.ordinal()] += score / lenPenalty;
			}
		}//if

		if ( posiOfCandi < rightExtreme )
		{
			ngram[0] = candi.multiword[candi.multiword.length -1];
			ngram[1] = (AllTokens.get(posiOfCandi +1)).getTokenString().toLowerCase();
			score = adapterNGRAM.getFreq_ForOneWord(ngram[1]);
			if ( score > 0 ) {
				score = adapterNGRAM.getFreq_ForNgram(ngram) / score;
				candi.evide[enum_evType.CP2.ordinal()] += score / lenPenalty;
			}

			return;
		}//if
		return;
	}//seekEvidenceCP2_candiMWE()
	
	/**
	 * Receives skipped windows as inclusive start and end positions; addWindow returns at once and
	 * keeps no state.
	 */
	private class collectorOfCondiWi
	{
		public void addWindow(int start, int endi)
		{
			return;
		}
	}//inner class

	/**
	 * Builds a text summary: the sites attempted, then the attempt and success totals for each
	 * window size n, written as n@count. The counters are static, so the totals cover every
	 * instance since the class was loaded, not just this one.
	 */
	protected String report()
	{
		StringBuilder rsb = new StringBuilder("\n---< SequeResolver >---");

		rsb.append("\nnumSitesAttempted: ").append(numSitesAttempted);
		rsb.append("\nattempted (u):");
		for ( int i = 0; i < attemptedUnconditional.length; i++ )
			rsb.append(" ").append(i).append("@").append(attemptedUnconditional[i]);
		rsb.append("\nsucceeded (u):");
		for ( int i = 0; i < succeededUnconditional.length; i++ )
			rsb.append(" ").append(i).append("@").append(succeededUnconditional[i]);

		// badng is appended after the dashed line.
		rsb.append("\n---------------- ").append(badng).append("\n\n");

		return rsb.toString();
	}

	private int badng = 0;
}
