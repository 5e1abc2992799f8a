package norrania.export;

import java.util.logging.Logger;

import norrania.Thot.OTH;

/** An assemblerOTH is an assemblerAbstract with
 * a reference to an OTH.
 */
public class assemblerOTH extends assemblerAbstract {

    protected OTH myOTH = null;

    public assemblerOTH() {
    }

    public assemblerOTH(Logger L) {
	super(L);
    }

    /**
     * The OTH's handlers are added so assembler messages reach the same destinations. A null OTH
     * is accepted here and reported by MissingOTH later.
     */
    public assemblerOTH(OTH anOTH) {
	this.myOTH = anOTH;
	if (this.myOTH != null) {
	    this.myLogger.addLogHandlers(this.myOTH.myLoggingHandlers);
	}
    }

    public assemblerOTH(OTH anOTH, Logger L) {
	super(L);
	this.myOTH = anOTH;
	if (this.myOTH != null) {
	    this.myLogger.addLogHandlers(this.myOTH.myLoggingHandlers);
	}
    }

    /**
     * Logs an error and returns true when no OTH is set. Callers must stop then.
     */
    protected boolean MissingOTH() {
	if (null == this.myOTH) {
		this.myLogger.logError(this, "No OTH!");
		return true;
	}
	return false;
    }

    /** Writes a String that was "assembled" by any OTH{TEXT,XML} assembler
     * through a fileExporter, for the OTH referenced by this assembler.
     *
     * @param refOTH an OTH object (not used; this assembler's OTH is written)
     * @param text The String that shall be saved
     * @param FNX the suffix of the filename, or null for the exporter's default
     * @return the result of the fileExporter's write
     */
    public boolean adjustAndWrite(OTH refOTH, String text, String FNX) {
	// A fresh exporter with default settings is used per call. Only the suffix is overridden, and
	// only when FNX is non-null.
	fileExporter xpo = new fileExporter(this.myLogger);
	if (FNX != null) { xpo.setti.FNX = FNX; }
	return xpo.adjustAndWrite(this.myOTH, text);
    }


} // end of public class assemblerOTH
