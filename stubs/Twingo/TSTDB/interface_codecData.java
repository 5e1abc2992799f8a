// Stand-in for the Twingo library (not available): interface_codecData, written from its callers in norrania.LCKB.
package Twingo.TSTDB;

import java.nio.ByteBuffer;

/** Turns a stored record into bytes and back; a tsTrie keeps only the bytes. */
public interface interface_codecData {

	/** @return the record's bytes, or null if it cannot be encoded */
	byte[] encode(Object obj);

	/** @return the record read from bb, or null */
	Object decode(ByteBuffer bb);
}
