package norrania.Agency;

import java.util.ArrayList;

import norrania.BureauOfDescriptiveStatistics.markedBundleOnSentences;
import norrania.BureauOfDescriptiveStatistics.markedBundleOnWords;
import norrania.BureauOfDescriptiveStatistics.performerDescStat;
import norrania.Enki.TopSent;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_WordAttributes;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

/**
 * Agent responsible for generating top-level descriptive statistics over the data.
 * Appropriately, we calculate and store two sets of statistics.
 * One, focused around the word types: average word length, average word frequency,
 * all as a function of the nth word in the set.
 * Complementarily, calculations are undertaken for segments, "as a function of the nth sentence"
 * here, this will mean "top-level sentences" in the document.
 * 
 *
 */
public class agentOfDescriptiveStatistics 
extends Abstract_Agent4OTH 
{
	public agentOfDescriptiveStatistics(OTH theOTH)
	{
		super(theOTH);
		setProcessName("Descriptive Statistics"); //$NON-NLS-1$
	}
	
	@Override
	public void perform()
	{
		try
		{
			setProcessStatus (enum_ProcessStatus.InProcess);
			//no OTH no go
			if (MissingOTH()) return;
			//no lex types no go
			if (myOTH.myLexTypes==null || myOTH.myLexTypes.size() < 1)
			{
				myLogger.logWarning(this, "No lexTypes found."); //$NON-NLS-1$
				setProcessStatus (enum_ProcessStatus.Aborted);
				return;
			}
			
			doDescStats_WordFocused();
			doDescStats_SentenceFocused();
			
			setProcessStatus (enum_ProcessStatus.Finished);	
		}
		catch (Throwable th)
		{
			// Any Throwable from either pass aborts, but statistics already stored by the word
			// pass stay in the OTH.
			myLogger.logWarning(this, "perform()", "", th); //$NON-NLS-1$ //$NON-NLS-2$
			setProcessStatus (enum_ProcessStatus.Aborted);
			return;
		}	
	} //end of perform()
	
	private void doDescStats_WordFocused()
	{
		ArrayList<enum_WordAttributes> attrs= new ArrayList<enum_WordAttributes>(enum_WordAttributes.values().length);
		attrs.add(enum_WordAttributes.WordLengthLetters);
		attrs.add(enum_WordAttributes.WordLengthSyllables);
		attrs.add(enum_WordAttributes.WordFrequency);
		attrs.add(enum_WordAttributes.WordFrequencySFI);

		// These attributes are requested only when POS tags are present.
		if (myOTH.nlpInfo.postags)
		{
			attrs.add(enum_WordAttributes.WordFrequency_CW1);
			attrs.add(enum_WordAttributes.WordFrequencySFI_NVAA);
		}

		// If the default supplier cannot be loaded, the pass ends with nothing stored and perform
		// still finishes normally.
		boolean wfsOK = norraniaCommons.theLexMan.loadWordFreqSupplier4Default();
		if (!wfsOK) return;
		performerDescStat myPerformerDescStat = new performerDescStat(norraniaCommons.theLexMan.theWordFreqSupplier);
		ArrayList<markedBundleOnWords> result = 
			myPerformerDescStat.calculateBDS_IncrementallyOverWords(myOTH.myAllTokens, attrs);
		
		if (result==null) return;
		
		for (markedBundleOnWords bundle : result)
		{
			myOTH.DescStatsOverWords.put(bundle.focalAttribute, bundle.ssi);
		}
	} 

	
	private void doDescStats_SentenceFocused()
	{
		ArrayList<enum_TextSegmentAttributes> attrs= new ArrayList<enum_TextSegmentAttributes>(enum_TextSegmentAttributes.values().length);
		attrs.add(enum_TextSegmentAttributes.WordCount);
		// Depth and clause attributes are requested only when syntactic depth analysis has run.
		if (myOTH.nlpInfo.syntacticDepthAnalysis)
		{
			attrs.add(enum_TextSegmentAttributes.maxConstituentParseDepth);
			attrs.add(enum_TextSegmentAttributes.maxYngveDepth);
			attrs.add(enum_TextSegmentAttributes.countDependentClauses);
			attrs.add(enum_TextSegmentAttributes.maxDependentClauseLevel);
			attrs.add(enum_TextSegmentAttributes.meanWordSFI);
			attrs.add(enum_TextSegmentAttributes.meanWordSFI_CW1);
		}
		
		//count content words per top-level sentence
		if (myOTH.nlpInfo.postags)
		{
			// Reset for each top-level sentence; WordCountCW is stored even if loading the
			// supplier below fails.
			int countCW=0;
			for (TopSent ts : myOTH.myTopSentences)
			{
				countCW=0;
				for (textToken tkn : ts.getTokens())
				{
					if (tkn.isLexToken())
					{
						if (((lexToken) tkn).isNVAA()){countCW++;}
					}	
				}
				ts.addToStore(enum_TextSegmentAttributes.WordCountCW, countCW);
			}
		}
		
		boolean wfsOK = norraniaCommons.theLexMan.loadWordFreqSupplier4Default();
		if (!wfsOK) return;
		
		/*
		 * add word stats
		 */	
		performerDescStat myPerformerDescStat= new performerDescStat(norraniaCommons.theLexMan.theWordFreqSupplier);
		ArrayList<enum_WordAttributes> listWordStatAttrs = new ArrayList<enum_WordAttributes>();
		listWordStatAttrs.add(enum_WordAttributes.WordFrequencySFI);
		if (myOTH.nlpInfo.postags) listWordStatAttrs.add(enum_WordAttributes.WordFrequencySFI_NVAA);
		listWordStatAttrs.add(enum_WordAttributes.WordLengthLetters);
		// Word statistics are stored on each top-level sentence before the sentence-level
		// statistics are calculated over them.
		myPerformerDescStat.calculateWordStatsPerTopSent(myOTH.myTopSentences, listWordStatAttrs);
		
		/*
		 * main operation: sentence-level descriptive statistics
		 */	
		ArrayList<markedBundleOnSentences> result = 
			myPerformerDescStat.calculateBDS_IncrementallyOverSentences(myOTH.myTopSentences, attrs);
		
		if (result==null) return;
		
		for (markedBundleOnSentences bundle : result)
		{
			myOTH.DescStastsOverSentences.put(bundle.focalAttribute, 
								bundle.ssi);
		}
		return;
	}
}
