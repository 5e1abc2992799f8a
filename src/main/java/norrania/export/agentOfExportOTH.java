package norrania.export;

import Twingo.filing.FileSaveClerk;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;

/** The agentOfExportOTH takes an OTH and writes it to a data file.
 * Several OTHs (or rather their resultant reports)
 * can also be gathered into one cumulative report file.
 */
public class agentOfExportOTH
	extends Abstract_Agent4OTH {

    private settingsOfExport theSettingsOfExport = null;

    public agentOfExportOTH(OTH theOTH) {
	super(theOTH);
	setProcessName("Export");
    }

    /** Performs the Norrania-specific export procedures with the OTH.
     * Performs requested exports based on arrangements[].
     * Eventually also appends report strings to a cumulative report file.
     */
    @Override
    public void perform() {
	setProcessStatus(enum_ProcessStatus.InProcess);
	if (MissingOTH()) {
		return;
	}
	// Without a data format nothing is exported and the status becomes Aborted.
	if (null == myOTH.getDataFormat()) {
	    myLogger.logWarning(this, "Text format info missing.");
	    setProcessStatus(enum_ProcessStatus.Aborted);
	    return;
	}
	theSettingsOfExport = myOTH.getSettingsOfExport();
	for (ArrangementOfExport arrang : theSettingsOfExport.arrangements) {
	    if (null == arrang) { continue; }
	    // Arrangements are skipped unless generate is true, whatever their format.
	    if (!arrang.generate) { continue; }
	    assemblerOTH_TEXT assemText;
	    fileExporter xpo;
	    switch (arrang.xDataFormat) {
		case Paradox:
		    // A Paradox entry must be an ArrangementOfExportParadox. Another class throws
		    // ClassCastException here.
		    performExportParadox((ArrangementOfExportParadox) arrang);
		    break;
		case txt: // use assemblerOTH_TEXT
		    // A txt entry must likewise be an ArrangementOfExportTXT.
		    ArrangementOfExportTXT arrt = (ArrangementOfExportTXT) arrang;
		    assemText = new assemblerOTH_TEXT(arrt.STEF, myOTH, myLogger);
		    xpo = new fileExporter(myLogger);
		    xpo.setti.setFrom(arrang.destination);
		    xpo.adjustAndWrite(myOTH, assemText.assemble());
		    break;
		case gte1:
		    // use assemblerOTH_GTE1
		    assemblerOTH_GTE1 assemGTE = new assemblerOTH_GTE1(myOTH, myLogger);
		    xpo = new fileExporter(myLogger);
		    xpo.setti.setFrom(arrang.destination);
		    // ".gte1.xml" is used only when the destination supplies no valid suffix.
		    if (!xpo.setti.hasValidFNX()) {
			xpo.setti.FNX = ".gte1.xml";
		    }
		    xpo.adjustAndWrite(myOTH, assemGTE.assemble());
		    break;
		// Formats without a case here produce no output.
		default:
		    break;
	    }
	} // next
	// Finished is set even when some arrangements were skipped.
	setProcessStatus(enum_ProcessStatus.Finished);
    }

    protected void performExportParadox(ArrangementOfExportParadox arrP) {
	if (null == arrP) {
	    myLogger.logWarning(this, "ArrangementOfExportParadox is null.");
	    return;
	}
	assemblerOTH_XML assemblerXML;
	fileExporter xpo = new fileExporter(myLogger);
	xpo.setti.setFrom(arrP.destination);
	    // ".xml" is the default suffix for every Paradox spec.
	    if (!xpo.setti.hasValidFNX()) {
		xpo.setti.FNX = ".xml";
	    }
	switch (arrP.spec) {
	    case s0:
		assemblerXML = new assemblerOTH_XML(myOTH, myLogger);
		assemblerXML.includeOrigText = arrP.withtext;
		xpo.adjustAndWrite(myOTH, assemblerXML.assemble());
		break;
	    case s1:
		assemblerOTH_ParadoxSpec1 assemblerS1
			= new assemblerOTH_ParadoxSpec1(myOTH, myLogger);
		assemblerS1.includeOrigText = arrP.withtext;
		xpo.adjustAndWrite(myOTH, assemblerS1.assemble());
		break;
	    case SRPF1:
		assemblerOTH_ParadoxSRPF1 assemblerSRPF1
			= new assemblerOTH_ParadoxSRPF1(myOTH, myLogger);
		assemblerSRPF1.includeOrigText = arrP.withtext;
		xpo.adjustAndWrite(myOTH, assemblerSRPF1.assemble());
		// Only SRPF1 appends its one-line digest to the cumulative report file, and only when a
		// non-empty name is set.
		if (arrP.hasCRF()) {
		    FileSaveClerk clerk = new FileSaveClerk(myLogger);
		    clerk.saveAppend2File(assemblerSRPF1.sbdigest, arrP.CumulativeReportFile);
		}
		break;
	    // An unknown spec writes nothing.
	    default:
		break;
	} // end of switch
    }

} // end of public class agentOfExportOTH
