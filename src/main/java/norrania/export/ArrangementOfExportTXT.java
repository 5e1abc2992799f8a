/*
 * Text-export settings: the base fields plus a settingsTextExportFormat, with the data format
 * preset to txt; copying and reporting cover both parts.
 */
package norrania.export;

import norrania.Enumerations.enum_DataFormat;

/** An ArrangementOfExportTXT is a specified subtype of ArrangementOfExport.
 *
 */
public class ArrangementOfExportTXT extends ArrangementOfExport {

    public settingsTextExportFormat STEF = new settingsTextExportFormat();


    public ArrangementOfExportTXT() {
	this.xDataFormat = enum_DataFormat.txt;
    }

    public ArrangementOfExportTXT(ArrangementOfExportTXT aoe) {
	// Only survives when aoe is null; otherwise setFrom copies aoe's xDataFormat over it.
	this.xDataFormat = enum_DataFormat.txt;
	setFrom(aoe);
    }

    @Override
    public ArrangementOfExportTXT getaCopy() {
	return new ArrangementOfExportTXT(this);
    }

    public void setFrom(ArrangementOfExportTXT aoe) {
	if (null == aoe || this == aoe) { return; }
	super.setFrom((ArrangementOfExport) aoe);
	// Recreates STEF if it was set to null so the copy has a target.
	if (null == this.STEF) {
	    this.STEF = new settingsTextExportFormat();
	}
	this.STEF.setFrom(aoe.STEF);
    }

    @Override
    public void report(StringBuilder sb) {
	if (null == sb) { return; }
	super.report(sb);
	if (STEF != null) {
	    sb.append(STEF.toString());
	}
    }

} // end of public class ArrangementOfExportTXT
