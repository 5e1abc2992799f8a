// Stand-in for the Twingo library (not available): multipart/form-data upload writer, written from its callers in norrania.
package Twingo.net;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Writes multipart/form-data parts (RFC 7578) to a stream. */
public class MultiPartFormOutputStream {
	private static final String CRLF = "\r\n";
	private final DataOutputStream out;
	private final String boundary;

	public MultiPartFormOutputStream(OutputStream os, String boundary) {
		this.out = new DataOutputStream(os);
		this.boundary = boundary;
	}

	/** @return a fresh random boundary */
	public static String createBoundary() {
		return "--------------------" + Long.toString(System.currentTimeMillis(), 16)
				+ Long.toHexString(Double.doubleToLongBits(Math.random()));
	}

	/** @return a connection set up for a POST with a body, without caching */
	public static URLConnection createConnection(URL url) throws IOException {
		URLConnection conn = url.openConnection();
		if (conn instanceof java.net.HttpURLConnection) ((java.net.HttpURLConnection) conn).setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setDefaultUseCaches(false);
		return conn;
	}

	public static String getContentType(String boundary) {
		return "multipart/form-data; boundary=" + boundary;
	}

	/** Writes one file part: its headers, then the file's bytes. */
	public void writeFile(String name, String mimeType, File file) throws IOException {
		String head = "--" + boundary + CRLF
				+ "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"" + CRLF
				+ (mimeType == null ? "" : "Content-Type: " + mimeType + CRLF) + CRLF;
		out.write(head.getBytes(StandardCharsets.UTF_8));
		out.write(Files.readAllBytes(file.toPath()));
		out.write(CRLF.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	/** Writes the closing boundary and closes the stream. */
	public void close() throws IOException {
		out.write(("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8));
		out.flush();
		out.close();
	}
}
