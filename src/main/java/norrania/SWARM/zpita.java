package norrania.SWARM;

import norrania.BureauOfDescriptiveStatistics.enum_DescStats;
import norrania.wordrelat.wrTypesCounter;

import trendstream.enum_measures;

/**
 * Data structure to carry Cohesion values
 * <blockquote>
 * Values are counted and summed, in total and above a threshold<br>
 * <br>
 * </blockquote>
 *
 */
public class zpita {
	//

	public final static double ln2 = Math.log(2.0);
	//
	// the measure the values come from
	//
	public final enum_measures AssociationMeasure;
	//
	// Indicator of the size of the domains encountered
	//
	public int countWordsUnfiltered = 0;
	public int countWordsFiltered 	= 0;
	/**
	 * Compared with >=, so with the default 0.0 every non-negative value counts as above threshold
	 * and only negatives are left out.
	 */
	public double threshold 		= 0.0;
	//
	// -------------------------------------------
	//      -----------------------
	//           GENERAL COUNTING
	//      -----------------------
	// -------------------------------------------
	//
	private int countPairs 		= 0;
	/**
	 * Null values also increase countPairs, so they pull the mean down.
	 */
	private int countNulls		= 0;
	//
	// Captures how many are same word, same lemma and other relations
	//
	final public wrTypesCounter wrtCounter ; // initiated in constructor
	// without threshold:
	private double sumofAllValues 					= 0.0;	
	//
	// with above-threshold
	private int countPairsAboveThreshold 			= 0;
	private double sumofValuesAboveThreshold 		= 0.0;
	//
	public zpita(enum_measures am) {
		super();
		// A null measure is kept as unknown, so AssociationMeasure is never null.
		this.AssociationMeasure = (am == null) ? enum_measures.unknown : am;
		this.wrtCounter = new  wrTypesCounter();
	}
	//  caller will provide a wr_type_counter
	public zpita(enum_measures am, wrTypesCounter wrtc) {
		super();
		this.AssociationMeasure = (am == null) ? enum_measures.unknown : am;
		// A provided counter is used as given, so counts may be shared with the caller.
		this.wrtCounter = (wrtc == null) ? new  wrTypesCounter() : wrtc;
	}
	/**
	 * add a value; a null value counts as a pair but is tallied separately
	 * @param value
	 */
	protected void add (Double value) {
		this.countPairs++;
		if (value == null) {
			this.countNulls++;
		}
		else {
			this.sumofAllValues += value;
			// threshold is read at add time; changing it later does not recount earlier values.
			if (value >= threshold) {
				this.countPairsAboveThreshold++;
				this.sumofValuesAboveThreshold += value;
			}
		}
	}
	/**
	 * 
	 * @param st
	 * @return the requested statistic, or null if not supported
	 */
	protected Number getValue (enum_DescStats st) {
		if (st == null) return null;
		try{
			Number gb;
			switch (st) {	
			// Divides by all pairs including nulls: values 2.0 and 4.0 plus one null give 6.0 / 3
			// = 2.0. With no pairs this is 0.0 / 0, which yields NaN rather than an exception.
			case mean: gb = this.sumofAllValues / this.countPairs; break;
			//
			default:    gb = null;
			}
			return gb;
		}
		catch (Throwable th) {
			return null;
		}
	}
}
