// Stand-in for the Twingo library (not available): a mutable counter, written from its callers in norrania.
package Twingo.utils;

/** A mutable long count, used as a map value. */
public class Counter {
	public long count;

	public Counter(long initial) {
		count = initial;
	}

	@Override
	public String toString() {
		return Long.toString(count);
	}
}
