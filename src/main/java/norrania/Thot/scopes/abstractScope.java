/*
 * Base for scope objects: it holds a fixed scope type, two selection flags and a key-value store
 * that is created on first write. Analysis status lives in that same store, keyed by the analysis
 * type object. So setAnalysisStatus and add2store write to one map, and a key used for both
 * overwrites the other.
 */
package norrania.Thot.scopes;

import java.util.HashMap;

import norrania.Agency.enum_ProcessStatus;

/**
 * An abstract implementation of interface_scope4Analysis.
 * 
 */
abstract public class abstractScope implements interface_scope4Analysis {

	public final enum_scopeType ScopeType;
	/** True when the scope is relevant in a certain context */
	public boolean scopeEnabled = false;
	/**
	 * Selected defaults to true while enabled defaults to false; subclass constructors may set
	 * both.
	 */
	public boolean scopeSelected = true;

	protected HashMap<Object, Object> store = null;

	protected abstractScope(enum_scopeType st) {
		ScopeType = st;
	}

	/* (non-Javadoc)
	 * @see norrania.Thot.scopes.interface_scope4Analysis#getLabelOfScope()
	 */
	@Override
	public String getLabelOfScope() {
		return ScopeType.getLabel();
	}

	/* (non-Javadoc)
	 * @see norrania.Thot.scopes.interface_scope4Analysis#isScopeSelected()
	 */
	@Override
	public boolean isScopeSelected() {
		return this.scopeSelected;
	}

	/* (non-Javadoc)
	 * @see norrania.Thot.scopes.interface_scope4Analysis#setScopeSelected(boolean)
	 */
	@Override
	public void setScopeSelected(boolean v) {
		this.scopeSelected = v;
	}

	/* (non-Javadoc)
	 * @see norrania.Thot.scopes.interface_scope4Analysis#getScopeType()
	 */
	@Override
	public enum_scopeType getScopeType() {
		return ScopeType;
	}

	/* (non-Javadoc)
	 * @see norrania.Thot.scopes.interface_scope4Analysis#getAnalysisStatus(java.lang.Object)
	 */
	@Override
	public enum_ProcessStatus getAnalysisStatus(Object analysisType) {
		try {
			// A value under this key that is not a status fails the cast and is caught, so a wrong
			// type and a missing key both report unknown.
			enum_ProcessStatus status = (enum_ProcessStatus) getFromStore(analysisType);
			if (status != null)
				return status;
			else
				return enum_ProcessStatus.unknown;

		} catch (Throwable t) {
			return enum_ProcessStatus.unknown;
		}
	}

	/* (non-Javadoc)
	 * @see norrania.Thot.scopes.interface_scope4Analysis#setAnalysisStatus(java.lang.Object, norrania.Agency.enum_ProcessStatus)
	 */
	@Override
	public void setAnalysisStatus(Object analysisType, enum_ProcessStatus status) {
		add2store(analysisType, status);
	}

	public void add2store(Object key, Object value) {
		if (store == null) {
			// A null key is dropped silently only while no map exists; once the map has been
			// created, HashMap accepts a null key.
			if (key == null)
				return;
			store = new HashMap<Object, Object>();
		}
		store.put(key, value);
	}

	public Object getFromStore(Object key) {
		// A null key always returns null here, even if a value was stored under null.
		if (store == null || key == null)
			return null;
		return store.get(key);
	}

}
