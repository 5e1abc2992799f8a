/*
 * Scores each spelling candidate by how often it, or one of its word forms, occurs elsewhere in
 * the same text. Each occurrence is weighted by the inverse square root of its token distance from
 * the misspelling. prepare4dejavu indexes the OTH's lexical types by word, leaving out a small
 * stoplist. perform lowercases the display text for the phrase search, then obtainByDejavuIndoc
 * writes each candidate's sum into its dejavu evidence slot. AdjustMaxGain runs only when weak
 * candidates are eliminated.
 */
package norrania.mispel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.lexToken;
import norrania.Thot.OTH;
import norrania.Thot.lexType4OTH;
import norrania.str;

public class agentCNW_Dejavu extends Abstract_AgentConSpel {

  private String allText = null;
  /**
   * The weight for an occurrence of a different word form of the candidate. An occurrence of the
   * form itself, compared ignoring case, weighs 1.0.
   */
  private double lemmaVariantWeight = 0.9;
  /**
   * Counts matches made through a word form that differs from the candidate. It is only logged and
   * is never reset in perform, so it accumulates if perform runs more than once on the same
   * instance.
   */
  private long familybasedmor = 0;

  //--------------------------------------------
  public agentCNW_Dejavu(OTH someOTH, ConSpelKit aConSpelKit){
    super(someOTH, aConSpelKit);
    setProcessName("ConSpel-NW Dejavu");
  }

  //--------------------------------------------
  @Override
  public void perform() {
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
    
    GetMorphAdapter();
    //
    HashMap<String,lexType4OTH> mapoflextypes = prepare4dejavu();
    allText = myOTH.getDisplayText().toLowerCase();
    
    for (int x=0; x<mispelSites.length; x+=1){
      // for each site
      try {
        oneMispelHandler handler = (oneMispelHandler) myOTH.myAllTokens.get(mispelSites[x])
          .getFromStore(enum_conspelAttributes.mispelhandler);
        // Each site has its own try block. A null handler makes obtainByDejavuIndoc return without
        // changing anything.
        obtainByDejavuIndoc(handler, mapoflextypes);
      } catch (Throwable th) {
        th.printStackTrace();
      }
    } // for each site   
    myLogger.logINFO(this,"famMor="+familybasedmor);

    if (myKit.settings4CorrNW.eliminateWeakCandidates){
      AdjustMaxGain(enum_evType.dejavu); 
    }
    this.setProcessStatus(enum_ProcessStatus.Finished);
  }

  //-----------------------------------------------------------
  protected HashMap<String,lexType4OTH> prepare4dejavu(){
    // Stoplisted words get no entry in the map, so a candidate or part equal to one of them earns
    // nothing from the lex-type lookups.
    HashSet<String> stoplist = str.csv2set("a,an,the,s,in,on,of,at,as,to,for,from,up,it");
    HashMap<String,lexType4OTH> mapoflextypes = new HashMap<String,lexType4OTH>();
    for (lexType4OTH lty : myOTH.myLexTypes){
      if (!stoplist.contains(lty.word)){
        // If two lex types share a word, the later one replaces the earlier one.
        mapoflextypes.put(lty.word, lty);
      }
    }
    return(mapoflextypes);
  }
  
  //-----------------------------------------------------------
  // sums up the occurrences of each candidate elsewhere in the text, weighted by closeness
  public void obtainByDejavuIndoc( oneMispelHandler handler,
        HashMap<String,lexType4OTH> LexTypes ){
    if (handler == null || LexTypes == null) return;
    double sum = 0.0;
    double dejContrib;
    int start = 0;
    for (spelcoCandi candi : handler.myCandidates.values()) {
      sum = 0.0;
      if (candi.multiword != null) {
        // Every phrase occurrence outside the misspelled token's span adds 1/sqrt(1+|d|), where d
        // is the difference in token index between the token at the match and the misspelling. For
        // example, three tokens away gives 1/sqrt(4) = 0.5. Failed lookups are ignored without
        // logging.
        if (allText.contains(candi.getWord())){
          Pattern pmwe=Pattern.compile(Pattern.quote(candi.getWord()),Pattern.CASE_INSENSITIVE);
          Matcher matcher = pmwe.matcher(allText);
          while (matcher.find()) {
            try{
              if (handler.getSpan().inSpan(matcher.start())) continue;  // skip if overlap
              dejContrib = Math.sqrt(1.0 + Math.abs(myOTH.getTextTokenAtOffset(matcher.start())
                .ordinalNumInDocument - handler.ndxOfMispelToken));
              if (dejContrib > 0.0) {
                sum += 1.0 / dejContrib;
              }
            } catch (Throwable th){ // no action; this is not for log
              
            }
          } // while each occurrence
        } // if contains MWE in all text
        // Every part of two or more characters also scores its own occurrences, as
        // 1/sqrt(1+candiLen+|d|). The candidate length damps these. For example, for "ice cream"
        // (9 characters) with a part three tokens away, the score is 1/sqrt(13) ≈ 0.277. This is
        // added on top of the phrase score.
        int candiLen = candi.candiWord.length();
        for (String part : candi.multiword) {
          if (part.length() < 2) continue;
          lexType4OTH lxtyp = LexTypes.get(part);
          if (lxtyp == null) continue;
          for (lexToken lxtkn : lxtyp.getLexTokens()){
            if (lxtkn.getSpan().overlaps(handler.getSpan())) continue;  // skip if overlap
            dejContrib = Math.sqrt(1.0 + candiLen + Math.abs(lxtkn.ordinalNumInDocument 
              - handler.ndxOfMispelToken));
            if (dejContrib > 0.0) {
              sum += 1.0 / dejContrib;
            }
          }
        }
        candi.evide[enum_evType.dejavu.ordinal()] = sum;
      } else {  // not a multiword
        HashSet<String> family = null;
        if (theMorphAdapter != null){
          family = theMorphAdapter.getAllWordformsSet(candi.candiWord);
        }
        // Every word form found in the text counts each of its tokens with coefficient 1.0 or 0.9.
        // For example, a variant form two tokens away adds 0.9/sqrt(3) ≈ 0.520. Unlike the
        // multiword path, this path has no span-overlap test.
        if (family!=null){
          for (String fm : family){
            lexType4OTH lxtyp = LexTypes.get(fm);
            if (lxtyp==null) continue;
            double coeff = (candi.candiWord.equalsIgnoreCase(fm)) ? 1.0 : lemmaVariantWeight;
            if (coeff != 1.0){
              familybasedmor += 1;
            }
            for (lexToken lxtkn : lxtyp.getLexTokens()){
              dejContrib = Math.sqrt(1.0 + Math.abs(lxtkn.ordinalNumInDocument - handler.ndxOfMispelToken));
              if (dejContrib>0.0){
                sum += coeff/dejContrib;
              }
            }
          }
        }else{
          lexType4OTH lxtyp = LexTypes.get(candi.candiWord);
          // This continue also skips the assignment below, so a candidate absent from the text
          // keeps whatever value its dejavu slot already held.
          if (lxtyp==null) continue;
          for (lexToken lxtkn : lxtyp.getLexTokens()){
            dejContrib = Math.sqrt(1.0 + Math.abs(lxtkn.ordinalNumInDocument - handler.ndxOfMispelToken));
            if (dejContrib>0.0){
              sum += 1.0/dejContrib;
            }
          }
        }
        candi.evide[enum_evType.dejavu.ordinal()] = sum;
      }
    }
  }
  
} // end of class agentCNW_Dejavu
