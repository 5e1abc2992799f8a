// Stand-in for the Twingo library (not available): abstract_BulkFilesHandler, written from its callers in norrania.
package Twingo.filing;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import Twingo.logging.rainLogger;

/**
 * Walks a folder tree and hands each entry to the subclass's ProcessFile (which sends folders back to ProcessFolder
 * and filters file names with myFilenameFilter).
 */
public abstract class abstract_BulkFilesHandler {
	/** argument prefix of the accepted file extensions, e.g. fnx=xml,txt */
	public final String fnx = "fnx=";
	public rainLogger myLogger = new rainLogger();
	/** accepted file extensions; set by the subclass */
	public List<String> fnExt = null;
	public FilenameFilter myFilenameFilter = null;
	public FileSaveClerk myFileSaveClerk = null;
	/** files (not folders) handed to ProcessFile by traverse and ProcessFolder */
	public int countFiles = 0;

	public abstract_BulkFilesHandler() {
	}

	/** Takes the handlers and level of the logger given. */
	public abstract_BulkFilesHandler(Logger logger) {
		myLogger.addLogHandlersAndLevelFrom(logger);
	}

	/** Reads the arguments and does the work. */
	public abstract void process(String[] args);

	public abstract void ProcessFile(File afile);

	public abstract Future ProcessFileByFuture(File afile);

	/**
	 * Walks from rootPath: a folder goes to ProcessFolder, a file to ProcessFile.
	 * @param depth -1: all folder levels below rootPath (the only value the callers pass)
	 */
	public void traverse(String rootPath, int depth) {
		File root = (rootPath == null) ? null : new File(rootPath);
		if (root == null || !root.exists()) {
			myLogger.logWarning(this, "traverse()", "Not found: " + rootPath);
			return;
		}
		if (root.isDirectory()) ProcessFolder(root);
		else {
			countFiles++;
			ProcessFile(root);
		}
	}

	/** Hands each entry of the folder (sorted by name) to ProcessFile. */
	public void ProcessFolder(File folder) {
		if (folder == null) return;
		File[] entries = folder.listFiles();
		if (entries == null) {
			myLogger.logWarning(this, "ProcessFolder()", "Folder not read: " + folder.getAbsolutePath());
			return;
		}
		Arrays.sort(entries);
		for (File f : entries) {
			if (f.isFile()) countFiles++;
			ProcessFile(f);
		}
	}

	/** (Re)creates myFileSaveClerk, logging to myLogger. */
	public void makeFileSaveClerk() {
		myFileSaveClerk = new FileSaveClerk(myLogger);
	}
}
