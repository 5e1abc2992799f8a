package norrania.SWARM;

import Twingo.logging.rainLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;

import norrania.BureauOfDescriptiveStatistics.M2_Generator;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.norraniaCommons;
import norrania.wordrelat.enum_wordRel;
import norrania.wordrelat.wrComparator;

import trendstream.SWARM.swarmAdapter;
import trendstream.enum_measures;

/**
 *  Wrapper for performing measurements using SWARM
 */
public class swarmer {
public final rainLogger myLogger = new rainLogger();
 
 public swarmAdapter my_swarmAdapter = null;

 private HashMap<enum_measures, Double> values4SameWord = new HashMap<enum_measures, Double>();
 private HashMap<enum_measures, Double> values4SameLemma = new HashMap<enum_measures, Double>();
 
 /**
  * Fixed scores stand in for lookups when two tokens are the same word or share a lemma. Only
  * frequency, CP and TScore get entries.
  */
 public swarmer() {
 	// initialization of value mirrors
 	for (enum_measures em : enum_measures.values()) {
 		switch (em) {
 		case frequency :
 		case CP:
 			values4SameWord.put(em, 1.0);
 			values4SameLemma.put(em, 0.9);
 			break;
 		case TScore :
 			values4SameWord.put(em, 2.0);
 			values4SameLemma.put(em, 1.5);
 			break;
 		default:
 			continue;
 		}
 	}
 }
 
 /**
  * Builds the same tables as the no-argument constructor; keep the two in step.
  */
 public swarmer(Logger L) {
  // initialization of value mirrors
 	for (enum_measures em : enum_measures.values()) {
 		switch (em) {
 		case frequency :
 		case CP:
 			values4SameWord.put(em, 1.0);
 			values4SameLemma.put(em, 0.9);
 			break;
 		case TScore :
 			values4SameWord.put(em, 2.0);
 			values4SameLemma.put(em, 1.5);
 			break;
 		default:
 			continue;
 		}
 	}
 
  myLogger.addLogHandlersAndLevelFrom(L);
 }
 
 /**
  * Reuses an adapter that is already set; the memory monitor is switched on with every successful
  * call.
  */
 public boolean obtain_swarmAdapter() {
  if (my_swarmAdapter == null) {
   my_swarmAdapter = norraniaCommons.theLexMan.get_SWARM_Adapter();
  }
  if (my_swarmAdapter == null) { myLogger.logWarning(this, "Could not obtain swarmAdapter"); return false; }
  my_swarmAdapter.UseMemoryMonitor();
  return true;
 }

 /**
  * For the given pair of lists, computes PMI for all combinations, and returns the median value
  * @param filteredTokensA
  * @param filteredTokensB
  * @return
  */
 public Double GenerateRetrieve_INTER_PMI_medianvalue(List<textToken> filteredTokensA, List<textToken> filteredTokensB) {
  // Null when there is no adapter or either list is empty, rather than a median of nothing.
  ArrayList<Double> values = GenerateRetrieve_INTER_PMI(filteredTokensA, filteredTokensB);
  if (values == null || values.isEmpty()) { return null; }
  M2_Generator StatsProducer = new M2_Generator();
  return StatsProducer.calculateMedian_4Doubles(values, true, null);
 }
 
 /**
  * For the given pair of lists, obtains one value from SWARM for the cross of all A to all B
  * @param filteredTokensA
  * @param filteredTokensB
  * @return
  */
 public ArrayList<Double> GenerateRetrieve_INTER_PMI(List<textToken> filteredTokensA, List<textToken> filteredTokensB) {
  if (my_swarmAdapter == null) { return null; }
  if ( filteredTokensA == null || filteredTokensA.isEmpty() || filteredTokensB == null || filteredTokensB.isEmpty()) { return null; }

  int limitA = filteredTokensA.size();
  int limitB = filteredTokensB.size();
  // Sized for the full cross product: 3 by 4 tokens gives 12 values, in A-major order.
  ArrayList<Double> values = new ArrayList<Double>(limitA*limitB);
  
  for (textToken tknA : filteredTokensA) {
   // Both words keep their original case here.
   String tknStrA = tknA.getTokenString();
   for (textToken tknB : filteredTokensB) {
    values.add(my_swarmAdapter.getPMI_ForPair(tknStrA, tknB.getTokenString()));
   }
  }
  
  return values;
 }
 
 /**
  * For the given pair of lists, obtains the score for every combination provided by the lists
  * @param filteredtokens1
  * @param filteredtokens2
  * @param m
  * @return
  */
 public Double[][] computeMatrix(List<textToken> filteredtokens1, List<textToken> filteredtokens2, enum_measures m) {
  if (filteredtokens1 == null || filteredtokens1.isEmpty()) { return null; }
  if (filteredtokens2 == null || filteredtokens2.isEmpty()) { return null; }
  if (m==null || ! m.isWorkable()) { return null; }
  
  // Rows follow the first list and columns the second, so cell [i][j] pairs token i with token j.
  Double[][] scoresMatrix = new Double[filteredtokens1.size()][filteredtokens2.size()];
  for (int i=0; i<scoresMatrix.length; i++) {
   // Only the row word is lowercased; the column word is passed as it is.
   String tknStrA = filteredtokens1.get(i).getTokenString().toLowerCase();
   for (int j=0; j<scoresMatrix[i].length; j++) {
    // Requires a non-null adapter, so obtain_swarmAdapter must have succeeded first.
    scoresMatrix[i][j] = my_swarmAdapter.computeMeasure(tknStrA, filteredtokens2.get(j).getTokenString(), m);
   }
  }
  
  return scoresMatrix;
 }
 
 /**
  * For the given pair of lists of full lexTokens, obtains the score for every combination provided by the lists
  * @param filteredtokens1
  * @param filteredtokens2
  * @param m
  * @return
  */
 public Double[][] computeMatrixFilteredData(List<lexToken> filteredtokens1, List<lexToken> filteredtokens2, enum_measures m, wrComparator wrc) {
  if (filteredtokens1 == null || filteredtokens1.isEmpty()) { return null; }
  if (filteredtokens2 == null || filteredtokens2.isEmpty()) { return null; }
  if (m==null || ! m.isWorkable()) { return null; }
  
  if (wrc == null) { wrc = new wrComparator(); }
  
  Double[][] scoresMatrix = new Double[filteredtokens1.size()][filteredtokens2.size()];
  // Null for measures with no table entry, so same-word and same-lemma cells then hold null.
  Double valSameWord = values4SameWord.get(m);
  Double valSameLemma = values4SameLemma.get(m);
  for (int i=0; i<scoresMatrix.length; i++) {
  	
  	lexToken lxt1 = filteredtokens1.get(i);
  	String tknStrA = lxt1.getTokenString().toLowerCase();
   for (int j=0; j<scoresMatrix[i].length; j++) {
    
   	// first look for equivalent words
   	lexToken lxt2 = filteredtokens2.get(j);
   	// The relation is checked first, so identical words and shared lemmas skip the adapter lookup.
   	enum_wordRel ewr = wrc.getRel(lxt1, lxt2);
   	switch(ewr) {
   	case sameword : 
   		scoresMatrix[i][j] = valSameWord;
   		break;
   	case samelemma : 
   		scoresMatrix[i][j] = valSameLemma;
   		break;
   	default:
   	  scoresMatrix[i][j] = my_swarmAdapter.computeMeasure(tknStrA, lxt2.getTokenString(), m);
   		
   	}
   }
  }
  
  return scoresMatrix;
 }
 
 public List<textToken> doFilter(List<textToken> tokens, boolean filterbyPresence) {
  FilterStation FS = new FilterStation();
  if (filterbyPresence) {
   // With a null adapter, filterByPresence accepts every token.
   FS.addFilterByPresence(my_swarmAdapter);
  }
  return FS.produceFilteredList(tokens);
 }

 /**
  * Goes through the given tokens, and warms the SWARM's internal cache for their potential 
  * association values
  * @param tokensPossiblyFiltered the tokens whose words are paired
  */
 public void performPreparationPass(List<textToken> tokensPossiblyFiltered) {
  // Fewer than two tokens, or fewer than two distinct lowercase words, give no pairs.
  if (tokensPossiblyFiltered == null || tokensPossiblyFiltered.size() < 2) { return; }
  // create the list of words without duplicates
  HashSet<String> myset = new HashSet<String>(tokensPossiblyFiltered.size());
  for (textToken tkn : tokensPossiblyFiltered) {
   if (tkn != null) { myset.add(tkn.getTokenStringLower()); }
  }
  if (myset.size() < 2) { return; }
  String[] words = new String[myset.size()];
  myset.toArray(words);
  
  // retrieve all combinations (but not cross-checking with oneself)
  // so if there is a-b, will do just a-b and a-c, but not b-a
  for (int i=0; i<words.length-1; i++) {
   for (int j=i+1; j<words.length; j++) {
    my_swarmAdapter.getCount_ForPair(words[i], words[j]);
   }
  }
 }
 
}
