/*
 * Exports one analysed document's quantitative results as delimited text, once for each
 * arrangement held in the shared EQA settings. perform walks the arrangements, tallies skipped and
 * invalid ones, and hands the rest to doExport, which builds rows at document or sentence level
 * and passes them to write. Row values come from the document's info store, its
 * descriptive-statistics maps, the auxiliary store and per-sentence stores. collectFieldNames
 * builds the header from the same arrangement, so names line up with value columns. write appends
 * either to one shared digest file, adding the header only when that file is new, or to a
 * per-document file.
 */
package norrania.export.ExportOfAnalyses;

import Twingo.filing.FileSaveClerk;

import java.io.File;
import java.util.ArrayList;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.BureauOfDescriptiveStatistics.M2_containerDescStat;
import norrania.Enki.TopSent;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enumerations.enum_WordAttributes;
import norrania.InfoAbout_Service.enum_info;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.readability.enum_traditionalReadability;
import norrania.norraniaCommons;

/**
 * Works on the single document held in myOTH, and the process name set in the constructor marks it
 * as the quantitative-analyses export.
 */
public class agentExporterOTH_EQA extends Abstract_Agent4OTH {
	public agentExporterOTH_EQA(OTH anOTH) {
		super(anOTH);
		setProcessName(enum_standardProSpecs.ExportQuantitativeAnalyses.getShortLabel());
	}

	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		if (MissingOTH())
			return;
		// Without the shared EQA settings there is nothing to export, so the run ends as Aborted
		// rather than Finished.
		if (norraniaCommons.settingsEQA == null) {
			myLogger.logWarning(this, "No settings found.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}
		// The total counts every entry, null ones included; null entries fall into no tally below,
		// so they end up in the FAILED figure along with exports that returned false.
		int arngALL = norraniaCommons.settingsEQA.allSettingsUnits.size();
		int arngSKIP4 = 0;
		int arngINVALID = 0;
		int arngOK = 0;
		for (settingsUnitEQA suEQA : norraniaCommons.settingsEQA.allSettingsUnits) {
			if (suEQA == null)
				continue;
			if (suEQA.skip4) {
				arngSKIP4++;
				continue;
			}
			if (!suEQA.isValid()) {
				arngINVALID++;
				continue;
			}
			// doExport repeats the null and validity checks itself; only a true result counts as
			// OK.
			if (doExport(suEQA)) {
				arngOK++;
			}
		}
		setProcessStatus(enum_ProcessStatus.Finished);
		StringBuilder repo = new StringBuilder("Arrangements: ");
		repo.append("Total=").append(arngALL).append(", skip4=").append(arngSKIP4);
		if (arngINVALID > 0) {
			repo.append(", invalid=").append(arngINVALID);
		}
		repo.append(", OK=").append(arngOK);
		// Whatever is neither skipped, invalid nor OK is counted as failed, e.g. Total=5, skip4=1,
		// invalid=1, OK=2 gives FAILED=1, which is reported on its own line only when it is
		// positive.
		int arngFAIL = arngALL - (arngSKIP4 + arngINVALID + arngOK);
		if (arngFAIL > 0) {
			repo.append("\nFAILED=").append(arngFAIL);
		}
		myLogger.logINFO(this, repo.toString());
	}

	private boolean doExport(settingsUnitEQA suEQA) {
		if (suEQA == null) {
			return false;
		}
		if (!suEQA.isValid())
			return false;
		// Any Throwable from collecting or writing is logged and turned into false, so one broken
		// arrangement does not stop perform from trying the rest.
		try {
			switch (suEQA.format) {
			case CSV:
				// The buffer starts with a line break, so the first row begins on a new line after
				// existing file content or after a header that write inserts at position 0.
				StringBuilder collector = new StringBuilder("\n");
				switch (suEQA.Level) {
				case Doc:
					collectFieldValuesForOTH(suEQA, collector);
					return write(suEQA, collector);
				case Sentence:
					collectFieldValuesForSentences(suEQA, collector);
					return write(suEQA, collector);
				// Paragraph level is accepted by the XML decoders but has no collector here, so it
				// returns false and perform counts it as failed.
				default:
					return false;
				}
			// Only CSV produces output; both XML formats are logged and reported as not exported.
			case XMLa:
			case XMLe:
				myLogger.logWarning(suEQA, "Format " + suEQA.format.name() + " not supported yet.");
				return false;
			default:
				return false;
			}
		} catch (Throwable th) {
			myLogger.logError(this, "doExport", null, th);
			return false;
		}
	}// end doExport

	/**
	 * Builds the header line in the row layout: the FPII columns, then #Sent at sentence level,
	 * then one name per plain field and one per structured export key, each followed by the
	 * arrangement delimiter. A null field still gets its delimiter, so later names stay aligned
	 * with the value columns.
	 */
	private String collectFieldNames(settingsUnitEQA suEQA) {
		if (suEQA == null)
			return "";
		StringBuilder collector = new StringBuilder();
		String fpiiHeader = suEQA.FPII.getHeader(); // ends with the FPII delimiter; the rows put suEQA.delimiter there
		// For example, a header "A|B|" with FPII delimiter "|" and arrangement delimiter ","
		// becomes "A|B,".
		collector.append(fpiiHeader, 0, fpiiHeader.length() - suEQA.FPII.delimiter.length()).append(suEQA.delimiter);
		if (suEQA.Level == enum_EQA_ConfigByXML.Sentence)
			collector.append("#Sent").append(suEQA.delimiter);
		if (suEQA.Fields != null) {
			for (enum_TextSegmentAttributes field : suEQA.Fields) {
				if (field != null) {
					collector.append(field.name());
				}
				collector.append(suEQA.delimiter);
			}
		}
		if (suEQA.structuredSettingsList != null) {
			for (structuredSetting ss : suEQA.structuredSettingsList) {
				if (ss == null)
					continue;
				ArrayList<String> names = ss.generateExportKeys();
				if (names != null) {
					for (String nam : names) {
						collector.append(nam).append(suEQA.delimiter);
					}
				}
			}
		}
		// Data rows put the delimiter before each value, while the header puts it after each name,
		// so the header alone ends with a trailing delimiter.
		return collector.toString();
	}

	/**
	 * Builds the single document-level row: the FPII-derived document name, then a delimiter and
	 * value for each plain field, then a delimiter and value for each value from the structured
	 * settings. Null values leave an empty cell, so positions still match collectFieldNames.
	 */
	private void collectFieldValuesForOTH(settingsUnitEQA suEQA, StringBuilder collector) {
		// doExport guarantees that suEQA is not null and is valid
		collector.append(suEQA.FPII.parse(myOTH.myFile, false));
		System.out.println(suEQA.FPII.parse(myOTH.myFile, false));
		if (suEQA.Fields != null) {
			for (enum_TextSegmentAttributes field : suEQA.Fields) {
				collector.append(suEQA.delimiter);
				Object valObj = collectValueForOTH(field);
				if (valObj != null) {
					collector.append(valObj);
				}
			}
		}
		if (suEQA.structuredSettingsList == null)
			return;
		for (structuredSetting ss : suEQA.structuredSettingsList) {
			if (ss == null)
				continue;
			ArrayList<Object> values = ss.collectValuesForOTH(myOTH, suEQA.Level);
			if (values != null) {
				for (Object v : values) {
					collector.append(suEQA.delimiter);
					if (v != null) {
						collector.append(v);
					}
				}
			}
		}
	}

	/**
	 * Maps a document-level field to its value. Any exception, such as dereferencing an absent map
	 * entry or a failed cast, yields null and so an empty cell.
	 */
	private Object collectValueForOTH(enum_TextSegmentAttributes field) {
		try {
			switch (field) {
			case WordCount:
				// WordCount is read under the info key CountOfAllWords; the count and density
				// fields below use the field itself as the key.
				return myOTH.myInfo.getInfo(enum_info.CountOfAllWords);
			case WordCountCW:
			case AWLCountWords:
			case AWLDensity:
			case AWLDensityCW:
			case averageMaxYD:
			case averageCDC:
			case countNominalCompoundTokens:
				return myOTH.myInfo.getInfo(field);
			case averageMaxConstituentParseDepth:
				return myOTH.DescStastsOverSentences.get(enum_TextSegmentAttributes.maxConstituentParseDepth).getMean();
			case averageSYLPW:
				return (Double) myOTH.myInfo.getFromStore(enum_TextSegmentAttributes.averageSYLPW);
			case averageLPW:
				return (Double) myOTH.myInfo.getFromStore(enum_TextSegmentAttributes.averageLPW);
			case meanWordFreq:
				return myOTH.DescStatsOverWords.get(enum_WordAttributes.WordFrequency).getMean();
			case meanWordFreq_CW1:
				return myOTH.DescStatsOverWords.get(enum_WordAttributes.WordFrequency_CW1).getMean();
			case meanWordSFI:
				return myOTH.DescStatsOverWords.get(enum_WordAttributes.WordFrequencySFI).getMean();
			case meanWordSFI_CW1:
				return myOTH.DescStatsOverWords.get(enum_WordAttributes.WordFrequencySFI_NVAA).getMean();
			case meanWordLengthLetters:
				return myOTH.DescStatsOverWords.get(enum_WordAttributes.WordLengthLetters).getMean();
			case readabilityFKGL:
				return myOTH.myInfo.getFromStore(enum_traditionalReadability.FleschKincaidGradeLevel);
			case readabilityFRE:
				return myOTH.myInfo.getFromStore(enum_traditionalReadability.FleschReadingEase);
			case readabilityGFI:
				return myOTH.myInfo.getFromStore(enum_traditionalReadability.GunningFogIndex);
			case readabilityCLI:
				return myOTH.myInfo.getFromStore(enum_traditionalReadability.ColemanLiauIndex);
			case readabilityARI:
				return myOTH.myInfo.getFromStore(enum_traditionalReadability.AutomatedReadabilityIndex);
			case readabilitySMOG:
				return myOTH.myInfo.getFromStore(enum_traditionalReadability.SMOG);
			// Sums each sentence's stored passive count. If any sentence lacks an Integer value,
			// the unboxing throws and the whole cell is left empty rather than holding a partial
			// sum.
			case countOfPassiveVerbs:
				int countPassives = 0;
				for (TopSent ts : myOTH.myTopSentences) {
					countPassives += (Integer) ts.getFromStore(field);
				}
				return countPassives;
			case countOfSentences:
				return myOTH.myTopSentences.size();
			case countOfParagraphs:
				return myOTH.myParagraphs.size();
			case avgWFALL:
				// Each auxiliary key holds a descriptive-statistics container; each avg and median
				// pair reads the mean and median of the same container.
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFALL")).mean;
			case medianWFALL:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFALL")).median;
			case avgWFCW1:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFCW1")).mean;
			case medianWFCW1:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFCW1")).median;
			case avgWFCW2:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFCW2")).mean;
			case medianWFCW2:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFCW2")).median;
			case avgWFALLsfi:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFALLsfi")).mean;
			case medianWFALLsfi:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFALLsfi")).median;
			case avgWFCW1sfi:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFCW1sfi")).mean;
			case medianWFCW1sfi:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFCW1sfi")).median;
			case avgWFCW2sfi:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFCW2sfi")).mean;
			case medianWFCW2sfi:
				return ((M2_containerDescStat) myOTH.auxiliaryStore.getFromStore("WFCW2sfi")).median;
			default:
				return null;
			}
		} catch (Throwable th) {
			return null;
		}
	}

	/**
	 * Writes one row per top-level sentence: the document name, the sentence's ordinal number,
	 * then the plain fields. A missing or empty sentence list adds no rows, yet write still runs,
	 * so a new digest file then gets only a header.
	 */
	private void collectFieldValuesForSentences(settingsUnitEQA suEQA, StringBuilder collector) {
		if (myOTH.myTopSentences == null || myOTH.myTopSentences.isEmpty())
			return;
		// The document name is parsed once and repeated at the start of every sentence row.
		String docname = suEQA.FPII.parse(myOTH.myFile, false);
		for (TopSent ts : myOTH.myTopSentences) {
			collector.append("\n").append(docname).append(suEQA.delimiter).append(ts.ordinalNumberInDocument);
			if (suEQA.Fields != null) {
				for (enum_TextSegmentAttributes field : suEQA.Fields) {
					collector.append(suEQA.delimiter);
					Object valObj = collectValueForSentence(ts, field);
					if (valObj != null) {
						collector.append(valObj);
					}
				}
			}
			if (suEQA.structuredSettingsList != null && !suEQA.structuredSettingsList.isEmpty())
				;
		}
	}

	/**
	 * Each document-level average maps to the raw per-sentence value it averages, e.g.
	 * averageMaxYD reads the sentence's maxYngveDepth and averageCDC its countDependentClauses.
	 * Fields with no per-sentence counterpart fall to default and give empty cells.
	 */
	private Object collectValueForSentence(TopSent ts, enum_TextSegmentAttributes field) {
		try {
			switch (field) {
			case WordCount:
			case WordCountCW:
			case AWLCountWords:
			case AWLDensity:
			case AWLDensityCW:
				return ts.getFromStore(field);
			case averageMaxYD:
				return ts.getFromStore(enum_TextSegmentAttributes.maxYngveDepth);
			case averageCDC:
				return ts.getFromStore(enum_TextSegmentAttributes.countDependentClauses);
			case countNominalCompoundTokens:
			case countOfPassiveVerbs:
				return ts.getFromStore(field);
			case averageMaxConstituentParseDepth:
				return ts.getFromStore(enum_TextSegmentAttributes.maxConstituentParseDepth);
			case meanWordSFI:
			case meanWordSFI_CW1:
			case meanWordLengthLetters:
				return ts.getFromStore(field);
			case readabilityFKGL:
				return ts.getFromStore(enum_traditionalReadability.FleschKincaidGradeLevel);
			case readabilityFRE:
				return ts.getFromStore(enum_traditionalReadability.FleschReadingEase);
			case readabilityGFI:
				return ts.getFromStore(enum_traditionalReadability.GunningFogIndex);
			case readabilityCLI:
				return ts.getFromStore(enum_traditionalReadability.ColemanLiauIndex);
			case readabilityARI:
				return ts.getFromStore(enum_traditionalReadability.AutomatedReadabilityIndex);
			case readabilitySMOG:
				return ts.getFromStore(enum_traditionalReadability.SMOG);
			default:
				return null;
			}
		} catch (Throwable th) {
			return null;
		}
	}

	/**
	 * Picks the target file from the combine mode and appends the collected text to it. AppendMode
	 * is set every time, so both modes add to existing content instead of replacing it.
	 */
	private boolean write(settingsUnitEQA suEQA, StringBuilder collector) {
		File outFile = null;
		switch (suEQA.combineMode) {
		case digest:
			// Digest mode gathers every document into one file. The header is prepended only while
			// that file does not exist yet, so later documents add rows under the first header.
			outFile = new File(suEQA.exportfilename);
			if (!outFile.exists())
				collector.insert(0, collectFieldNames(suEQA));
			break;
		case perfile:
			// Per-file mode names the file after the document plus the configured extension and
			// never adds a header.
			outFile = new File(suEQA.destinationfolder, myOTH.getDocName() + suEQA.extension);
			break;
		default:
			return false;
		}

		FileSaveClerk myClerk = new FileSaveClerk();
		// The clerk logs through the same handlers and level as this agent.
		myClerk.myRainLogger.addLogHandlersAndLevelFrom(myLogger);
		myClerk.AppendMode = true;
		boolean result = myClerk.saveStr2File(collector.toString(), outFile);
		if (result) {
			myLogger.logINFO(this, "Data exported to file " + outFile.getAbsolutePath());
		}
		return result;
	}

}
