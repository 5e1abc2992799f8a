/*
 * Rejects tokens whose lowercased text appears in a fixed set of common English function words.
 */
package norrania.SWARM;

import java.util.HashSet;

import norrania.Enki.textToken;

/**
 * Do not allow Words that are in the Stop List
 */
public class filterStopList implements interfaceFilterTokens4SWARM {
/**
 * Comma-separated lowercase entries; matching is exact, so entries must stay lowercase to match
 * the lowered token text.
 */
private String stops = "s,a,an,the,at,as,by,for,from,in,on,of,off,up,to,out,over,if,then,than,with,have,had,has,can,could,do,did,does,be,am,are,"+
		"is,was,were,would,will,it,this,that,no,not,yes,but,all,and,or,any,so,every,we,us,you,also";

private HashSet<String> stoplist;

  /**
   * The set is built once per instance, so each reject call is a single hash lookup.
   */
  public filterStopList() {
    stoplist = new HashSet<String>();
    for (String s : stops.split(",")) {
      stoplist.add(s);
    }
  }
  
  public boolean reject(textToken tkn) {
  	return reject(tkn.getTokenStringLower());
  }
  
  public boolean reject(String word) {
    return stoplist.contains(word);
  }
  
  }
