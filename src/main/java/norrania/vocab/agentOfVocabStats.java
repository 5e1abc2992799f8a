/*
 * Computes vocabulary statistics for a text or for one segment of it: word, punctuation and
 * other-token counts, plus content-word counts, all done by a MasterCounter that stores its
 * results on the text's info object or on the segment. perform marks the process in progress and
 * returns early when MissingOTH reports true. It then notes whether POS tags exist and hands
 * control to computeAnalysisByScopes, ending as Finished or, on any throwable, Aborted.
 */
package norrania.vocab;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.abstractTextSegment;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;

/**
 * Counts basic token breakdown: words, punctuation tokens, and other tokens.
 */
public class agentOfVocabStats extends Abstract_Agent4OTH
 { 
	/**
	 * MasterCounter has no fields, so this one instance can serve every call.
	 */
	protected MasterCounter mc = new MasterCounter();
	/**
	 * Set true in perform only when the text carries POS tags; it stays false otherwise.
	 */
	private boolean countCW;
	//---------------------------------------------------------------------------------------

	public agentOfVocabStats(OTH theOTH)
	 {super(theOTH);
	  countCW = false;
	  //-----
	  myProcSpec = enum_standardProSpecs.VocabularyAnalyses;
	  setProcessName(enum_standardProSpecs.VocabularyAnalyses.getShortLabel());
	 }//eof constructor
	
	//---------------------------------------------------------------------------------------

	public void perform()
	 {try
	   {setProcessStatus(enum_ProcessStatus.InProcess);
	    //-----
	    if (MissingOTH()) return;
	    //-----
	    if (myOTH.nlpInfo.postags)
	    	countCW = true;
	    else
	    	myLogger.logINFO(this, "perform()", "countContentWords skipped: no POS tags");
	    //-----
	    computeAnalysisByScopes(myOTH);
	    //-----
	    setProcessStatus(enum_ProcessStatus.Finished);
	   }
	  catch(Throwable th)
	   {myLogger.logWarning(this, "perform()", "", th);
	 	// Any Throwable, Errors included, is logged as a warning and ends the run as Aborted.
	 	setProcessStatus(enum_ProcessStatus.Aborted);
	   }
	 }//eof perform()

	//---------------------------------------------------------------------------------------

	public void computeAnalysis(OTH anOTH)
	 {mc.countBasics(anOTH);
	  // Content words are found through each token's MPOS, so without POS tags the count is
	  // skipped and only logged.
	  if (myOTH.nlpInfo.postags)
	  	mc.countContentWords(myOTH);
	  else
	    myLogger.logINFO(this, "perform()", "countContentWords skipped: no POS tags");
	 }//eof 

	//---------------------------------------------------------------------------------------

	/**
	 * counts basics and content words for the given segment
	 */
	public void computeAnalysis(abstractTextSegment ats)
	 {mc.countBasics(ats);
	  // This call has no POS-tag check; tokens with a null MPOS are skipped, so an untagged
	  // segment stores a count of 0.
	  mc.countContentWords(ats);
	 }//eof 

	//---------------------------------------------------------------------------------------

}//eoc
