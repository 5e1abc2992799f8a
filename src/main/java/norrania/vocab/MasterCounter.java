package norrania.vocab;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import norrania.Enki.abstractTextSegment;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.InfoAbout_Service.enum_info;
import norrania.Thot.OTH;

/**
 * Contains methods to perform calculation for characteristics that are supposed to be cached.
 */

public class MasterCounter
{
	/**
	 * Counts basic token breakdown: words, punctuation tokens, and other tokens.
	 * The hash contains
	 * - enum_TextSegmentAttributes.WordCount --> counts of words
	 * - enum_info.CountOfPunctuation --> counts of PUNCT tokens
	 * - enum_info.CountOfOtherTokens --> counts of other tokens
	 * @param tokens tokens to be counted, may be null
	 * @return hash containing basic token breakdown info, null if tokens is null
	 */
	public HashMap<Object,Object> countBasics(List<textToken> tokens)
	{
		if (tokens == null)
			return null;
		// Keys come from two enum types: WordCount is an enum_TextSegmentAttributes constant, the
		// other two are enum_info constants, so readers must look up each entry with the same
		// constant used here.
		HashMap<Object,Object> hash = new HashMap<Object,Object>();
		int countWords=0;
		int countPunctuation=0;
		int countOtherTokens=0;
		//*****
		for (textToken tkn:tokens)
		{
			// Null entries count in no bucket, so the three counts add up to the non-null tokens
			// only. For example, [word, ",", null] gives 1 word, 1 punctuation and 0 others.
			if (tkn == null)
				continue;
			// A token that is a lexical token counts only as a word, even if it would also pass
			// the punctuation test.
			if (tkn.isLexToken())
				countWords++;
			else if (tkn.isPunctuationToken())
				countPunctuation++;
			else
				countOtherTokens++;
		}
		//*****
		hash.put(enum_TextSegmentAttributes.WordCount,countWords);
		hash.put(enum_info.CountOfPunctuation,countPunctuation);
		hash.put(enum_info.CountOfOtherTokens,countOtherTokens);
		return hash;
	}
	/**
	 * Counts words and punctuation
	 * @param ats may be null
	 */
	public void countBasics(abstractTextSegment ats)
	{
		if (ats == null)
			return;
		// All three entries from the token breakdown are written into the segment's store
		// together.
		ats.add2storeAll(countBasics(ats.getTokens()));
	}
	/**
	 * Counts words and punctuation
	 * @param anOTH may be null
	 */
	public void countBasics(OTH anOTH)
	{
		if (anOTH == null)
			return;
		anOTH.myInfo.setInfoAll(countBasics(anOTH.myAllTokens));
	}
	/**
	 * get countWords
	 * @param anOTH may be null
	 */
	public int getCountWords(OTH anOTH)
	{
	 	if (anOTH == null)
	 		return 0;
	 	Integer countW = (Integer)anOTH.myInfo.getInfo(enum_info.CountOfAllWords);
	 	if (countW == null)
	 	{
	 		countBasics(anOTH);
	 		countW = (Integer)anOTH.myInfo.getInfo(enum_TextSegmentAttributes.WordCount);
	 	}
	 	return (countW == null ? 0 : countW.intValue());
	}
	/**
	 * get countWords
	 * @param ats may be null
	 */
	public int getCountWords(abstractTextSegment ats)
	{
	 	if (ats == null)
	 		return 0;
	 	// A stored value is used as is; the tokens are counted only when nothing is stored under
	 	// WordCount.
	 	Integer countW = (Integer)ats.getFromStore(enum_TextSegmentAttributes.WordCount);
	 	if (countW == null)
	 	{
	 		countBasics(ats);
	 		countW = (Integer)ats.getFromStore(enum_TextSegmentAttributes.WordCount);
	 	}
	 	return (countW == null ? 0 : countW.intValue());
	}

	/**
	 * get countWordForms
	 * @param ats may be null
	 */
	public int getCountWordForms(abstractTextSegment ats)
	{
	 	if (ats == null || ats.getTokens() == null)
	 		return 0;
		// Word forms are distinct lower-cased strings, so "The cat saw the cat" gives 3. This
		// segment variant stores nothing and rescans on every call.
		HashSet<String> hash = new HashSet<String>();
		for (textToken tkn:ats.getTokens())
		{
			if (tkn == null)
				continue;
			if (tkn.isLexToken())
			{
				hash.add(tkn.getTokenStringLower());
			}
		}
	 	return hash.size();
	}
	/**
	 * get countWordForms
	 * @param anOTH may be null
	 */
	public int getCountWordForms(OTH anOTH)
	{
	 	if (anOTH == null || anOTH.myAllTokens == null)
	 		return 0;
		HashSet<String> hash = new HashSet<String>();
		for (textToken tkn:anOTH.myAllTokens)
		{
			if (tkn == null)
				continue;
			if (tkn.isLexToken())
			{
				hash.add(tkn.getTokenStringLower());
			}
		}
		int wfc = hash.size();
		// The count is recomputed and stored on every call; a value already in the store is not
		// consulted.
		anOTH.myInfo.addToStore(enum_info.CountOfWordForms, wfc);
	 	return wfc;
	}
	public Integer countContentWords(List<textToken> tokens)
	{
		// A null or empty list gives 0, not null, unlike the segment and OTH overloads.
		Integer countCW = 0;
		if (tokens == null || tokens.isEmpty())
			return countCW;
		//*****
		for (textToken tkn:tokens)
		{
			if (tkn == null)
				continue;
			// Tokens without MPOS are skipped, so text without POS tags always yields 0 content
			// words.
			if (tkn.getMPOS() == null)
				continue;
			if (tkn.getMPOS().isNVAA())
				countCW++;
		}
		//*****
		return countCW;
	}
	/**
	 * method used for comparison purposes
	 */
	public Integer countContentWords2(List<textToken> tokens)
	{
		Integer countCW = 0;
		if (tokens == null || tokens.isEmpty())
			return countCW;
		//*****
		for (textToken tkn:tokens)
		{
			if (tkn == null)
				continue;
			if (tkn.isLexToken())
			{
				// The cast holds because isLexToken() was checked just above.
				if (((lexToken)tkn).isContentWordDef2())
					countCW++;
			}
		}
		//*****
		return countCW;
	}
	/**
	 * @param ats may be null
	 * @return null if ats is null, otherwise countCW
	 */
	public Integer countContentWords(abstractTextSegment ats)
	{
		if (ats == null)
			return null;
		Integer countCW = countContentWords(ats.getTokens());
		// The result is stored even when it is 0.
		ats.addToStore(enum_TextSegmentAttributes.WordCountCW, countCW);
		return countCW;
	}
	/**
	 * Counts Cwords, updated anOTH info object
	 * @param anOTH may be null
	 * @return countCW
	 * @see getCountContentWords
	 */
	public Integer countContentWords(OTH anOTH)
	{
		if (anOTH == null)
			return null;
		// With no tokens, the OTH variant returns null and leaves the store untouched.
		if (anOTH.myAllTokens == null || anOTH.myAllTokens.isEmpty())
			return null;
		Integer countCW = countContentWords(anOTH.myAllTokens);
		anOTH.myInfo.addToStore(enum_TextSegmentAttributes.WordCountCW, countCW);
		return countCW;
	}
	/**
	 * method used for comparison purposes
	 * @param ats may be null
	 * @return null if ats is null, otherwise countCW
	 */
	public Integer countContentWords2(abstractTextSegment ats)
	{
		if (ats == null)
			return null;
		Integer countCW = countContentWords2(ats.getTokens());
		ats.addToStore(enum_TextSegmentAttributes.WordCountCW2, countCW);
		return countCW;
	}
	/**
	 * Updates anOTH info object
	 * method used for comparison purposes
	 * @param anOTH may be null
	 * @return null if anOTH is null, otherwise countCW2
	 */
	public Integer countContentWords2(OTH anOTH)
	{
		if (anOTH == null)
			return null;
		if (anOTH.myAllTokens == null || anOTH.myAllTokens.isEmpty())
			return null;
		Integer countCW = countContentWords2(anOTH.myAllTokens);
		anOTH.myInfo.addToStore(enum_TextSegmentAttributes.WordCountCW2, countCW);
		return countCW;
	}
	/**
	 * @param anOTH may be null
	 * @return 0 if anOTH is null, if the info has no such vaue -- counts them
	 */
	public int getCountContentWords(OTH anOTH)
	{
		if (anOTH == null)
			return 0;
		if (anOTH.myAllTokens == null || anOTH.myAllTokens.isEmpty())
			return 0;
		Object o = anOTH.myInfo.getFromStore(enum_TextSegmentAttributes.WordCountCW);
		Integer countCW = 0;
		// instanceof already rules out null; a stored value of any other type causes a recount.
		if (o != null && o instanceof Integer)
			countCW = (Integer)o;
		else
			countCW = countContentWords(anOTH);
		return (countCW == null ? 0 : countCW.intValue());
	}
	/**
	 * **CAUTION** MAY BE TIME-CONSUMING if countCW is not found and has to be computed
	 * method used for comparison purposes
	 * @param anOTH may be null
	 */
	public int getCountContentWords2(OTH anOTH)
	{
		if (anOTH == null)
			return 0;
		if (anOTH.myAllTokens == null || anOTH.myAllTokens.isEmpty())
			return 0;
		Object o = anOTH.myInfo.getFromStore(enum_TextSegmentAttributes.WordCountCW2);
		Integer countCW = 0;		
		if (o != null && o instanceof Integer)
			countCW = (Integer)o;
		else
			countCW = countContentWords2(anOTH);
		return (countCW == null ? 0 : countCW.intValue());
	}
	/**
	 * @param ats may be null
	 */
	public int getCountContentWords(abstractTextSegment ats)
	{
		if (ats == null)
			return 0;
		Object o = ats.getFromStore(enum_TextSegmentAttributes.WordCountCW);
		Integer countCW = 0;
		if (o != null && o instanceof Integer)
			countCW = (Integer)o;
		else
			countCW = countContentWords(ats.getTokens());
		return (countCW == null ? 0 : countCW.intValue());
	}
	/**
	 * **CAUTION** MAY BE TIME-CONSUMING if countCW is not found and has to be computed
	 * method used for comparison purposes
	 * @param ats may be null
	 */
	public int getCountContentWords2(abstractTextSegment ats)
	{
		if (ats == null)
			return 0;
		Object o = ats.getFromStore(enum_TextSegmentAttributes.WordCountCW2);
		Integer countCW = 0;		
		if (o != null && o instanceof Integer)
			countCW = (Integer)o;
		else
			countCW = countContentWords2(ats.getTokens());
		return (countCW == null ? 0 : countCW.intValue());
	}

}//eof class
