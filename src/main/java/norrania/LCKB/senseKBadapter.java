/*
 * Looks up senseType entries in the trie, using an int sense ID turned into a 4-byte key.
 */
package norrania.LCKB;

import Twingo.TSTDB.tsTrie;
import Twingo.TSTDB.tstBasicAdapter;

/**
 * Adapts basic structure to work with SenseKB in particular
 */
public class senseKBadapter extends tstBasicAdapter {

    public senseKBadapter(tsTrie trie) {
        super(trie);
    }

    /**
     * Big-endian split, most significant byte first: 258 becomes {0, 0, 1, 0}.
     */
    protected byte[] int2bytes(int ssid) {
        byte[] ib = new byte[4];
        ib[0] = (byte) ((ssid >>> 24) & 0xFF);
        ib[1] = (byte) ((ssid >>> 16) & 0xFF);
        ib[2] = (byte) ((ssid >>> 8) & 0xFF);
        ib[3] = (byte) ((ssid >>> 0) & 0xFF);
        return ib;
    }

    public senseType getSense(int ssid) {
        return (senseType) myTSTRIE.get(int2bytes(ssid));
    }
}
