/*
 * Collection restricted to lexToken entries. It points the inherited myTokens field at its own
 * lexToken list, so the inherited getters, count, emptiness check and iterator all read that list.
 * Each add and remove path checks the seal first. Adds skip nulls and entries already present by
 * equals. Overloads taking a textToken or an interface_TxtSpan narrow the argument to lexToken
 * before delegating.
 */
package norrania.Enki;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A collection of tokens from the lexicon / dictionary / library,
 * that is of lexToken(s)
 * This collection is NOT sorted/ordered.
 * 
 */
public class collectionOfLexTokens extends collectionOfTextTokens {
	
	protected final ArrayList<lexToken> myLexTokens = new ArrayList<lexToken>(1);
	
	public collectionOfLexTokens(){
		super();
		// Runs after super(), which has already set myTokens to its own empty list; this replaces
		// it with the lexToken list.
		myTokens = myLexTokens;
	}
	
	public collectionOfLexTokens(String aLabelDomain, String aLabelSpecific){
		super(aLabelDomain, aLabelSpecific);
		myTokens = myLexTokens;
	}
	
	/**
	 * @return the Lex tokens of this collection, never null.
	 */
	public List<lexToken> getLexTokens(){
		return myLexTokens;
	}

	@Override
	public boolean contains(textToken tkn) {
		try{
			// A non-lexToken argument makes the cast throw; the exception is caught and the method
			// returns false.
			return myLexTokens.contains((lexToken) tkn);
		} catch (Throwable th) { }
		return false;
	}
	
	public boolean contains(lexToken lxt) {
		return myLexTokens.contains(lxt);
	}
	
	/*-------------------------------------------------------------------------------------------------*/
	
	@Override
	public boolean add(interface_TxtSpan its) {
		if (its instanceof lexToken) {
			return add((lexToken) its);
		}
		return false;
	}

	@Override
	public boolean remove(interface_TxtSpan its) {
		if (its instanceof lexToken) {
			return remove((lexToken) its);
		}
		return false;
	}

	@Override
	public boolean add(textToken tkn) {
		if (sealed) return false;
		// isLexToken is checked before the cast, so a non-lex text token is rejected rather than
		// cast.
		if ((tkn == null) || (!(tkn.isLexToken()))) return false;
		return add((lexToken) tkn);
	}

	public boolean add(lexToken lxt) {
		if (sealed) return false;
		if (lxt == null) return false;
		if (myLexTokens.contains(lxt)) return false;
		myLexTokens.add(lxt);
		return true;
	}
	
	/**
	 * Skips nulls and entries already present. It returns true whenever the collection is unsealed
	 * and the argument is not null, even if nothing was added.
	 */
	public boolean add(Collection<lexToken> c) {
		if (sealed) return false;
		if (c == null) return false;
		for (lexToken lxt : c) {
			if (lxt == null) continue;
			if (!(myLexTokens.contains(lxt))) myLexTokens.add(lxt);
		}
		return true;
	}
	
	@Override
	public boolean remove(textToken tkn) {
		if (sealed) return false;
		if ((tkn == null) || (!(tkn.isLexToken()))) return false;
		remove((lexToken) tkn);
		return true;
	}
	
	public boolean remove(lexToken tkn) {
		if (sealed) return false;
		if (tkn == null) return false;
		return myLexTokens.remove(tkn);
	}

	@Override
	public boolean removeAll() {
		if (sealed) return false;
		// Empties the shared list, so the inherited views become empty as well.
		myLexTokens.clear();
		return true;
	}

	
}
