/*
 * Rejects every token that is not a lexToken, keeping only lexTokens.
 */
package norrania.SWARM;

import norrania.Enki.textToken;

public class filterLexTokens implements interfaceFilterTokens4SWARM {
  public boolean reject(textToken tkn) {
		return !tkn.isLexToken();
  }
	
}
