package norrania.wordfrequency;

/** <pre>Helper class to allow saving cumulative word frequency data
 * 
 * Words are divided in groups according to their frequency.
 *   
 *   Indicates the number and percentage of words in the given group, and 
 *   the cumulative total in that group and in the rest of the text.
 * 
 * </pre>
 */

public class cumulativeWFGData {
	
	/** group is Rare, Common, Frequent or Very Frequent */
	public String group = null; 
	
	/**
	 * Count for this group alone; the cumulative fields below add it to the groups before or after
	 * it.
	 */
	public int count = 0;	       /** number of words in each group*/
	public double percent = 0;     /** count/ total words */
	
	/** <pre>Cumulative count
	 * 
	 * Let's say there are 100 wods in total, of which:
	 * 
	 *  Common words: 52% - 52 words
	 *  Frequent words: 31% - 31 words
	 *  VeryFrequent: 17% - 17 words
	 *  
	 *  Then the Cumulative counts are:
	 *  
	 *  Common:        52
	 *  Frequent:      31+52=83
	 *  VeryFrequent:  17+52+31=100
	 * */
	public int CumulativeCount = 0;         	    /** number of words in each group*/
	/**
	 * One group's CumulativeCount plus the next group's RCumulativeCount always gives the total:
	 * Common 52 + Frequent 48 = 100.
	 */
	public double CumulativePercent = 0;            /** count/ total words */
	
	
	/** Reverse-Cumulative count
	 * 
	 * cumulative count calculated from the most frequent words down.
	 * 
	 * Let's say there are 100 words in total, of which:
	 *  
	 *  Common words: 52% - 52 words
	 *  Frequent words: 31% - 31 words
	 *  VeryFrequent: 17% - 17 words
	 *  
	 *  Then the Reverse Cumulative counts are:
	 *  
	 *  Common:        17 words + 31 words + 52 words  = 100
	 *  Frequent:      17 words + 31 words             =  48
	 *  VeryFrequent:  17 words                        =  17
	 *   
	 * */
	public int RCumulativeCount = 0;                /** number of words in each group*/ 
	/**
	 * Both cumulative counts include the group's own count, so Frequent gives 83 + 48 - 31 = 100.
	 */
	public double RCumulativePercent = 0;          /** count/ total words */

}
