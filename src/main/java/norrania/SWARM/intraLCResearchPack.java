/*
 * Holds one zpita aggregator per association measure, all sharing one wrTypesCounter, plus word
 * counts, and flattens the aggregators' statistics into one list for export.
 */
package norrania.SWARM;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;

import norrania.BureauOfDescriptiveStatistics.enum_DescStats;
import norrania.wordrelat.wrTypesCounter;

import trendstream.enum_measures;

/**
 * Keeps values for a set of association measures, with
 * each value being provided by a single zpita
 */
public class intraLCResearchPack {
 public HashMap<enum_measures, zpita> Aggregators = new HashMap<enum_measures, zpita>(4);
 public int countWordsUnfiltered = 0;
 public int countWordsFiltered = 0;
 public wrTypesCounter wrtc = new wrTypesCounter();
  
 /**
  * Puts a fresh zpita for each given measure, replacing any existing one.
  */
 protected void generateAggregators(EnumSet<enum_measures> measures) {
  for (enum_measures m : measures) {
   Aggregators.put(m, new zpita(m,wrtc));
  }
 }

 /**
  * Has the same effect as generateAggregators: each measure gets a new zpita, and the word counts
  * are left unchanged.
  */
 protected void updateWordCounts(EnumSet<enum_measures> measures) {
  for (enum_measures m : measures) {
   Aggregators.put(m, new zpita(m,wrtc));
  }
 }

 /**
  * Output is measure-major, in enum order: for 2 measures and 3 statistics it yields six entries,
  * three per measure; a measure without an aggregator adds nulls, so positions stay aligned.
  */
 protected ArrayList<Object> collectValues(EnumSet<enum_measures> measures, EnumSet<enum_DescStats> requiredStatistics) {
  ArrayList<Object> values = new ArrayList<Object>();
  
  for(enum_measures m : measures) {
   zpita pocket = Aggregators.get(m);
   
   if (pocket == null) {
    for (enum_DescStats st : requiredStatistics) {
     values.add(null);
    }
   } else {
    for (enum_DescStats st : requiredStatistics) {
     values.add(pocket.getValue(st));
    }
   }
  }
  
  return values;
 }
 
}
