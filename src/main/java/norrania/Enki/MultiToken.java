/*
 * A group of text tokens treated as one unit, with its own lazily created key/value store. Tokens
 * enter through the constructor or addTextToken, which both drop nulls and tokens already present
 * by equals, and keep insertion order. The span methods read the first and last entries of that
 * order, and compareTo orders units by the span of their first token.
 */
package norrania.Enki;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norrania.Enumerations.interface_Store;
import norrania.span;

public class MultiToken implements interface_Store, Comparable<MultiToken>{

	/**
	 * Stays null until the first addToStore call with a non-null key, so units that never store
	 * anything carry no map.
	 */
	protected HashMap<Object, Object> datastore = null;
	
	public final ArrayList<textToken> tokens;
	
	public MultiToken(){
		super();
		tokens = new ArrayList<textToken>(2);
	}
	
	public MultiToken(List<textToken> sometokens){
		super();
		tokens = new ArrayList<textToken>(2);
		
		if ((sometokens != null)) {
			for (textToken tkn : sometokens) {
				// The list starts empty, so this contains check also drops repeats within the
				// incoming list itself: [a, b, a] becomes [a, b].
				if ((tkn != null) && !(tokens.contains(tkn))) {
					tokens.add(tkn);
				}
			}
		}
	}

	@Override
	public void addToStore(Object key, Object Value) {

		if (datastore == null) {
			// A null key is dropped only while no map exists; once the map is created, a null key
			// is stored like any other.
			if (key == null) return;
			datastore = new HashMap<Object, Object>();
		}
		datastore.put(key, Value);
	}

	@Override
	public Object getFromStore(Object key) {
		if (datastore == null) return null;
		return datastore.get(key);
	}
	
	public Object removeFromStore(Object key) {
		if (datastore != null) {
			return datastore.remove(key);
		}
		return null;
	}
	
	public span getFirstSpan() {
		try{
			return tokens.get(0).getSpan();
		} catch (Throwable th) { 
			return null; 
		}
	}
	
	/**
	 * Joins the start of the first token to the end of the last one in list order. Tokens at 5–9
	 * and 12–20 give 5–20. An empty list throws inside the try and yields null.
	 */
	public span getEnclosingSpan() {
		try{
			return new span(tokens.get(0).getSpan().start, 
					tokens.get(tokens.size() - 1).getSpan().end);
		} catch (Throwable th) { 
			return null; 
		}
	}
	
	public int getTokensCount() {
		return tokens.size();
	}
	
	public void addTextToken(textToken tkn) {
		if (tkn == null) return;
		if (tokens.contains(tkn)) return;
		tokens.add(tkn);
	}
	
	public void removeTextToken(textToken tkn) {
		tokens.remove(tkn); 
	}
	
	@Override
	public int compareTo(MultiToken omt) {
		if (omt == null) return -1;
		if (this == omt) return 0;
		try {
			// Orders by the span of each unit's first token, using span's own compareTo.
			return getFirstSpan().compareTo(omt.getFirstSpan());
		} catch (ClassCastException cce) {
		} catch (NullPointerException npe) {
		}
		return 0;
	}

}
