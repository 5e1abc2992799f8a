/*
 * Immutable pair of an int feature ID and a one-byte relation ID; this base class reports a
 * relation distance of zero, which featureRecord2 replaces.
 */
package norrania.LCKB;

import java.io.Serializable;

public class featureRecord implements Serializable {

    final public int featureID;  // 4 bytes
    final public byte relationID; // 1 byte

    public featureRecord(int fID, byte aRelationID) {
        featureID = fID;
        relationID = aRelationID;
    }

    public byte getRelDist() {
        return 0;
    }  // overridden in featureRecord2

    public int getRelDistInt() {
        return 0;
    }
}
