/*
 * Orders tokens by their ordinal numbers; a null first argument sorts after a non-null second, and
 * two nulls are equal.
 */
package norrania.Enki;

import java.util.Comparator;

public class ComparatorTokensByOrdinalNumber implements Comparator<abstractToken> {
	
	public ComparatorTokensByOrdinalNumber() {
		super();
	}

	@Override
	public int compare(abstractToken o1, abstractToken o2) {
		if(o1==null){
			if(o2==null){return 0;}
			else{return 1;}
		}
		
		return (o1.compareByOrdinalNumTo(o2));
	}	// compare
	
	public boolean equals(Object obj){
		// Equal only to this same comparator instance.
		if(this==obj){return true;} else {return false;}
	}

}
