/*
 * Writes the n-gram results stored on a document to CSV files, appending one row per document to a
 * separate file for each count mode, order and measure. It reads the crates NGAperf left in the
 * document's auxiliary store under byTypes and byTokens. NGAcollectorExportCSV builds the rows and
 * headers. The file save clerk is created on first use and kept for later calls.
 */
package norrania.ngrams;

import Twingo.filing.FileSaveClerk;
import Twingo.logging.rainLogger;

import java.io.File;
import java.util.logging.Logger;

import norrania.Thot.OTH;

import trendstream.enum_measures;

public class NGAexporter {
    public final rainLogger myLogger = new rainLogger();
    public FileSaveClerk myFileSaveClerk = null;

    public NGAexporter() {
    }

    public NGAexporter(Logger L) {
        myLogger.addLogHandlersAndLevelFrom(L);
    }

    //************************************************************
    public void exportAllResults(OTH anOTH, NGAsettings setti) {
        if (anOTH == null || setti == null) {
            return;
        }
        if (!setti.isExportSpecified()) {
            return;
        }
        if (myFileSaveClerk == null) {
            myFileSaveClerk = new FileSaveClerk(myLogger);
        }
        // The identifier that the settings' FPII parses from the document file wins; the absolute
        // document name is used only when parsing gives null.
        String docid=anOTH.getAbsoluteDocName();
        String fpi=setti.FPII.parse(anOTH.myFile,false);
        if (fpi!=null) docid=fpi;
        NGAcollectorExportCSV myCollector = new NGAcollectorExportCSV(setti);
        enum_NGAsettings[] typtok
                = new enum_NGAsettings[]{enum_NGAsettings.byTypes, enum_NGAsettings.byTokens};
        for (enum_NGAsettings tt : typtok) {
            NGAcrate crate = (NGAcrate) anOTH.auxiliaryStore.getFromStore(tt);
            if (crate == null) {
                continue;
            }
            // Orders run from 2 to the crate's last slot, so a crate built for maxOrder 3 has four
            // slots and gives n=2 and n=3.
            int nLim = crate.listofmaps.size();
            for (enum_measures m : setti.requiredMeasures) {
                for (int n = 2; n < nLim; n++) {
                    // A suffix such as byTokens.n2.frequency is injected into the export file
                    // name, giving one file per mode, order and measure.
                    String fileSuffix = tt.name() + ".n" + n + "." + m.name();
                    StringBuilder sb = myCollector.collectResultsCSV(
                            docid, crate, m, n);
                    if (sb==null) {
                        myLogger.logError (this,"exportAllResults()",
                                "Error collecting for "+fileSuffix,null);
                        continue;
                        }
                    //append to file or create
                    try {
                        File destinationfile = new File(
                                FileSaveClerk.injectFNXprefix(setti.exportfilename, fileSuffix));
                        // The header is added only while the file does not exist yet, so appending
                        // to an existing file adds rows only.
                        if (!destinationfile.exists()) {
                            myCollector.generateHeaderCSV(sb, m, setti.FPII.getHeader());
                        }
                        myFileSaveClerk.AppendMode=true;
                        myFileSaveClerk.saveStr2File(sb.toString(), destinationfile);
                    } catch (Throwable th) {
                        myLogger.logError (this,"exportAllResults()",
                                "Error exporting for "+fileSuffix,th);
                    }
                } //for n
            }
        } //for tt

    }//exportAllResults
    //************************************************************
}
