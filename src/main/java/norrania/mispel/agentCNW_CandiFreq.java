/*
 * Sets a candidate-frequency evidence score on every spelling candidate of each misspelled token,
 * using the ngrams adapter shared through norraniaCommons, but only when word frequency is enabled
 * in the kit's settings. A single-word candidate gets a one-word frequency and a multiword
 * candidate gets an ngram frequency, and AdjustMaxGain then runs for that evidence type. It reads
 * the oneMispelHandler stored on each token by the candidate-generating agent and skips tokens
 * that have none. The status ends as Finished, as Skipped when the feature is off, or as Aborted
 * when there is no adapter.
 */
package norrania.mispel;

import java.util.regex.Pattern;

import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

import trendstream.ngrams.tstNgramsBasicAdapter;

public class agentCNW_CandiFreq extends Abstract_AgentConSpel {

  /**
   * matches() requires the whole word to be letters or digits with one apostrophe inside, as in
   * "don't".
   */
  Pattern pDONT = Pattern.compile("\\w+\'\\w+",Pattern.CASE_INSENSITIVE);
  boolean adjustDONT = false;
  
  //--------------------------------------------
  public agentCNW_CandiFreq(OTH someOTH, ConSpelKit aConSpelKit){
    super(someOTH, aConSpelKit);
    setProcessName("Check candidates frequency");
  }

  //--------------------------------------------
  @Override
  public void perform() {
    this.setProcessStatus(enum_ProcessStatus.InProcess);

    if (MissingOTH()) { return; }
    if (MissingAllTokens()) { return; }
    if (MissingConSpelKit()) { return;}
    if (NoMisspellingsFound()){ return; }
    
    if (this.myKit.settings4CorrNW.useWordFrequency){
      
      tstNgramsBasicAdapter ngramsAdapter = norraniaCommons.theLexMan.getNgramsAdapter();
      if (ngramsAdapter == null){
        myLogger.logWarning(this, "No ngrams-Adapter available!");
        this.setProcessStatus(enum_ProcessStatus.Aborted);
        return;
      }
      // some ngram databases split contractions like "don't"
      String pathhh = norraniaCommons.ngramDBPath == null ? null : norraniaCommons.ngramDBPath.toLowerCase();
      // A plain substring test on the lowercased database path. Once set, adjustDONT stays true
      // for the rest of this agent instance.
      if (pathhh != null && (pathhh.contains("pepper") || pathhh.contains("googlew1t"))){
        adjustDONT = true;
        myLogger.logINFO(this, "@@ngram@search@@@@@@@@@   Adjusted DONT!");
      }
      
      for (int x = 0; x < mispelSites.length; x += 1) {
        oneMispelHandler handler = (oneMispelHandler) myOTH.myAllTokens.get(mispelSites[x])
            .getFromStore(enum_conspelAttributes.mispelhandler);
        if (handler == null) continue;
        // ngrams
        for (spelcoCandi candi : handler.myCandidates.values()) {
          if (candi==null) continue;
          double freq;
            if (candi.multiword != null) {
              // ngram stuff
              if (adjustDONT 
                  && pDONT.matcher(candi.getWord()).matches()
                  && candi.multiword[0].length()> 2){
                freq = ngramsAdapter.getFreq_ForOneWord(candi.multiword[0]);
              }else{
                freq = ngramsAdapter.getFreq_ForNgram(candi.multiword);
              }
            } else {
              freq = ngramsAdapter.getFreq_ForOneWord(candi.getWord());
            }
            // Overwrites the candiFreq slot of the evidence array, so running the agent again
            // replaces the value rather than adding to it.
            candi.evide[enum_evType.candiFreq.ordinal()] = freq;
        } // for each candi
      } // for each mispel site
      
      AdjustMaxGain(enum_evType.candiFreq);
      this.setProcessStatus(enum_ProcessStatus.Finished);
      return;
    }
    this.setProcessStatus(enum_ProcessStatus.Skipped);
  }

} // end of class agentCNW_CandiFreq
