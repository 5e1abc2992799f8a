/*
 * Builds CSV text in a StringBuilder for one destination file. Each crate becomes a row that
 * starts with an "@@" placeholder and its fixed counts, followed by cells for each statistic of
 * each measure. The header is inserted in front of the rows afterwards. The measure and statistic
 * lists from the settings set the column order for both the header and the rows. Zexporter
 * replaces "@@" with the document id before writing.
 */
package norrania.SWARM;

import java.util.List;

import norrania.BureauOfDescriptiveStatistics.aggregatorDS;
import norrania.BureauOfDescriptiveStatistics.enum_DescStats;

import trendstream.enum_measures;

public class ZcollectorExportCSV
{
	protected StringBuilder sb = new StringBuilder();
	protected List<enum_measures> measures = null;
	protected List<enum_DescStats> stats = null;
	protected String exportTo = null;
	/////////////////////////////////////////
	protected ZcollectorExportCSV(ZsettiSWARM setti)
	{
		if(setti != null)
		{
			this.measures = setti.getMeasures ();
			this.stats = setti.getStats();
			this.exportTo = setti.exportTo;
		}
	}
	////////////////////////////////////////
	public boolean isWorkable ()
	{
		// The row and header methods iterate measures and stats directly, so callers should check
		// this before collecting.
		return sb != null && stats != null && ! stats.isEmpty () && measures != null && ! measures.isEmpty ();
	}
	//////////////////////
	/**
	 * Exports numeric results of aggregator<br>
	 * NULL values are skipped
	 * @param aggr
	 */
	public void collectResultsCSV(aggregatorDS aggr)
	{
		if(aggr == null)
			return;
	for(enum_DescStats s : stats) 
	{
        // expectValues is the number of cells the statistic fills: 1 reads a single value from
        // aggsm, any other count reads an array from aggArrValues.
        int expKvals = s.expectValues();
        switch (expKvals) 
        {
                case 1 : 
                	{
                	// The comma is written before the lookup, so a missing value still leaves an
                	// empty cell and the later columns stay aligned.
                	sb
                	.append (",");
                	final Double val = aggr.aggsm.get(s);
                	if(val == null)
                		break;
                	// Statistics declared as Integer drop the fraction, e.g. 3.0 prints as 3.
                	if(s.getValueClass().equals (Integer.class))
                		sb.append (val.intValue ());
                	else
                		sb.append (val);
                	break;
                	}
                default : 
                		final Double[] vals = aggr.aggArrValues.get(s);
            			// With no array stored, expKvals empty cells are written; for a count of 3
            			// that is ",,,".
            			if(vals == null) 
            				{
            				for(int i=0; i<expKvals; i++) 
            					sb
            					.append (",");
            				break;
            				}
            			// Only the first expKvals entries are read; null entries leave empty
            			// cells.
            			for(int i=0; i<expKvals; i++) 
            				{
            				sb
    						.append (",");
            				if(vals[i] != null) 
                        		if(s.getValueClass().equals (Integer.class))
                        			sb.append (vals[i].intValue ());
                        		else
                        			sb.append (vals[i]);
                			}
            			break;                        
        	} 
	}
	}
	//////////////////////////////////////////////
	/**
	 * Collects and exports results of crate with measure-based aggregators
	 * @param crate
	 */
	public void collectResultsCSV(Zcrate crate)
	{
		if(crate == null)
		{
			// A missing crate still yields a row holding only the placeholder, so the document id
			// appears in the file.
			sb.append ("\n@@,");
			return;
		}
		// The fixed columns follow the header order: Unit, cntOrig, cntWOrig, cntWFO, cntCWOrig,
		// cntCW2Orig, cntF.
		sb.append ("\n@@,")
		.append (crate.UnitDescriptor)	.append (",")
		.append (crate.countItemsOriginal)		.append (",")
		.append (crate.countWordsOriginal)		.append (",")
		.append (crate.countOrigWordForms)		.append (",")
		.append (crate.countContentWordsOriginal)		.append (",")
		.append (crate.countContentWords2Original)
		.append (",").append (crate.countItemsAfterFilter)
		;
	 	for(enum_measures m : measures)
	 	{
	 		final aggregatorDS agg = crate.map4aggregators.get (m);
	 		if(agg == null)
	 		{
	 			// A measure without an aggregator gets one empty cell per header column, which is
	 			// the sum of expectValues over all stats.
	 			for(enum_DescStats s : stats)
	 				for(int i=0; i<s.expectValues(); i++)
	 					sb.append (",");
 				continue;
	 		}
	 		collectResultsCSV(agg);
	 	}
	}
	///////////////////////////////////////////////////////
	/**
	 * Collects header row and places it at StringBuilder
	 * @param prefix
	 */
	public void generateHeaderCSV(final String prefix)
		{
		// Header cells are named measure_stat; a statistic with several values is numbered from 1,
		// e.g. M_S1, M_S2.
		StringBuilder hsb = new StringBuilder("Unit")
		.append (",cntOrig").append (",cntWOrig").append (",cntWFO").append (",cntCWOrig").append (",cntCW2Orig").append (",cntF");
		if(prefix != null)
			hsb.insert (0, prefix);
	 	for(enum_measures m : measures) {
        for(enum_DescStats s : stats) {
        int expKvals = s.expectValues();
    	switch(expKvals) 
    	{
    		case 1 : 
    			{hsb.append (",").append (m.name()).append ("_").append (s.name());
    			break;}
    		default : 
			for(int i=0; i<expKvals; i++)
				{hsb.append (",").append (m.name()).append ("_").append (s.name()).append (i+1);}
            break;                    
    	}
    	}
	 	}
	 	// The header goes at the front of the buffer with no trailing newline, because each row
	 	// begins with "\n".
	 	sb.insert (0, hsb.toString ());
    	}
	/////
}
