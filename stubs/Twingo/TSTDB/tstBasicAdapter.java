// Stand-in for the Twingo library (not available): tstBasicAdapter, written from its callers in norrania.LCKB.
package Twingo.TSTDB;

/** Base of the adapters that read a stored trie. */
public class tstBasicAdapter {
	protected tsTrie myTSTRIE;

	public tstBasicAdapter(tsTrie trie) {
		myTSTRIE = trie;
	}
}
