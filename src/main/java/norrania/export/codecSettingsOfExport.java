/*
 * Reads export configuration from JDOM elements into settings objects. decodeSettingsOfExport
 * checks for an Export element, takes its TextFormat child as the default text format, decodes
 * each Arrangement child and reads the synonym and sense options from attributes.
 * decodeArrangement handles each arrangement: it picks a subclass by the format attribute and
 * reads the Destination child through decodeDestinationSettings. Most missing pieces are replaced
 * by defaults and reported to the logger. An element of the wrong kind, or an arrangement whose
 * format cannot be read, yields null with a warning.
 */
package norrania.export;

import Twingo.filing.enum_GSI;
import Twingo.logging.rainLogger;
import Twingo.utils.enum_yesno;

import java.util.List;
import java.util.logging.Logger;

import org.jdom.Element;

import norrania.Enumerations.enum_ConfigByXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.Enumerations.enum_ParadoxSpecs;

 public class codecSettingsOfExport
 {
	 public final rainLogger myLogger = new rainLogger();

	 public codecSettingsOfExport(Logger logger)
	 {
		 // The internal logger takes its handlers and level from the given logger.
		 myLogger.addLogHandlersAndLevelFrom(logger);
	 }

	public settingsOfExport decodeSettingsOfExport(Element e)
	{
		if (e==null)
		{
			myLogger.logWarning(this, "decodeSettingsOfExport()", "No Export element!");
			return null;
		}
		
		// The name check ignores case, so "export" is accepted as well.
		if (! (enum_ConfigByXML.Export.name().equalsIgnoreCase(e.getName())))
		{
			myLogger.logWarning(this, "decodeSettingsOfExport()", "Not an Export element: "+ e.getName());
			return null;
		}
		
		settingsOfExport soe = new settingsOfExport();
		
		soe.defaultSTEF  = decodeSettingsTextExportFormat(e.getChild(enum_ConfigByXML.TextFormat.name()));
		if (soe.defaultSTEF==null)
		{
			myLogger.logWarning(this, "decodeSettingsOfExport()", "No default TextFormat specified. Using system default.");
			soe.defaultSTEF = new settingsTextExportFormat();
		}
		
		List<Element> arrangements  =e.getChildren(enum_ConfigByXML.Arrangement.name());
		if (arrangements==null || arrangements.isEmpty())
		{
			myLogger.logINFO(this, "decodeSettingsOfExport()", "No Export Arrangements.");
		}
		else
		{
			for (Element arrang : arrangements)
			{
				ArrangementOfExport aoe = decodeArrangement(arrang);
				// Arrangements that fail to decode are dropped, so the list can be shorter than
				// the number of Arrangement children.
				if (aoe!=null) soe.arrangements.add(aoe);
			}
		}	

		
		String strval = e.getAttributeValue(enum_ConfigByXML.includeSynonyms.name());
		soe.includeSynonyms = enum_yesno.getAsBoolean(strval);

		strval = e.getAttributeValue(enum_ConfigByXML.synonymsFormat.name());
		soe.setSynonymsFormat(strval);
		
		soe.includeSenses = enum_SensesExportSettings.decodeSensesExport(e.getAttributeValue(enum_ConfigByXML.includeSenses.name()));
		return soe;
	}	


	
public settingsOfDestination decodeDestinationSettings(Element e)
{
	if (e==null) return null;
	
	settingsOfDestination ds =new settingsOfDestination();
	ds.path = e.getAttributeValue(enum_ConfigByXML.path.name());
	
	ds.to = e.getAttributeValue(enum_ConfigByXML.to.name());
	// The to value is stored in lower case; an absent attribute leaves it null.
	if (ds.to!=null) ds.to=ds.to.toLowerCase();
	
	ds.placement = enum_GSI.convertName2Enum( e.getAttributeValue(enum_ConfigByXML.placement.name()) );
	
	ds.FNX = e.getAttributeValue(enum_ConfigByXML.FNX.name());
	// readAsBooleanValidate receives the current value as its fallback, so a missing or unreadable
	// overwrite attribute keeps the default from settingsOfDestination.
	ds.overwrite = enum_yesno.readAsBooleanValidate( e.getAttributeValue(enum_ConfigByXML.overwrite.name()) , ds.overwrite);
	
	return ds;
}

 	public settingsTextExportFormat decodeSettingsTextExportFormat(Element e)
 	{
 		if (e==null) return null;
 		settingsTextExportFormat stef = new settingsTextExportFormat();
 		String strval;
 		strval = e.getAttributeValue(enum_ConfigByXML.separateTokens.name());
 		// Flags read with getAsBoolean take no fallback argument, so each result depends only on
 		// the attribute value.
 		stef.separateTokens = enum_yesno.getAsBoolean(strval); 		

 		strval = e.getAttributeValue(enum_ConfigByXML.sentencePerLine.name());
 		stef.sentencePerLine = enum_yesno.getAsBoolean(strval);
 		
 		strval = e.getAttributeValue(enum_ConfigByXML.paragraphPerLine.name());
 		stef.paragraphPerLine  = enum_yesno.getAsBoolean(strval);

 		strval = e.getAttributeValue(enum_ConfigByXML.FNX.name());
 		stef.lemmatized = enum_yesno.getAsBoolean(e.getAttributeValue(enum_ConfigByXML.lemmatized.name()));
 		
 		Element pf = e.getChild(enum_ConfigByXML.paragraphFormat.name());
 		if (pf!=null)
 		{
 			stef.paragraphTrim = enum_yesno.readAsBooleanValidate( pf.getAttributeValue(enum_ConfigByXML.trim.name()) , stef.paragraphTrim);
 			strval = pf.getAttributeValue(enum_ConfigByXML.separator.name());
 			// LF and CR are spelled-out tokens in the separator: "CRLF" first becomes "CR\n" and
 			// then "\r\n". An absent separator keeps the default.
 			if (strval!=null) stef.paragraphSeparator=strval.replaceAll("LF", "\n").replaceAll("CR", "\r") ;
 			try
 			{
 				strval = pf.getAttributeValue(enum_ConfigByXML.appendLines.name());
 	 			// A missing or non-numeric appendLines fails to parse; the exception is swallowed
 	 			// and the default count stays.
 	 			stef.paragraphAppendLines = Integer.parseInt(strval);
 			}	catch(Throwable th){}
 		}
 		return stef;
 	}
 	
	public ArrangementOfExport decodeArrangement(Element e)
	{
		if (e==null) return null;
		
		// A missing or unknown format makes the whole arrangement unusable.
		enum_DataFormat df = enum_DataFormat.convertName2Enum(e.getAttributeValue(enum_ConfigByXML.format.name()));
		if (df==null)
		{
			myLogger.logWarning(this, "decodeArrangement()", "Could not read 'format' setting.");
			return null;
		}
		
		ArrangementOfExport aoe;
		
		switch(df)
		{
			case txt:
				aoe = new ArrangementOfExportTXT();
				((ArrangementOfExportTXT)aoe).STEF = decodeSettingsTextExportFormat(e.getChild(enum_ConfigByXML.TextFormat.name()));
				break;
			case Paradox:
				aoe = new ArrangementOfExportParadox();
				// Paradox arrangements also read the spec attribute.
				this.decodArrangementOfExportParadox((ArrangementOfExportParadox)aoe, e);
				break;
			// Any other format gets a plain ArrangementOfExport with no format-specific settings.
			default:
				aoe = new ArrangementOfExport();				
		}
		
		aoe.xDataFormat = df;
		// generate and withtext keep their class defaults when the attribute is absent or
		// unreadable.
		aoe.generate  = enum_yesno.readAsBooleanValidate(e.getAttributeValue(enum_ConfigByXML.generate.name()) , aoe.generate ); 
		aoe.withtext = enum_yesno.readAsBooleanValidate(e.getAttributeValue(enum_ConfigByXML.withtext.name()) ,  aoe.withtext);
		
		aoe.destination = decodeDestinationSettings(e.getChild(enum_ConfigByXML.Destination.name()));
		
		if (aoe.destination==null)
		{
			myLogger.logWarning(this, "decodeArrangement()", "No Destination element! Using default.");
			aoe.destination = new settingsOfDestination();
		}
		
		// Stored as given; null when the attribute is absent.
		aoe.CumulativeReportFile = e.getAttributeValue(enum_ConfigByXML.CumulativeReportFile.name());	
		
		return aoe;
	}

	private void decodArrangementOfExportParadox(ArrangementOfExportParadox aoep, Element e)
	{
		aoep.spec = enum_ParadoxSpecs.decode( e.getAttributeValue(enum_ConfigByXML.spec.name()) );		
	}
	

}
