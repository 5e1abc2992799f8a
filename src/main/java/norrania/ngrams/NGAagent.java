/*
 * Runs n-gram analysis for one document as an agent: it gathers request settings, computes
 * measures for each one and exports them when asked, reporting progress through the process
 * status. Requests come from addRequest or, if none were added, from checkEQA. checkEQA first
 * looks for a ready list in the shared common store under the AnalysisNGRAMsV2 key, and otherwise
 * decodes the list from the XML baggage with NGAcodec. perform then builds one NGAperf, which
 * needs an n-gram adapter, and one NGAexporter that all requests share. For each request the
 * results are computed into the document's auxiliary store before the exporter reads them back.
 */
package norrania.ngrams;

import java.util.ArrayList;
import java.util.List;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

public class NGAagent extends Abstract_Agent4OTH {

    /**
     * Requests in insertion order; addRequest keeps out nulls and repeats, while checkEQA appends
     * whole lists as they are.
     */
    private List<NGAsettings> listOfRequests = new ArrayList<NGAsettings>();

    public NGAagent(OTH theOTH) {
        super(theOTH);
        myProcSpec = enum_standardProSpecs.AnalysisNGRAMsV2;
        setProcessName(myProcSpec.getShortLabel());
    }
    //*****************************************************************************

    public void addRequest(NGAsettings setti) {
        if (setti == null) {
            return;
        }
        // Repeats are judged by equals, so adding the same object again has no effect.
        if (listOfRequests.contains(setti)) {
            return;
        }
        listOfRequests.add(setti);
    }
    //************************************************************

    @Override
    public void perform() {
        try {
            setProcessStatus(enum_ProcessStatus.InProcess);
            if (MissingOTH()) {
                return;
            }
            myLogger.logINFO(this, "perform()",
                    "checkRequirementsAtEQA=" + checkRequirementsAtEQA);
            // Only when no request was added directly does the agent fall back to the shared store
            // or the XML baggage.
            if (listOfRequests.isEmpty()) {
                checkEQA();
            }
            if (listOfRequests == null || listOfRequests.isEmpty()) {
                myLogger.logINFO(this, "No requests found.");
                setProcessStatus(enum_ProcessStatus.Skipped);
                return;
            }
            
            NGAperf myNGAnalyzer = new NGAperf(myLogger);
            // Without the adapter no measure can be computed, so the run ends as Aborted rather
            // than Skipped.
            if (!myNGAnalyzer.obtain_ngramsAdapter()) {
                setProcessStatus(enum_ProcessStatus.Aborted);
                return;
            }
            myLogger.logINFO(this, "perform()",
                    "Requests: " + listOfRequests.size());
            NGAexporter Xpo = new NGAexporter(myLogger);
            for (NGAsettings setti : listOfRequests) {
                myLogger.logFINE(this, "perform()", setti.toString());
                // computeAll leaves its crates in the document's auxiliary store and
                // exportAllResults reads them from there, so for each request the export has to
                // follow the compute.
                myNGAnalyzer.computeAll(myOTH,setti);
                if (setti.isExportSpecified()){
                    Xpo.exportAllResults(myOTH, setti);
                }
            }
            setProcessStatus(enum_ProcessStatus.Finished);
        } catch (Throwable th) {
            myLogger.logError(this, "perform()", "", th);
            setProcessStatus(enum_ProcessStatus.Aborted);
        }
    }
    //************************************************************

    @Override
    protected void checkEQA() {
        //T1: direct set
        Object o = norraniaCommons.commonStore.get(enum_standardProSpecs.AnalysisNGRAMsV2.name());
        try {
            // A list stored under this key, such as the one decodeFromBaggage publishes, is
            // reused, so later calls take the decoded list instead of decoding the XML again.
            if (o != null) {
                if (o instanceof List) {
                    List<NGAsettings> list = (List<NGAsettings>) o;
                    listOfRequests.addAll(list);
                    return;
                }
            }
        } catch (Throwable th) {
        }
        //T2: decode from EQA
        NGAcodec codec = new NGAcodec(myLogger);
        // Reached when nothing is stored under the key or the stored value is not a List.
        listOfRequests.addAll(codec.decodeFromBaggage());
    }

}
