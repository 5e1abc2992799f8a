/*
 * Holds the configuration of a misspelling detection and correction run. It keeps three settings
 * objects (detection, correction, output), dictionary paths and descriptors, and some flags,
 * mostly filled by read_ConSpelSettings from the "ConSpel" child of a JDOM configuration element.
 * The dictionary structures (spelling dictionary, bias set and stoplist, conditional,
 * forced-suggestion and extra dictionaries) are static, so every kit instance shares them. The
 * Ensure methods create those shared collections on first use. setFrom copies the per-instance
 * configuration from another kit, and report renders the current state as text, which
 * read_ConSpelSettings logs at the end.
 */
package norrania.mispel;

import Twingo.filing.enum_GSI;
import Twingo.logging.rainLogger;
import Twingo.utils.enum_yesno;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

import norrania.Enumerations.enum_ConfigByXML;

/**
 * Per-instance fields describe what to load and how to behave; static fields hold the loaded data,
 * so two kits in one JVM see the same dictionaries and the same allMisspellingsSet.
 */
public class ConSpelKit {

	// ------------------------------- some settings --------------------------------
	/**
	 * settings for how we should perform the detection of mispellings
	 */
	protected settingsMispelDetection settings4Detection = new settingsMispelDetection();

	/**
	 * settings on how we should perform the correction
	 */
	protected settingsSpelCorrNW settings4CorrNW = new settingsSpelCorrNW();

	/**
	 * settings on how we should generate the output
	 */
	protected settingsOfOutput settings4Output = new settingsOfOutput();

	// -------------------------------------------------------------
	// -------------------------------------------------------------

	// ------------------ Dictionary Matters ----------------------
	/**path for dictionaries (including user dictionary) ... **/
	public String dictionaryPathBaseLocation = "";

	/** path of a map of known misspellings and their likely correct spelling **/
	public String biasMapPath = null;
	
	/** the dictionaries to load, each described by a DictionaryDescriptor;
	 * having the dictionary group gives us the opportunity to group dictionaries
	 **/
	public final ArrayList<DictionaryDescriptor> DictionariesList = new ArrayList<DictionaryDescriptor>();

	// ------------------------------------------------------------------
	/** if true, perform correction and an analysis of the corrections done **/
	public boolean performCorrection = false; // else just detect/report

	/** if true, it means this kit is being used for corpus reformat**/
	protected boolean corpusreformat = false; 
	
	/** path of the error model file **/
	public String ErrorModelFile = "";

	/** the top-??? to consider for evaluations **/
	protected int evalTops = 5;

	// ---------------------------------------------------------------------------
	public static final Integer oui = Integer.valueOf(1);

	// ---------- some statistics ------------
	public Integer countEntriesSpelDict = 0;

	// ---------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------

	// --------------- dictionary loading ----------------------------
	protected static interface_spellingDictionary spellingDict = null;

	/** the extra dictionary currently selected **/
	protected static HashSet<String> secondaryDict = null;

	/**
	 * Upper-cased when read from the Dictionaries element, so it compares equal to the upper-cased
	 * group values of DictionaryDescriptor.
	 */
	private String defaultGroup = null; //normally null !!!
	/**
	 * Set through setGroup, which trims and upper-cases it; read back through getPreferredGroup.
	 */
	private String useGroup = null; // null = use them all!!!

	/**
	 * Maps a key string to a list of strings; it is created lazily by EnsureConditionalDictionary
	 * and stays null until then.
	 */
	protected static HashMap<String, ArrayList<String>> conditionalDict = null; //about combining form PRE+misspellingPost

	/**
	 * Key to string map; created and filled outside the code shown here, so it may be null.
	 */
	protected static HashMap<String, String> forceSuggDict = null; //define a priority for candidates
	protected static HashSet<String> CombiningFormsPRE = null; // bigpre, pre, prepost, ...
	/**
	 * Cleared of stop words by RemoveBiasStopWords; hasBiasDict treats both null and empty as "no
	 * bias dictionary".
	 */
	protected static HashSet<String> biasDict = null;

	/** a stoplist for the bias dictionary **/
	protected static HashSet<String> biasStoplist = null;


	/**
	 * Keys are always trimmed, upper-cased names, because EnsureXD normalises a name before
	 * putting it.
	 */
	protected static HashMap<String, HashSet<String>> extraDicts = null;

	// --------------- Contextual distances Evaluation ---------------

	protected evaluationCollector2 evCollector = null;

	/**
	 * A long counter keeps large corpora from wrapping past 2^31 - 1 words, which an int counter
	 * would.
	 */
	protected long totalWordCount = 0; // not power(2^31), please!!!

	protected long totalMispelCount = 0; // not power(2^31), please!!!

	/** summary of results for all opened documents **/
	protected static Set<String> allMisspellingsSet = Collections
			.synchronizedSet(new HashSet<String>());

	/**
	 * Static like the other dictionary data, so a map loaded through one kit is visible to all of
	 * them.
	 */
	protected static HashMap<String, String> BiasMap = null;

	// ---------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------
	/** {@link ConSpelKit#settings4CorrNW} **/
	public settingsSpelCorrNW getSettings4ConSpel() {
		return settings4CorrNW;
	}

	/** same: {@link settingsMispelDetection} **/
	public settingsMispelDetection getSettings4Detection() {
		return settings4Detection;
	}

	/** same **/
	public settingsOfOutput getSettings4Output() {
		return settings4Output;
	}

	public boolean outputIsRequested() {
		// Delegates wholly to the output settings; the kit adds no condition of its own.
		return settings4Output.outputIsRequested();
	}

	/** returns false when nothing is loaded .. should not happen **/
	public boolean isInSpellingDict(String someword) {
		// Without this guard the call below would throw a NullPointerException before any
		// dictionary is loaded.
		if (spellingDict == null)
			return false;
		return spellingDict.isValidWord(someword);
	}

	/** constitency of definition **/
	public boolean hasSpellingDictionary() {
		return spellingDict != null;
	}

	/** constitency of definition **/
	public boolean hasBiasDict() {
		// An allocated but empty set counts as absent, so EnsureBiasDictionary alone does not make
		// this true.
		return biasDict != null && !biasDict.isEmpty();
	}

	public String getDefaultGroup() {
		return defaultGroup;
	}

	public String getPreferredGroup() {
		return useGroup;
	}

	// ---------------------------------------------
	// ---------------------------------------------
	public void setMispelDetectionSettings(settingsMispelDetection settings4Detection) {
		// Copies values into the existing settings object instead of replacing the reference, so
		// anything already holding settings4Detection sees the new values.
		this.settings4Detection.setFrom(settings4Detection);
	}

	public void setConSpelSettings(settingsSpelCorrNW settings) {
		this.settings4CorrNW.setFrom(settings);
	}

	public void setOutputSettings(settingsOfOutput settings) {
		this.settings4Output.setFrom(settings);
	}

	/**
	 * The self check matters: with this == kit, the clear below would empty the very list that
	 * addAll then copies, leaving it empty.
	 */
	public void setFrom(ConSpelKit kit) {
		// make a clone of that conspel kit, where practical ....
		if (kit == null || this == kit)
			return;

		// The settings are copied field by field through their own setFrom; the static
		// dictionaries are not touched, as they are shared anyway.
		this.settings4Detection.setFrom(kit.settings4Detection);
		this.settings4CorrNW.setFrom(kit.settings4CorrNW);
		this.settings4Output.setFrom(kit.settings4Output);

		this.dictionaryPathBaseLocation = kit.dictionaryPathBaseLocation;
		this.ErrorModelFile = kit.ErrorModelFile;
		this.biasMapPath = kit.biasMapPath;

		// The list is replaced in place, so it is final-safe and keeps its identity; the
		// DictionaryDescriptor objects themselves are the same instances in both kits.
		this.DictionariesList.clear();
		this.DictionariesList.addAll(kit.DictionariesList);

		// The evaluation collector is shared by reference, not duplicated, so both kits add to the
		// same collector.
		this.evCollector = kit.evCollector;

		this.performCorrection = kit.performCorrection;
		this.evalTops = kit.evalTops;
		this.corpusreformat = kit.corpusreformat;

		this.defaultGroup = kit.defaultGroup;
		this.useGroup = kit.useGroup;

	}

	/**
	 * Creates the shared map only when it is still null, so data that another kit has already put
	 * there is kept. The lock is this instance's monitor, not the class.
	 */
	public synchronized void EnsureConditionalDictionary() {

		if (conditionalDict == null)
			conditionalDict = new HashMap<String, ArrayList<String>>();
	}

	/**
	 * Same lazy creation pattern as EnsureConditionalDictionary, applied to the static
	 * combining-form set.
	 */
	public synchronized void EnsureCombiningFormsPRE() {

		if (CombiningFormsPRE == null)
			CombiningFormsPRE = new HashSet<String>();
	}

	public synchronized void EnsureBiasDictionary() {
		if (biasDict == null)
			biasDict = new HashSet<String>();
	}

	public synchronized void EnsureBiasStopList() {
		if (biasStoplist == null)
			biasStoplist = new HashSet<String>();
	}

	/** if any stopwords, remove them from the bias dictionary **/
	public synchronized void RemoveBiasStopWords() {
		// Nothing to do when there is no bias data or no stoplist; an empty stoplist simply makes
		// the loop below do nothing.
		if (biasDict == null || biasDict.isEmpty() || biasStoplist == null)
			return;
		// Example: biasDict {teh, adn} with biasStoplist {teh} leaves biasDict {adn}. The removal
		// is by exact string match.
		for (String s : biasStoplist) {
			biasDict.remove(s);
		}
		return;
	}

	public synchronized void EnsureXDMap() {
		// Initial capacity 1; the map grows as EnsureXD adds names.
		if (extraDicts == null)
			extraDicts = new HashMap<String, HashSet<String>>(1);
	}

	/** returns the extra dictionary with that (upper-cased) name, creating it if needed; null for a blank name **/
	public synchronized HashSet<String> EnsureXD(String xdname) {
		// A null, empty or all-blank name gives null, and no map entry is created.
		if (xdname == null || xdname.trim().isEmpty())
			return null;

		// Example: "  meds " becomes "MEDS", so EnsureXD("meds") and EnsureXD(" MEDS") return the
		// same set.
		xdname = xdname.toUpperCase().trim();

		if (extraDicts == null)
			extraDicts = new HashMap<String, HashSet<String>>(1);

		HashSet<String> thedict = extraDicts.get(xdname);

		// The first call for a name stores a new empty set; later calls return that same set, so
		// callers fill it in place.
		if (thedict == null) {
			thedict = new HashSet<String>();
			extraDicts.put(xdname, thedict);
		}

		return thedict;
	}

	/** group settable to null if you wish; to select ("use group(s)") one group of dictionaries (such as words and forenames; METHS) **/
	public void setGroup(String xdName) {
		this.useGroup = xdName;
		// Trimmed and upper-cased to match the form used for group names read from the
		// configuration; null leaves it null.
		if (this.useGroup != null)
			this.useGroup = this.useGroup.trim().toUpperCase();
	}

	/** selects the extra dictionary of that name as secondary dictionary; true if there are no extra dictionaries at all **/
	protected synchronized boolean useSecondaryDictionary(String xdName) {
		// With no extra dictionaries at all, the secondary dictionary is cleared and the call
		// still counts as success.
		if (extraDicts == null) {
			secondaryDict = null;
			return true;
		}

		// The name is upper-cased but not trimmed, so "meds" finds the set made by
		// EnsureXD("meds") while " meds" does not. A null name is passed to get unchanged.
		secondaryDict = extraDicts.get((xdName == null) ? xdName : xdName.toUpperCase());

		// False means a map exists but has no entry under that name; secondaryDict is then null.
		return secondaryDict != null;
	}

	//-----------------------------------------------------------------------------
	public String report() {
		// The class name is appended right after the header with no separator, followed by one
		// tab-indented line per item.
		StringBuilder report = new StringBuilder("\n---- ConSpel Kit ----");
		report.append(this.getClass().getName());

		report.append("\nbiasMapPath=").append(this.biasMapPath);

		report.append("\n\t").append("Dictionaries: ");
		// Each descriptor is rendered with its own toString and followed by ", ".
		for (DictionaryDescriptor d : DictionariesList) {
			report.append(d).append(", ");
		}
		report.append("\n\t").append("defaultGroup=").append(this.defaultGroup).append("  useGroup=")
				.append(this.useGroup);

		report.append("\n\t").append("performCorrection=").append(this.performCorrection);
		report.append("\n\t").append("ErrorModelFile=").append(this.ErrorModelFile);

		report.append("\n\t").append("countEntriesSpelDict=").append(this.countEntriesSpelDict);

		// Each settings block is added only if its object is non-null and contributes its own
		// report text.
		if (settings4Detection != null)
			report.append("\n").append(settings4Detection.report());

		if (settings4CorrNW != null)
			report.append("\n").append(settings4CorrNW.report());

		if (settings4Output != null)
			report.append("\n").append(settings4Output.report());

		return report.toString();
	}

	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------

	/**
	 * to read the settings on all aspects from the "ConSpel" child of the given node
	 * 
	 * @param root -- the parent of the "ConSpel" node
	 * @param logger
	 */
	public void read_ConSpelSettings(Element root, rainLogger logger) {

		// Every read below goes through this "ConSpel" child; attributes on root itself are never
		// looked at.
		Element eRoot = root.getChild(enum_conspelSettings.ConSpel.name());

		// With no ConSpel element every field keeps its current value, and the defaults are logged
		// at FINE level.
		if (eRoot == null) {

			if (logger != null) {
				logger.logWarning(this, "No ConSpel settings in config file. ");
				logger.logFINE(this, "Default settings:" + report());
			}

			return;
		}

		performCorrection = enum_yesno.getAsBoolean(eRoot
				.getAttributeValue(enum_conspelSettings.performCorrection.name()));

		// A missing "corpusreformat" child gives a NullPointerException, which is caught here, so
		// corpusreformat keeps its value.
		try {
			corpusreformat = enum_yesno
					.getAsBoolean(eRoot.getChild("corpusreformat")
							.getAttributeValue(enum_ConfigByXML.generate.name()));
		} catch (Throwable th) {
			//keep default, no logging
		}

		// A missing attribute (null) or a non-integer text makes this throw; in both cases
		// evalTops stays at its prior value, 5 by default.
		try {
			evalTops = eRoot.getAttribute(enum_conspelSettings.evalTops.name()).getIntValue();
		} catch (Throwable th) {
			//keep default, no logging
		}

		//---------- 

		Element dictionaries = eRoot.getChild(enum_conspelSettings.Dictionaries.name());

		if (dictionaries != null) {

			dictionaryPathBaseLocation = dictionaries
					.getAttributeValue(enum_conspelSettings.BaseLocation.name());

			// Example: "dicts" becomes "dicts/" on a system whose separator is "/"; a blank value
			// stays blank, and an absent one becomes "".
			if (dictionaryPathBaseLocation != null) {

				dictionaryPathBaseLocation = dictionaryPathBaseLocation.trim();
				if (dictionaryPathBaseLocation.length() > 0) {
					if (!dictionaryPathBaseLocation.endsWith(File.separator))
						dictionaryPathBaseLocation += File.separator;
				}
			} else
				dictionaryPathBaseLocation = "";

			biasMapPath = dictionaries.getAttributeValue(enum_conspelSettings.BiasMap.name());

			// Only upper-cased, not trimmed, unlike the group given to setGroup.
			defaultGroup = dictionaries.getAttributeValue(enum_conspelSettings.defaultGroup.name());
			if (defaultGroup != null)
				defaultGroup = defaultGroup.toUpperCase();

			List<Element> paths = dictionaries
					.getChildren(enum_ConfigByXML.path.name());

			if (paths != null) {

				// Duplicate detection uses the exact attribute text, so "a.dic" and "./a.dic" are
				// both kept.
				HashSet<String> dlist = new HashSet<String>();
				String dpath;
				// Descriptors are added to DictionariesList without clearing it first, so calling
				// this method twice appends the paths again.
				for (Element p : paths) {

					dpath = p.getAttributeValue(enum_conspelSettings.d.name());

					//omit duplicates

					if ((dpath == null) || dlist.contains(dpath))
						continue;
					dlist.add(dpath);

					DictionaryDescriptor DD = new DictionaryDescriptor(dpath);
					DD.bias = enum_yesno.getAsBoolean(p.getAttributeValue(enum_conspelSettings.bias
							.name()));
					DD.biasstoplist =enum_yesno.getAsBoolean(p.getAttributeValue(enum_conspelSettings.biasstoplist.name()));	
					
					// Upper-cased so that it compares equal to defaultGroup and useGroup.
					DD.group = p.getAttributeValue(enum_conspelSettings.group.name());
					if (DD.group != null)
						DD.group = DD.group.toUpperCase();

					DictionariesList.add(DD);
				}
			}
		}
		//-------------------- detection settings ---------------------------

		Element eDe = eRoot.getChild(enum_conspelSettings.Detection.name()); //DetectionSettings!

		// Every detection flag below is overwritten from its attribute; the result for an absent
		// attribute is whatever enum_yesno.getAsBoolean returns for null.
		if (eDe != null) {
			settings4Detection.IgnoreSimpleNumbers = enum_yesno.getAsBoolean(eDe
					.getAttributeValue(enum_conspelSettings.IgnoreSimpleNumbers.name()));

			settings4Detection.IgnorePunctuatedNumbers = enum_yesno.getAsBoolean(eDe
					.getAttributeValue(enum_conspelSettings.IgnorePunctuatedNumbers.name()));

			settings4Detection.IgnoreWordsCapitalized = enum_yesno.getAsBoolean(eDe
					.getAttributeValue(enum_conspelSettings.IgnoreWordsCapitalized.name()));

			settings4Detection.IgnoreWordsInUPPERCASE = enum_yesno.getAsBoolean(eDe
					.getAttributeValue(enum_conspelSettings.IgnoreWordsInUPPERCASE.name()));

			settings4Detection.IgnoreContractionPieces = enum_yesno.getAsBoolean(eDe
					.getAttributeValue(enum_conspelSettings.IgnoreContractionPieces.name()));

			settings4Detection.IgnoreInternetAddresses = enum_yesno.getAsBoolean(eDe
					.getAttributeValue(enum_conspelSettings.IgnoreInternetAddresses.name()));

			settings4Detection.AlwaysCheckFWIS = enum_yesno.getAsBoolean(eDe
					.getAttributeValue(enum_conspelSettings.AlwaysCheckFWIS.name()));

			settings4Detection.AllowCombiningFormsStandAlone = enum_yesno.getAsBoolean(eDe
					.getAttributeValue(enum_conspelSettings.AllowCombiningFormsStandAlone.name()));

			settings4Detection.IgnoreWordsWithDigits = enum_yesno.getAsBoolean(eDe
					.getAttributeValue(enum_conspelSettings.IgnoreWordsWithDigits.name()));

		}
		else if (logger != null)
			logger.logWarning(this, "No ConSpel.Detection settings in config file");

		//-------------------- correction and more -----------------------------

		Element eCorr = eRoot.getChild(enum_conspelSettings.Correction.name());
		// Unlike the flags, ErrorModelFile is assigned directly, so an absent attribute leaves it
		// null.
		if (eCorr != null) {
			ErrorModelFile = eCorr.getAttributeValue(enum_conspelSettings.ErrorModelFile.name());

			settings4CorrNW.useForceSugg = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useForceSugg.name()));

			// The correction flag useBiasDict is read from the attribute named by
			// enum_conspelSettings.bias, the same name used for a dictionary path's bias flag.
			settings4CorrNW.useBiasDict = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.bias.name()));

			settings4CorrNW.useCollocation = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useCollocation.name()));

			settings4CorrNW.useSemanticFit = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useSemanticFit.name()));

			settings4CorrNW.useDejavu = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useDejavu.name()));
			settings4CorrNW.useDejavuSM = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useDejavuSM.name()));
			settings4CorrNW.usePhonetic = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.usePhonetic.name()));
			settings4CorrNW.useWordFrequency = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useWordFrequency.name()));

			settings4CorrNW.usePMI2W = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.usePMI2W.name()));
			settings4CorrNW.usePMI3 = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.usePMI3.name()));
			settings4CorrNW.usePMI4 = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.usePMI4.name()));
			settings4CorrNW.usePMI5 = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.usePMI5.name()));

			settings4CorrNW.useSumPNPMI = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useSumPNPMI.name()));

			settings4CorrNW.useSumLogs = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useSumLogs.name()));

			settings4CorrNW.useCP2 = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useCP2.name()));

			settings4CorrNW.useSwarmPNPMI = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useSwarmPNPMI.name()));
			settings4CorrNW.useSwarmT = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useSwarmT.name()));
			settings4CorrNW.useSwarmCP = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useSwarmCP.name()));

			settings4CorrNW.useRL = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useRL.name()));

			settings4CorrNW.useErrMod1 = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.useErrMod1.name()));

			settings4CorrNW.eliminateWeakCandidates = enum_yesno.getAsBoolean(eCorr
					.getAttributeValue(enum_conspelSettings.eliminateWeakCandidates.name()));

			// Each numeric setting sits in its own try block, so a bad or missing value keeps only
			// that one setting at its default while the others are still read.
			try {
				settings4CorrNW.setMaxN(eCorr
						.getAttribute(enum_conspelSettings.maxN.name()).getIntValue());
			} catch (Throwable th) {
				//keep default - no logging
			}

			try {
				settings4CorrNW.eliminationBooster = eCorr
						.getAttribute(enum_conspelSettings.eliminationBooster.name()).getFloatValue();
			} catch (Throwable th) {
				//keep default - no logging
			}

			// Integer.parseInt throws NumberFormatException for a null or non-numeric text, which
			// is caught, leaving the limit unchanged.
			try {
				settings4CorrNW.maxDiffAbsoluteLimit = Integer.parseInt(eCorr
						.getAttributeValue(enum_conspelSettings.maxDiffAbsoluteLimit.name()));
			} catch (Throwable th) {
				//keep the default
			}

			try {
				settings4CorrNW.neighbourhoodHalfsise = Integer.parseInt(eCorr
						.getAttributeValue(enum_conspelSettings.nhoodhalfsize.name()));
			} catch (Throwable th) {
				//keep the default
			}

		}
		else if (logger != null)
			logger.logWarning(this, "No ConSpel.Correction settings in config file");

		//------------------------------------------------
		Element ew = eRoot.getChild(enum_conspelSettings.Weights.name());
		// Collects the names of evidence types whose weight attribute was absent or not a number;
		// those entries of evideWeights keep their earlier values.
		StringBuilder noW = new StringBuilder("\nWEI: ");

		if (ew != null) {
			// Weights are stored by enum ordinal, so evideWeights must have at least one slot per
			// evidence type returned by getTHEKEYS.
			for (enum_evType evt : enum_evType.getTHEKEYS()) {
				try {
					settings4CorrNW.evideWeights[evt.ordinal()] = ew.getAttribute(evt.name())
							.getDoubleValue();
				} catch (Throwable th) {
					//not there, or invalid ...
					noW.append(evt.name()).append(", ");
				}
			}
		}
		else if (logger != null)
			logger.logWarning(this, "No ConSpel.Weights settings in config file");

		// Called whether or not a Weights element exists, and only after all correction flags and
		// weights have been assigned.
		settings4CorrNW.setActiveEvidenceTypes();

		//------------------------------------------------ 
		Element eOut = eRoot.getChild(enum_conspelSettings.Output.name());

		// Safe to call before the null check, because readArrangementElement returns at once on a
		// null element.
		readArrangementElement(eOut, settings4Output.arrangementDefault);

		if (eOut != null) {
			String smax = eOut.getAttributeValue(enum_conspelSettings.suggestionsmax.name());
			// Example: "all" gives Integer.MAX_VALUE, "20" gives 20, and "ten" fails to parse and
			// gives 12; with no attribute the current value is kept.
			if (smax != null) {
				if (smax.equalsIgnoreCase("all"))
					settings4Output.maxSuggestionsOutput = Integer.MAX_VALUE;
				else {
					try {
						settings4Output.maxSuggestionsOutput = Integer.parseInt(smax);
					} catch (Throwable th) {
						settings4Output.maxSuggestionsOutput = 12; //per default
					}
				}
			}

			settings4Output.generateCorrectedText4XML = enum_yesno.getAsBoolean(eOut
					.getAttributeValue(enum_conspelSettings.generateCorrectedText4XML.name()));

			Element EO = eOut.getChild(enum_conspelSettings.OutputDetectedXML.name());
			readArrangementElement(EO, settings4Output.arrangement4DetectedXML);

			//-------------

			EO = eOut.getChild(enum_conspelSettings.OutputCorrected.name());
			readArrangementElement(EO, settings4Output.arrangement4CorrectedText);

			// addLineAtEOF is read only when an OutputCorrected child exists; otherwise it keeps
			// its previous value.
			if (EO != null)
				settings4Output.addLineAtEOF = enum_yesno.getAsBoolean(EO
						.getAttributeValue(enum_conspelSettings.addLineAtEOF.name()));

			EO = eOut.getChild(enum_conspelSettings.OutputCorrectedXML.name());
			readArrangementElement(EO, settings4Output.arrangement4CorrectedXML);

			//-------------

			EO = eOut.getChild(enum_conspelSettings.OutputReport.name());
			readArrangementElement(EO, settings4Output.arrangement4Report);

			if (EO != null) {
				settings4Output.OutputReportIncludeA = enum_yesno.getAsBoolean(EO
						.getAttributeValue("includeA"));
			}

			//-------------

			EO = eOut.getChild(enum_conspelSettings.EvaluationReport.name());
			readArrangementElement(EO, settings4Output.arrangement4EvalReport);

			//-------------

			EO = eOut.getChild("CumulativeEvalReport");
			// Only the destination file is read from CumulativeEvalReport; no generate flag is
			// taken from it.
			if (EO != null)
				settings4Output.CumulativeEvalReport_destination = EO
						.getAttributeValue(enum_ConfigByXML.file.name());

			//-------------

			EO = eOut.getChild(enum_conspelSettings.DigestReport.name());
			readArrangementElement(EO, settings4Output.arrangement4DigestReport);

			//-------------

			EO = eOut.getChild(enum_conspelSettings.EvaluationDetails.name());
			if (EO != null) {
				settings4Output.evaluationDetails = enum_yesno.getAsBoolean(EO
						.getAttributeValue(enum_ConfigByXML.generate.name()));
				settings4Output.evaluationDetails_destination = EO
						.getAttributeValue(enum_ConfigByXML.file.name());
			}

			//-------------

			EO = eOut.getChild(enum_conspelSettings.DigestMisspellingsList.name());
			if (EO != null) {
				settings4Output.DigestMisspellingsList = enum_yesno.getAsBoolean(EO
						.getAttributeValue(enum_ConfigByXML.generate.name()));
				settings4Output.DigestMisspellingsList_file = EO
						.getAttributeValue(enum_ConfigByXML.file.name());
			}

			//-------------

			EO = eOut.getChild(enum_conspelSettings.CumulativeOutputCorrectedCSV.name());
			if (EO != null) {
				settings4Output.CumulativeCSV = enum_yesno.getAsBoolean(EO
						.getAttributeValue(enum_ConfigByXML.generate.name()));
				settings4Output.CumulativeCSV_file = EO
						.getAttributeValue(enum_ConfigByXML.file.name());
			}
			//-------------
			EO = eOut.getChild(enum_conspelSettings.ExportCandidates.name());
			// Like the previous blocks, each element reads a generate flag and a file attribute;
			// the Include attribute is stored as raw text in CandidateExport_types.
			if (EO != null) {
				settings4Output.CandidateExport = enum_yesno.getAsBoolean(EO
						.getAttributeValue(enum_ConfigByXML.generate.name()));
				settings4Output.CandidateExport_destination = EO
						.getAttributeValue(enum_ConfigByXML.file.name());
				settings4Output.CandidateExport_types = EO
						.getAttributeValue(enum_ConfigByXML.Include.name());
			}

		}
		else if (logger != null)
			logger.logWarning(this, "No ConSpel.Output settings in config file");

		//------------------------------------------------

		if (logger != null)
			logger.logINFO(this, report());

	}

	// -----------------------------

	/**
	 * reads the common "Arrangement"_settings from the respective object when the name matches
	 * 
	 * <pre>
	 *      	<OutputDetectedXML	 
	 *      		generate='No'
	 *  		    withtext='Yes'
	 *  			path='c:\ZC2012\t_text2SMOOA_IE\'
	 *  			placement='as_is_w_rename'
	 *	        	FNX='a(dc)'            to='rawtext' 
	 *  			overwrite='if_newer' />
	 * </pre>
	 * 
	 * @param e
	 * @param aec
	 */
	private void readArrangementElement(Element e, ArrangementOfExportConSpel aec) {
		// A null element or arrangement changes nothing, which is why callers may pass the result
		// of getChild without checking it.
		if (e == null || aec == null)
			return;

		// The current value is passed as the second argument of readAsBooleanValidate, alongside
		// the attribute text, for generate, withtext and overwrite.
		aec.generate = enum_yesno.readAsBooleanValidate(
				e.getAttributeValue(enum_ConfigByXML.generate.name()), aec.generate);
		aec.withtext = enum_yesno.readAsBooleanValidate(
				e.getAttributeValue(enum_ConfigByXML.withtext.name()), aec.withtext);
		// path and FNX are assigned without a null check, so a missing attribute sets them to null
		// rather than keeping the earlier value.
		aec.destination.path = e.getAttributeValue(enum_ConfigByXML.path.name());
		aec.destination.placement = enum_GSI.convertName2Enum(e
				.getAttributeValue(enum_ConfigByXML.placement.name()));
		aec.destination.FNX = e.getAttributeValue(enum_ConfigByXML.FNX.name());

		aec.destination.overwrite = enum_yesno.readAsBooleanValidate(
				e.getAttributeValue(enum_ConfigByXML.overwrite.name()),
				aec.destination.overwrite);

		String to = e.getAttributeValue(enum_ConfigByXML.to.name());
		// Unlike path, "to" changes only when present and is lower-cased, so 'RawText' is stored
		// as "rawtext".
		if (to != null)
			aec.destination.to = to.toLowerCase();

	}

}
