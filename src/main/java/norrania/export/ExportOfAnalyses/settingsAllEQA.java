/*
 * Builds the list of export setting units from an XML element. A codecSettingsEQA built with the
 * logger decodes the element into settingsUnitEQA objects, which are appended to allSettingsUnits,
 * and the codec's default field list is kept alongside. toString prints every non-null unit
 * between a header line and a footer line.
 */
package norrania.export.ExportOfAnalyses;

import java.util.ArrayList;

public class settingsAllEQA {
public final ArrayList<settingsUnitEQA> allSettingsUnits = new ArrayList<settingsUnitEQA>();
private norrania.Enki.enum_TextSegmentAttributes[] defaultFields = null;
	public settingsAllEQA() {
	super();
}
	public settingsAllEQA(final org.jdom.Element SEQA, final Twingo.logging.rainLogger logger) {
	super();
	final codecSettingsEQA codec = new codecSettingsEQA(logger);
	final ArrayList<settingsUnitEQA> sett = codec.decodeXML(SEQA);
	// A null result from the decoder leaves the list empty instead of failing.
	if (sett != null) allSettingsUnits.addAll(sett);
	if (this.defaultFields == null) this.defaultFields = codec.defaultFields;
}
public String toString(){
	final StringBuilder sb = new StringBuilder();
	sb.append("\n").append("------ All Settings for Export QuantitativeAnalyses ------");
	for(settingsUnitEQA suEQA : allSettingsUnits){
		if (suEQA == null) continue;
		sb.append(suEQA.toString());
	}
	sb.append("\n").append("------ End Settings for Export QuantitativeAnalyses ------");
	return sb.toString();
}
}
