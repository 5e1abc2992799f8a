package norrania.Enki;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import norrania.span;

/**
 * Textual tokens may be tokens from the lexicon, from the ontology, parts of the grammar
 * *or* tokens for/decorated with some other, non linguistic type of data
 * (date, number, counts...)
 *<br/> 
 * 
 * This collection is NOT sorted/ordered.<br/>
 * Can be locked/sealed -- see isSealed().
 * 
 */
public class collectionOfTextTokens extends collectionAbsLing {

	/**
	 * The wildcard lets the lex subclass point this at a lexToken list, which is why add and
	 * addList need unchecked casts.
	 */
	protected ArrayList<? extends textToken> myTokens = null;
	
	/**
	 * Constructor for the empty tokens collection.
	 */
	public collectionOfTextTokens(){
		super();
		myTokens = new ArrayList<textToken>(1);
	}
	
	/**
	 * Constructor for the empty tokens collection.
	 */
	public collectionOfTextTokens(String aLabelDomain, String aLabelSpecific){
		super();
		LabelSpecific = aLabelSpecific;
		LabelContentDomain = aLabelDomain;
		myTokens = new ArrayList<textToken>(1);
	}
	
	/**
	 * Returns the live internal list.
	 */
	public List<? extends textToken> getTokens(){
		return myTokens;
	}

	@Override
	public boolean isEmpty() {
		return myTokens.isEmpty();
	}

	@Override
	public int getCount() {
		return myTokens.size();
	}
	
	@Override
	public Iterator<? extends interface_TxtSpan> getIteratorOfSpannables() {
		// Iterates the live list.
		return myTokens.iterator();
	}

	@Override
	public span getFirstSpan() {
		try{
			return myTokens.get(0).getSpan();
		} catch (Throwable th) { 
			return null;
		}
	}

	public boolean contains(textToken tkn) {
		return myTokens.contains(tkn);
	}

	public boolean containsSpanExactly(span aSpan){
		if (aSpan == null) return false;
		// Null entries are skipped; any token whose span equals aSpan gives true.
		for (Iterator<? extends textToken> it = myTokens.iterator(); it.hasNext(); ){
			textToken its = it.next();
			if ((its != null) && aSpan.equals(its.getSpan())) return true;
		}
		return false;
	}

	/*-------------------------------------------------------------------------------------------------*/

	
	@Override
	public boolean add(interface_TxtSpan its) {
		if (its instanceof textToken) {
			return add((textToken) its);
		}
		return false;
	}

	@Override
	public boolean remove(interface_TxtSpan its) {
		if (its instanceof textToken) {
			return remove((textToken) its);
		}
		return false;
	}
	
	public boolean removeAll() {
		if (sealed) return false;
		myTokens.clear();
		return true;
	}
	
	@SuppressWarnings("unchecked")
	public boolean addList(List<textToken> listOfTokens) {
		if (sealed) return false;
		if (listOfTokens == null) return false;
		((ArrayList<textToken>) myTokens).addAll(listOfTokens);
		return true;
	}

	@SuppressWarnings("unchecked")
	public boolean add(textToken tkn) {
		if (sealed) return false;
		if (tkn == null) return false;
		// Duplicates are allowed; only null is refused.
		return ((ArrayList<textToken>) myTokens).add(tkn);
	}
	
	public boolean remove(textToken tkn) {
		if (sealed) return false;
		if (tkn == null) return false;
		return myTokens.remove(tkn);
	}

}
