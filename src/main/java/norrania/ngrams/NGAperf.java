/*
 * Computes n-gram measures for a document. computeAll turns the document's sentences into one list
 * of lowercased token strings, with null for each token the filter rejects and for each sentence
 * end. It counts every n-gram of order 2 to maxOrder that fits between nulls, then asks the shared
 * n-gram adapter for a measure value for each distinct n-gram. The values go into per-order
 * aggregators of two crates: by types, each distinct n-gram counts once, and by tokens, once per
 * occurrence. The crates are left in the document's auxiliary store for NGAexporter.
 */
package norrania.ngrams;

import Twingo.logging.rainLogger;
import Twingo.utils.Counter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import norrania.BureauOfDescriptiveStatistics.aggregatorDS;
import norrania.Enki.TopSent;
import norrania.Enki.abstractTextSegment;
import norrania.Enki.textToken;
import norrania.Enki.tokenFilters.FilterPack;
import norrania.Thot.OTH;
import norrania.norraniaCommons;
import norrania.vocab.MasterCounter;

import trendstream.enum_measures;
import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * Computes NGRAM measures for a document.
 */
public class NGAperf {

    public final rainLogger myLogger = new rainLogger();
    /**
     * Taken from the shared lexicon manager at construction; obtain_ngramsAdapter fetches it again
     * while it is null, and perform calls that before computing.
     */
    private tstNgramsBasicAdapter ngramsAdapter=norraniaCommons.theLexMan.getNgramsAdapter();
    private MasterCounter masterCounter = new MasterCounter();

    //************************************************************
    public NGAperf() {
    }

    public NGAperf(Logger L) {
        myLogger.addLogHandlersAndLevelFrom(L);
    }

    //************************************************************
    public boolean obtain_ngramsAdapter() {
        if (ngramsAdapter == null) {
            ngramsAdapter = norraniaCommons.theLexMan.getNgramsAdapter();
        }
        if (ngramsAdapter == null) {
            myLogger.logWarning(this, "Could not obtain ngramsAdapter");
            return false;
        }
        ngramsAdapter.checkMem();
        return true;
    }
    //**********************************

    public void computeAll(OTH anOTH, NGAsettings setti) {
        myLogger.logINFO(this, "computeAll()", setti.toString());
        // Without a token list there is nothing to scan, and no crates are stored.
        if (anOTH.myAllTokens == null) {
            return;
        }
        int maxN = setti.getMaxOrder();
        FilterPack fp = makeFilters(setti);
        int wordcount = masterCounter.getCountWords(anOTH);
        int wordformcount = anOTH.getWordFormCount();
        //spanAcrossSentences &spanAcrossParagraphs not implemented TODO
        NGAcrate crateTY = null;
        NGAcrate crateTK = null;
        // A crate is made only for each requested mode; the other stays null, and accessDatabase
        // and computeStats skip it.
        if (setti.byTokens) {
            crateTK = new NGAcrate(maxN);
            crateTK.UnitDescriptor += "Doc";
            crateTK.countWordsOriginal = wordcount;
            crateTK.countOrigWordForms = wordformcount;
        }
        if (setti.byTypes) {
            crateTY = new NGAcrate(maxN);
            crateTY.UnitDescriptor += "Doc";
            crateTY.countWordsOriginal = wordcount;
            crateTY.countOrigWordForms = wordformcount;
        }
        //our WordSequence is a List<String>, but it contains lowercase strings of accepted words, or null for unigrams separated by non-accepted words
        ArrayList<String> listing= new ArrayList<String>(anOTH.myAllTokens.size());
        //fill document word list
        for (TopSent ts : anOTH.myTopSentences) {
          arrangeList(ts.getTokens(), listing, fp);
          // The null stops n-grams from crossing sentences, since scanNGRAMs ends an n-gram at any
          // null.
          listing.add(null);  //sentence separator
        }
        //scan sentences
        List<HashMap<String, Counter>> hashes = GenerateCollections(maxN);
        scanNGRAMs (maxN,listing,hashes);
        for (enum_measures measure : setti.requiredMeasures) {
          // Each measure is looked up again for every distinct n-gram; statistics are computed
          // only once all measures are in.
          accessDatabase(hashes,crateTK,crateTY,measure);
        } //for measures
        if (crateTK != null) crateTK.computeStats(setti.requiredStatistics);
        if (crateTY != null) crateTY.computeStats(setti.requiredStatistics);
       
        // Stored under the same keys the exporter reads; a mode that was not requested is stored
        // as null.
        anOTH.auxiliaryStore.addToStore(enum_NGAsettings.byTypes, crateTY);
        anOTH.auxiliaryStore.addToStore(enum_NGAsettings.byTokens, crateTK);
    } //computeAll

    //**********************************

    public List<HashMap<String, Counter>> GenerateCollections(int maxN) {
      // Orders below 2 are raised to 2, so the list always has at least three entries and the
      // index equals the order.
      if (maxN < 2) maxN=2;
      List<HashMap<String, Counter>> hashes = new ArrayList<HashMap<String, Counter>>(
                maxN + 1);
        //the first two slots are blanks
        hashes.add(null);
        hashes.add(null);
        for (int hx = 2; hx <= maxN; hx++) {
            hashes.add(new HashMap<String, Counter>());  //no need for thread safety
        }
      return hashes;
    } //GenerateCollections
    //***********************************************************
    private void arrangeList(List<textToken> tokens, List<String> listing, FilterPack fp) {
        if (tokens == null || listing == null || fp == null) {
            return;
        }
        for (textToken tkn : tokens) {
            listing.add(fp.passed(tkn) ? tkn.getTokenStringLower() : null);
        }
    } //arrangeList 
    //***********************************************************
    private void scanNGRAMs(int maxN,  List<String> listing, List<HashMap<String, Counter>> hashes) {
      // For each accepted start i, the n-gram grows one word at a time, and order n+1 is counted
      // after the word at i+n is added; with maxN 3 and words a b c, start 0 counts "a b" and "a b
      // c", and start 1 counts "b c".
      StringBuilder sb=new StringBuilder ();
      int limit = listing.size();
      for (int i=0;i<limit;i++) {
        String str=listing.get(i);
        // A null start gives no n-gram, and unigrams are never counted.
        if (str==null) continue;
        sb.setLength(0);
        sb.append (str);
        //assume str acceptable
        for (int n = 1; n < maxN; n++) {
          int j=i+n;
          if (j>=limit) break;
          str = listing.get(j);
          // A rejected token or a sentence end cuts off every longer n-gram from this start.
          if (str == null) {
            break;
          }
          sb.append (" ").append (str);
          String ngram = sb.toString();
          // The key is the words joined by single spaces, which accessDatabase splits back apart
          // on whitespace.
          Counter c = hashes.get(n+1).get(ngram);
          if (c == null) {
            c = new Counter(0);
            hashes.get(n+1).put(ngram, c);
          }
          c.count++;
        } //for n
      } //for tokens
      return;
    }
    //***********************************************************

    private void accessDatabase(List<HashMap<String, Counter>> hashes,
            NGAcrate byTokens, NGAcrate byTypes,
            enum_measures measure) {
      // Starts at 2 because slots 0 and 1 hold no map.
      for(int i=2;i<hashes.size();i++) {
        HashMap<String,Counter> map=hashes.get(i);
        aggregatorDS aggTK=byTokens==null? null: byTokens.getORcreateAggregator(measure, i);
        aggregatorDS aggTY=byTypes==null?null: byTypes.getORcreateAggregator(measure, i);
        for (String ngram:map.keySet()) {
          Double val=ngramsAdapter.computeMeasureChecked(ngram.split("\\s+"),measure);
          if (aggTY!=null) aggTY.add(val);
          if (aggTK==null) continue;
          // A bigram seen 3 times adds its value once to the type aggregator and three times to
          // the token aggregator.
          long cc=map.get(ngram).count;
          //by tokens: each occurrence counts once
          for (int c=0;c<cc;c++) aggTK.add(val);
          } //for ngram
        }//for hashes
    }//accessDatabase
    //**********************************************************

    //**********************************
    public void computeFor(abstractTextSegment ats, NGAsettings setti) {
    }

    //**********************************    
    public void ccompute(abstractTextSegment ats, NGAsettings setti) {

    }

    //**********************************
    public void compute (List<textToken> tokens, 
            NGAsettings setti, NGAcrate crate) {
      // Walks one token sequence the same way scanNGRAMs does, but hands each growing gram list to
      // access instead of to counting maps.
      if (setti == null || tokens == null ||tokens.isEmpty()) return;
      if (crate==null) return;
      FilterPack fp=makeFilters(setti);
      ArrayList<String> strings = new ArrayList(tokens.size());
      for (textToken tkn:tokens) {
        strings.add(fp.passed(tkn)? tkn.getTokenStringLower():null);
        }
      int maxN = setti.getMaxOrder();
      int tokcount=strings.size();
      ArrayList<String> gram=new ArrayList(maxN);
      for(int i=0;i<tokcount;i++) {
        String c=strings.get(i);
        if (c==null) continue;
        gram.clear();
        gram.add(c);
        // gram is cleared for each start and reused, so access sees one list growing, for example
        // [a,b] and then [a,b,c].
        for (int n=1;n<maxN;n++) {
          int j=i+n;
          if (j>=tokcount) break;
          c=strings.get(j);
          if (c==null) {
            break;
            }
          else
            gram.add(c);
          access (gram,crate,setti);
          } //for grams
      } //for tokens
    } //compute a sequence
    //************************************************************
    private void access (List<String> gram, NGAcrate crate, NGAsettings setti) {
    }
    //************************************************************
    private FilterPack makeFilters(NGAsettings setti) {
        // The FilterPack is built with its default constructor; the settings do not change it.
        FilterPack fp = new FilterPack();
        return fp;
    }
    //************************************************************

}
