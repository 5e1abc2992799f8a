package norrania.mispel;

public class caseMatcher
{
	/**
	 * The base version leaves the word's case unchanged, whatever the template.
	 */
	public String analyzeAndMatch(String template, String someword)
	{
		//No case matching: word is returned as is
		return(someword);
		
	}//analyzeAndMatch
	
}//caseMatcher
