/*
 * Base token tied to a span, with its ordinal position in the document and its sentence and
 * paragraph numbers, all -1 until set. Tokens can be compared by ordinal number. Each token also
 * carries a lazily created key/value store.
 */
package norrania.Enki;

import Twingo.codeAnnotations.NotThreadSafe;

import java.util.HashMap;

import norrania.Enumerations.interface_Store;
import norrania.span;

public class abstractToken implements interface_TxtSpan, interface_Store {
	
	@NotThreadSafe
	public span mySpan = null;
	public int ordinalNumInDocument = -1;
	public int numOfSentence = -1;
	public int numOfParagraph = -1;
	
	/* protected because the contents of this HashMap<> are handled
	 * through addToStore(key, value) and getFromStore(key) 
	 */
	protected HashMap<Object, Object> datastore = null;
	
	public abstractToken(){
		super();
	}
	
	public abstractToken(span aSpan){
		super();
		mySpan = aSpan;
	}

	@Override
	public final span getSpan() {
		return mySpan;
	}

	@Override
	public void setSpan(span aSpan) {
		// A null argument is ignored, so a span once set cannot be cleared through this method.
		if (aSpan != null) mySpan = aSpan;
	}
	
	public String getTokenString(String theText){
		if (mySpan == null) return null;
		return mySpan.getStringFrom(theText);
	}
	
	public int compareByOrdinalNumTo(abstractToken otherAT){
		// A null argument ranks this token after it.
		if (otherAT == null) return 1;
		if (this == otherAT) return 0;
		// Reduces the difference to -1, 0 or 1: ordinals 7 and 3 give 1.
		return Integer.signum(this.ordinalNumInDocument - 
				otherAT.ordinalNumInDocument);
	}
	
	/*---------------------------------------------------------------------*/
	
	public void addToStore(Object key, Object Value){
		if (datastore == null){
			// The map is created on the first non-null key. A null key before that is dropped;
			// after it, the key is stored.
			if (key == null) return;
			datastore = new HashMap<Object, Object>();
		}
		datastore.put(key, Value);
	}
		
	public Object getFromStore(Object key){
		if (datastore == null) return null;
		return datastore.get(key);
	}
	
	public Object removeFromStore(Object key) {
		if (datastore != null){
			return datastore.remove(key);
		}
		return null;
	}
	
}
