package norrania;

import Twingo.codeAnnotations.ThreadSafe;
import Twingo.logging.rainLogger;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

import norrania.LCKB.LexMan;
import norrania.PreFilter.settingsPF;
import norrania.ProcessOptions.ProcSpecsCollection;
import norrania.XT.parserInfo;
import norrania.XT.postaggerInfo;
import norrania.export.ExportOfAnalyses.settingsAllEQA;
import norrania.export.settingsOfExport;
import norrania.mispel.ConSpelKit;
import norrania.sensibility.fRelations.fRelationsWeightsMap;
import norrania.sensibility.settings.SETU;
import norrania.synonyms.settingsForSynonyms;
import norrania.wordfrequency.WordFreqSettings;

/**
 * Static settings and shared objects for the whole application.
 */
public class norraniaCommons {

	/**
	 * Set to true if using Java 6 or higher!
	 */
	public static final boolean isJava6orhigher = true;

	/**
	 * Main logger for communicating errors and important messages. It is used by most of the classes in toolset and NOT for diagnostic output.
	 */
	public final static Logger mainLogger = new rainLogger("mainLogger");

	/** Lexman = language resources manager */
	public static LexMan theLexMan = null;

	public static int WorkThreads = 1;

	public static int WorkThreadsForMOLA = 1;

	/** ExecutorService used to run multiple tasks dealing with a different text = OTH object.*/
	public static ExecutorService Main_executor = null;


	
	/**
	 * The configuration file used (XML).
	 */
	public static String configFilePath = "";

	/**
	 * Process specifications used by the application.
	 */
	public static ProcSpecsCollection trProcSpecs = new ProcSpecsCollection();
	


	/**
	 * Default folder path. It should look like this "C:\someFolder" or
	 * "/someFolder" accordingly.
	 */
	public static String defaultFolderPath = "C:/_Corpora/_sample texts";

	public static String defaultOutputPath = "";

	/**
	 * Temporary folder path. Norrania 4 will store some temporary files at this
	 * location.
	 */
	public static String temporaryFolderPath = System.getProperty("user.dir")
			+ System.getProperty("file.separator") + "TRtemp";

	/** Path where ngram database is located.*/
	public static String ngramDBPath = null;
	
	/** Driver for the ngram database.*/
	public static String ngramsDriver = "DMM";
	
	/** Path for ngrams SWARM db.*/
	public static String SWARM_DB_Path = null;
	/** Driver for the SWARM database.*/
	public static String SWARM_Driver = "DMM";
	
	/** Path where the dictionary for words is located.*/
	public static String wordsKBpath = null;
	/** Driver for the words dictionary.*/
	public static String wordsKBdriver = "AMM2";
	
	/** Path where the dictionary for senses is located.*/
	public static String sensesKBpath = null;
	public static String sensesKBdriver = "AMM2";
	
	public static String bigVocabPath = null;
	
	public static String morphologyDB_Path = null;

	/*
	 * GUI stuff ...
	 */

	/**
	 * element &lt;SpecialBaggage&gt; from the config file.
	 */
	public static Object SpecialBaggageXMLElement = null;

	/** the XML in this object will be used to construct various GUI elements*/
	public static Object configGUIXMLElement = null;

	public static boolean UseBridgeXML = false;

	/**
	 * If true, the period will be taken as sent boundary when the reactor works on
	 * TopSentenceSegments tech.
	 */
	public static boolean squeezedPeriodIsSentenceBoundary = false;

	/**
	 * If true, Special kit for correcting garbage chars. will be run on input ...
	 */
	public static boolean performCharacterRepair = true;

	public static boolean twistProcessing4GUI = true;

	
	
	//parser & postagger...
	public static postaggerInfo postaggerInfoObject = null;
	public static parserInfo parserInfoObject = null;
	
	/** If true, the toolset prefers to use parser to postagger. If parser is not available postagger will be used anyway.*/
	public static boolean preferParserOverTagger = false;
	
	/** If true, POS information is used to decide how the words are lemmatized. */
	public static boolean LemmatizeWithPOS = false;
	
	//... parser & postagger
	
	
	/**
	 * SETU : SETU (String Entities Type Units) is a class setting boolean and
	 * integer values for various units used in SWARMs.
	 */
	private static SETU appSETU = null;

	/**
	 * map for frelations weights
	 */
	private static fRelationsWeightsMap appRWMAP = null;

	/**
	 * This is the default level, read by every agent when it is constructed.
	 */
	private static Level loggingLevel = Level.INFO;

	/** settings for pre-filter */
	public static settingsPF settingsOfPreFilter = new settingsPF();

	private static settingsOfExport appSettingsOfExport = null;

	public static settingsAllEQA settingsEQA = null;
	
	private static settingsForSynonyms appSettingsForSynonyms = null;

	public final static WordFreqSettings WordFreqSettings = new WordFreqSettings();

	public final static ConSpelKit theConSpelKit = new ConSpelKit();


	
	/**
	 * This is used by the GUI to keep track of already loaded dictionaries from KB ...
	 */
	public final static Set<String> loadedDictionaries = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * Hashtable is synchronized. With capacity 40 and load factor 0.9, it rehashes once it holds
	 * more than 36 entries.
	 */
	public static final Hashtable<Byte, String> fRelationNames = new Hashtable<Byte, String>(40, 0.9F);

	
	/**
	 * All members are static. The constructor is protected, so only subclasses or this package can
	 * create an instance.
	 */
	protected norraniaCommons() {
	}

	/**
	 * all created loggers will set their level to this value
	 * 
	 * @return level
	 */
	public static Level getLoggingLevel() {
		return loggingLevel;
	}

	/**
	 * This will set logging levels for mainLogger, as well as for the newly
	 * created rainLogger objects. Invalid values are ignored.
	 * 
	 * @param level
	 */
	public static void setLoggingLevel(String level) {
		try {
			// Level.parse takes a name such as "FINE" or a number such as "500". Null or unknown
			// input throws, the exception is swallowed, and both levels stay unchanged.
			loggingLevel = Level.parse(level);
			// Loggers that already exist keep their level. Only objects created later, such as
			// agents, read the new value through getLoggingLevel().
			mainLogger.setLevel(loggingLevel);
		} catch (Throwable th) {
		}
	}

	public static Future submit(Runnable task) {
		if (Main_executor != null) {
			return Main_executor.submit(task);
		}
		// Without an executor the task is not run at all, so callers must handle null.
		return null;
	}

	/**
	 * Executor service objects will be shut down. After calling this, the system
	 * will be in non-functional state.
	 */
	public static void shutdown() {
		try {
			if (theLexMan != null) {
				theLexMan.shutdownExecutor();
			}
			if (Main_executor != null) {
				// shutdown() refuses new tasks but lets queued ones finish, and it does not wait.
				// Poll executorsTerminated() to know when the work is done.
				Main_executor.shutdown();
			}
		} catch (Throwable th) {
			mainLogger.throwing("norraniaCommons", "Problem in shutdown()", th);
		}
	}

	/**
	 * @return true if all objects of class ExecutorService created by/for
	 * norrania are terminated.
	 */
	public static boolean executorsTerminated() {
		boolean MainExecutorTerminated = false;
		boolean MOLAExecutorTerminated = false;
		// An executor that was never created counts as terminated.
		if (theLexMan == null) {MOLAExecutorTerminated = true;} else {
			MOLAExecutorTerminated = theLexMan.MOLAExecutorTerminated();
		}
		if (Main_executor == null) {
			MainExecutorTerminated = true;} else {
			MainExecutorTerminated = Main_executor.isTerminated();
		}
		return (MainExecutorTerminated && MOLAExecutorTerminated);
	}

	/**
	 * Use this to perform logging for norraniaCommons class.
	 * @param txt
	 */
	public static void toLog(String txt) {
		if (mainLogger != null) {
			mainLogger.info(txt);
		}
	}

	/**
	 * @return a copy of the export settings (created if needed)
	 */
	@ThreadSafe
	public static synchronized settingsOfExport getCopyAppSettingsOfExport() 
	{
		// Each copy getter creates the shared object under the class lock if it is missing and
		// hands out an independent copy. The plain getters return the shared instance itself, so
		// changes made through them are seen by every caller and every later copy.
		if(appSettingsOfExport == null) {appSettingsOfExport = new settingsOfExport();}
		return appSettingsOfExport.getaCopy();
	}
	/**
	 * @return the export settings (created if needed); the object itself is not thread safe
	 */
	@ThreadSafe
	public static synchronized settingsOfExport getAppSettingsOfExport() 
	{
		if(appSettingsOfExport == null) {appSettingsOfExport = new settingsOfExport();}
		return appSettingsOfExport;
	}

	/**
	 * @return a copy of the synonyms settings (created if needed)
	 */
	@ThreadSafe
	public static synchronized settingsForSynonyms getCopyAppSettingsForSynonyms() 
	{
		if(appSettingsForSynonyms == null) {appSettingsForSynonyms = new settingsForSynonyms();}
		return appSettingsForSynonyms.getaCopy();
	}
	/**
	 * @return the synonyms settings (created if needed); the object itself is not thread safe
	 */
	@ThreadSafe
	public static synchronized settingsForSynonyms getAppSettingsForSynonyms() 
	{
		if(appSettingsForSynonyms == null) {appSettingsForSynonyms = new settingsForSynonyms();}
		return appSettingsForSynonyms;
	}
	

	/**
	 * @return a copy of the SETU (created if needed)
	 */
	@ThreadSafe
	public synchronized static SETU getCopyAppSETU() 
	{
		if(appSETU == null) {appSETU = new SETU();}
		return appSETU.getaCopy();
	}
	
	/**
	 * @return the SETU (created if needed); the object itself is not thread safe
	 */
	@ThreadSafe
	public synchronized static SETU getAppSETU() {
		if(appSETU == null) {appSETU = new SETU();}
		return appSETU;
	}
	
	
	/**
	 * @return a clone of the frelations weights map (created if needed)
	 */
	@ThreadSafe
	public synchronized static fRelationsWeightsMap getCopyAppRWMap() 
	{
		if(appRWMAP == null) {appRWMAP = new fRelationsWeightsMap();}
		return appRWMAP.makeClone();
	}
	
	/**
	 * @return the frelations weights map (created if needed); the object itself is not thread safe
	 */
	@ThreadSafe
	public synchronized static fRelationsWeightsMap getAppRWMap() 
	{
		if(appRWMAP == null) {appRWMAP = new fRelationsWeightsMap();}
		return appRWMAP;
	}
	
	
/**
 * Important: Use this for immutable objects only! Or better do not use it at all ...	
 *  a container for processing various objects
 *  for example a map of some settings, counters, etc... all types of objects. Type checks must be performed by users of this.
 *  Only synchronized wrappers should be used with this ...
 *  Public visible!
 *  */	
	public static final HashMap<String, Object> commonStore = new HashMap<String, Object>();


	/**
	 * Return a string with report about the current settings.
	 * <p>
	 * The following data is included:
	 * 1. Engine, logging, configuration file and folders
	 * 2. Threads and LexMan drivers
	 * 3. Parser & POS tagger
	 * 4. Settings for synonyms, exports and ConSpelKit
	 * 
	 * @return string
	 */
	public static String reportAllSettings()
	{
		StringBuilder report = new StringBuilder();

		report.append("Engine: Norrania" + " " + "4.0");
		
		//////////////////////////////////////////////////////////////////
		//java6orhigher
		//////////////////////////////////////////////////////////////////
		report.append("\nJava6orhigher=" + isJava6orhigher);
		//////////////////////////////////////////////////////////////////
		//logging
		//////////////////////////////////////////////////////////////////
		report.append("\nMain logger level: " + mainLogger.getLevel().toString());
		report.append("\nDefault log level: " + getLoggingLevel().toString());
		//////////////////////////////////////////////////////////////////
		//config file, folders 
		//////////////////////////////////////////////////////////////////
		report.append("\nConfiguration file: " + configFilePath);
		report.append("\nDefault Folder Path: " + defaultFolderPath);
		report.append("\nTemporary Folder Path: " + temporaryFolderPath);
		//////////////////////////////////////////////////////////////////
		//threads
		//////////////////////////////////////////////////////////////////
		report.append("\nWorkThreads: " + WorkThreads);
		report.append("\nWorkThreadsForMOLA: " + WorkThreadsForMOLA);
		// Pool size is reported only when Main_executor is a ThreadPoolExecutor.
		if(Main_executor instanceof ThreadPoolExecutor) {
			ThreadPoolExecutor THP = (ThreadPoolExecutor) Main_executor;
			report.append("\nWorkThreadsForMOLA: " + THP.getPoolSize());
		}
		//////////////////////////////////////////////////////////////////
		//Lexman
		//////////////////////////////////////////////////////////////////
		if(theLexMan!= null) {
			// A null description is appended as the text "null".
			report.append(theLexMan.getDriversDescription());			//may be null ...
		}
		//////////////////////////////////////////////////////////////////
		//Parser & postagger
		//////////////////////////////////////////////////////////////////
		report.append("\n---- Parser & POStagger ----" );
		report.append("\nPrefer Parser Over Tagger: " + preferParserOverTagger);
		report.append("\nLemmatizeWithPOS: " +  LemmatizeWithPOS);		
		if(postaggerInfoObject != null)  {
			report.append(postaggerInfoObject.getDescription());
		}
		if(parserInfoObject != null)  {
			report.append(parserInfoObject.getDescription());
		}
		
		// These fields are read without the class lock. Settings that no getter has created yet
		// are left out of the report.
		if(appSettingsForSynonyms != null)	{report.append(appSettingsForSynonyms.toString());}
		if(appSettingsOfExport != null) 		{report.append(appSettingsOfExport.toString());}
		if(theConSpelKit != null) 		{report.append(theConSpelKit.report());}

		return report.toString();
	}
	
	
	
	
	/**
	 * Checks if the specified parameter filepath points to an existing file. If not 
	 * returns the path of the same file's name in the folder where the running .jar is located.
	 * In case of problems, the original filepath will be returned.
	 * 
	 * @param filepath
	 * @return possibly corrected path
	 */
	public static String checkFileExistOrTryLocal(String filepath)
	{
		// Null or empty input is returned as is.
		if(filepath == null || filepath.isEmpty()) {return filepath;}

		try
		{
			File f1 = new File(filepath);
			if(f1 != null && f1.exists()) {return filepath;}

			//if the path does not point to an existing file, try with local folder ...
			((rainLogger) norraniaCommons.mainLogger).
			logINFO("NOTE: ", filepath + " not found! Trying local..."); 			

			//apparently the path does not point to existing file ... let's try current local folder
			String localdir = System.getProperty("java.class.path").
					split(File.pathSeparator)[0];
			// A class-path entry that is not a jar is taken as a folder. A bare jar name has no
			// parent, so the file is then resolved against the working directory.
			if(localdir.endsWith(".jar")) 
			{localdir = new File(localdir).getParent();}
			((rainLogger) norraniaCommons.mainLogger).logINFO("NOTE: ", "Trying local..." + localdir);

			File f2 = new File(localdir, f1.getName());
			// The returned path is not checked for existence.
			return f2.getAbsolutePath();
		}
		catch(Throwable th)
		{
		}
		// Any failure falls back to the unchanged input.
		return filepath;
	}
	
	

}
