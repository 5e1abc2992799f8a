/*
 * Reads the attributes of one JDOM Arrangement element into a settings4AnEx object, logging a
 * warning and keeping the prior value whenever an enumerated attribute names a value outside its
 * allowed set. Absent optional attributes leave existing settings untouched. Export file name,
 * destination folder and FPII are assigned on every call, even when the attribute is missing. A
 * null element, null settings or an element with another name is rejected before any field
 * changes.
 */
package norrania.export.ExportOfAnalyses;

import Twingo.logging.rainLogger;

import java.util.logging.Logger;

import org.jdom.Element;

import norrania.BureauOfDescriptiveStatistics.enum_DescStats;
import norrania.Enumerations.enum_FilePathInfoInterpreter;

import trendstream.enum_measures;

/*
 * Decoded values are written into a settings4AnEx object.
 */
public class codec4AnEx {

	/**
	 * Takes its handlers and level from the logger passed to the constructor.
	 */
	public final rainLogger myLogger;

	public codec4AnEx(Logger logger) {
		myLogger = new rainLogger();
		myLogger.addLogHandlersAndLevelFrom(logger);
	}

	/*
	 * Decodes one Arrangement element into the given settings.
	 */
	public void decode(Element e, settings4AnEx setti) {
		if (setti == null) {
			myLogger.logWarning(this, "decode()", "Settings object is null.");
			return;
		}
		if (e == null) {
			myLogger.logWarning(this, "decode()", "XML element is null.");
			return;
		}
		// The name comparison ignores case, so an element named arrangement is also accepted.
		if (!(enum_EQA_ConfigByXML.Arrangement.name().equalsIgnoreCase(e.getName()))) {
			myLogger.logWarning(this, "decode()",
					"Wrong element. Expected: " + enum_EQA_ConfigByXML.Arrangement.name() + //
							" Found: " + e.getName());
			return; // nothing to do for this codec
		}
		String strValue = "";
		//
		// Level
		strValue = e.getAttributeValue(enum_EQA_ConfigByXML.Level.name());
		if (strValue != null) {
			enum_EQA_ConfigByXML enumValue = enum_EQA_ConfigByXML.convertName2Enum(strValue);
			// Only Doc, Paragraph and Sentence are accepted. Any other constant, even one valid
			// for another attribute such as CSV, falls to default, is logged and leaves Level
			// unchanged.
			switch (enumValue) {
			case Doc:
			case Paragraph:
			case Sentence:
				setti.Level = enumValue;
				break;
			default:
				myLogger.logWarning(this, "Invalid Level: " + strValue);
				break;
			} // end switch Level
		} // end if Level
			//
			// combineMode
			//
		strValue = e.getAttributeValue(enum_EQA_ConfigByXML.combineMode.name());
		if (strValue != null) {
			enum_EQA_ConfigByXML enumValue = enum_EQA_ConfigByXML.convertName2Enum(strValue);
			switch (enumValue) {
			case digest:
			case perfile:
				setti.combineMode = enumValue;
				break;
			default:
				myLogger.logWarning(this, "Invalid combineMode: " + strValue);
				break;
			} // end switch combineMode
		} // end if combineMode
			//
			// format
			//
		strValue = e.getAttributeValue(enum_EQA_ConfigByXML.format.name());
		if (strValue != null) { // not mandatory
			enum_EQA_ConfigByXML enumValue = enum_EQA_ConfigByXML.convertName2Enum(strValue);
			switch (enumValue) {
			case CSV:
			case XMLa:
			case XMLe:
				setti.format = enumValue;
				break;
			default:
				myLogger.logWarning(this, "Invalid format: " + strValue);
				break;
			} // end switch format
		} // end if format
			//
			// exportfile, destinationFolder
		strValue = e.getAttributeValue(enum_EQA_ConfigByXML.exportfile.name()); // exportfile name
		// There is no null check here, so a missing attribute sets the file name, and likewise the
		// folder below, to null.
		setti.exportfilename = strValue;
		strValue = e.getAttributeValue(enum_EQA_ConfigByXML.destinationFolder.name()); // destinationFolder
		setti.destinationfolder = strValue;
		strValue = e.getAttributeValue(enum_EQA_ConfigByXML.extension.name());
		if (strValue != null)
			setti.extension = strValue;
		//
		// delimiter
		strValue = e.getAttributeValue(enum_EQA_ConfigByXML.delimiter.name());
		if (strValue != null) {
			// The word tab, in any case and with surrounding spaces, becomes a tab character. Any
			// other value is stored exactly as given, untrimmed.
			if (strValue.trim().equalsIgnoreCase("tab"))
				setti.delimiter = "\t";
			else
				setti.delimiter = strValue;
		}
		//
		// FPII
		setti.FPII = enum_FilePathInfoInterpreter.decode(e.getAttributeValue(enum_EQA_ConfigByXML.FPII.name()));
		//
		// process statistics, measures, if present
		//
		strValue = e.getAttributeValue(enum_EQA_ConfigByXML.statistics.name());
		if (strValue != null) {
			// A present list replaces the earlier one entirely. A value like a,b yields two
			// decoded entries in that order. Splitting is on commas only, so spaces around items
			// reach decode unchanged.
			setti.requiredStatistics.clear();
			for (String v : strValue.split(",")) {
				setti.requiredStatistics.add(enum_DescStats.decode(v));
			}
		}
		strValue = e.getAttributeValue(enum_EQA_ConfigByXML.measures.name());
		if (strValue != null) {
			setti.requiredMeasures.clear();
			for (String v : strValue.split(",")) {
				setti.requiredMeasures.add(enum_measures.decode(v));
			}
		}
		//
		return;
	} // end decode

}
