/*
 * Sorts token lists in place, by ordinal number or by span offset. Each method sorts ascending
 * with its comparator, then reverses the list only when the order is sortDescending. Any other
 * sortOrder value, including sortAscending, leaves it ascending.
 */
package norrania.Enki;

import java.util.Collections;
import java.util.List;

import norrania.spanUtilities;

/**
 * Just a (computation) utility class for sorting 
 * collections of abstractToken (objects) by ordinalNumber 
 * or by span offset.
 * 
 */
public class SorterForTokens {

	public final int sortAscending = 1;
	public final int sortDescending = 2;
	
	public void SortTokensByOrdinalNumberInPlace(
			List<? extends abstractToken> tokens,
			int sortOrder){
		if (tokens == null) return;
		if (tokens.isEmpty()) return;
		Collections.sort(tokens, new ComparatorTokensByOrdinalNumber());
		if (sortOrder == sortDescending){
			Collections.reverse(tokens);
		}
	}
	
	public void SortTokensBySpanOffsetInPlace(
			List<? extends abstractToken> tokens,
			int sortOrder){
		if (tokens == null) return;
		if (tokens.isEmpty()) return;
		// A spanUtilities instance serves as the Comparator for this sort.
		Collections.sort(tokens, new spanUtilities());
		if (sortOrder == sortDescending){
			Collections.reverse(tokens);
		}
	}
}
