/*
 * Holds one export unit: level, combine mode, file name and folder, extension, delimiter, output
 * format, and the content to export as a field list or a list of structured settings. isValid
 * checks the combination before use and may fill in a default extension. getFullDestination joins
 * folder and file name, and setSettingsFrom, used by the copy constructor and getaCopy, duplicates
 * another unit.
 */
package norrania.export.ExportOfAnalyses;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class settingsUnitEQA{

	public enum_EQA_ConfigByXML Level = enum_EQA_ConfigByXML.unknown;
	public enum_EQA_ConfigByXML combineMode = enum_EQA_ConfigByXML.digest;
	public String exportfilename = null;
	public String destinationfolder = null;
	public String extension = ".dat";
	public String delimiter = "\t";
	public enum_EQA_ConfigByXML format = enum_EQA_ConfigByXML.CSV;
	public norrania.Enki.enum_TextSegmentAttributes[] Fields = null;

	public List<structuredSetting> structuredSettingsList = null;

	public boolean skip4 = false;
public norrania.Enumerations.enum_FilePathInfoInterpreter FPII = norrania.Enumerations.enum_FilePathInfoInterpreter.unknown;



	
public settingsUnitEQA(){super();}
public settingsUnitEQA(final settingsUnitEQA sEQA){ setSettingsFrom(sEQA);}

public settingsUnitEQA getaCopy(){return new settingsUnitEQA(this);}

/**
 * Valid only with some content and a Level of Doc, Paragraph or Sentence. combineMode must be
 * digest, which also needs an exportfilename, or perfile, and format must be CSV, XMLa or XMLe.
 * Any other value returns false; only the no-content case prints a message.
 */
public boolean isValid(){
	if (this.Fields == null && (this.structuredSettingsList == null || this.structuredSettingsList.isEmpty()) ) {
			System.out.println(this.getClass().getName()+" has no content.");
			return false;
	}
	switch (this.Level){
		case Doc:
		case Paragraph:
		case Sentence:
			break;
		default:
			return false;
	}
	switch (this.combineMode){
		case digest:
			if (this.exportfilename == null) return false;
			break;
		case perfile:
			// Per-file output gets ".dat" when the extension is null or blank, so this check also
			// changes the object.
			if (this.extension == null || this.extension.trim().length() < 1) this.extension = ".dat";
			break;
		default:
			return false;
	}
	switch (this.format){
		case CSV:
		case XMLa:
		case XMLe:
			break;
		default:
			return false;
	}
	return true;
}

/**
 * A null folder leaves the file name resolved against the working directory, so "a.dat" becomes
 * its absolute path there. A null file name makes the File constructor throw, which is caught and
 * turned into null.
 */
public String getFullDestination(){
	try {
		final File f = new File(this.destinationfolder, this.exportfilename);
		return f.getAbsolutePath();
		}
	catch (java.lang.Throwable th){
		return null;
		}
}
	
/**
 * Scalar fields are copied as they are. Fields gets its own array holding the same elements, and
 * structuredSettingsList a new list holding the same structuredSetting objects, so editing one of
 * those objects shows in both units. A null Fields or list in the source keeps this unit's current
 * value.
 */
public final void setSettingsFrom(final settingsUnitEQA sEQA){
	if (sEQA == null) return;
	if (this == sEQA) return;
	this.Level = sEQA.Level;
	this.combineMode = sEQA.combineMode;
	this.exportfilename = sEQA.exportfilename;
	this.destinationfolder = sEQA.destinationfolder;
	this.extension = sEQA.extension;
	this.delimiter = sEQA.delimiter;
	this.format = sEQA.format;
	if (sEQA.Fields != null) this.Fields = java.util.Arrays.copyOf(sEQA.Fields, sEQA.Fields.length);
	if (sEQA.structuredSettingsList != null) {
		this.structuredSettingsList = new ArrayList<>();
		this.structuredSettingsList.addAll(sEQA.structuredSettingsList);
	}
	this.skip4 = sEQA.skip4;
	this.FPII = sEQA.FPII;
	return;	
}

public String toString(){
	final StringBuilder sb = new StringBuilder();
	sb.append("\n---- settings unit for Export QuantitativeAnalyses ----");
	sb.append("\nLevel=").append(this.Level.toString());
	sb.append("\ncombineMode=").append(this.combineMode.toString());
	sb.append("\nexportfilename=").append(this.exportfilename);
	sb.append("\ndestinationfolder=").append(this.destinationfolder);
	sb.append("\nextension=").append(this.extension);
	sb.append("\nformat=").append(this.format.toString());
	sb.append("\ndelimiter=[").append(this.delimiter.equalsIgnoreCase("\t") ? "TAB" : this.delimiter).append("]");
	sb.append("\nskip4=").append(this.skip4);
	sb.append("\nFPII=").append(this.FPII.name());
	sb.append("\nFields: ");
	if (this.Fields != null) {
		for (norrania.Enki.enum_TextSegmentAttributes field : this.Fields) {
				if (field == null) continue;
				sb.append(field.name()).append(", ");
		}
	}
	if (this.structuredSettingsList != null) {
		for (structuredSetting ss : this.structuredSettingsList) {
			sb.append("\n").append(ss.toString());
		}
	}
	return sb.toString();
}
}
