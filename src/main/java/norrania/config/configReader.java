/*
 * Reads the XML configuration into two places: per-run values go into the ConfigurationData passed
 * in, and application-wide values go straight into static fields of norraniaCommons and
 * WordFreqSettings. process() first finds and parses a file, trying up to three paths, and checks
 * the root element name. It then reads root attributes and calls the read_* helpers, each of which
 * looks up a child of root. The helpers rely on root, so they work only after process() has passed
 * the root check. Many helpers return early when their element is absent, leaving earlier values
 * in place.
 */
package norrania.config;

import Twingo.filing.FileSaveClerk;
import Twingo.filing.XMLFileReader;
import Twingo.logging.rainLogger;
import Twingo.utils.enum_yesno;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;

import norrania.Enumerations.enum_ConfigByXML;
import norrania.LCX.settings;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.XT.parserInfo;
import norrania.XT.postaggerInfo;
import norrania.export.ExportOfAnalyses.settingsAllEQA;
import norrania.export.codecSettingsOfExport;
import norrania.export.settingsOfExport;
import norrania.synonyms.settingsForSynonyms;
import norrania.norraniaCommons;
import norrania.wordfrequency.SourceDescriptor;
import norrania.wordfrequency.WordFreqSettings;

/**
 * Loads settings from the configuration file.
 *
 */
public class configReader {

	/** The logger for this process */
	public final rainLogger myLogger = new rainLogger();

	/** The JDOM Document */
	protected Document jdomDocument = null;

	/** The configuration data object */
	protected final ConfigurationData myConfigData;

	/** The root node */
	protected Element root = null;

	/**
	 * Instantiates the object.
	 *
	 * @param configObj
	 *            an object where configuration data is stored.
	 */
	public configReader(ConfigurationData configObj) {
		this.myConfigData = configObj;
	}

	/**
	 * Instantiates the object.
	 *
	 * @param configObj
	 *            an object where configuration data is stored.
	 * @param logger
	 */
	public configReader(ConfigurationData configObj, Logger logger) {
		this.myConfigData = configObj;
		this.myLogger.addLogHandlersAndLevelFrom(logger);
	}

	/**
	 * Invokes the file reading and then decodes the configuration settings.
	 */
	public boolean process() {
		// Without a data object there is no configured path to try and nowhere to store results,
		// so this fails before touching any file.
		if (myConfigData == null) {
			myLogger.logError(this, "ConfigurationObject missing."); //$NON-NLS-1$
			return false;
		}

		// The fallback chain is the configured path, then configTR.xml beside the first classpath
		// entry, then configTR.xml in the working directory. The first one that reads wins, and
		// false is returned only when all three fail.
		if (!readConfigurationFile(this.myConfigData.configFilePath)) {
			myLogger.logWarning(this,
					"Config file [" + this.myConfigData.configFilePath + "] not found.");
			// For a classpath "app/tr.jar:lib/x.jar" the first entry is "app/tr.jar", which ends
			// in .jar, so its parent "app" is used, giving "app/configTR.xml". A non-jar first
			// entry, such as a classes folder, is used as the folder itself.
			String defaultConfFilePath = System.getProperty("java.class.path").split(File.pathSeparator)[0];

			if (defaultConfFilePath.endsWith(".jar"))
				defaultConfFilePath = new File(defaultConfFilePath).getParent();

			defaultConfFilePath += System.getProperty("file.separator") + "configTR.xml";

			myLogger.logWarning(this,
					"Trying default config file [" + defaultConfFilePath + "].");

			if (!readConfigurationFile(defaultConfFilePath)) {
				myLogger.logWarning(this,
						"Config file [" + defaultConfFilePath + "] not found.");
				defaultConfFilePath = System.getProperty("user.dir") +
						System.getProperty("file.separator") + "configTR.xml";
				myLogger.logWarning(this,
						"Trying default config file [" + defaultConfFilePath + "].");

				if (!readConfigurationFile(defaultConfFilePath)) {
					myLogger.logError(this,
							"Default config file [" + defaultConfFilePath + "] not found. Process aborted.");
					return false;
				}
			}
		}

		// readConfigurationFile returns true whenever the reader succeeds, even if getJDOMdoc()
		// yields null, so the document is checked again here.
		if (jdomDocument == null) {
			myLogger.logError(this, "Config XML document is null."); //$NON-NLS-1$
			return false;
		}
		if (!jdomDocument.hasRootElement()) {
			myLogger.logError(this, "Config XML document has no root."); //$NON-NLS-1$
			return false;
		}
		root = jdomDocument.getRootElement();
		// The name comparison ignores case, so a root written in other casing is also accepted.
		if (!root.getName().equalsIgnoreCase(enum_ConfigByXML.configTR.name())) {
			myLogger.logError(this, "Config XML root is invalid. Expected "
					+ enum_ConfigByXML.configTR.name() + ", found " + root.getName());
			return false;
		}

		FileSaveClerk myClerk = new FileSaveClerk(myLogger);

		// get the number of concurrent work threads.
		try {
			// A missing attribute gives a null Attribute, and the resulting NPE lands in the
			// catch, as does a non-integer value. Only 1 to 100 is accepted, so "0" or "150" are
			// ignored too. In every rejected case WorkThreads keeps its prior value, which
			// Configurator.initMainExecutor later uses to size the pool.
			Integer wt = root.getAttribute(enum_ConfigByXML.workThreads.name()).getIntValue();
			if (wt > 0 && wt < 101)
				norraniaCommons.WorkThreads = wt;
		} catch (Throwable th) {
			// use default
		}

		// read and check the temporary Folder Path.
		String temporaryFolderPath = root.getAttributeValue(enum_ConfigByXML.temporaryFolderPath.name());
		// Blank or missing paths are skipped, and a path is published only when the folder check
		// returns a File; otherwise the previous global path stays.
		if (temporaryFolderPath != null
				&& temporaryFolderPath.trim().length() > 0)
		{
			File tmpFolder = myClerk.checkFolderExists(temporaryFolderPath, true, "rw");
			if (tmpFolder != null)
				norraniaCommons.temporaryFolderPath = temporaryFolderPath;
		}

		// read and check the default Folder Path.
		String defaultFolderPath = root.getAttributeValue(enum_ConfigByXML.defaultFolderPath.name());

		// Same rule as the temporary folder: published only when the folder check returns a File.
		if (defaultFolderPath != null
				&& defaultFolderPath.trim().length() > 0)
		{
			File tmpDFolder = myClerk.checkFolderExists(defaultFolderPath, true, "rw");
			if (tmpDFolder != null)
				norraniaCommons.defaultFolderPath = defaultFolderPath;
		}

		// read and check the default Output Path.
		String dout = root.getAttributeValue(enum_ConfigByXML.defaultOutputPath.name());
		// Same rule again for the output folder.
		if (dout != null
				&& dout.trim().length() > 0)
		{
			File tmpOFolder = myClerk.checkFolderExists(dout, true, "rw");
			if (tmpOFolder != null)
				norraniaCommons.defaultOutputPath = dout;
		}

		// read the path to the morphologyDB
		norraniaCommons.morphologyDB_Path =
				norraniaCommons.checkFileExistOrTryLocal(root.getAttributeValue(enum_ConfigByXML.morphologyDB.name()));

		// read the path to the bigVocab
		norraniaCommons.bigVocabPath = root.getAttributeValue(enum_ConfigByXML.bigVocab.name());

		read_LCKB_settings();

		// update the path to the ngram database
		norraniaCommons.ngramDBPath = root.getAttributeValue(enum_ConfigByXML.ngramDBPath.name());
		// ngramDBPath is overwritten even with null when its attribute is absent, but the driver
		// is replaced only when present, so its existing default survives.
		String strval = root.getAttributeValue("ngramsDriver");
		if (strval != null)
			norraniaCommons.ngramsDriver = strval;

		// update the path to the SwarmDB
		norraniaCommons.SWARM_DB_Path = root.getAttributeValue(enum_ConfigByXML.SWARM_DBPath.name());
		// The SWARM driver follows the same rule: null keeps the current value.
		strval = root.getAttributeValue("SWARM_Driver");
		if (strval != null)
			norraniaCommons.SWARM_Driver = strval;

		// read the preferParserOverTagger
		norraniaCommons.preferParserOverTagger =
				enum_yesno.getAsBoolean(root.getAttributeValue(enum_ConfigByXML.preferParserOverTagger.name()));

		// read the LemmatizeWithPOS
		norraniaCommons.LemmatizeWithPOS =
				enum_yesno.getAsBoolean(root.getAttributeValue(enum_ConfigByXML.LemmatizeWithPOS.name()));

		// read the squeezedPeriodIsSentenceBoundary
		norraniaCommons.squeezedPeriodIsSentenceBoundary =
				enum_yesno.getAsBoolean(root.getAttributeValue(enum_ConfigByXML.squeezedPeriodIsSentenceBoundary.name()));

		// read the performCharacterRepair
		norraniaCommons.performCharacterRepair =
				enum_yesno.readAsBooleanValidate(root.getAttributeValue(enum_ConfigByXML.performCharacterRepair.name()), true);

		// read the logger level of this config file.
		Element e = root.getChild(enum_ConfigByXML.loggingLevel.name());
		// Only the level string is stored here; Configurator passes it to norraniaCommons after
		// resolving the arguments.
		if (e != null) {
			this.myConfigData.loggingLevel = e.getAttributeValue(enum_ConfigByXML.level.name());
		}

		this.read_WordFreqSettings();

		// Kept as a raw element, null when absent, and decoded later by
		// Configurator.initializeProcessingSpecs.
		this.myConfigData.ProcessingSpecifications = root.getChild(enum_ConfigByXML.ProcessSpecifications.name());

		this.readExportSettings();

		this.readSettingsEQA();

		norraniaCommons.theConSpelKit.read_ConSpelSettings(root, myLogger);

		this.readSynonymRetrievalSettings();

		this.read_XT_Settings();

		this.read_LCX1_Settings();

		// The raw elements are kept for later consumers, and each is null when its child is
		// absent.
		norraniaCommons.SpecialBaggageXMLElement = root.getChild(enum_ConfigByXML.SpecialBaggage.name());

		norraniaCommons.configGUIXMLElement = root.getChild(enum_ConfigByXML.configTRGUI.name());

		return true;
	}

	/**
	 * Loads the configuration file into the JDOM Document.
	 *
	 * @param path
	 *            the path to the Config XML file.
	 * @return whether the file path is verified, ready to be read and assigned to the JDOM
	 *         Document object.
	 */
	public boolean readConfigurationFile(String path) {
		try {
			File cfile = new File(path);
			// The global configFilePath is set before the read is attempted, so after a failed
			// chain it holds the last path tried, not a file that loaded.
			norraniaCommons.configFilePath = cfile.getAbsolutePath();
			XMLFileReader myReader = new XMLFileReader(myLogger);
			if (!myReader.ReadFromFile(cfile)) {
				return false;
			}
			// On a failed read, jdomDocument keeps whatever it held before.
			this.jdomDocument = myReader.getJDOMdoc();
		} catch (NullPointerException npe) {
			myLogger.logError(this, "readConfigurationFile()",
					"filepath is null", npe);  //$NON-NLS-1$//$NON-NLS-2$
			return false;
		} catch (Throwable th) {
			myLogger.logError(this, "readConfigurationFile()", null, th)
			;
			return false;
		}
		return true;
	}

	protected void readExportSettings() {
		Element e = this.root.getChild(enum_ConfigByXML.Export.name());
		if (e != null) {
			codecSettingsOfExport codec = new codecSettingsOfExport(this.myLogger);
			settingsOfExport soe = codec.decodeSettingsOfExport(e);
			if (soe != null) {
				// A decoded result either becomes the data object's export settings or is merged
				// into existing ones through setFrom; a null decode changes nothing.
				if (this.myConfigData.theSettingsOfExport == null)
					this.myConfigData.theSettingsOfExport = soe;
				else
					this.myConfigData.theSettingsOfExport.setFrom(soe);
			}
		}
	}

	/**
	 * Loads the settings for EQA.
	 */
	protected void readSettingsEQA() {
		Element e = this.root.getChild(enum_ConfigByXML.ExportQuantitativeAnalyses.name());
		if (e == null)
			return;

		settingsAllEQA SEQA = new settingsAllEQA(e, myLogger);
		// The global EQA settings are replaced only when at least one unit was decoded, so an
		// element yielding no units does not wipe earlier settings.
		if (!SEQA.allSettingsUnits.isEmpty())
			norraniaCommons.settingsEQA = SEQA;

	}

	protected void readSynonymRetrievalSettings() {
		Element e = this.root.getChild(enum_ConfigByXML.SynonymsRetrieval.name());
		if (e == null)
			return;
		// The object is created on first need. The boolean flags below are assigned on every call
		// rather than merged, so an absent attribute still overwrites the field with whatever the
		// conversion returns for null.
		if (this.myConfigData.thSettingsForSynonyms == null)
			this.myConfigData.thSettingsForSynonyms = new settingsForSynonyms();

		this.myConfigData.thSettingsForSynonyms.s4p = enum_yesno.getAsBoolean(e.getAttributeValue(enum_ConfigByXML.s4p.name()));
		String strval = e.getAttributeValue(enum_ConfigByXML.synHyper.name());
		this.myConfigData.thSettingsForSynonyms.synHyper = enum_yesno.readAsBooleanVerifyFalse(strval);

		strval = e.getAttributeValue(enum_ConfigByXML.maxLevelsUp.name());
		try {
			// Integer.parseInt(null) throws NumberFormatException, so a missing maxLevelsUp keeps
			// the default just like a malformed one.
			this.myConfigData.thSettingsForSynonyms.setMaxLevelsUp(Integer.parseInt(strval));
		} catch (Throwable th) {
			// keep the default
		}

		strval = e.getAttributeValue(enum_ConfigByXML.synRelated.name());
		// setRelated is called only when the attribute is present, so its current value survives
		// otherwise.
		if (strval != null)
			this.myConfigData.thSettingsForSynonyms.setRelated(strval);

		strval = e.getAttributeValue(enum_ConfigByXML.preventSameWord.name());
		this.myConfigData.thSettingsForSynonyms.preventSameWord = enum_yesno.readAsBooleanVerifyFalse(strval);

		try {
			// A missing threshold attribute gives a null Attribute and an NPE, which is caught the
			// same way as a bad float.
			this.myConfigData.thSettingsForSynonyms.setThreshold(e.getAttribute(enum_ConfigByXML.threshold.name()).getFloatValue());
		} catch (Throwable th) {
			// keep the default
		}
		strval = e.getAttributeValue(enum_ConfigByXML.normalize.name());
		this.myConfigData.thSettingsForSynonyms.normalizeScores = enum_yesno.getAsBoolean(strval);
		strval = e.getAttributeValue(enum_ConfigByXML.mustBeLemma.name());
		this.myConfigData.thSettingsForSynonyms.mustBeLemma = enum_yesno.getAsBoolean(strval);
		strval = e.getAttributeValue(enum_ConfigByXML.mustBeSameMPOS.name());
		this.myConfigData.thSettingsForSynonyms.mustBeSameMPOS = enum_yesno.getAsBoolean(strval);
		strval = e.getAttributeValue(enum_ConfigByXML.mustHaveDifferentLemma.name());
		this.myConfigData.thSettingsForSynonyms.mustHaveDifferentLemma = enum_yesno.getAsBoolean(strval);

		this.myConfigData.thSettingsForSynonyms.uniqueForm = enum_yesno.getAsBoolean(e.getAttributeValue(enum_ConfigByXML.uniqueForm.name()));
	}

	protected void read_XT_Settings() {
		// Each info object is published to norraniaCommons before its fields are filled; an absent
		// element leaves the previous global object in place.
		postaggerInfo pti = null;
		parserInfo prsi = null;
		Element e = this.root.getChild(enum_ConfigByXML.postagger.name());
		if (e != null) {
			pti = new postaggerInfo();
			norraniaCommons.postaggerInfoObject = pti;

			pti.label = e.getAttributeValue(enum_ConfigByXML.label.name());
			pti.command = e.getAttributeValue(enum_ConfigByXML.command.name());
			pti.workDir = e.getAttributeValue(enum_ConfigByXML.workDir.name());
		}

		e = this.root.getChild(enum_ConfigByXML.parser.name());
		if (e != null) {
			prsi = new parserInfo();
			norraniaCommons.parserInfoObject = prsi;

			prsi.label = e.getAttributeValue(enum_ConfigByXML.label.name());
			prsi.command = e.getAttributeValue(enum_ConfigByXML.command.name());
			prsi.workDir = e.getAttributeValue(enum_ConfigByXML.workDir.name());
		}
	}

	protected void read_WordFreqSettings() {
		Element e = this.root.getChild(enum_ConfigByXML.WordFreqSettings.name());
		if (e == null)
			return;

		String defaultsource = e.getAttributeValue(enum_ConfigByXML.Default.name());

		// Sources are built in document order, and each source whose label equals the Default
		// attribute becomes the system default, so with duplicate labels the last match wins.
		List<Element> sourcesXML = e.getChildren(enum_ConfigByXML.WordFreqSource.name());
		ArrayList<SourceDescriptor> sources = new ArrayList<SourceDescriptor>(sourcesXML.size());
		for (Element srcE : sourcesXML) {
			SourceDescriptor sd = new SourceDescriptor();
			sd.setLabel(srcE.getAttributeValue(enum_ConfigByXML.label.name()));
			sd.setDescription(srcE.getAttributeValue(enum_ConfigByXML.description.name()));
			sd.setPath(srcE.getAttributeValue(enum_ConfigByXML.path.name()));
			sd.setDriver(srcE.getAttributeValue(enum_ConfigByXML.driver.name()));
			sources.add(sd);
			if (defaultsource != null && sd.getLabel().equals(defaultsource))
				WordFreqSettings.defaultSource4System = sd;
		}

		// without a matching default, fall back to the first source
		if (WordFreqSettings.defaultSource4System == null)
			for (SourceDescriptor ssdd : sources) {
				// Because defaultSource4System is static, a value left by an earlier read also
				// blocks this fallback. With sources A and B and Default="C", A is chosen.
				if (ssdd != null) {
					WordFreqSettings.defaultSource4System = ssdd;
					break;
				}
			}
	}

	protected void read_LCKB_settings() {
		Element eLCKB, eee;

		eLCKB = root.getChild(enum_ConfigByXML.LCKB.name());
		// A missing LCKB element only logs a warning; process() continues and the knowledge-base
		// globals keep their values.
		if (eLCKB == null) {
			myLogger.logWarning(this, "Could not read settings for " + enum_ConfigByXML.LCKB.name());
			return;
		}
		// Once LCKB is present, the wordsKB and sensesKB children are both read without a null
		// check, so the file must supply both.
		eee = eLCKB.getChild(enum_ConfigByXML.wordsKB.name());
		// Paths go through checkFileExistOrTryLocal, while drivers are stored exactly as written.
		norraniaCommons.wordsKBpath = norraniaCommons.checkFileExistOrTryLocal(eee.getAttributeValue(enum_ConfigByXML.path.name()));
		norraniaCommons.wordsKBdriver = eee.getAttributeValue(enum_ConfigByXML.driver.name());
		eee = eLCKB.getChild(enum_ConfigByXML.sensesKB.name());
		norraniaCommons.sensesKBpath = norraniaCommons.checkFileExistOrTryLocal(eee.getAttributeValue(enum_ConfigByXML.path.name()));
		norraniaCommons.sensesKBdriver = eee.getAttributeValue(enum_ConfigByXML.driver.name());
	}

	protected void read_LCX1_Settings() {
		Element lcx1 = this.root.getChild("LCX1");
		if (lcx1 == null)
			return;
		settings sett = new settings();
		sett.readSettings(lcx1, myLogger);
		// Stored in commonStore under the LCX1 constant's name, the key under which other code can
		// look it up.
		norraniaCommons.commonStore.put(enum_standardProSpecs.LCX1.name(), sett);
	}

}
