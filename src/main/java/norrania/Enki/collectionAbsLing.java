/*
 * Base for labelled collections of spanned items. Subclasses supply the storage, counting,
 * iteration and add/remove behaviour. Two labels identify a collection, and a free-text note can
 * be attached. Once sealed, the collection can be made read-only by subclasses that check the
 * flag. A lazily created map holds extra keyed data.
 */
package norrania.Enki;

import java.util.HashMap;
import java.util.Iterator;

import norrania.span;

public abstract class collectionAbsLing {

	protected String LabelSpecific = null;
	protected String LabelContentDomain = null;
	protected String Notes = null;
	
	/**
	 * No method here resets the flag once sealIt has set it.
	 */
	protected boolean sealed = false; // when the collection is sealed
	// or locked nothing can be added to or removed from the collection
	
	protected HashMap<Object, Object> store = null;
	
	/*--------------------------------------------------------------------------------*/
	/* getters																		  */

	public String getLabelSpecific() {
		return LabelSpecific;
	}
	
	public String getLabelContentDomain() {
		return LabelContentDomain;
	}
	
	public String getNotes() {
		return Notes;
	}
	
	public abstract int getCount();
	
	public abstract boolean isEmpty();
	
	public boolean isSealed(){
		return sealed;
	}
	
	public boolean hasSameByLabelsAs(collectionAbsLing co){
		if (co == null) return false;
		if (this == co) return true;
		// Both labels must be non-null on this collection and match the other's
		// case-insensitively. "Paragraph"/"#2" against "paragraph"/"#2" is true; a null label on
		// this side always gives false unless the two are the same object.
		if (((LabelContentDomain != null) && (LabelContentDomain.equalsIgnoreCase(co.LabelContentDomain))) &&
				((LabelSpecific != null) && LabelSpecific.equalsIgnoreCase(co.LabelSpecific))) return true;
		return false;
	}
	
	public abstract Iterator<? extends interface_TxtSpan> getIteratorOfSpannables();
	
	public abstract span getFirstSpan();
	
	/*--------------------------------------------------------------------------------*/
	/* setters																		  */
	
	public void setLabelSpecific(String labelSpecific) {
		LabelSpecific = labelSpecific;
	}

	public void setLabelContentDomain(String labelContentDomain) {
		LabelContentDomain = labelContentDomain;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}
	
	public void sealIt(){
		sealed = true;
	}
	
	public abstract boolean add(interface_TxtSpan its);
	public abstract boolean remove(interface_TxtSpan its);

	
	/*--------------------------------------------------------------------------------*/
	/* store mechanism for refinements															  */
	
	public void add2store(Object key, Object value){
		if (store == null) {
			// The map is created only for a non-null key; later puts into the existing map accept
			// any key.
			if (key == null) return;
			store = new HashMap<Object, Object>();
		}
		store.put(key, value);
	}
	
	public Object getFromStore(Object key){
		// A null key yields null whether or not the map exists.
		if ((store == null) || (key == null)) return null;
		return store.get(key);
	}
	
}
