/*
 * A text segment described by a span, inclusive ranges of token and sentence indexes, and a
 * reference to a shared token store. Token and sentence lists are not held here; they are fetched
 * from that store when requested, and sentences only when the store is an OTH. Subclasses override
 * the label methods. A lazily created map holds extra keyed data.
 */
package norrania.Enki;

import Twingo.codeAnnotations.NotThreadSafe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrania.Enumerations.interface_Store;
import norrania.Thot.OTH;
import norrania.Thot.interfaceAllTokens;
import norrania.span;

public class abstractTextSegment implements interface_TextSegment, interface_Store {

	@NotThreadSafe
	protected span mySpan = null;
	
	public String Name = null;
	
	/**
	 * Inclusive index range into the shared token sequence; -1 means not set.
	 */
	public int indexTokenFirst = -1;
	public int indexTokenLast = -1;
	
	protected interfaceAllTokens myInterfaceAllTokens = null;
	
	public int wordCount = -1;
	
	public int indexSentenceFirst = -1;
	public int indexSentenceLast = -1;
	
	protected HashMap<Object, Object> store = null;
	
	public abstractTextSegment(){
		super();
	}
	
	public abstractTextSegment(span aSpan){
		super();
		mySpan = aSpan;
	}
	
	public abstractTextSegment(interfaceAllTokens AllTokensStore) {
		super();
		myInterfaceAllTokens = AllTokensStore;
	}
	
	public abstractTextSegment(span aSpan, interfaceAllTokens AllTokensStore) {
		super();
		mySpan = aSpan;
		myInterfaceAllTokens = AllTokensStore;
	}
	
	/**
	 * Copies the span, the token index range and the token store reference. It does not copy Name,
	 * wordCount, the sentence indexes or the key/value store, which keep their defaults.
	 */
	public abstractTextSegment(abstractTextSegment abs) {
		super();
		if (abs != null) {
			mySpan = abs.getSpan();
			indexTokenFirst = abs.indexTokenFirst;
			indexTokenLast = abs.indexTokenLast;
			myInterfaceAllTokens = abs.myInterfaceAllTokens;
		}
	}

	@Override
	public final span getSpan() {
		return mySpan;
	}
	
	@Override
	public void setSpan(span aSpan) {
		// A null argument is ignored, so once a span is set this method cannot clear it.
		if (aSpan != null) mySpan = aSpan;
	}

	@Override
	public int getIndexTokenFirst() {
		return indexTokenFirst;
	}

	@Override
	public int getIndexTokenLast() {
		return indexTokenLast;
	}

	@Override
	public int getCountTokens() {
		// Both ends are inclusive: first 3 and last 7 give 5 tokens. An unset or inverted range
		// gives -1.
		if ((indexTokenLast >= 0) && (indexTokenFirst >=0) &&
				(indexTokenFirst <= indexTokenLast)){
			return indexTokenLast - indexTokenFirst + 1;
		}
		return -1;
	}
	
	public int getCountWords() {
		return wordCount;
	}
	
	public List<textToken> getTokens(){
		// The store builds the list from this segment; without a store the result is null.
		if (myInterfaceAllTokens != null) return myInterfaceAllTokens.getTokensFor(this);
		return null;
	}

	public String getTokenString(String theText){
		if (mySpan == null) return null;
		return mySpan.getStringFrom(theText);
	}
	
	public int getIndexSentenceFirst() {
		return indexSentenceFirst;
	}

	public int getIndexSentenceLast() {
		return indexSentenceLast;
	}
	
	public int getCountSentences() {
		// Returns 0 when the range is unset or inverted, or when no token store is attached.
		// Otherwise the range is inclusive: 2 to 4 gives 3.
		if (indexSentenceFirst < 0) return 0;
		if (indexSentenceLast < indexSentenceFirst) return 0;
		if (myInterfaceAllTokens == null) return 0;
		return indexSentenceLast + 1 - indexSentenceFirst;
	}
	
	public List<TopSent> getSentences() {
		if (getCountSentences() <= 0) return null;
		if (!(myInterfaceAllTokens instanceof OTH)) return null;
		try {
			// subList is end-exclusive, hence the +1. The result is a view backed by the store's
			// sentence list, not a copy. Indexes outside that list throw, and the catch turns this
			// into null.
			return ((OTH) myInterfaceAllTokens).myTopSentences.subList(indexSentenceFirst, 
					indexSentenceLast + 1);
		} catch (Throwable th) {
			return null;
		}
	}
	
	public String getLabelSpecific(){
		return Name;
	}
	
	/**
	 * @return null in the base class.
	 */
	public String getLabelContentDomain(){
		return null;
	}
	
	public void setInterfaceAllTokens(interfaceAllTokens AllTokensStore) {
		myInterfaceAllTokens = AllTokensStore;
	}
	/*---------------------------------------------------------------------*/
	
	public void addToStore(Object key, Object value){
		if (store == null) {
			// A null key is dropped only while no map exists.
			if (key == null) return;
			store = new HashMap<Object, Object>();
		}
		store.put(key, value);
	}
	
	public void add2storeAll(Map<Object, Object> map){
		// A null or empty map changes nothing and does not create the store.
		if (!((map == null) || map.isEmpty())) {
			if (store == null) {
				store = new HashMap<Object, Object>();
			}
			store.putAll(map);
		}
	}
	
	public Object getFromStore(Object key){
		// A null key always yields null here, even though addToStore can put one into an existing
		// map.
		if ((store == null) || (key == null)) return null;
		return store.get(key);
	}
	

}
