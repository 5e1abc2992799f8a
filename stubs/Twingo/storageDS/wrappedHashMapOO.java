// Stand-in for the Twingo library (not available): an Object-to-Object side store, written from its callers in norrania.
package Twingo.storageDS;

import java.util.HashMap;

/** A synchronized Object-to-Object map. */
public class wrappedHashMapOO {
	private final HashMap<Object, Object> store = new HashMap<>();

	public synchronized void addToStore(Object key, Object value) {
		store.put(key, value);
	}

	/** @return the stored value, or null */
	public synchronized Object getFromStore(Object key) {
		return store.get(key);
	}
}
