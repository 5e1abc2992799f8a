/*
 * Extends the base export settings with a Paradox spec, which getaCopy and report carry alongside
 * the base fields.
 */
package norrania.export;

import norrania.Enumerations.enum_ParadoxSpecs;

/** An ArrangementOfExportParadox is a specified subtype of ArrangementOfExport.
 *
 */
public class ArrangementOfExportParadox extends ArrangementOfExport {

    protected enum_ParadoxSpecs spec = enum_ParadoxSpecs.unknown;

    public ArrangementOfExportParadox() {
    }

    public ArrangementOfExportParadox(ArrangementOfExportParadox aoe) {
	setFrom(aoe);
    }

    @Override
    public ArrangementOfExportParadox getaCopy() {
	return new ArrangementOfExportParadox(this);
    }

    /**
     * An overload, not an override: a call through an ArrangementOfExport reference runs only the
     * base copy and leaves spec unchanged.
     */
    public void setFrom(ArrangementOfExportParadox aoe) {
	if (null == aoe || this == aoe) { return; }
	super.setFrom((ArrangementOfExport) aoe);
	this.spec = aoe.spec;
    }

    @Override
    public void report(StringBuilder sb) {
	if (null == sb) { return; }
	super.report(sb);
	sb.append("\n\tspec=").append(spec.name());
    }

} // end of public class ArrangementOfExportParadox
