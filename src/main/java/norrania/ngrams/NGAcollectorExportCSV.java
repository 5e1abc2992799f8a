/*
 * Builds CSV text for n-gram results: one row per document, measure and n-gram order, followed by
 * the descriptive statistics chosen in the settings, plus a matching header line. Each row starts
 * with a newline, and the header is inserted at the front of the row buffer. A file therefore gets
 * its header only when the caller adds it before the first row is written. The row loop and the
 * header loop walk stats in the same order and give each statistic the same number of columns,
 * which keeps values lined up with their names.
 */
package norrania.ngrams;

import java.util.List;

import norrania.BureauOfDescriptiveStatistics.aggregatorDS;
import norrania.BureauOfDescriptiveStatistics.enum_DescStats;

import trendstream.enum_measures;

public class NGAcollectorExportCSV {

    /**
     * Statistics to emit, taken from the settings; null when built without settings, in which case
     * isWorkable returns false.
     */
    protected List<enum_DescStats> stats = null;
    protected String exportTo = null;
    
    protected NGAcollectorExportCSV(NGAsettings setti) {
        if (setti != null) {
            stats = setti.getStats();
            exportTo = setti.exportfilename;
        }
    }

    public boolean isWorkable() {
        return stats != null && !stats.isEmpty();
    }

    //**************************************************************
    public void collectResultsCSV(StringBuilder sb, aggregatorDS aggr) {
        if (sb == null || aggr == null) {
            return;
        }
        // Each statistic adds as many columns as expectValues reports, and a missing value still
        // adds its commas, so later columns keep their positions.
        for (enum_DescStats s : stats) {
            int expKvals = s.expectValues();
            switch (expKvals) {
                case 1: {
                    sb.append(",");
                    Double val  = aggr.aggsm.get(s);
                    if (val==null) break;
                    // Integer-valued statistics are printed without a fraction, so 12.0 becomes
                    // 12.
                    if (s.getValueClass().equals(Integer.class))
                        sb.append(val.intValue());
                    else
                        sb.append(val);
                    break;
                }
                default: {
                    Double[] vals = aggr.aggArrValues.get(s);
                    // A missing array still leaves expKvals empty columns, for example three
                    // commas for a statistic with three values.
                    if (vals == null) {
                        for (int i = 0; i < expKvals; i++) {
                            sb.append(",");
                        }
                    } else {
                        for (int i = 0; i < expKvals; i++) {
                            sb.append(",");
                            if (vals[i]==null) continue;
                            if (s.getValueClass().equals(Integer.class))
                                sb.append(vals[i].intValue());
                            else
                                sb.append(vals[i]);
                        }
                    }
                }
            }
        }
    }
    //************************************************************
    public StringBuilder collectResultsCSV(
            String fppiPrefixValue,         //identifier from the document
            NGAcrate crate,
            enum_measures m, int n) {
        if (crate == null || m == null || n < 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder ();
        // The row order matches generateHeaderCSV: identifier, unit, three counts, measure and
        // order, then the statistics; the leading newline separates the row from earlier rows in
        // an appended file.
        sb.append ("\n").append(fppiPrefixValue).append(",");
        sb.append (crate.UnitDescriptor).append(",");
        sb.append (crate.countItemsOriginal).append(",");
        sb.append (crate.countWordsOriginal).append(",");
        sb.append (crate.countOrigWordForms).append(",");
        sb.append(m).append(",").append(n);

        // getORcreateAggregator makes a new aggregator for a missing measure and order, so the
        // statistics columns are still written instead of being skipped on a null.
        collectResultsCSV(sb,crate.getORcreateAggregator(m, n));
        return sb;
    }
    //************************************************************
    public void generateHeaderCSV(
        StringBuilder sb, 
        enum_measures m,
        String prefix         //from the FPII object
        ) {
    if (sb == null) return;
    StringBuilder hsb = new StringBuilder(
            "Unit,cntOrig,cntWOrig,cntWFO,");
    if (prefix != null) hsb.insert(0, prefix);
    // The measure's name heads its column, followed by N for the order.
    hsb.append( m.name() ).append(",").append("N");
    for (enum_DescStats s : stats) {
      int expKvals = s.expectValues ();
      switch(expKvals) {
        case 1: hsb.append (",").append(s.name());
          break;
        default:
          for (int i=0;i<expKvals;i++) {
            // A statistic with several values gets numbered columns starting at 1, so statistic X
            // with three values gives X1,X2,X3.
            hsb.append (",").append(s.name()).append(i+1);
            }
        }
    } //for DS
    // The header goes in at position 0, ahead of the row's leading newline, so the data row lands
    // on the next line.
    sb.insert(0,hsb.toString());
  } //generate headers
}
