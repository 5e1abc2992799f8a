/*
 * Numbers the document's words, sentences and paragraphs from 1 in reading order and stamps each
 * token with its sentence and paragraph number. The same passes store per-sentence and
 * per-paragraph word counts and mark the first token of each sentence. Words are numbered first,
 * then sentences, then paragraphs; the paragraph pass also gives each sentence its paragraph
 * number.
 */
package norrania.Agency;

import java.util.List;

import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_TechAttributes;
import norrania.Thot.OTH;

public class agentOfOrdinalNumbering extends Abstract_Agent4OTH{

	public agentOfOrdinalNumbering(OTH theOTH) {
		super(theOTH);
		setProcessName("Ordinal Numbering");
	}

	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		
		if (MissingOTH())
			return;
		
		// Only sentences are checked here; a null paragraph list throws inside handleParagraphs,
		// where it is caught and logged.
		if ((myOTH.myTopSentences==null)||(myOTH.myTopSentences.isEmpty())){
			myLogger.logWarning(this, "No sentences found.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}

		handleAllWords();
		handleSentences();
		handleParagraphs();
		
		setProcessStatus(enum_ProcessStatus.Finished);
		
	}

	private void handleAllWords() {
		int ordNum = 0;
		
		if (MissingAllTokens())
			return;
		
		for (textToken tkn:myOTH.myAllTokens){
			if ((tkn==null) || (!tkn.isLexToken()))
				continue;
			
			// Only lexical tokens advance the counter, so in "Hi, you" the words get 1 and 2 and
			// the comma gets no number.
			ordNum++;
			tkn.ordinalNumInDocument = ordNum;
			
		}
	}
	
	private void handleSentences() {
		int ordSentNum = 0;
		List<textToken> tokens;
		
		try {
			for (TopSent TS:myOTH.myTopSentences) {
				if (TS==null) continue;
				
				// Null sentences are skipped without using up a number.
				ordSentNum++;
				TS.ordinalNumberInDocument=ordSentNum;
				tokens = myOTH.getTokensFor(TS);
				// Reset before counting so a rerun does not add to the old total.
				TS.wordCount=0;
				
				if ((tokens==null)||(tokens.isEmpty()))
					continue;

				// The first token gets the mark even when it is punctuation.
				if (tokens.get(0)!=null)
					tokens.get(0).addToStore(enum_TechAttributes.firstInSentence, enum_TechAttributes.firstInSentence);
				
				for(textToken tt: tokens){
					if (tt==null) continue;
					
					// Every non-null token gets the sentence number, but only lexical tokens add
					// to the word count.
					tt.numOfSentence = TS.ordinalNumberInDocument;
				
					if (tt.isLexToken())
						TS.wordCount++;
				}  
				// The same WordCount key the AWL agent reads from a segment's store before
				// computing densities.
				TS.addToStore(enum_TextSegmentAttributes.WordCount, TS.wordCount);
				
			}
			
		} catch(Throwable th){

			// An exception ends the loop; sentences already handled keep their numbers and counts.
			myLogger.logWarning(this, "handleSentences()", null, th);
		}
	}

	private void handleParagraphs() {
		int ordParaNum = 0;
		List<textToken> tokens;
		
		try {
			for (Paragraph para:myOTH.myParagraphs) {
				if (para==null) continue;
				
				ordParaNum++;
				para.ordinalNumberInDocument=ordParaNum;
				tokens = myOTH.getTokensFor(para);
				para.wordCount=0;
				
				if ((tokens==null)||(tokens.isEmpty()))
					continue;
				
				for(textToken tt: tokens){
					if (tt==null) continue;
					
					tt.numOfParagraph = para.ordinalNumberInDocument;
				
					if (tt.isLexToken())
						para.wordCount++;
				}  
				para.addToStore(enum_TextSegmentAttributes.WordCount, para.wordCount);
				
				if (para.getSentences()!=null){
					for (TopSent ts: para.getSentences()){
						if (ts==null) continue;

						// Links sentences to their paragraph, the only place where a sentence gets
						// its paragraph number.
						ts.numOfParagraph = para.ordinalNumberInDocument;
					}
					
				}
			}
			
		} catch(Throwable th){

			myLogger.logWarning(this, "handleParagraphs()", null, th);
		}
	}

}
