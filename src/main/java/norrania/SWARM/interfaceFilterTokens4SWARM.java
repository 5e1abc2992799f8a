package norrania.SWARM;

import norrania.Enki.textToken;

/**
 * Decides if a token should be "rejected" from SWARM actions 
 */
public interface interfaceFilterTokens4SWARM {

	/**
	 * Specifies a criteria to exclude the given token
	 * @param tkn the token to check
	 * @return true if the token is rejected
	 */
  public boolean reject(textToken tkn);
		
  }
