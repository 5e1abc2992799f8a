/*
 * Looks up every word type of the document through the lexicon manager, then copies each type's
 * lookup status and word-form entry onto all of its tokens. perform rejects a null or empty type
 * list, times the lookups and logs the average per request, and only then does the copying, which
 * reads the results the lookups leave on the types.
 */
package norrania.Agency;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import norrania.Enki.lexToken;
import norrania.Thot.OTH;
import norrania.Thot.lexType4OTH;
import norrania.norraniaCommons;

/**
 * A Process Agent that handles the lookup of word types in the available lexicon
 *
 */
public class agentOfLexicalAccess extends Abstract_Agent4OTH {
	
	private int countTerms = 0;
	private int countDelayed = 0;
	private CountDownLatch CDLatchLEXA = null;
	private long maxWaiting = 300;
	private TimeUnit unitOfWaiting = TimeUnit.SECONDS;
	private final ArrayList<lexType4OTH> delayedLTs = new ArrayList<lexType4OTH>(10);

	public agentOfLexicalAccess(OTH theOTH) {
		super(theOTH);
		this.setProcessName("Lexical Access");
	}

	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		
		if (MissingOTH())
			return;
		
		try{
		
		if (myOTH.myLexTypes==null){
			myLogger.logWarning(this, "No WordForm Types found.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}
		
		// An empty type list aborts just like a null one.
		this.countTerms = myOTH.myLexTypes.size();
		if (countTerms<1){
			myLogger.logWarning(this, "No WordForm Types found.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}
		
		myLogger.logINFO(this, "LexicalAccess: "+countTerms);

		doProximalOrDirectLexicalAccess();
		connectLextTokens2WordForms();

		setProcessStatus(enum_ProcessStatus.Finished);
		}catch (Exception ex){
			setProcessStatus(enum_ProcessStatus.Aborted);	
		}
	}
	
	 private void doProximalOrDirectLexicalAccess (){
		 
		 long time = System.currentTimeMillis();
		 int countRequests = 0;
		 
		 for (lexType4OTH LXTY:myOTH.myLexTypes){
			 // Types without a word are skipped and do not count as requests.
			 if ((LXTY==null) || (LXTY.word==null))
				 continue;
			 
			 norraniaCommons.theLexMan.getRetrieve_WordForm(LXTY);
			 countRequests++;
		 }

		 time = System.currentTimeMillis() - time;
		 // Milliseconds per request, e.g. 500 ms over 200 requests gives 2.5; zero requests yields
		 // 0 instead of dividing by zero.
		 float speed = (countRequests==0?0:((float)time)/countRequests); 
		 String msge = String.valueOf(time)+" msec, "+countRequests
			+" requests, avg="+speed+" msec/rq."; 
		 myLogger.logINFO(this, "Lacc()", msge);
	   }

	private void connectLextTokens2WordForms() {
		for (lexType4OTH LXTY:myOTH.myLexTypes){
			if (LXTY==null) continue;
			List<lexToken> lextokens = LXTY.getLexTokens();
	
			// Unlike annotateLexTypes in the AWL agent, this assumes getLexTokens returns a list,
			// never null.
			for (lexToken lxt:lextokens){
				if (lxt==null)continue;
			
				// Tokens receive the type's own entry object, so all tokens of a type share one
				// entry.
				lxt.myLexAccStatus = LXTY.getLexaStatus();
				lxt.myWordFormEntry = LXTY.getWordFormEntry();
			
			}
		}
		
	}

}
