package norrania.sensibility.smersh;

import java.util.Arrays;

/**
 * Base of a candidate word (or word-sequence) with its ngram scores.
 */
public abstract class candi_abstract {
	protected String	word;
	/**
	 * Five score slots, all 0 until filled.
	 */
	protected double[] ngramscores = 	new double[5];
	
	protected boolean	isMWE = false;
	
	protected candi_abstract(String aword) { 	word = aword;
												Arrays.fill(ngramscores,	0f);	}
	/**
	 * isMWE marks a multi-word element, whose parts getMWE() returns.
	 */
	protected candi_abstract(String aword, boolean isMWE) { word = aword;
															Arrays.fill(ngramscores,	0f);	
															this.isMWE = isMWE;	}
	public String getWord() {	return word;	}
	/**Return array of Strings representing the MultiWordElement considered here.
	*/
	public abstract String[] getMWE();
}
