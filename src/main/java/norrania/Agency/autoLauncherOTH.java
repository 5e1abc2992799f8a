package norrania.Agency;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;

import Twingo.filing.SimpleFileReaderByLines;
import Twingo.filing.abstract_BulkFilesHandler;
import Twingo.filing.filenameFilterDummy;

import norrania.norraniaCommons;
import norrania.Thot.OTH;

/**
 * Command line batch driver.
 * <p>
 * Each file given (folders are walked, recursively when asked) becomes an OTH; its agents,
 * produced by the Dispatcher, run in order as one NorraniaAutoWorker submitted to the main executor.
 * With an inclusion list (a text file, one path or file name per line) only the files it names are processed.
 */
public class autoLauncherOTH extends abstract_BulkFilesHandler {

	private final List<String> files2process = new ArrayList<String>();

	private boolean recurseFolders = false;

	private HashSet<String> inclusionSet = null;

	public autoLauncherOTH(List<String> files) {
		super();
		if (files != null) files2process.addAll(files);
		myFilenameFilter = new filenameFilterDummy();
	}

	public void setRecurseFolders(boolean recurse) {
		recurseFolders = recurse;
	}

	/**
	 * Submits every file given to the constructor; all are submitted before it returns.
	 * 
	 * @param inclusionList path of the inclusion list, or null for all files
	 */
	public void ProcessListOfFilePaths(String inclusionList) {
		if (inclusionList != null) {
			SimpleFileReaderByLines reader = new SimpleFileReaderByLines();
			reader.myRainLogger.addLogHandlersAndLevelFrom(myLogger);
			StringBuilder sb = new StringBuilder();
			if (!reader.readFile(new File(inclusionList), sb)) {
				myLogger.logError(this, "Inclusion list could not be read: " + inclusionList);
				return;
			}
			inclusionSet = new HashSet<String>();
			for (String line : sb.toString().split("\\r?\\n")) {
				if (!line.trim().isEmpty()) inclusionSet.add(new File(line.trim()).getAbsolutePath());
			}
			myLogger.logINFO(this, "Inclusion list: " + inclusionSet.size() + " entries");
		}
		for (String path : files2process) {
			File aFile = new File(path);
			if (!aFile.exists()) {
				myLogger.logWarning(this, "Not found: " + path);
				continue;
			}
			if (aFile.isDirectory()) ProcessFolder(aFile);
			else ProcessFile(aFile);
		}
	}

	@Override
	public void process(String[] args) {
		if (args == null) return;
		for (String arg : args) files2process.add(arg);
		ProcessListOfFilePaths(null);
	}

	@Override
	public void ProcessFile(File afile) {
		if (afile == null) return;
		if (afile.isDirectory()) {
			if (recurseFolders) ProcessFolder(afile);
			return;
		}
		if (!afile.isFile()) return;
		if (inclusionSet != null && !inclusionSet.contains(afile.getAbsolutePath())
				&& !inclusionSet.contains(new File(afile.getName()).getAbsolutePath())) return;
		ProcessFileByFuture(afile);
	}

	@Override
	public Future ProcessFileByFuture(File afile) {
		OTH anOTH = new OTH(afile);
		anOTH.myLoggingHandlers = myLogger.getHandlers();
		anOTH.mySettings.useBridgeXML = norraniaCommons.UseBridgeXML;
		List<Abstract_Agent> agents = new Dispatcher().produceAgents(anOTH);
		NorraniaAutoWorker worker = new NorraniaAutoWorker(agents);
		Future fu = norraniaCommons.submit(worker);
		myLogger.logINFO(this, "Submitted " + afile.getPath());
		return fu;
	}
}
