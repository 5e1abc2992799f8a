/*
 * Tells the spelling check to skip tokens whose attribute store marks them as a contraction piece
 * or a contraction base. A bare string is never skipped.
 */
package norrania.mispel.DetectionFilters;

import norrania.Enki.lexToken;
import norrania.Enumerations.enum_WordAttributes;

public class DetectionFilter_ContractionPieces implements interfaceMispelDetectionFilter {

    public DetectionFilter_ContractionPieces() {}

    @Override
    public boolean ignore(String str) {
        // A bare string has no attribute store, so this overload cannot recognise contractions and
        // always answers false.
        return false;
    }
    @Override
    public boolean ignore(lexToken lxt) {
        // A flag counts as set only when getFromStore returns the very enum constant that was
        // asked for.
        if (lxt.getFromStore(enum_WordAttributes.isContractionPiece) == enum_WordAttributes.isContractionPiece) {
            return true;
        }
        return (lxt.getFromStore(enum_WordAttributes.isContractionBase) == enum_WordAttributes.isContractionBase);
    }
}
