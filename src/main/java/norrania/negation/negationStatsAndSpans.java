/*
 * Extends the negation counts with the spans recorded for each type, which exist only when the
 * agent collected spans.
 */
package norrania.negation;

import java.util.ArrayList;
import java.util.HashMap;

import norrania.span;

public class negationStatsAndSpans extends negationStats  {
	
		// ctors
	
	protected negationStatsAndSpans ( int[] someCounters ) {
		super( someCounters );
	}
	
	protected negationStatsAndSpans ( int[] someCounters, int WordCount ) {
		super ( someCounters, WordCount );
	}
	// ---------------
	
	
	protected HashMap<enum_negationTypes,ArrayList<span>> aospans = null;
	
	
	public ArrayList<span> getSpans ( enum_negationTypes eNT ) {
		if ( eNT == null || this.aospans == null ) return null;
		// For a leaf, the stored list itself is returned, which is null when no token of that type
		// was found.
		if ( eNT.isLeaf() ) return this.aospans.get(eNT);
		ArrayList<enum_negationTypes> types = new ArrayList<enum_negationTypes>();
		types.add(eNT);
			// A non-leaf type gathers its own entry plus every descendant's into a new list, in
			// declaration order; e.g. NContracted merges the spans of dont through hasnt.
			for ( enum_negationTypes e : enum_negationTypes.values() ) {
			if (e.isDescendantOf(eNT)) types.add(e);
		}
		ArrayList<span> result = new ArrayList<span>();
		for ( enum_negationTypes ee : types ) {
			ArrayList<span> more = this.aospans.get(ee);
			if ( more != null ) result.addAll(more);
		}
		return result;
		
	}
	


}
