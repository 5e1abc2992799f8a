/*
 * Scores a preposition chooser against annotated text. Each XML association whose element is named
 * PR has its c attribute compared with the choice oneCaseHandler makes at that token's position,
 * and counts and percentages are logged. perform needs an OTH, all tokens, a bridge with
 * associations and an ngram adapter; the last three set Aborted when missing. Weights is static,
 * set on first construction and shared by every instance.
 */
package norrania.preposi;

import java.util.regex.Pattern;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.BridgeXML;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

import trendstream.ngrams.tstNgramsBasicAdapter;

public class agentPreposi extends Abstract_Agent4OTH {


    Pattern patternMWEsplitter = Pattern.compile("\\s+", Pattern.CASE_INSENSITIVE);

    /**
     * Compared case-insensitively, both as the annotation value and as the handler's result.
     */
    public static final String NPR = "npr"; // no preposition required
    public static final String PR = "PR"; // preposition element name
    protected tstNgramsBasicAdapter ngramsAdapter = null;

    /**
     * Weights indexed by ngram order (2 up to maxN)
     * Cells 0 and 1 carry no weight
     */
    public static double[] Weights = null;

    public agentPreposi(OTH someOTH) {
        super(someOTH);
        setProcessName("Evaluate prepositions");
        // Filled only while null, so values assigned before the first construction are kept. There
        // is one cell per order up to 5, and longer ngrams weigh more.
        if (Weights == null) {
            Weights = new double[6];
            Weights[0] = 0;
            Weights[1] = 0;
            Weights[2] = 1;
            Weights[3] = 3;
            Weights[4] = 5;
            Weights[5] = 7;
        }
    }

    @Override
    public void perform() {
        setProcessStatus(enum_ProcessStatus.InProcess);

        if (MissingOTH()) {
            return;
        }

        if (MissingAllTokens()) {
            return;
        }

        if (myOTH.myBridgeXML == null) {
            myLogger.logWarning(this, "No XML bridge");
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }

        if ((myOTH.myBridgeXML.myAssociations == null) || (myOTH.myBridgeXML.myAssociations.isEmpty())) {
            myLogger.logWarning(this, "No XML Associations");
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }

        ngramsAdapter = norraniaCommons.theLexMan.getNgramsAdapter();
        if (ngramsAdapter == null) {
            myLogger.logWarning(this, "No ngrams-Adapter available!");
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }

        evaluate();

        setProcessStatus(enum_ProcessStatus.Finished);
    }

    private void evaluate() {
        // One handler serves every case, so its attempted and succeeded counters accumulate, and
        // report covers the whole run.
        oneCaseHandler ocHandler = new oneCaseHandler(myOTH.myAllTokens, ngramsAdapter, Weights);
        int bridgemisses = 0;
        int c_misses = 0;

        String resultPRE = null;

        // Doubles keep the percentage divisions below in floating point.
        double EVcases = 0;
        double EVcasesNPR = 0;
        double EVcorrectVisavisAnno = 0;
        double EVcorrectNPR = 0;
        double EVanalysisNull = 0;

        for (BridgeXML.UA ua : myOTH.myBridgeXML.myAssociations) {
            // Associations of other elements count as bridge misses and are not cases.
            if (!PR.equalsIgnoreCase(ua.xmlElement.getName())) {
                bridgemisses++;
                continue;
            }
            // Counted before the attribute check, so cases without c and null analyses stay in the
            // denominator of the correct-case percentage.
            EVcases++;

            String annoC = ua.xmlElement.getAttributeValue("c");

            if (annoC == null) {
                c_misses++;
                continue;
            }

            if (annoC.equalsIgnoreCase(NPR)) {
                EVcasesNPR++;
            }

            // A token absent from the full list gives index -1; analyze then throws inside its own
            // catch and returns null.
            resultPRE = ocHandler.analyze(myOTH.myAllTokens.indexOf(ua.aToken));

            if (resultPRE == null) { // exception or input problem
                EVanalysisNull++;
                continue;
            }

            // Example: 30 matches out of 40 cases print as 75.0%.
            if (annoC.equalsIgnoreCase(resultPRE)) {
                EVcorrectVisavisAnno++;
                if (annoC.equalsIgnoreCase(NPR)) {
                    EVcorrectNPR++;
                }
            }
        }

        myLogger.logINFO(this, ocHandler.report());

        StringBuilder sbr = new StringBuilder("\n----Prepositions evaluation----");
        sbr.append("\n").append("bridgemisses: ").append(bridgemisses);
        sbr.append("\n").append("Total cases: ").append(EVcases);
        sbr.append("\n").append("c_misses: ").append(c_misses);
        sbr.append("\nNull analyses: ").append(EVanalysisNull);
        sbr.append("\n").append("Correct cases: ").append(EVcorrectVisavisAnno);
        if (EVcases > 0) {
            sbr.append("  (").append(100.0 * EVcorrectVisavisAnno / EVcases).append("%)");
        }
        sbr.append("\n").append("NPR anno cases: ").append(EVcasesNPR);
        if (EVcases > 0) {
            sbr.append("  (").append(100.0 * EVcasesNPR / EVcases).append("% of all cases");
        }

        sbr.append("\n").append("Correct NPR analyses: ").append(EVcorrectNPR);
        if (EVcasesNPR > 0) {
            sbr.append("  (").append(100.0 * EVcorrectNPR / EVcasesNPR).append("% of all NPR cases,");
        }

        // This share is the part of all correct answers that were NPR.
        if (EVcorrectVisavisAnno > 0) {
            sbr.append("  (").append(100.0 * EVcorrectNPR / EVcorrectVisavisAnno).append("% of all correct cases,");
        }

        sbr.append("\n----end Prepositions evaluation----\n");
        myLogger.logINFO(this, sbr.toString());
    }

}
