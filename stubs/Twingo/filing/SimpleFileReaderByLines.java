// Stand-in for the Twingo library (not available): SimpleFileReaderByLines, written from its callers in norrania.
package Twingo.filing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import Twingo.logging.rainLogger;

/** Reads a text file (UTF-8) line by line. */
public class SimpleFileReaderByLines {
	public rainLogger myRainLogger = new rainLogger();

	/**
	 * Appends the lines of the file to out, each ending with "\n" (a leading byte-order mark is dropped).
	 * @return true if the whole file was read
	 */
	public boolean readFile(File file, StringBuilder out) {
		if (file == null || out == null || !file.isFile()) {
			myRainLogger.logWarning(this, "readFile()", "No file to read: " + file);
			return false;
		}
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
			String line = br.readLine();
			if (line != null && line.startsWith("\uFEFF")) line = line.substring(1);
			for (; line != null; line = br.readLine()) {
				out.append(line).append('\n');
			}
			return true;
		} catch (Exception e) {
			myRainLogger.logError(this, "readFile()", "File not read: " + file.getAbsolutePath(), e);
			return false;
		}
	}
}
