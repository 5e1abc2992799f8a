/*
 * Writes the SWARM results for one document and one request into CSV files. For each required
 * segment type, it builds a fresh collector and appends a suffix to the file name. The suffix
 * encodes the aspect, Types or Tokens, AR or A, the segment type and an optional AOA. Crates are
 * read from the document store, or from each paragraph or top sentence, and become statistic rows
 * and, optionally, per-measure raw-data files. Rows are appended with a header only for a new
 * file, and "@@" is replaced by the document id.
 */
package norrania.SWARM;

import Twingo.filing.FileSaveClerk;
import Twingo.logging.rainLogger;

import java.io.File;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import norrania.BureauOfDescriptiveStatistics.aggregatorDS;
import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Thot.OTH;
import norrania.Thot.scopes.enum_scopeType;

import trendstream.enum_measures;

/**
 * The class which manages export of the results(statistics) from several Zcollector's for complex request expressed via ZsettiSWARM
 */

public class Zexporter
{
	public final rainLogger myLogger = new rainLogger();
	/**
	 * It is created lazily in exportAllResults; exportRawData is only called from there, after
	 * creation.
	 */
	public FileSaveClerk myFileSaveClerk = null;
	//////////////
	public Zexporter()	{}
	public Zexporter(final Logger L)	{
		myLogger.addLogHandlersAndLevelFrom(L);
		}
	//////////////////////////////////
	protected ZcollectorExportCSV getExportCollector(final ZsettiSWARM setti)
	{
		if(setti == null)			return null;
		if(! setti.isExportSpecified ())			return null;
		return new ZcollectorExportCSV(setti);
	}
	//////////////////////////////////
	public void exportAllResults(final OTH anOTH, final ZsettiSWARM setti)
	{
		if(anOTH == null	||	setti == null)			return;
		if(! setti.isExportSpecified ())			return;
		if(myFileSaveClerk == null)
			myFileSaveClerk  = new FileSaveClerk(myLogger);
		String docid = anOTH.getAbsoluteDocName ();
		// A non-null result of parsing the document file with FPII replaces the absolute document
		// name as the row id.
		final String fpi = setti.FPII.parse (anOTH.myFile, false);
		if(fpi != null)
			docid = fpi;
		for(enum_scopeType	segmentType : setti.requiredSegmentTypes)		{
			// A new collector for each segment type keeps rows for different segments out of one
			// buffer and starts again from the unmodified destination.
			final ZcollectorExportCSV myCollector = getExportCollector(setti);
			if(myCollector == null)
				continue;
			StringBuilder sbfnxINJ = new StringBuilder ();
			sbfnxINJ.append (setti.getAspect ());
			sbfnxINJ.append (".").append (setti.lexUniques ? "Types":"Tokens");
			sbfnxINJ.append (".").append (setti.URIC ? "AR":"A");
			sbfnxINJ.append (".").append (segmentType.name ());
			if(setti.AvOfAv)
				sbfnxINJ.append (".").append ("AOA");
			// For example, aspect X with lexUniques true, URIC false, segment BP and no AvOfAv
			// injects "X.Types.A.BP" into the destination name.
			myCollector.exportTo =	FileSaveClerk.injectFNXprefix( myCollector.exportTo, sbfnxINJ.toString ());

			Object obj;
			switch(segmentType){
				case WT : 	
							// IGNORING result if it is not a crate
							obj= anOTH.auxiliaryStore.getFromStore (setti);
							// A stored object that is not a crate adds no row, while a missing one
							// adds a placeholder row.
							if(obj instanceof Zcrate)
							{
								if(setti.exportStatistics)
									myCollector.collectResultsCSV((Zcrate) obj);
							if(setti.exportRawData)
								exportRawData((Zcrate) obj, setti, docid, myCollector.exportTo);
							}
							else if(obj == null)
								myCollector.sb.append ("\n@@,");
							break;
				// With combinefordoc, the document-level crate is used and the break ends the
				// case; otherwise control falls through to the per-paragraph loop.
				case BP : 	if(setti.combinefordoc){
								obj= anOTH.auxiliaryStore.getFromStore (setti);
								if(obj instanceof Zcrate){
									if(setti.exportStatistics)
										myCollector.collectResultsCSV((Zcrate) obj);
									if(setti.exportRawData)
										exportRawData((Zcrate) obj, setti, docid, myCollector.exportTo);
								} else if(obj == null)
									myCollector.sb.append ("\n@@,");
								break;
							}
				for(final Paragraph parag : anOTH.myParagraphs){
	            	if(parag == null)
	            		continue;
						obj = parag.getFromStore (setti);
						if(obj instanceof Zcrate){
							if(setti.exportStatistics)
								myCollector.collectResultsCSV((Zcrate) obj);
							if(setti.exportRawData)
								exportRawData((Zcrate) obj, setti, docid+","+parag.ordinalNumberInDocument, myCollector.exportTo);
						}
						else if(obj == null)
							myCollector.sb.append ("\n@@,");
						}
					break;
				case BS : 	if(setti.combinefordoc){
								obj= anOTH.auxiliaryStore.getFromStore (setti);
								if(obj instanceof Zcrate){
									if(setti.exportStatistics)
										myCollector.collectResultsCSV((Zcrate) obj);
									if(setti.exportRawData)
										exportRawData((Zcrate) obj, setti, docid, myCollector.exportTo);
								} else if(obj == null)
									myCollector.sb.append ("\n@@,");
								break;
							}
				for(final TopSent sent : anOTH.myTopSentences)
	            	{
	            	if(sent == null)
	            		continue;
					obj = sent.getFromStore (setti);
					if(obj instanceof Zcrate){
					if(setti.exportStatistics)
						myCollector.collectResultsCSV((Zcrate) obj);
					if(setti.exportRawData)
						exportRawData((Zcrate) obj, setti, docid+","+sent.ordinalNumberInDocument, myCollector.exportTo);
					}
					else if(obj == null)
						myCollector.sb.append ("\n@@,");
            		}
            	break;
				// CS skips the file write entirely for this segment type.
				case CS :	continue;
				default :	break;
				}
			// Only statistics go to this file; raw data was already written per crate.
			if(setti.exportStatistics){
			try
				{
				final File destinationfile = new File(myCollector.exportTo);
				// The header is written only when the file is new, so documents appended later
				// share one header.
				if(! destinationfile.exists ())
					myCollector.generateHeaderCSV(setti.FPII.getHeader());
				final String data = myCollector.sb
				.toString ()
				.replaceAll ("@@", Matcher.quoteReplacement(docid))
				;
				myFileSaveClerk.AppendMode = true;
				myFileSaveClerk.saveStr2File (data, destinationfile);
				}
			catch(Throwable th) 
				{
				// A failure here is logged and the remaining segment types are still exported.
				myLogger.logError (this, "exportAllResults()", "Error exporting for "+ segmentType, th);
				}
			}
		}
	}
	//////////////////////////////////////////////////////////////////////////////
	private void exportRawData(Zcrate crate, final ZsettiSWARM setti, final String rowid, String exportto)
        {
		// Each measure writes to its own file, whose name gets the measure name injected.
		for(final enum_measures m : setti.requiredMeasures)					{
        try
        	{
        	StringBuilder sb = new StringBuilder ();
    		aggregatorDS agg = crate.map4aggregators.get (m);
        	sb
        	.append ("\n")
        	.append (rowid)
    		.append (",")
    		.append(agg.getCountNulls ())
    		.append (agg.getRawValues ().toString ())
    		;
        	// The bracket replacements turn a text such as "\nd,0[1.0, 2.0]" into "\nd,0,1.0, 2.0
        	// ", so the values become columns after the null count.
        	String data = sb.toString ()
        	.replace ('[', ',')
        	.replace (']',' ')
        	;

			final File destinationfile = new File(FileSaveClerk.injectFNXprefix(exportto, m.name ()));
        	myFileSaveClerk.AppendMode = true;
			myFileSaveClerk.saveStr2File (data, destinationfile);
        	}
        	catch(Throwable th) 
        	{
        	myLogger.logError (this, "exportRawData()", "Error exporting for "+ rowid, th);
        	}
        }
	}

}
