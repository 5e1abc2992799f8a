package norrania.export;

import norrania.Enumerations.enum_DataFormat;

/** An ArrangementOfExport is a collection of settings for exporting
 * an OTH post-processing.
 * It contains the "xDataFormat" which defines in which format the
 * processed text has to be saved. Optionally it contains settings
 * for the destination of the output and the name of a cumulative
 * report file, to which report data can be appended
 * (e.g. a plain text file which contains the reports of several texts).
 */
public class ArrangementOfExport {

    /** This Arrangement is used if "generate" is true,
     * this format tells which kind of output should be generated.
     */
    public enum_DataFormat xDataFormat = enum_DataFormat.gte1;
    /** Settings for the destination of the output.
     */
    public settingsOfDestination destination = null;
    /** If true, the original text is included in the exported output.
     */
    public boolean withtext = true;
    /** If true, the selected Format of exported information shall be produced.
     */
    public boolean generate = false;
    /** File for appending (rather than writing) the report of
     * the session/text/ ... into a cumulative report file.
     */
    public String CumulativeReportFile = null;

    public ArrangementOfExport() {
    }

    public ArrangementOfExport(ArrangementOfExport aoe) {
	setFrom(aoe);
    }

    public ArrangementOfExport getaCopy() {
	return new ArrangementOfExport(this);
    }

    /**
     * An empty name counts as no cumulative report file, the same as null.
     */
    public boolean hasCRF() {
	return (this.CumulativeReportFile != null) && (!this.CumulativeReportFile.isEmpty());
    }

    public void setFrom(ArrangementOfExport aoe) {
	// Null or the same object leaves every field unchanged.
	if (null == aoe || this == aoe) { return; }
	this.generate = aoe.generate;
	this.withtext = aoe.withtext;
	this.xDataFormat = aoe.xDataFormat;
	// The source's destination object is never adopted. Its values go through setFrom of this
	// object's own destination, created here if absent. So destination is non-null after any real
	// copy.
	if (null == this.destination) {
	    this.destination = new settingsOfDestination();
	}
	this.destination.setFrom(aoe.destination);
	this.CumulativeReportFile = aoe.CumulativeReportFile;
    }

    public void report(StringBuilder sb) {
	if (null == sb) { return; }
	sb.append("\n");
	sb.append(this.getClass().getName());
	sb.append("\n\tgenerate=").append(this.generate);
	sb.append("\n\txDataFormat=").append(this.xDataFormat);
	// With no destination, its part is left out of the report. CumulativeReportFile is printed
	// even when null.
	if (destination != null) {
	    sb.append(destination.toString());
	}
	sb.append("\n\twithtext=").append(withtext);
	sb.append("\n\tCumulativeReportFile=").append(CumulativeReportFile);
    }

    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
	report(sb);
	return sb.toString();
    }

} // end of public class ArrangementOfExport
