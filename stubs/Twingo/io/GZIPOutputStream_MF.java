// Stand-in for the Twingo library (not available): GZIP stream with maximum compression, written from its callers in norrania.
package Twingo.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

/** A GZIPOutputStream that deflates at the best compression level. */
public class GZIPOutputStream_MF extends GZIPOutputStream {
	public GZIPOutputStream_MF(OutputStream out) throws IOException {
		super(out);
		def.setLevel(Deflater.BEST_COMPRESSION);
	}
}
