package norrania.SWARM;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

import norrania.BureauOfDescriptiveStatistics.aggregatorDS;
import norrania.BureauOfDescriptiveStatistics.enum_DescStats;
import norrania.Enki.textToken;
import norrania.wordrelat.wrTypesCounter;

import trendstream.enum_measures;

/**
 * The simplest crate which can keep at least two outputs of analyzed and aggregated by segment results.
 * It aggregates the following:
 * 1. number of original tokens
 * 2. number of original Word+Form
 * 3. number of original Lower+Form
 * 4. number of original content tokens
 * 5. number of original content Lower tokens
 * 6. number of tokens after filter - ready for analysis by measures
 * Also, it has wrTypes Counter for debugging&counting non-text/non-word types
 */
public class Zcrate
{
	/**
	 * -1 from the no-argument constructor, 1 for one token list, 2 for two.
	 */
	private int crateType = -1;
	public	List<textToken> tokens1 = null;
	/**
	 * The second tokens list to allow dicing
	 */
	public	List<textToken> tokens2 = null;

	public	String UnitDescriptor = "";
	
	public int countItemsOriginal = 0;
	public int countWordsOriginal = 0;
	public int countOrigWordForms = 0;
	public int countContentWordsOriginal = 0;
	public int countContentWords2Original = 0;
	public	int countItemsAfterFilter = 0;

	public final wrTypesCounter wrtCounter = new wrTypesCounter();
	protected boolean lexUniques = false;
	int[] limits = null;
	public final EnumMap<enum_measures, aggregatorDS> map4aggregators = new EnumMap<enum_measures, aggregatorDS>(enum_measures.class);

	public Zcrate()
	{
	}
	/**
	 * Only tokens1 sets countItemsAfterFilter.
	 */
	public Zcrate(List<textToken> tokens)
	{
		this.tokens1 = tokens;
		if(this.tokens1 != null)
			this.countItemsAfterFilter = this.tokens1.size ();
		crateType = 1;
	}
	public Zcrate(final List<textToken> tokensA, final List<textToken> tokensB)
	{
		this.tokens1 = tokensA;
		this.tokens2 = tokensB;
		if(this.tokens1 != null)
			this.countItemsAfterFilter = this.tokens1.size ();
		crateType = 2;
	}
	/////////////////////////////////////
	protected aggregatorDS getORcreateAggregator(enum_measures em, boolean makeMatrix)
	{
		// One aggregator per measure is created and reused. For an existing entry, makeMatrix is
		// not consulted again.
		aggregatorDS agg = map4aggregators.get (em);
		if(agg == null){
			if (makeMatrix) {
				switch(crateType)
				{
				// The matrix is tokens1 by tokens2. A single list gives a square one: 40 tokens
				// give 40 by 40.
				case 2 :	agg  = new aggregatorDS(em, tokens1.size (), tokens2.size ());
							break;
				case 1 : 
						int size=tokens1.size ();
						agg  = new aggregatorDS(em, size, size);
						break;
				}}
			else {
				agg = new aggregatorDS(em);
				}
			map4aggregators.put (em, agg);
			}
		return agg;		
	}
	///////////////
	protected void computeStats(final EnumSet<enum_DescStats> stats)
	{
		if(stats == null || stats.isEmpty () || map4aggregators.isEmpty ())
			return;
		// Null aggregators are skipped.
		for(enum_measures m: map4aggregators.keySet ()){
			final aggregatorDS agg = map4aggregators.get (m);
			if(agg == null)
				continue;
			agg.computeStats (stats);
		}
	}

}
