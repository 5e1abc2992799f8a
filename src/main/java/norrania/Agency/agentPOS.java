package norrania.Agency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import norrania.Enki.textToken;
import norrania.Grammar.enum_MPOS;
import norrania.Grammar.enum_postags;
import norrania.Thot.OTH;
import norrania.Thot.mposType4OTH;
import norrania.Thot.posType4OTH;

/**
 * A simple agent to derive the POS-based break downs from a generated OTH's list of tokens.
 * 
 * It builds the posType4OTH objects, each holding all the tokens of one POS tag, and groups them
 * into mposType4OTH objects.
 * 
 * 
 */


public class agentPOS 
extends Abstract_Agent4OTH
{

/**
 * A utility hashtable to convert the list of tokens per POS tag into a list
 */

private HashMap<enum_postags, ltypEntry> posHash = null ;


public agentPOS(OTH theOTH) {
	super(theOTH) ;
        setProcessName("POS catalog") ;
}




@Override
public void perform() {
	this.setProcessStatus(enum_ProcessStatus.InProcess);
	
	if ( this.MissingOTH()) {
		
		return ;
	}
	
	// Aborts unless there is at least one token and nlpInfo reports POS tags.
	if (myOTH.myAllTokens != null && myOTH.myAllTokens.size() >= 1) {
		if (!myOTH.nlpInfo.postags) {
			myLogger.logWarning(this, "Text has no POS tags.") ;
			this.setProcessStatus(enum_ProcessStatus.Aborted);
			return ;
		}	
	} else 	{
		myLogger.logWarning(this, "No words found.") ;
		this.setProcessStatus(enum_ProcessStatus.Aborted);
		return ;
	}
	
	
	//performing, validated
	
	int countTokens = myOTH.myAllTokens.size() ;
	// Initial capacity is a fifth of the token count: 100 tokens ask for 20, which HashMap rounds
	// up to 32. Fewer than 5 tokens give capacity 0, which is allowed.
	posHash = new HashMap<enum_postags, ltypEntry> (countTokens/5, 0.95F) ;
	textToken tkn ;
	Iterator<textToken> itert = myOTH.myAllTokens.iterator() ;
	ltypEntry lte = null ;
	while (itert.hasNext()) {
		tkn = itert.next() ;
		// Tokens without a tag are skipped, so the POS types may hold fewer tokens than
		// myAllTokens.
		if (tkn != null && tkn.ePOStag != null) {
			lte = this.posHash.get(tkn.ePOStag) ;
			if (lte == null) {
				lte = new ltypEntry() ;
				posHash.put(tkn.ePOStag, lte) ;
			} 
			lte.tokens.add(tkn) ;
		}
	}
	ArrayList<posType4OTH> thePOSTypes = new ArrayList<posType4OTH>(posHash.size()) ;
	Map.Entry<enum_postags, ltypEntry> entry = null ;
	Iterator<Map.Entry<enum_postags,ltypEntry>> itera = this.posHash.entrySet().iterator() ;
	while (itera.hasNext()) {
		entry = itera.next() ;
		// List order follows HashMap iteration, not tag order.
		thePOSTypes.add(new posType4OTH(entry.getKey(), entry.getValue().getLXTArray())) ;
	}
	
	updateMPOS(thePOSTypes) ;
	
	myOTH.myPOSTypes = thePOSTypes ;
	
	
	this.setProcessStatus(enum_ProcessStatus.Finished);
}




private void updateMPOS(ArrayList<posType4OTH> thePOSTypes) {
	Iterator<posType4OTH> itero = null ;
	enum_MPOS [] mposes = enum_MPOS.values() ;
	// Every enum_MPOS value gets an entry up front, so myMPOSTypes always has one element per
	// value, empty ones included. A load factor above 1 avoids any resize for that many entries.
	HashMap<enum_MPOS, mposType4OTH> mposHash = new HashMap<enum_MPOS, mposType4OTH>(mposes.length, 1.05F) ;
	for (enum_MPOS mpos : mposes) {
		mposHash.put(mpos, new mposType4OTH(mpos)) ;
	}
	mposType4OTH mposOTH = null ;
	itero = thePOSTypes.iterator() ;
	
	while (itero.hasNext())  {
		posType4OTH posOTH = itero.next() ;
		mposOTH = mposHash.get(posOTH.ePOStag.getMPOS()) ;
		// POS types whose getMPOS() finds no entry are dropped from the grouping.
		if (mposOTH == null) continue ;
		mposOTH.add(posOTH) ;
	}
	
	
	ArrayList<mposType4OTH> mpostypes = new ArrayList<mposType4OTH>(mposes.length) ;
	mpostypes.addAll(mposHash.values()) ;
	myOTH.myMPOSTypes = mpostypes ;
}

/**
 * A simple structure for holding the list of all tokens corresponding to each POS tag.
 * This supports the construction of the posType4OTH objects.
 * 
 *
 */

private class ltypEntry
{
	private final ArrayList<textToken> tokens = new ArrayList<textToken>(10) ;

	protected textToken[] getLXTArray() {
		return tokens.toArray(new textToken[0]) ;
	}


}
}
