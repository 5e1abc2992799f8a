/*
 * Collects a sense's feature records in a list and its words in a set, and returns both as arrays
 * through the senseType accessors. Duplicate words collapse, and the word array has no defined
 * order.
 */
package norrania.LCKB.encode;

import java.util.ArrayList;
import java.util.HashSet;

import norrania.Grammar.enum_MPOS;
import norrania.LCKB.featureRecord;
import norrania.LCKB.senseType;

/** wrapper collecting the features and words of a sense
 *
 */

public class sensePacker extends senseType{
	
	protected ArrayList<norrania.LCKB.featureRecord> features= new ArrayList<norrania.LCKB.featureRecord>();
	protected HashSet<String> wordset= new HashSet<String>();
	
	public sensePacker(int ID, enum_MPOS MPOS){ super(ID, MPOS); }
	
	@Override
	public featureRecord[]
	getFeatures(){ return features.toArray(new featureRecord[0]); }
	
	@Override
	public String[]
	getWords(){ return wordset.toArray(new String[0]); }
	
}
