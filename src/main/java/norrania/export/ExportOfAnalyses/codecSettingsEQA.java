/*
 * Turns the EQA settings XML into a list of settingsUnitEQA objects, one for each accepted
 * Arrangement child. decodeXML reads the top-level default Fields first, then decodes each
 * arrangement. A unit is kept only when its Level, combineMode and format are all accepted, and it
 * takes the defaults when it has no Fields of its own. Structured fields become SWARM or ZSWARM
 * setting objects, and each one found also registers its analysis spec in the shared
 * norraniaCommons process specs.
 */
package norrania.export.ExportOfAnalyses;

import Twingo.logging.rainLogger;
import Twingo.utils.enum_yesno;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Logger;

import org.jdom.Element;

import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enumerations.enum_FilePathInfoInterpreter;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.SWARM.ZsettiSWARM;
import norrania.SWARM.structuredSettingSWARM;
import norrania.norraniaCommons;

public class codecSettingsEQA {
	public final rainLogger myLogger;
	//
	private ArrayList<settingsUnitEQA> settingsUnits = new ArrayList<settingsUnitEQA>();
	/**
	 * Top-level fields used for any arrangement that has no Fields of its own; decodeXML sets them
	 * before it decodes the arrangements.
	 */
	protected enum_TextSegmentAttributes[] defaultFields = null;

	public codecSettingsEQA(Logger logger) {
		myLogger = new rainLogger();
		myLogger.addLogHandlersAndLevelFrom(logger);
	}

	/**
	 * Returns the instance's own list, which is never cleared, so a second call on the same codec
	 * appends to the units from the first; a null element returns null.
	 */
	protected ArrayList<settingsUnitEQA> decodeXML(Element eSEQA) {
		if (eSEQA == null)
			return null;
		// 
		// default fields
		defaultFields = decodeFields(eSEQA.getChild(enum_EQA_ConfigByXML.Fields.name()));
		//
		List<Element> arrangements = eSEQA.getChildren(enum_EQA_ConfigByXML.Arrangement.name());
		for (Element arrang : arrangements) {
			decodeUnit(arrang);
		}
		//
		return settingsUnits;
	}// decodeXML(Element)

	/**
	 * Each switch nests the next, so an unaccepted Level, combineMode or format stops decoding
	 * there, logs a warning naming the rejected value and adds no unit.
	 */
	private void decodeUnit(Element arrang) {
		if (arrang == null)
			return;
		settingsUnitEQA su = new settingsUnitEQA();
		//
		// Level
		String strValue = arrang.getAttributeValue(enum_EQA_ConfigByXML.Level.name());
		enum_EQA_ConfigByXML enumValue = enum_EQA_ConfigByXML.convertName2Enum(strValue);
		switch (enumValue) {
		case Doc:
		case Paragraph:
		case Sentence:
			su.Level = enumValue;
			//
			// combineMode
			strValue = arrang.getAttributeValue(enum_EQA_ConfigByXML.combineMode.name());
			enumValue = enum_EQA_ConfigByXML.convertName2Enum(strValue);
			switch (enumValue) {
			case digest:
			case perfile:
				su.combineMode = enumValue;
				//
				// format
				strValue = arrang.getAttributeValue(enum_EQA_ConfigByXML.format.name());
				enumValue = enum_EQA_ConfigByXML.convertName2Enum(strValue);
				switch (enumValue) {
				case CSV:
				case XMLa:
				case XMLe:
					su.format = enumValue;
					//
					// exportfilename, destinationfolder
					su.exportfilename = arrang.getAttributeValue(enum_EQA_ConfigByXML.exportfile.name());
					su.destinationfolder = arrang.getAttributeValue(enum_EQA_ConfigByXML.destinationFolder.name());
					//
					// extension
					strValue = arrang.getAttributeValue(enum_EQA_ConfigByXML.extension.name());
					if (strValue != null)
						su.extension = strValue;
					//
					// delimiter
					strValue = arrang.getAttributeValue(enum_EQA_ConfigByXML.delimiter.name());
					if (strValue != null) {
						if (strValue.trim().equalsIgnoreCase("tab"))
							su.delimiter = "\t";
						else
							su.delimiter = strValue;
					}
					//
					// skip4
					su.skip4 = enum_yesno.readAsBooleanValidate( //
							arrang.getAttributeValue(enum_EQA_ConfigByXML.skip4.name()), false);
					//
					// FPII
					su.FPII = enum_FilePathInfoInterpreter
							.decode(arrang.getAttributeValue(enum_EQA_ConfigByXML.FPII.name()));
					//
					// Fields, falling back to the default fields
					su.Fields = decodeFields(arrang.getChild(enum_EQA_ConfigByXML.Fields.name()));
					// The defaults are copied, so each unit owns a separate array.
					if (su.Fields == null && defaultFields != null)
						su.Fields = Arrays.copyOf(defaultFields, defaultFields.length);
					//
					// StructuredFields => structuredSettingsList
					su.structuredSettingsList = decodeStructuredFields(
							arrang.getChild(enum_EQA_ConfigByXML.StructuredFields.name()));
					//
					settingsUnits.add(su);
					break;
				default:
					myLogger.logWarning(this, "Invalid format: " + strValue);
					break;
				} // end switch format
				break;
			default:
				myLogger.logWarning(this, "Invalid combineMode: " + strValue);
				break;
			} // end switch combineMode
			break;
		default:
			myLogger.logWarning(this, "Invalid Level: " + strValue);
			break;
		} // end switch Level
		return;
	}// decodeUnit(Element)


	/**
	 * Reads a comma-separated list of field names from the element text. The EnumSet drops
	 * duplicates and returns fields in enum declaration order, not the written order, so "B,A,B"
	 * gives two fields ordered as the enum declares them. Missing or empty text yields null, which
	 * lets decodeUnit fall back to the defaults.
	 */
	private enum_TextSegmentAttributes[] decodeFields(Element eFields) {
		if (eFields == null)
			return null;
		String strfields = eFields.getTextNormalize();
		if (strfields == null || strfields.length() < 1)
			return null;
		EnumSet<enum_TextSegmentAttributes> hash = EnumSet.noneOf(enum_TextSegmentAttributes.class);
		String[] values = strfields.split(",");
		for (String val : values) {
			hash.add(enum_TextSegmentAttributes.convertName2Enum(val));
		}
		return hash.toArray(new enum_TextSegmentAttributes[0]);
	}// decodeFields(Element)

	private List<structuredSetting> decodeStructuredFields(Element SFields) {
		if (SFields == null)
			return null;
		// Only an element named StructuredFields, in any case, is accepted; its children are
		// matched by tag name, and unknown tags are skipped without a warning.
		if (!enum_EQA_ConfigByXML.StructuredFields.name().equalsIgnoreCase(SFields.getName()))
			return null;
		List<Element> sfList = SFields.getChildren();
		ArrayList<structuredSetting> structuredSettingsList = new ArrayList<>(sfList.size());
		for (Element sfield : sfList) {
			switch (enum_standardProSpecs.ConvertString2Enum(sfield.getName())) {
			case AnalysisSWARM:
				structuredSettingSWARM ssSWARM = new structuredSettingSWARM();
				ssSWARM.decodeFromXML(sfield);
				structuredSettingsList.add(ssSWARM);
				// Besides being stored, each setting adds its matching analysis to the shared
				// process specs.
				addProcessingSpec(enum_standardProSpecs.AnalysisSWARM);
				break;
			case AnalysisZSWARM:
				ZsettiSWARM zs = new ZsettiSWARM();
				zs.decodeFromXML(sfield);
				structuredSettingsList.add(zs);
				addProcessingSpec(enum_standardProSpecs.AnalysisZSWARM);
				break;
			default:
				break;
			}
		}

		return structuredSettingsList;
	}// end decodeStructuredFields(Element)

	/**
	 * Adds a spec to the shared trProcSpecs; null and unknown are ignored.
	 */
	private void addProcessingSpec(enum_standardProSpecs spec) {
		if ((spec == null) || (spec == enum_standardProSpecs.unknown))
			return;
		norraniaCommons.trProcSpecs.addSpec(spec, true, false, true);
	}

}// class codecSettingsEQA
