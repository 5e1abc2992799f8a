/*
 * Writes one document's spell-check results to whichever outputs the kit's output settings enable.
 * perform checks its prerequisites, marks itself Skipped when no output is requested, and then
 * handles each enabled output on its own: corrected text to stdout and/or a file, detections as
 * XML, corrections as XML, a stored misspellings report, a digest line and a misspellings list
 * each appended to a shared file, and rows appended to a cumulative CSV. The report strings are
 * read from the document's auxiliary store, and an absent entry simply skips that output.
 */
package norrania.mispel;

import Twingo.filing.FileSaveClerk;

import java.io.File;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enumerations.enum_filenameExtensions;
import norrania.Thot.OTH;
import norrania.export.fileExporter;

public class agentConSpelExport extends Abstract_AgentConSpel{
	
	public agentConSpelExport(OTH someOTH, ConSpelKit aConSpelKit) {
		super(someOTH, aConSpelKit);
		setProcessName("ConSpel Export");
	}

	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		
		if (MissingOTH()) return;
		
		if (MissingAllTokens()) return;
		
		if (MissingConSpelKit()) return;
		
		// Skipped rather than Finished, so a run that exported nothing can be told apart.
		if (!myKit.outputIsRequested()){
			setProcessStatus(enum_ProcessStatus.Skipped);
			return;
		}

		if (myKit.settings4Output.arrangement4CorrectedText.generate){
			conspelAssemblerText assembler=new conspelAssemblerText(myOTH,  myKit.settings4Output, myLogger);
			String correctedtxt=assembler.assemble();
			
			// Stdout and file are checked independently, so one destination can serve both.
			if (myKit.settings4Output.arrangement4CorrectedText.destination.toStdout()) {
				System.out.print(correctedtxt);
			} // if
			
			if (myKit.settings4Output.arrangement4CorrectedText.destination.toFile()) {
				fileExporter xporter=new fileExporter(myLogger);
				xporter.setti.setFrom(myKit.settings4Output.arrangement4CorrectedText.destination);
				xporter.setti.FNX=enum_filenameExtensions.conspel.getAsExtensionWithDot();
				xporter.adjustAndWrite(myOTH, correctedtxt);
			}//if toFile
			
		}//if (myKit.settings4Output.arrangement4*
		
		
		// detections as XML
		if (myKit.settings4Output.arrangement4DetectedXML.generate){
			// Apart from settings and extension, the boolean passed here (true, against false at
			// 409) is the only difference between the detection and correction XML exports.
			conspelAssemblerXML assembler=new conspelAssemblerXML(myOTH, myKit.settings4Output, true, enum_conspelAnnotation.auto);
			assembler.includeOrigText=myKit.settings4Output.arrangement4DetectedXML.withtext;
			
			fileExporter xporter=new fileExporter(myLogger);
			xporter.setti.setFrom(myKit.settings4Output.arrangement4DetectedXML.destination);
			xporter.setti.FNX=".conspel.dt.xml";
			xporter.adjustAndWrite(myOTH, assembler.assemble());
		}

		// corrections as XML
		if (myKit.settings4Output.arrangement4CorrectedXML.generate){
			conspelAssemblerXML assembler=new conspelAssemblerXML(myOTH, myKit.settings4Output, false, enum_conspelAnnotation.auto);
			assembler.includeOrigText=myKit.settings4Output.arrangement4CorrectedXML.withtext;
			
			fileExporter xporter=new fileExporter(myLogger);
			xporter.setti.setFrom(myKit.settings4Output.arrangement4CorrectedXML.destination);
			xporter.setti.FNX=".conspel.cr.xml";
			xporter.adjustAndWrite(myOTH, assembler.assemble());
		}
		
		if (myKit.settings4Output.arrangement4Report.generate){
			String reportStrR=null;
			// Any failure here, such as a value that is not a String, is swallowed and leaves the
			// report null, so this output is quietly skipped.
			try {
				reportStrR=(String)(myOTH.auxiliaryStore.getFromStore(enum_conspelAttributes.misspellingsReport));
				myOTH.myInfo.remove(enum_conspelAttributes.misspellingsReport);
			} catch(Throwable t){}
			if (reportStrR!=null){
				fileExporter xporter=new fileExporter(myLogger);
				xporter.setti.setFrom(myKit.settings4Output.arrangement4Report.destination);
				xporter.setti.FNX=".conspel.report";
				xporter.adjustAndWrite(myOTH, reportStrR);
			} // if reportStrR!=null
			reportStrR=null;
		} // if myKit.settings4Output.arrangement4Report.generate
		
		if (myKit.settings4Output.arrangement4DigestReport.generate){
			String reportStrDR=null;
			try {
				reportStrDR=(String)(myOTH.auxiliaryStore.getFromStore(enum_conspelAttributes.DigestReport));
				myOTH.myInfo.remove(enum_conspelAttributes.DigestReport);
				} catch(Throwable t){}
			if (reportStrDR!=null){
				try{
					// The column header row is added only when the digest file does not yet exist;
					// every column name, including the last, is followed by the delimiter. If the
					// check throws, the data is written without a header.
					File dF=new File(myKit.settings4Output.arrangement4DigestReport.destination.path);
					if (!dF.exists()){
						reportStrDR="Path"+myKit.settings4Output.delimiter4Digest+"FileID"+myKit.settings4Output.delimiter4Digest
								+"ext"+myKit.settings4Output.delimiter4Digest+"WordCount"+myKit.settings4Output.delimiter4Digest
								+"MisspelledTokens"+myKit.settings4Output.delimiter4Digest+"PCTtokens"+myKit.settings4Output.delimiter4Digest
								+"WordTypes"+myKit.settings4Output.delimiter4Digest+"MisspelledTypes"+myKit.settings4Output.delimiter4Digest+"PCTtypes"+myKit.settings4Output.delimiter4Digest
								+"\n"+reportStrDR;
					} // if
				}catch(Throwable t) {}
				FileSaveClerk myClerk=new FileSaveClerk(myLogger);
				// Append mode lets each processed document add its digest line to the same file.
				myClerk.AppendMode=true;
				myClerk.saveStr2File(reportStrDR, myKit.settings4Output.arrangement4DigestReport.destination.path);
			}  // if reportStrDR!=null
		} // if myKit.settings4Output.arrangement4DigestReport.generate
		
		if (myKit.settings4Output.DigestMisspellingsList){
			String reportStrDL=null;
			try {
				reportStrDL=(String)(myOTH.auxiliaryStore.getFromStore(enum_conspelAttributes.DigestMisspellingsList));
				myOTH.myInfo.remove(enum_conspelAttributes.DigestMisspellingsList);
				} catch(Throwable t){}
			if (reportStrDL!=null){
				FileSaveClerk myClerk=new FileSaveClerk(myLogger);
				myClerk.AppendMode=true;
				myClerk.saveStr2File(reportStrDL, myKit.settings4Output.DigestMisspellingsList_file);
			}  // if reportStrDL!=null
			reportStrDL=null;
		}

		// cumulative CSV export
		if (myKit.settings4Output.CumulativeCSV){
			conspelAssemblerCSV assembler=new conspelAssemblerCSV(myOTH, myKit.settings4Output, 
					!myKit.performCorrection // i.e. performDetection only
						);
			// The CSV assembler logs through the same handlers and level as this agent.
			assembler.myLogger.addLogHandlersAndLevelFrom(myLogger);
			StringBuilder sbc=assembler.assemble();
			FileSaveClerk myClerk=new FileSaveClerk(myLogger);
			try{
				File dF=new File(myKit.settings4Output.CumulativeCSV_file);
				// Same pattern as the digest: the header goes in only when the CSV file is new,
				// and a failed check writes the rows without it.
				if (!dF.exists())
					sbc.insert(0, assembler.getHeader());
			} catch(Throwable t){}
			myClerk.saveAppend2File(sbc, myKit.settings4Output.CumulativeCSV_file);
		}
			
		setProcessStatus(enum_ProcessStatus.Finished);
	}//perform


	
}//agentConSpelExport
