/*
 * Holds one count per negation type, indexed by ordinal, plus the word count used to turn counts
 * into densities.
 */
package norrania.negation;

import norrania.Enumerations.enum_specifier4NumData;

public class negationStats {
	
	public int wordcount = 0;
	
	protected int[] counters;
	
	
	// ctors
	
	protected negationStats ( int[] someCounters ) {
		this.initCounters( someCounters );
	}
	
	protected negationStats ( int[] someCounters, int WordCount ) {
		this.initCounters( someCounters );
		this.wordcount = WordCount;
	}
	
	private void initCounters( int[] someCounters ) {
		if ( someCounters == null ) {
			this.counters = new int[enum_negationTypes.values().length];
		}
		else this.counters = someCounters;
		return;
		
	}
	
	// ------------
	
	public int getCount( enum_negationTypes eNeg ) {
		if ( eNeg == null ) return 0;
		return this.counters[eNeg.ordinal()];
	}
	
	public Double getDensity ( enum_negationTypes eNeg ) {
		// Density is null rather than infinite when no word count is known; e.g. 3 negations over
		// 60 words gives 0.05.
		if ( eNeg == null || this.wordcount == 0 ) return null;
		Integer count = this.getCount ( eNeg );
		return ( (double) this.counters[eNeg.ordinal()]) / ((double) this.wordcount);
	}


	public Number getData( enum_specifier4NumData spec, enum_negationTypes eNeg) {
		if ( spec == null ) return null;
		switch ( spec ) {
		// The count is boxed as an Integer, the density may be null, and any other specifier
		// yields null.
		case count: return this.getCount( eNeg );
		case density: return this.getDensity(eNeg);
		default: return null;
		}
	}

}
