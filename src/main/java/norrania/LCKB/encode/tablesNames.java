/*
 * Holds the database table names as public static string constants, each equal to its own field
 * name, so callers refer to a table through the matching field.
 */
package norrania.LCKB.encode;

/**  DB tables for the sources of wordnet-empowered LCKBs
 *
 *
 */

public class tablesNames {

	public final static String LCKB_lexRecords = "LCKB_lexRecords";	

	public final static String LCKB_Glosses = "LCKB_Glosses";	
	
	public final static String LCKB_HR_Features = "LCKB_HR_Features";	
	public final static String LCKB_SR_Features= "LCKB_SR_Features";	
	
	public final static String TERMS = "TERMS";

	public final static String LCKB_SSIDs = "LCKB_SSIDs";	
	
	public final static String LCKB_UnifWordFreq = "LCKB_UnifWordFreq";	

	public final static String LCKB_TERMS = "LCKB_TERMS";	
	public final static String LCKB_SENSES = "LCKB_SENSES";	

}
