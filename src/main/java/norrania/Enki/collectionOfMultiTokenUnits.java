/*
 * Labelled collection of MultiToken units held in a list in insertion order. The adds through the
 * MultiToken overloads drop nulls and units already present by equals. The interface_TxtSpan add
 * and remove always return false, so only the MultiToken overloads change the contents. removeAll
 * and addList refuse to act once the collection is sealed.
 */
package norrania.Enki;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import norrania.span;

public class collectionOfMultiTokenUnits extends collectionAbsLing {

	protected ArrayList<MultiToken> myMultiTokens = null;
	
	/**
	 * Constructor for the empty tokens collection.
	 */
	public collectionOfMultiTokenUnits(){
		super();
		myMultiTokens = new ArrayList<MultiToken>(1);
	}
	
	/**
	 * Constructor for the empty tokens collection.
	 */
	public collectionOfMultiTokenUnits(String aLabelDomain, String aLabelSpecific){
		super();
		LabelSpecific = aLabelSpecific;
		LabelContentDomain = aLabelDomain;
		myMultiTokens = new ArrayList<MultiToken>(1);
	}
	
	/**
	 * Constructor for the MultiToken collection when it already exists.
	 */
	public collectionOfMultiTokenUnits(ArrayList<MultiToken> MultiTokens,
				String aLabelDomain, String aLabelSpecific){
		super();
		// An empty list is created first, so a null argument still leaves a usable collection.
		myMultiTokens = new ArrayList<MultiToken>(1);
		LabelSpecific = aLabelSpecific;
		LabelContentDomain = aLabelDomain;
		if (MultiTokens != null){
			// The caller's list is stored as is. Later changes made through either reference
			// appear in both.
			myMultiTokens = MultiTokens;
		}
	}	
	
	/**
	 * Returns the internal list itself, not a copy.
	 */
	public List<MultiToken> getMultiTokenUnits(){
		return myMultiTokens;
	}

	@Override
	public boolean isEmpty() {
		return myMultiTokens.isEmpty();
	}

	@Override
	public int getCount() {
		return myMultiTokens.size();
	}
	
	@Override
	public Iterator<? extends interface_TxtSpan> getIteratorOfSpannables() {
		return null;
	}

	@Override
	public span getFirstSpan() {
		try{
			// An empty collection throws inside the try and returns null.
			return myMultiTokens.get(0).getFirstSpan();
		} catch (Throwable th) { 
			return null;
		}
	}
	
	public boolean contains(MultiToken mtkn) {
		return myMultiTokens.contains(mtkn);
	}
	
	/*-------------------------------------------------------------------------------------------------*/

	
	@Override
	public boolean add(interface_TxtSpan its) {
		return false;
	}

	@Override
	public boolean remove(interface_TxtSpan its) {
		return false;
	}

	public boolean add(MultiToken mtkn) {
		if (mtkn == null) return false;
		/* myMultiTokens.contains: equals() to check for existing token, NOT == */
		if (myMultiTokens.contains(mtkn)) return false;
		return myMultiTokens.add(mtkn);
	}
	
	public boolean remove(MultiToken mtkn) {
		return myMultiTokens.remove(mtkn);
	}

	public boolean removeAll() {
		if (sealed) return false;
		myMultiTokens.clear();
		return true;
	}
	
	public boolean addList(List<MultiToken> listOfMTokens) {
		if (sealed) return false;
		if (listOfMTokens == null) return false;
		// Each unit goes through add, so nulls and repeats are skipped. The result is true
		// whenever the collection is unsealed and the list is not null.
		for (MultiToken mt : listOfMTokens)
			add(mt);
		return true;
	}
	
}
