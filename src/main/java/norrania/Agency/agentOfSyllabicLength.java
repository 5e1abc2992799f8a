/*
 * Sets the syllable length of each word type through the Syllable library; unlike the per-word
 * measures agent it neither copies the count to tokens nor sets any completion flag, and an empty
 * or null type list aborts the run.
 */
package norrania.Agency;

import com.representqueens.lingua.en.Syllable;

import norrania.Thot.OTH;
import norrania.Thot.lexType4OTH;

public class agentOfSyllabicLength extends Abstract_Agent4OTH{

	public agentOfSyllabicLength(OTH theOTH) {
		super(theOTH);
		setProcessName("Syllabic Length");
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
			
			
			new Syllable();
			for (lexType4OTH lexType: myOTH.myLexTypes){
				if (lexType==null)
					continue;
			
				
				lexType.lengthInSyllables=Syllable.syllable(lexType.getWord());
				 
			}

			setProcessStatus(enum_ProcessStatus.Finished);
		} catch(Throwable th){

			myLogger.logWarning(this, "perform()","", th);
			setProcessStatus(enum_ProcessStatus.Aborted);
		}
	}

}
