/*
 * Marks the lexical tokens that the lexicon manager finds in the AWL list, then derives counts and
 * densities from those marks for the whole document and for text segments, and finally copies the
 * mark from tokens up to their word types. perform drives the order: marking, then the inherited
 * scope-based analysis, then type annotation. Everything after marking reads the isAWL mark stored
 * on tokens rather than the lexicon, so it sees only what checkAWL has tagged. A done-flag in the
 * document info keeps the lexicon lookup to the first run unless redo is set.
 */
package norrania.Agency;

import java.util.List;

import norrania.Enki.abstractTextSegment;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_WordAttributes;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.Thot.lexType4OTH;
import norrania.norraniaCommons;
import norrania.vocab.MasterCounter;

/**
 * checks against Academic word list
 * 
 */
public class agentOfLexAWL extends Abstract_Agent4OTH {

	/**
	 * Supplies word counts and content-word counts when the info store does not yet hold them.
	 */
	protected MasterCounter mc = new MasterCounter();

	public agentOfLexAWL(OTH theOTH) {
		super(theOTH);

		myProcSpec = enum_standardProSpecs.AnalysisAWL;

		setProcessName(enum_standardProSpecs.AnalysisAWL.getShortLabel());
	}

	@Override
	public void perform() {
		try {
			setProcessStatus(enum_ProcessStatus.InProcess);

			if (this.MissingOTH())
				return;

            // The AnalysisAWL entry in myInfo acts as a done-flag; later runs skip the lookup and
            // reuse the marks already on tokens. perform writes it whatever checkAWL returns,
            // including -1.
            if ((this.myOTH.myInfo.getInfo(enum_standardProSpecs.AnalysisAWL)==null) || (redo)){
                this.checkAWL(this.myOTH.myAllTokens);
                this.myOTH.myInfo.addToStore(enum_standardProSpecs.AnalysisAWL, enum_standardProSpecs.AnalysisAWL);
            }

            computeAnalysisByScopes(myOTH);
            
            annotateLexTypes(myOTH);

			setProcessStatus(enum_ProcessStatus.Finished);
		} catch (Throwable th) {

			// Any throwable ends the run with status Aborted; if it comes from checkAWL, the
			// done-flag has not yet been written.
			myLogger.logWarning(this, "perform()", "", th);
			setProcessStatus(enum_ProcessStatus.Aborted);
		}

	}

	/**
	 * 
	 * @return Marks all words that occur in the Academic Word List
	 */
	public int checkAWL(List<textToken> tokens) {
		// A null list gives 0, while -1 below means the AWL lookup itself is unavailable and no
		// token was marked.
		if (tokens == null)
			return 0;

		if (!norraniaCommons.theLexMan.isAvailableAWL())
			return -1;

		int countAWL = 0;
		for (textToken tkn : tokens) {
			// Only lexical tokens are tested, so the counts are word counts that leave out
			// punctuation and other non-lexical tokens.
			if ((tkn == null) || (!tkn.isLexToken()) )
				continue;

			if (norraniaCommons.theLexMan.isAWL(tkn.getTokenString())) {
				countAWL++;
  			    // The constant serves as both key and value, so readers test the mark with ==
  			    // against the same constant.
  			    tkn.addToStore(enum_WordAttributes.isAWL, enum_WordAttributes.isAWL);

			}
		}
		return countAWL;
	}

	/**
	 * 
	 * @param tokens
	 * @return counts all words that are marked as Academic Word List Words.
	 */
	public int countAWL(List<textToken> tokens) {
		if (tokens == null)
			return 0;

		int countAWL = 0;
		for (textToken tkn : tokens) {
			if ((tkn == null) || (!tkn.isLexToken()))
				continue;

			// Reads only the stored mark, so the result is 0 if checkAWL has not run on these
			// tokens.
			if (tkn.getFromStore(enum_WordAttributes.isAWL) == enum_WordAttributes.isAWL) {
				countAWL++;
			}
		}
		return countAWL;
	}

	/**
	 * Counts the AWL-marked words of the segment and stores the count on it.
	 * @param ats
	 * @return number of AWL words in the segment
	 */
	public int countAWL(abstractTextSegment ats) {
		if (ats == null)
			return 0;

		int countAWL = 0;
		for (textToken tkn : ats.getTokens()) {
			if ((tkn == null) || (!tkn.isLexToken()) )
				continue;

			if (tkn.getFromStore(enum_WordAttributes.isAWL) == enum_WordAttributes.isAWL) {
				countAWL++;
			}
		}
		// Stored on the segment even when the count is 0.
		ats.addToStore(enum_TextSegmentAttributes.AWLCountWords, countAWL);
		return countAWL;
	}

	/**
	 * marks those word types as AWL which have been determined to be 
	 * AWL words. All Tokens have by now been compared anyway.
	 * @param anOTH
	 */
	public void annotateLexTypes(OTH anOTH){
		if ((anOTH==null) || ((anOTH.myLexTypes==null) || (anOTH.myLexTypes.isEmpty())))
			return;
		List<lexToken> lextokens;
		for (lexType4OTH lexType :  anOTH.myLexTypes){
			if ((lexType==null))
				continue;
			lextokens = lexType.getLexTokens();
			if ((lextokens==null) || (lextokens.isEmpty()))
				continue;
			// The first token's mark stands for the whole type; the remaining tokens are not
			// inspected.
			if (lextokens.get(0).getFromStore(enum_WordAttributes.isAWL)==enum_WordAttributes.isAWL){
				// mark the lexType
				lexType.add2store(enum_WordAttributes.isAWL, enum_WordAttributes.isAWL);
			}
			
		}
	}
	
	@Override
	public void computeAnalysis(OTH anOTH) {
		if (anOTH == null)
			return;

		int count_awl = countAWL(anOTH.myAllTokens); // need to mark isAWL first
		anOTH.myInfo.addToStore(enum_TextSegmentAttributes.AWLCountWords, count_awl);

		// If WordCount is missing, countBasics is asked to compute it and the store is read again;
		// if it is still null, only AWLCountWords is kept and no density is written.
		Integer count = (Integer) anOTH.myInfo.getInfo(enum_TextSegmentAttributes.WordCount);
		if (count == null) {
			mc.countBasics(anOTH);
		}

		count = (Integer) anOTH.myInfo.getInfo(enum_TextSegmentAttributes.WordCount);
		if (count == null)
			return;

		// A zero word count skips the density rather than storing NaN or Infinity; for example 12
		// AWL words in 300 words give 0.04.
		if (count > 0) {
			Float awlDensity = count_awl / (count.floatValue());
			anOTH.myInfo.addToStore(enum_TextSegmentAttributes.AWLDensity, awlDensity);
		}

		// also calculate per Content Words 
		count = (Integer) anOTH.myInfo.getInfo(enum_TextSegmentAttributes.WordCountCW);
		if (count == null)
			count = mc.countContentWords(anOTH);

		if ((count != null) && (count > 0)) {
			// Example: 12 AWL words over 150 content words give 0.08.
			anOTH.myInfo.addToStore(enum_TextSegmentAttributes.AWLDensityCW, count_awl / (count.floatValue()));
		}

	}

	@Override
	public void computeAnalysis(abstractTextSegment ats) {
		try {

			// Mirrors the document version but works on the segment's own store; countAWL has
			// already written AWLCountWords there.
			int count_awl = countAWL(ats);

			Integer count = (Integer) ats.getFromStore(enum_TextSegmentAttributes.WordCount);
			if (count == null) {
				mc.countBasics(ats);
			}

			count = (Integer) ats.getFromStore(enum_TextSegmentAttributes.WordCount);
			if (count == null)
				return;

			if (count > 0) {
				Float awlDensity = count_awl / (count.floatValue());
				ats.addToStore(enum_TextSegmentAttributes.AWLDensity, awlDensity);
			}

			// also calculate per Content Words 
			count = (Integer) ats.getFromStore(enum_TextSegmentAttributes.WordCountCW);
			if (count == null)
				count = mc.countContentWords(ats);

			if ((count != null) && (count > 0)) {
				ats.addToStore(enum_TextSegmentAttributes.AWLDensityCW, count_awl / (count.floatValue()));
			}

		} catch (Throwable th) {
			// Logged and not rethrown; values already stored on the segment stay.
			myLogger.logError(this, "computeAnalysis(abstractTextSegment)", null, th);

		}

	}

}
