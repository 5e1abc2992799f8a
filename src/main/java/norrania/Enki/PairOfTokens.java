/*
 * Two tokens and an optional weight W, each null until a caller sets it.
 */
package norrania.Enki;

public class PairOfTokens {
		
	public textToken token1 = null;
	public textToken token2 = null;
	public Double W = null;
	
	public PairOfTokens() {
		super();
	}

	public PairOfTokens(textToken ttA, textToken ttB) {
		super();
		token1 = ttA;
		token2 = ttB;
	}

}
