// Stand-in for the Twingo library (not available): abstract_codecData, written from its callers in norrania.LCKB.
package Twingo.TSTDB;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** Base of the codecs: counters and GZIP compression. */
public abstract class abstract_codecData implements interface_codecData {

	protected int countEncodeNull = 0;
	protected int casesCmprsdLessThanOrig = 0;
	protected int casesCmprsdMoreThanOrig = 0;

	/** @return data as a GZIP stream */
	protected byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(baos)) {
			gz.write(data, 0, data.length);
		}
		return baos.toByteArray();
	}
}
