package norrania.sensibility.smersh;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A candidate word (or multi-word element), associated with the senseTokens that brought it in, each with its accumulated
 * relation weight.
 */
public class candicola {
	protected String	word;
	/**
	 * This class does not extend candi_abstract and keeps six score slots, all 0 until filled.
	 */
	protected double[] ngramscores = 	new double[6];
	
	protected HashMap<senseToken,wei> senseWeiS= new HashMap<senseToken,wei>();
	protected boolean	isMWE = false;
	
	protected candicola(String aword) { 	word = aword;
											Arrays.fill(ngramscores,	0f);	}
	protected candicola(String aword, boolean isMWE) { word = aword;
														Arrays.fill(ngramscores,	0f);	
					this.isMWE = isMWE;	}
	
	/**
	 * The first add for a senseToken stores the weight, and later adds accumulate. For example,
	 * 0.5 and then 0.25 give 0.75.
	 */
	protected void add(senseToken st, float addweight) {
		if (senseWeiS.get(st)==null)    senseWeiS.put(st, new wei(addweight));
		else                            senseWeiS.get(st).w += addweight;  }
	
	//-------------------
	//	Internal classes
	//-------------------
	
	protected class wei {
		float w = 0f;
		protected wei(float weight) { w = weight; }  }
}
