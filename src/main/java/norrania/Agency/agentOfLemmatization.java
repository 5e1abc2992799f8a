package norrania.Agency;

import java.util.ArrayList;
import java.util.HashMap;

import norrania.Enki.lexToken;
import norrania.LCKB.wordForm;
import norrania.Lemmatization.Lemmatizer;
import norrania.Lemmatization.temporaryMRF;
import norrania.Thot.OTH;
import norrania.Thot.lemmaType4OTH;
import norrania.Thot.lexType4OTH;
import norrania.norraniaCommons;

/**
 * Agent which orchestrates lemmatization.
 * 
 * 
 */
public class agentOfLemmatization extends Abstract_Agent4OTH  
{
	/*
	 * Tokens are lemmatized lexical type by lexical type and grouped
	 * by lemma key; each group becomes one lemma type of the OTH.
	 */

	private HashMap <String, lemmEntry> HashOfLemmas=null;
	private final Lemmatizer myLemmatizer = new Lemmatizer();

	
	public agentOfLemmatization(OTH theOTH)
	{
		super(theOTH);
		setProcessName("Lemmatization"); //$NON-NLS-1$
	}
	
	
	public void perform()
	{
		setProcessStatus (enum_ProcessStatus.InProcess);

		//no OTH no go
		if (MissingOTH()) return;
		
		//find the morphological rules to use with this OTH
		temporaryMRF mrF= new temporaryMRF(); 
		mrF.obtainMRFs(myOTH.myAllTokens,myLogger); 
		
		//we need a predetermined list of tokens and lextypes
		if (myOTH.myLexTypes==null || myOTH.myLexTypes.size()< 1)
		{
			myLogger.logWarning(this, "No words found."); //$NON-NLS-1$
			setProcessStatus (enum_ProcessStatus.Aborted);
			return;
		}

		int countTokens=myOTH.myAllTokens.size();

		// Sized to one fifth of the token count: 1000 tokens ask for 200, which HashMap rounds up
		// to 256, so it resizes after 243 distinct keys.
		this.HashOfLemmas=new HashMap<String,lemmEntry> 
		(countTokens/5,0.95F);
		
		//step through the tokens type by type
		for (lexType4OTH ltyp: myOTH.myLexTypes)
		{
			doLemmatization(ltyp);
		}
				
		ArrayList<lemmaType4OTH> theLemmaTypes = new ArrayList<lemmaType4OTH>(HashOfLemmas.size());
		for (lemmEntry lemE: HashOfLemmas.values())
		{
			lexToken [] lxts = lemE.getLXTArray();
			// An entry is created only when a token is added, so lxts[0] always exists; the lemma
			// name is taken from that first token.
			theLemmaTypes.add(new lemmaType4OTH(lxts[0].lemma, lxts));
		}	
		myOTH.myLemmaTypes= theLemmaTypes;
		myOTH.nlpInfo.lemmas=true;
		

		setProcessStatus (enum_ProcessStatus.Finished);
	}
		
	/**
	 * Lemmatizes each token of the given lexical type and files it
	 * under its lemma key in HashOfLemmas.
	 * @param ltyp 
	 */
	private void doLemmatization(lexType4OTH ltyp)
	{
		// Null types or null token lists are skipped without a warning.
		if (ltyp==null || ltyp.getLexTokens()==null) return;

		//lemmatize by each token
		wordForm wf = ltyp.myWordFormEntry;
		
		for (lexToken lxt: ltyp.getLexTokens())
		{
			String key; //will be needed to create a HashMap key
			if (norraniaCommons.LemmatizeWithPOS)
			{
				myLemmatizer.lemmatize(lxt, wf);	
				// With POS, one lemma under different MPOS values gives separate lemma types;
				// string concatenation files a null lemma under the key "null".
				key=""+lxt.lemma+"__"+lxt.getMPOS().toString();
			}
			else
			{
				myLemmatizer.lemmatizeDisregardMPOS(lxt, wf);
				key=""+lxt.lemma;
			}
			lemmEntry lemE=HashOfLemmas.get(key);
			if (lemE==null)
			{
				lemE = new lemmEntry ();
				HashOfLemmas.put(key, lemE);
			}
			lemE.lxtns.add(lxt);
		}
		return;
	}//end doLemmatization (ltyp)
	
	/**
	 * Value of HashOfLemmas: collects the tokens sharing one lemma key.
	*/
	private class lemmEntry
	{
		private final ArrayList<lexToken> lxtns = new ArrayList<lexToken>(10);
		protected lexToken[] getLXTArray()
		{//returns a new array holding the collected tokens
			return lxtns.toArray(new lexToken[0]);
		}
	}
	
}
