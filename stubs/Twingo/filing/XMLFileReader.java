// Stand-in for the Twingo library (not available): XMLFileReader, written from its callers in norrania.
package Twingo.filing;

import java.io.File;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

import Twingo.logging.rainLogger;

/** Parses an XML file or stream into a JDOM 1 Document, kept until the next read. */
public class XMLFileReader {
	public rainLogger myRainLogger;
	private Document doc = null;

	public XMLFileReader() {
		this(null);
	}

	/** @param logger used as it is (handlers added to it later count too) */
	public XMLFileReader(rainLogger logger) {
		myRainLogger = (logger != null) ? logger : new rainLogger();
	}

	/** @return true if the file was parsed; getJDOMdoc() then gives it (null after a failure) */
	public boolean ReadFromFile(File file) {
		doc = null;
		if (file == null || !file.isFile()) {
			myRainLogger.logWarning(this, "ReadFromFile()", "No file to read: " + file);
			return false;
		}
		try {
			doc = new SAXBuilder().build(file);
			return true;
		} catch (Exception e) {
			myRainLogger.logError(this, "ReadFromFile()", "XML not read from " + file.getAbsolutePath(), e);
			return false;
		}
	}

	/** @return true if the stream was parsed; the stream is closed */
	public boolean ReadFromInputStream(InputStream is) {
		doc = null;
		if (is == null) {
			myRainLogger.logWarning(this, "ReadFromInputStream()", "No stream.");
			return false;
		}
		try (InputStream in = is) {
			doc = new SAXBuilder().build(in);
			return true;
		} catch (Exception e) {
			myRainLogger.logError(this, "ReadFromInputStream()", "XML not read from stream.", e);
			return false;
		}
	}

	public Document getJDOMdoc() {
		return doc;
	}
}
