/*
 * Holds one evaluation dimension's free-text comment and the span that comment occupies in a
 * rebuilt text; the dimension defaults to unknown.
 */
package norrania.PROJECTS.PPI;

import norrania.Enki.interface_TxtSpan;
import norrania.span;

public class DimensionDS implements interface_TxtSpan {

    public enum_Dims DimID = enum_Dims.unknown;
    public String Comments = null;

    public DimensionDS() {
    }

    protected span mySpan = null;

    @Override
    public span getSpan() {
        return mySpan;
    }

    @Override
    public void setSpan(span aSpan) {
        // A null span is ignored, so through this method a span can be replaced but not cleared.
        if (aSpan != null) {
            mySpan = aSpan;
        }
    }

    public DimensionDS(enum_Dims D) {
        if (D != null) {
            DimID = D;
        }
    }
}
