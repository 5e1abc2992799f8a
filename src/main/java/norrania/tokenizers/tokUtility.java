/*
 * Stateless helpers that filter token collections down to their lexToken entries, plus a check
 * that round brackets in a string are balanced. Nulls are skipped, and the ByPOS variants also
 * drop tokens whose MPOS is PUNC. Array variants return a new array and list variants a new list,
 * and null or empty input yields an empty result.
 */
package norrania.tokenizers;

import Twingo.codeAnnotations.ThreadSafe;

import java.util.ArrayList;

import norrania.Enki.abstractToken;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Grammar.enum_MPOS;

/**
 * A collection of utility methods to obtain post processing.
 */
public class tokUtility
{

	/**
	 * @param txtTokens
	 * @return array
	 */
	@ThreadSafe
	public lexToken[] getLexTokens_Array_FromTxtTokens(abstractToken[] txtTokens)
	{
		if (txtTokens==null || txtTokens.length<1)
			return new lexToken[0];
		
		ArrayList<lexToken> lexTokens=new ArrayList<lexToken>(txtTokens.length);
		for (abstractToken txn : txtTokens)
		{
			if (txn==null)
				continue;
			if (txn instanceof lexToken)
				lexTokens.add((lexToken)txn);
		}
		// Passing a zero-length array lets toArray allocate one sized to the kept tokens.
		return lexTokens.toArray(new lexToken[0]);
	}

	/**
	 * @param txtTokens
	 * @return list
	 */
	@ThreadSafe
	public ArrayList<lexToken> getLexTokens_FromTxtTokens(ArrayList<abstractToken> txtTokens)
	{
		if (txtTokens==null || txtTokens.size()<1)
			return new ArrayList<lexToken>(0);
		
		ArrayList<lexToken> lexTokens=new ArrayList<lexToken>(txtTokens.size());
		for (abstractToken txn : txtTokens)
		{
			if (txn==null)
				continue;
			if (txn instanceof lexToken)
				lexTokens.add((lexToken)txn);
		}
		// Capacity was reserved for the full input size, so trimming releases the slots of skipped
		// tokens.
		lexTokens.trimToSize();
		return lexTokens;
	}

	/**
	 * @param txtTokens
	 * @return array
	 */
	@ThreadSafe
	public lexToken[] getLexTokensByPOS_Array_FromTxtTokens(textToken[] txtTokens)
	{
		if (txtTokens==null || txtTokens.length<1)
			return new lexToken[0];
		
		ArrayList<lexToken> lexTokens=new ArrayList<lexToken>(txtTokens.length);
		for (textToken txn : txtTokens)
		{
			if (txn==null)
				continue;
			if (txn instanceof lexToken)
				if (txn.getMPOS()!=enum_MPOS.PUNC)
					lexTokens.add((lexToken)txn);
		}
		return lexTokens.toArray(new lexToken[0]);
	}

	/**
	 * @param txtTokens
	 * @return list
	 */
	@ThreadSafe
	public ArrayList<lexToken> getLexTokensByPOS_FromTxtTokens(ArrayList<textToken> txtTokens)
	{
		if (txtTokens==null || txtTokens.size()<1)
			return new ArrayList<lexToken>(0);
		
		ArrayList<lexToken> lexTokens=new ArrayList<lexToken>(txtTokens.size());
		for (textToken txn : txtTokens)
		{
			if (txn==null)
				continue;
			if (txn instanceof lexToken)
				if (txn.getMPOS()!=enum_MPOS.PUNC)
					lexTokens.add((lexToken)txn);
		}
		lexTokens.trimToSize();
		return lexTokens;
	}

	/**
	 * @param str
	 * @return true if brackets are matching.
	 */
	@ThreadSafe
	public boolean checkBracketMatches(String str)
	{
		if(str==null) return true;
		char ch ;
		int countOpen=0;
		int bracketsMismatches=0;
		for(int j =0 ; j <str.length() ; j++)
		{
			ch = str.charAt(j);
			// A ')' with no open '(' counts as a mismatch instead of driving the count negative;
			// e.g. "(a))(" ends with one mismatch and one open bracket, so false. Null counts as
			// matched, and other bracket kinds are ignored.
			if(ch=='(') countOpen++;
			if(ch==')') 
				if(countOpen < 1) bracketsMismatches++;
				else countOpen--;
		}
		if ( ! (bracketsMismatches>0 || countOpen>0))
			return true;
		return false;
	}

}
