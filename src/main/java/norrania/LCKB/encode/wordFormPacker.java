/*
 * Collects the lexRecords of a word form in a list; getLexRecords() returns them as an array in
 * insertion order, and the sense count equals the list size.
 */
package norrania.LCKB.encode;

import java.util.ArrayList;

import norrania.LCKB.lexRecord;
import norrania.LCKB.wordForm;

/** wrapper collecting the lexRecords of a wordForm */
public class wordFormPacker extends wordForm{
	
	protected ArrayList<lexRecord> lxrs= new ArrayList<lexRecord>();

	public wordFormPacker(String word){ super(word); }
	
	@Override
	public lexRecord[]
	getLexRecords(){ return lxrs.toArray(new lexRecord[0]); }
		
	@Override
	public int
	getSensesCount(){ return lxrs.size(); }
		
}
