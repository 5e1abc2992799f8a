/*
 * Base type for entries of a unit's structuredSettingsList; both hooks return null unless a
 * subclass, such as settingsLM, overrides them.
 */
package norrania.export.ExportOfAnalyses;

public class structuredSetting {
	public final Twingo.storageDS.wrappedHashMapOO myStore = new Twingo.storageDS.wrappedHashMapOO();

	public java.util.ArrayList<String> generateExportKeys() { return null; }

	public java.util.ArrayList<java.lang.Object> collectValuesForOTH(final norrania.Thot.OTH anOTH, final enum_EQA_ConfigByXML Level) { return null; }

}
