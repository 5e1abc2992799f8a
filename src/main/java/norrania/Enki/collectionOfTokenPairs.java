/*
 * Labelled collection of token pairs, kept in insertion order, each held as a PairOfTokens. Pairs
 * enter only through add(textToken, textToken). Span-based access is not supported: the iterator
 * and first-span methods return null, and the interface_TxtSpan add and remove return false.
 * removeAll refuses to act once the collection is sealed.
 */
package norrania.Enki;

import java.util.ArrayList;
import java.util.Iterator;

import norrania.span;

/**
 * Ordered pairs of tokens, each pair able to carry a weight.
 */
public class collectionOfTokenPairs extends collectionAbsLing {

	/**
	 * Public, so callers can also read and change the pairs directly, including their weights.
	 */
	public ArrayList<PairOfTokens> myPairs = new ArrayList<PairOfTokens>();
	
	public collectionOfTokenPairs(){
		super();
	}
	
	public collectionOfTokenPairs(String aLabelDomain, String aLabelSpecific){
		super();
		LabelSpecific = aLabelSpecific;
		LabelContentDomain = aLabelDomain;
	}
	
	@Override
	public boolean isEmpty() {
		return myPairs.isEmpty();
	}

	@Override
	public int getCount() {
		return myPairs.size();
	}
	
	@Override
	public Iterator<? extends interface_TxtSpan> getIteratorOfSpannables() {
		return null;
	}

	@Override
	public span getFirstSpan() {
		return null;
	}
	
	/*--------------------------------------------------------------*/

	@Override
	public boolean add(interface_TxtSpan its) {
		return false;
	}

	@Override
	public boolean remove(interface_TxtSpan its) {
		return false;
	}

	public boolean removeAll() {
		if (sealed) return false;
		myPairs.clear();
		return true;
	}
	
	public boolean add(textToken t1, textToken t2) {
		// Rejects a null token, or a pair made of the very same object twice (checked by ==). An
		// equal pair added again becomes a second entry. The new pair's weight starts as null.
		if ((t1 == null) || (t2 == null) || (t1 == t2)) return false;
		return myPairs.add(new PairOfTokens(t1, t2));
	}

}
