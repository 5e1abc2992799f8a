package norrania.sensibility.smersh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import norrania.Enki.lexToken;

/**
 * Comparator assisting the ordering of a list of senseTokens by descending score.
 */
public class compareSenseTokensDescending implements Comparator<senseToken> {

	@Override
	public int compare(senseToken sTkn1, senseToken sTkn2) {
		// Negating compareTo turns the natural ascending order into descending.
		try {	return (-1 * sTkn1.compareTo(sTkn2));	}
		catch (ClassCastException cce) {} catch (NullPointerException npe) {} 
		//	If the tokens could not be compared, treat them as equal
		return 0;
	}
	
	public senseToken[]	OrderSensesByDescendingScore(lexToken lxt)	{
		if ((lxt==null) || (lxt.getStomp()==null)) return null;
		return 	OrderSensesByDescendingScore(lxt.getStomp().getSenseTokens()); }
	
	public senseToken[] OrderSensesByDescendingScore(Stomp astomp) {
		if (astomp==null) return null;
		return 	OrderSensesByDescendingScore(astomp.getSenseTokens());
	}
	
	/** Sorts the given senseTokens by descending score into a new array.
	 * @param stkns senseTokens to be ordered by descending score.
	 * @return an array of senseTokens ordered by descending score, the input itself if it holds one element, or null if the input is null
	 */
	public senseToken[] OrderSensesByDescendingScore(senseToken[] stkns) {
		if (stkns==null) return null;
		// A single element is returned as is, not copied. Longer arrays are sorted into a new
		// array and the input stays unsorted.
		if (stkns.length==1) return stkns;
		ArrayList<senseToken> newarray = new ArrayList<senseToken>(Arrays.asList(stkns));
		Collections.sort(newarray,this);
		return newarray.toArray(new senseToken[stkns.length]);
	}
}
