/*
 * Runs the pre-filter on one OTH and stores an accept or reject recommendation under
 * enum_PreFilter.Recommendation in its auxiliary store. perform marks the agent in process and
 * stops if the OTH is missing. It then checks earlier records, the word count and the vocabulary,
 * in that order. Each path that stores a recommendation also sets the status to Finished. The
 * limits come from norraniaCommons.settingsOfPreFilter.
 */
package norrania.PreFilter;

import Twingo.logging.RRecord;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enumerations.enum_decisions;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

/**
 * Pre-filter agent: stores an accept/reject recommendation for the OTH
 * in its auxiliary store.
 */
public class AgentPrefilterSR extends Abstract_Agent4OTH {

    protected settingsPF mySettings = null;

    public AgentPrefilterSR(OTH theOTH){
        super(theOTH);
        this.setProcessName(enum_PreFilter.PreFilter.name());
    }

    @Override
    public void perform() {
        this.setProcessStatus(enum_ProcessStatus.InProcess);
        if(MissingOTH()) return;
        // An earlier reject record decides the recommendation

        if (this.myOTH.RRecords != null) {
            // Null entries are skipped, and the match ignores case, so a value of "REJECT" also
            // counts; a match skips every later check.
            for (RRecord oldrr : this.myOTH.RRecords) {
                if (oldrr != null) {
                    if (enum_decisions.reject.name().equalsIgnoreCase(oldrr.value)) {
                        this.myOTH.auxiliaryStore.addToStore(  enum_PreFilter.Recommendation,enum_decisions.reject);
                        this.setProcessStatus(enum_ProcessStatus.Finished);
                        return;
                    }
                }
            }
        }

        if(norraniaCommons.settingsOfPreFilter.checkApproxWordCount){
            int wc = this.myOTH.getWordCount();
            // The record is added before its outcome is known and is filled in below, so the log
            // keeps it on both the reject and the pass path.
            RRecord rr = new RRecord("Word count");
            this.addRRecord(rr);
            // The comparison is strict: with a minimum of 10, a count of 9 rejects and a count of
            // 10 passes.
            if(wc < norraniaCommons.settingsOfPreFilter.minimalApproxWordCount){
                rr.value = enum_decisions.reject.name();
                rr.note="Word count ("+wc+") is less than minimum ("+
                        norraniaCommons.settingsOfPreFilter.minimalApproxWordCount+").";
               this.myOTH.auxiliaryStore.addToStore(  enum_PreFilter.Recommendation,enum_decisions.reject);
               this.setProcessStatus(enum_ProcessStatus.Finished);
               return;
            }
            rr.value="Passed";
            rr.note = "Word count "+wc;
        }

        if(norraniaCommons.settingsOfPreFilter.checkVocabulary){
            // The vocabulary check only logs a placeholder record and never changes the
            // recommendation.
            this.addRRecord(new RRecord("Check Vocabulary", "Not implemented yet"));
        }

        // This is reached only when no earlier check rejected.
        this.myOTH.auxiliaryStore.addToStore(  enum_PreFilter.Recommendation,enum_decisions.accept);
        this.setProcessStatus(enum_ProcessStatus.Finished);

    }

}
