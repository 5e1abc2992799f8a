/*
 * Abstract contract for a multi-token unit: a key/value store, first and enclosing spans, token
 * count, add and remove of text tokens, and ordering against other units of this type.
 */
package norrania.Enki;

import norrania.Enumerations.interface_Store;
import norrania.span;

public abstract class MultiTokenAbstract implements interface_Store,
		Comparable<MultiTokenAbstract> {

	@Override
	public abstract void addToStore(Object key, Object value);

	@Override
	public abstract Object getFromStore(Object key);

	public abstract Object removeFromStore(Object key);

	public abstract span getFirstSpan();

	public abstract span getEnclosingSpan();

	public abstract int getTokensCount();

	public abstract void addTextToken(textToken tkn);
	
	public abstract void removeTextToken(textToken tkn);

	@Override
	public abstract int compareTo(MultiTokenAbstract omt);

}
