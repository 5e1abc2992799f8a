/*
 * For each word type, counts syllables with the Syllable library, copies the count onto the type's
 * tokens, and computes word length divided by the frequency value from the word-frequency
 * supplier. The supplier is loaded before the loop because computeComplexityLenBySFI reads it. The
 * syllabicCount flag is set only after every type has been handled without an exception.
 */
package norrania.Agency;

import Twingo.utils.varUtils1;

import com.representqueens.lingua.en.Syllable;

import norrania.Enki.lexToken;
import norrania.Thot.OTH;
import norrania.Thot.lexType4OTH;
import norrania.norraniaCommons;

public class agentOfPerWordMeasures extends Abstract_Agent4OTH{

	public agentOfPerWordMeasures(OTH theOTH) {
		super(theOTH);
		setProcessName("per-word measures");
	}

	@Override
	public void perform() {
		try{
		
			setProcessStatus(enum_ProcessStatus.InProcess);

			if (MissingOTH())
				return;
			
			if ((myOTH.myLexTypes==null)||(myOTH.myLexTypes.size()<1)){
				myLogger.logWarning(this, "No lexTypes found.");
				setProcessStatus(enum_ProcessStatus.Aborted);
				return;
			}
			
			norraniaCommons.theLexMan.loadWordFreqSupplier4Default();
			
			new Syllable();
			for (lexType4OTH lexType: myOTH.myLexTypes){
				if (lexType==null)
					continue;
			
				
				lexType.lengthInSyllables=Syllable.syllable(lexType.getWord());
				 

				// Tokens get the type's count directly rather than having their own form counted.
				for (lexToken lxtkn : lexType.getLexTokens())
					lxtkn.countSyllables = lexType.lengthInSyllables;
				
				computeComplexityLenBySFI(lexType);
				
			}

			myOTH.nlpInfo.syllabicCount = true;
			
			setProcessStatus(enum_ProcessStatus.Finished);
		} catch(Throwable th){

			myLogger.logWarning(this, "perform()","", th);
			setProcessStatus(enum_ProcessStatus.Aborted);
		}
	}
	
	public void computeComplexityLenBySFI(lexType4OTH lexType){
		if (lexType==null)
			return;
		
		try{
		
			// Example: an 8-letter word with an SFI of 40 gives 0.2, passed to varUtils1.round
			// with 4; an SFI of 0 gives Infinity under float division instead of an exception.
			float sfi = norraniaCommons.theLexMan.theWordFreqSupplier.provideSFI(lexType.word);
			
			lexType.complexityLenBySFI = varUtils1.round((lexType.word.length()/sfi), 4);
		} catch(Throwable th){
		}
		
	}
}
