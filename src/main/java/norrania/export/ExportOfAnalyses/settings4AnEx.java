/*
 * Holds one set of export options as public fields with defaults: level unknown, digest mode, CSV
 * format, comma delimiter and ".dat" extension, plus enum sets of requested statistics and
 * measures. Callers set fields directly or copy another instance in with setFrom. getStats and
 * getMeasures read the sets back as sorted lists, and isExportSpecified tells whether there is
 * both a file name and something to write.
 */
package norrania.export.ExportOfAnalyses;

import java.util.EnumSet;

public class settings4AnEx {
	public norrania.export.ExportOfAnalyses.enum_EQA_ConfigByXML Level = norrania.export.ExportOfAnalyses.enum_EQA_ConfigByXML.unknown;
	public norrania.export.ExportOfAnalyses.enum_EQA_ConfigByXML combineMode = norrania.export.ExportOfAnalyses.enum_EQA_ConfigByXML.digest;
	public String exportfilename = null;
	public String destinationfolder = null;
	public String extension = ".dat";
	public String delimiter = ",";
	public norrania.export.ExportOfAnalyses.enum_EQA_ConfigByXML format = norrania.export.ExportOfAnalyses.enum_EQA_ConfigByXML.CSV;
	public norrania.Enumerations.enum_FilePathInfoInterpreter FPII = norrania.Enumerations.enum_FilePathInfoInterpreter.unknown;
	public final EnumSet<norrania.BureauOfDescriptiveStatistics.enum_DescStats> requiredStatistics = EnumSet.noneOf(norrania.BureauOfDescriptiveStatistics.enum_DescStats.class);
	public final EnumSet<trendstream.enum_measures> requiredMeasures = EnumSet.noneOf(trendstream.enum_measures.class);
	public boolean byTokens = true;
	public boolean byTypes = false;
	public boolean exportStatistics = true;
	public boolean exportRawData = false;
public settings4AnEx(){
	super();
}
/**
 * Enum fields are copied only when the source value is non-null, so a null there keeps this
 * object's current value, while the string fields are copied as they are, null included. The
 * same-instance return matters: clearing a set and then adding from that same set would leave it
 * empty.
 */
protected void setFrom(final settings4AnEx sss){// call me after instantiating any derived class
	if (sss == null) return;
	if (sss == this) return;
    if (null != sss.Level) this.Level = sss.Level;
    if (null != sss.combineMode) this.combineMode = sss.combineMode;
    this.exportfilename = sss.exportfilename;
    this.destinationfolder = sss.destinationfolder;
    this.extension = sss.extension;
    this.delimiter = sss.delimiter;
    if (null != sss.format) this.format = sss.format;
    if (null != sss.FPII) this.FPII = sss.FPII;
    // Clearing before adding makes each set equal to the source's set rather than a union of both.
    this.requiredStatistics.clear(); if (null != sss.requiredStatistics) this.requiredStatistics.addAll(sss.requiredStatistics);
    this.exportStatistics = sss.exportStatistics;
    this.exportRawData = sss.exportRawData;
    this.requiredMeasures.clear(); if (null != sss.requiredMeasures) this.requiredMeasures.addAll(sss.requiredMeasures);
	return;
}
public String toString(){
	final StringBuilder sb = new StringBuilder();
	sb.append("\n").append("Level").append("=").append(this.Level);
	sb.append("\n").append("combineMode").append("=").append(this.combineMode);
	sb.append("\n").append("exportfilename").append("=").append(this.exportfilename);
	sb.append("\n").append("destinationfolder").append("=").append(this.destinationfolder);
	sb.append("\n").append("extension").append("=").append(this.extension);
	sb.append("\n").append("delimiter").append("=").append(this.delimiter);
	sb.append("\n").append("format").append("=").append(this.format);
	sb.append("\n").append("FPII").append("=").append(this.FPII);
	sb.append("\n").append("requiredStatistics").append("=").append(this.requiredStatistics);
	sb.append("\n").append("exportStatistics").append("=").append(this.exportStatistics);
	sb.append("\n").append("exportRawData").append("=").append(this.exportRawData);
	sb.append("\n").append("requiredMeasures").append("=").append(this.requiredMeasures);
	return sb.toString();
}
/**
 * Returns a new list, so changes to it leave requiredStatistics untouched; sorting orders the enum
 * constants by declaration order.
 */
public java.util.List<norrania.BureauOfDescriptiveStatistics.enum_DescStats> getStats(){
	final java.util.ArrayList<norrania.BureauOfDescriptiveStatistics.enum_DescStats> stats = new java.util.ArrayList<>();
    stats.addAll(this.requiredStatistics);
    java.util.Collections.sort(stats);
	return stats;
}
public java.util.List<trendstream.enum_measures> getMeasures(){
	final java.util.ArrayList<trendstream.enum_measures> measuresss = new java.util.ArrayList<>();
	measuresss.addAll(this.requiredMeasures);
    java.util.Collections.sort(measuresss);
	return measuresss;
}

/**
 * The trimmed name must be non-empty and at least one export flag set: a name of "  " gives false,
 * as does "out.csv" with both flags false.
 */
public boolean isExportSpecified() {
	// returns true if destination has been provided and there is something to export
	return (this.exportfilename != null && !this.exportfilename.trim().isEmpty() && (this.exportStatistics || this.exportRawData));
}
}
