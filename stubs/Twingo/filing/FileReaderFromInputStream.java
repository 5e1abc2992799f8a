// Stand-in for the Twingo library (not available): FileReaderFromInputStream, written from its callers in norrania.
package Twingo.filing;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import Twingo.logging.rainLogger;

/** Reads a whole stream (UTF-8) into a String. */
public class FileReaderFromInputStream {
	private final rainLogger myRainLogger;

	public FileReaderFromInputStream(rainLogger logger) {
		myRainLogger = (logger != null) ? logger : new rainLogger();
	}

	/** @return the text of the stream (which is closed), or null if it is null or cannot be read */
	public String readStream(InputStream is) {
		if (is == null) {
			myRainLogger.logWarning(this, "readStream()", "No stream.");
			return null;
		}
		try (InputStream in = is) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			myRainLogger.logError(this, "readStream()", "Stream not read.", e);
			return null;
		}
	}
}
