/*
 * Finds two-word units in the OTH's sentences. Each adjacent token pair within a top sentence is
 * scored with the same association measure by an n-gram adapter and by a SWARM adapter. A pair is
 * kept when both scores are positive and the n-gram score is the higher one. perform must run
 * first, because it fetches both adapters and fills the end-word stop set that find and decide
 * rely on. Kept units are gathered in one list, which is stored in the auxiliary store only when
 * at least one unit was found.
 */
package norrania.MWE_a1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.MultiToken;
import norrania.Enki.TopSent;
import norrania.Enki.collectionOfMultiTokenUnits;
import norrania.Enki.textToken;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.str;
import norrania.norraniaCommons;

import trendstream.SWARM.swarmAdapter;
import trendstream.enum_measures;
import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * Identifies bigrams as multi-word units.
 * 
 *
 */
public class agentOfMWEa1 extends Abstract_Agent4OTH {

	public boolean getFreq = true;

	// ============== Parameters ===========================================
	private settiMWEa1 mySettings = new settiMWEa1();

	// ================ local work spaces ================================
	private tstNgramsBasicAdapter myngramsAdapter = null;
	private swarmAdapter mySwarmAdapter = null;
	private Pattern pExclude = Pattern.compile("[.,;!?]");
	/**
	 * The association measure that both adapters compute; it is also stored on each unit so the
	 * saved scores can be read against it.
	 */
	private enum_measures THEMEASURE = enum_measures.LL;
	/**
	 * Lowercased words that may not end a pair; perform adds to this set on each run.
	 */
	private HashSet<String> stopEnds = new HashSet<String>();

	// ================ Constructor ======================================

	// ==========================================================================
	public agentOfMWEa1(OTH theOTH) {
		super(theOTH);
		setProcessName(enum_standardProSpecs.MWE_a1.getShortLabel());
	}

	// ========================================================================
	@Override
	public void perform() {
		try {
			setProcessStatus(enum_ProcessStatus.InProcess);
			if (MissingOTH())
				return;

			myngramsAdapter = norraniaCommons.theLexMan.getNgramsAdapter();
			if (myngramsAdapter == null) {
				myLogger.logWarning(this, "No ngrams-Adapter available!");
				setProcessStatus(enum_ProcessStatus.Aborted);
				return;
			}
			mySwarmAdapter = norraniaCommons.theLexMan.get_SWARM_Adapter();
			if (mySwarmAdapter == null) {
				myLogger.logWarning(this, "No SWARM adapter available!");
				setProcessStatus(enum_ProcessStatus.Aborted);
				return;
			}
			if (mySettings.UseStopListAtEnd) {
				stopEnds.addAll(str.csv2set(mySettings.stops));
			}
			//
			// okay, do the counting&computing:
			ArrayList<MultiToken> mts = new ArrayList<MultiToken>();
			for (TopSent sent : myOTH.myTopSentences) {
				// subList's end index is exclusive, hence the +1 to include the sentence's last
				// token.
				List<textToken> tokens = myOTH.myAllTokens.subList(
						sent.getIndexTokenFirst(), sent.getIndexTokenLast() + 1);
				find(tokens, mts);
			}
			System.out.println("MWEa1\tCOUNT=" + mts.size());
			if (mts.size() > 0)
				myOTH.auxiliaryStore.addToStore(enum_MWEa1.MWE_A1,
						new collectionOfMultiTokenUnits(mts, "MWE_a1", "test1"));

			setProcessStatus(enum_ProcessStatus.Finished);
		} catch (Throwable th) {
			myLogger.logWarning(this, "perform()", "", th);
			setProcessStatus(enum_ProcessStatus.Aborted);
		}
	}

	public void find(List<textToken> tokens, ArrayList<MultiToken> mts) {

		final int maxL = 2;
		int lentxt = tokens.size();
		if (lentxt < 2)
			return;
		final int lim = lentxt - 1;
		// Pairs are (i, i+1), so i stops one short of the end. Example: the, New, York, "." gives
		// (the,New), (New,York) and (York,.), and the last pair is skipped because "." is excluded
		// punctuation.
		for (int i = 0; i < lim; i++) {

			textToken tkn1 = tokens.get(i);
			if (tkn1 == null
					|| (tkn1.isPunctuationToken() && pExclude.matcher(
							tkn1.getTokenString()).matches()))
				continue;

			textToken tkn2 = tokens.get(i + 1);
			if (tkn2 == null
					|| (tkn2.isPunctuationToken() && pExclude.matcher(
							tkn2.getTokenString()).matches())
					|| (stopEnds.contains(tkn2.getTokenStringLower())))
				continue;

			MultiToken mt = decide(tokens.get(i), tokens.get(i + 1));
			if (mt != null && !mts.contains(mt))
				mts.add(mt);
		}
	}

	public MultiToken decide(textToken tkn1, textToken tkn2) {
		try {
			String[] wordseq = new String[2];
			wordseq[0] = tkn1.getTokenStringLower();
			wordseq[1] = tkn2.getTokenStringLower();
			Double nMV = myngramsAdapter.computeMeasureChecked(wordseq, THEMEASURE);
			Double sMV = mySwarmAdapter.computeMeasure(
					tkn1.getTokenStringLower(), tkn2.getTokenStringLower(),
					THEMEASURE);
			// A null score fails on unboxing here, and the catch below turns that into no unit;
			// the same happens for a call made before perform has set the adapters. Example: an
			// n-gram score of 12.5 against a SWARM score of 8.0 keeps the pair, while 8.0 against
			// 12.5 does not.
			if (!(nMV > 0 && sMV > 0 && nMV > sMV))
				return null;
			// let's go for it:
			MultiToken mt = new MultiToken();
			mt.addTextToken(tkn1);
			mt.addTextToken(tkn2);
			mt.addToStore(enum_MWEa1.measure, THEMEASURE);
			mt.addToStore(enum_MWEa1.ngval, nMV);
			mt.addToStore(enum_MWEa1.swarmval, sMV);
			return mt;
		} catch (Throwable th) {
			return null; // any failure means no multi-word unit
		}
	}

}
