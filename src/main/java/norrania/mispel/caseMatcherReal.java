package norrania.mispel;

import Twingo.utils.enum_wordcase;

public class caseMatcherReal extends caseMatcher
{
	/**
	 * Case is taken from the template word and applied to someword.
	 */
	@Override
	public String analyzeAndMatch(String template, String someword)
	{		
		
		//The idea is to analyze case
		//Then match it
				
		return (enum_wordcase.setMatchingCase(template, someword));
	}

}//caseMatcherReal
