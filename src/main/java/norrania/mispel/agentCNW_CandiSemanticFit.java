/*
 * Adds a semantic-fit score to the candidates of each misspelled token. The scoring is delegated
 * to the oneMispelHandler stored on the token, together with the OTH's WSD manager, and
 * AdjustMaxGain then runs for that evidence type. It runs only when useSemanticFit is set, ends as
 * Skipped otherwise, aborts when there is no WSD manager, and passes over tokens that have no
 * handler.
 */
package norrania.mispel;

import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;

public class agentCNW_CandiSemanticFit extends Abstract_AgentConSpel {

  //--------------------------------------------
  public agentCNW_CandiSemanticFit(OTH someOTH, ConSpelKit aConSpelKit) {
    super(someOTH, aConSpelKit);
    setProcessName("ConSpel Semantic Fit");
  }

  //--------------------------------------------
  @Override
  public void perform() {
    this.setProcessStatus(enum_ProcessStatus.InProcess);

    if (MissingOTH()) { return; }
    if (MissingAllTokens()) { return; }
    if (MissingConSpelKit()) { return;}
    if (NoMisspellingsFound()){ return; }
    if (!myKit.settings4CorrNW.useSemanticFit){
      this.setProcessStatus(enum_ProcessStatus.Skipped);
      return;
    }
    if (myOTH.getManagerWSD() == null) {
      myLogger.logWarning(this, "No ManagerWSD !");
      this.setProcessStatus(enum_ProcessStatus.Aborted);
      return;
    }
    
    for (int x=0; x<mispelSites.length; x+=1){
      oneMispelHandler handler = (oneMispelHandler) myOTH.myAllTokens.get(mispelSites[x])
          .getFromStore(enum_conspelAttributes.mispelhandler);
      // A null handler means the candidate-generating agent created none for this token, for
      // example because the token was not lexical.
      if (handler == null) continue;
      handler.obtainSemanticFit(myOTH.getManagerWSD());
    }

    AdjustMaxGain(enum_evType.semanticFit);
    this.setProcessStatus(enum_ProcessStatus.Finished);
  }

}// end of class agentCNW_CandiSemanticFit
