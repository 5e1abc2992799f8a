/*
 * Rejects tokens whose lowercased word has a count below one in the given swarmAdapter, so only
 * words the adapter has counted pass.
 */
package norrania.SWARM;

import norrania.Enki.textToken;

import trendstream.SWARM.swarmAdapter;

/**
 * Only allow for words that have a count in the swarmAdapter
 */
public class filterByPresence implements interfaceFilterTokens4SWARM {
  private swarmAdapter mySwarmAdapter = null;

  public filterByPresence(swarmAdapter sa) {
    mySwarmAdapter = sa;
  }

  public boolean reject(textToken tkn) {
    // A null token or a missing adapter lets the token pass instead of rejecting it.
    if (tkn == null || mySwarmAdapter == null) {
      return false;
    }
		return reject(tkn.getTokenStringLower());
  }

  public boolean reject(String word) {
    if (mySwarmAdapter.getCount_ForOneWord(word) < 1) {
      return true;
    }
    return false;
  }
}
