/*
 * Holds the results of one n-gram pass over a document: descriptive counts plus, for each n-gram
 * order, one aggregator per measure. listofmaps is indexed directly by order, so index 2 holds
 * bigrams. NGAperf fills it through getORcreateAggregator and then calls computeStats, and the
 * exporter reads it back for orders up to its size minus one.
 */
package norrania.ngrams;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

import norrania.BureauOfDescriptiveStatistics.aggregatorDS;
import norrania.BureauOfDescriptiveStatistics.enum_DescStats;

import trendstream.enum_measures;

/**
 * NGRAMS: Cargo from processing
 *
 */
public class NGAcrate {
  public String UnitDescriptor="";
  public int countItemsOriginal=0;
  public int countWordsOriginal=0;
  public int countOrigWordForms=0;
  public int countContentWordsOriginal=0;
  public int countContentWords2Original=0;
  public int countItemsAfterFilter=0;
  protected boolean lexUniques=false;
  //************************************************************
  protected List<EnumMap<enum_measures,aggregatorDS>> listofmaps = null;
  //the first 2 slots are blank (null). Indexes signify NGRAM order.
  public NGAcrate(int maxrank) {
    // A maxrank of zero or less leaves listofmaps null; NGAsettings keeps maxOrder at 2 or more.
    if (maxrank>0) 
      listofmaps=new ArrayList<EnumMap<enum_measures,aggregatorDS>>(maxrank);
    else
      return;
    // The loop runs through maxrank inclusive, so maxrank 3 gives four slots, indexes 0 to 3.
    for (int i=0;i<=maxrank;i++) {
      listofmaps.add(null);
      }
    }
  //************************************************************
  protected aggregatorDS getORcreateAggregator(enum_measures em,int nrank) {
    //the first 2 slots are blank (null).
    if (nrank<1) return null;
    // The map and the aggregator are created on first request, so repeated calls with the same
    // order and measure return the same aggregator.
    EnumMap<enum_measures,aggregatorDS> map=listofmaps.get(nrank);
    if (map==null) {
      map=new EnumMap<enum_measures,aggregatorDS>(enum_measures.class);
      listofmaps.set(nrank,map);
      }
    aggregatorDS agg=map.get(em);
    if (agg==null) {
      agg=new aggregatorDS(em);
      map.put(em,agg);
      }
    return agg;
    }
  //************************************************************
  protected void computeStats(EnumSet<enum_DescStats> stats) {
    if (stats==null || stats.isEmpty() || listofmaps==null) return;
    for (EnumMap<enum_measures,aggregatorDS> map : listofmaps) {
      // Null slots, such as the unused indexes 0 and 1, are skipped.
      if (map==null) continue;
      for (enum_measures m : map.keySet()) {
        aggregatorDS agg=map.get(m);
        if (agg==null) continue;
        agg.computeStats(stats);
        }
    } //for
  }//computeStats
  //************************************************************
}
