/*
 * Builds the candidate list for each misspelled lexical token and fills in its first evidence
 * scores. For each site it creates a oneMispelHandler and stores it on the token under
 * mispelhandler, where the later agents look for it. It then adds approximate dictionary matches,
 * optional forced suggestions, special cases and optional defusion, and scores phonetics, edit
 * distance, the initial and final letters, and bias. When weak candidates are eliminated, the max
 * gain goes into the OTH's auxiliary store first, and AdjustMaxGain runs at the end over only the
 * evidence types that were actually computed.
 */
package norrania.mispel;

import java.util.ArrayList;
import java.util.HashSet;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Thot.OTH;
import norrania.str;

public class agentCNW_CandiIsola extends Abstract_AgentConSpel {
  
  //--------------------------------------------
  public agentCNW_CandiIsola(OTH someOTH, ConSpelKit aConSpelKit){
    super(someOTH, aConSpelKit);
    setProcessName("Generate spelling candidates");
  }

  //-------------------------------------------------------------- 
  @Override
  public void perform(){
    this.setProcessStatus(enum_ProcessStatus.InProcess);

    if (MissingOTH()) { return; }
    if (MissingAllTokens()) { return; }
    if (MissingConSpelKit()) { return;}
    if (NoMisspellingsFound()){ return; }
    if (this.myKit.spellingDict == null ){
      myLogger.logWarning(this, "No Dictionary !");
      this.setProcessStatus(enum_ProcessStatus.Aborted);
      return;
    }
    
    // Stored under maxGain in the OTH's auxiliary store before any site is processed.
    if (myKit.settings4CorrNW.eliminateWeakCandidates){
      double maxGainnn = myKit.settings4CorrNW.getMaxGainValue();
      myLogger.logFINE(this, "maxGain="+maxGainnn);
      myOTH.auxiliaryStore.addToStore(enum_evType.maxGain,maxGainnn);
    }
    
    GetMorphAdapter();
    //
    // check availability of info required
    boolean forcesugg = myKit.settings4CorrNW.useForceSugg;
    // A requested option whose data is missing is turned off for this run only, not in the
    // settings. Because of this, the loop and the evidence-type list built later agree on what was
    // computed.
    if (forcesugg && (myKit.forceSuggDict==null || myKit.forceSuggDict.isEmpty())){
      forcesugg = false;
      myLogger.logWarning(this, "ForceSugg required, but no data found!");
    }
    boolean doBias = myKit.settings4CorrNW.useBiasDict;
    if (doBias && !myKit.hasBiasDict()){
      doBias = false;
      myLogger.logWarning(this,"Biasing required, but no data found!");
    }
    myLogger.logFINE(this, "BiasDict: "+ str.StrSET2SB(myKit.biasDict,null).toString());
    
    LevenshteinDistance LD = new LevenshteinDistance();
    for (int x : mispelSites) {
      // Each site has its own try block, so a failure on one token only prints a stack trace and
      // the remaining sites are still processed.
      try {
        textToken tkn = myOTH.myAllTokens.get(x);
        if (tkn == null) continue;
        if (tkn.isLexToken()) {
          lexToken lxt = (lexToken) tkn;
          // The handler is attached before any candidates exist. A site whose token is not a
          // lexToken gets no handler, and the later agents skip such sites.
          oneMispelHandler handler = new oneMispelHandler(lxt,x);
          lxt.addToStore(enum_conspelAttributes.mispelhandler, handler);
          handler.obtainCandiApprox(myKit.spellingDict, myKit.settings4CorrNW.maxDiffAbsoluteLimit);
          //
          if (forcesugg) {  handler.putForceSugg(myKit.forceSuggDict); }
          //
          handler.trySpecials(myKit.spellingDict);
          //
          if (myKit.settings4CorrNW.tryDefusion){
            handler.tryDefusion(myKit.spellingDict);  
          }
          if (myKit.settings4CorrNW.usePhonetic) {  handler.computePhonetic(LD); }
          //
          handler.computeEditDistances(LD);
          
          // Applies only to tokens longer than five characters. L is the first character and R is
          // the last four. For example, "definately" gives L="d" and R="tely", so the candidate
          // "definitely" gets RL=1.0.
          if (myKit.settings4CorrNW.useRL && handler.origTokenLower.length() > 5){
            // presume the misspeller knows the initial letter and the final letters
            String L = handler.origTokenLower.substring(0,1);
            String R = handler.origTokenLower.substring(handler.origTokenLower.length()-4);
            for (spelcoCandi candi : handler.myCandidates.values()) {
              if (candi.candiWord.endsWith(R) && candi.candiWord.startsWith(L)){
                candi.evide[enum_evType.RL.ordinal()] = 1.0;
              }              
            }
          }
          
          if (doBias) {  doBiasNW(handler); }  // after HandleRL 
        } // if it is lexToken
      } catch (Throwable th) {
        th.printStackTrace();
      }
    } // for each site  of mispel
    
    
    // Edit distance is always in the list. Phonetic, RL and bias are added only if they were
    // enabled, with bias also requiring its data to be present.
    if (myKit.settings4CorrNW.eliminateWeakCandidates){
      ArrayList<enum_evType> evtypesList = new ArrayList<enum_evType>(); 
      evtypesList.add(enum_evType.iEditDist);
      if (myKit.settings4CorrNW.usePhonetic){
        evtypesList.add(enum_evType.Phonetic);
      }
      if (myKit.settings4CorrNW.useRL){
        evtypesList.add(enum_evType.RL);
      }
      if (doBias){
        evtypesList.add(enum_evType.bias);
      }
      AdjustMaxGain(evtypesList);
    }
    this.setProcessStatus(enum_ProcessStatus.Finished);
  }
  
  
  //--------------------------------------------------------------
  // correction aspects: bias
  protected void doBiasNW(oneMispelHandler handler){
    for (spelcoCandi candi : handler.myCandidates.values()) {
      if (myKit.biasDict.contains(candi.candiWord)) {
        candi.evide[enum_evType.bias.ordinal()] += 1.0;
      } else {
        if (candi.multiword == null) {
          if (theMorphAdapter == null) continue;
          HashSet<String> family = theMorphAdapter.getAllWordformsSet(candi.candiWord);
          if (family == null) continue;
          for (String famem : family) {
            if (myKit.biasDict.contains(famem)) {
              candi.evide[enum_evType.bias.ordinal()] += 0.8;
              break;
            }
          }
        } else { // multiword
          double ew = 1.0/(candi.multiword.length + 2);
          for (String part : candi.multiword){
            if (myKit.biasDict.contains(part)){
              candi.evide[enum_evType.bias.ordinal()] += ew;
            }  
          }
        }
      }
    }     
  }
  

} // end of class agentCNW_CandiIsola
