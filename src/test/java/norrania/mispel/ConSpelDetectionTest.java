/*
 * Runs ConSpel detection twice on the same text, once with every Detection option on and once with
 * all of them off except IgnoreSimpleNumbers, and compares the flagged words. The config helper
 * builds the full ConSpel configuration that the correction and entry-point tests reuse, changing
 * only performCorrection, the Detection attributes and the extra children. setUp runs both
 * variants in separate folders. The tests parse each folder's detection XML and corrected outputs.
 */
package norrania.mispel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;

/**
 * ConSpel detection with performCorrection="no": one run with every Detection option on, one with them off
 * (but IgnoreSimpleNumbers).
 */
public class ConSpelDetectionTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each ignorable kind appears at least once: names, uppercase, an address, numbers, a digit
	 * word, a contraction and a combining form, plus two true misspellings.
	 */
	static final String TEXT = "Then Zorbas met Olga and NASA at www.example.com on page 42 with 3,500.75 dollars and abc123."
			+ " They didn't see the micro chip. She wrote vice versa, not vice. Tehre was a problm.\n";

	/**
	 * The out folders of the two runs.
	 */
	static File on, off;

	/** every Detection option on */
	static final String DETECTION_ON = "IgnoreSimpleNumbers='yes' IgnorePunctuatedNumbers='yes' IgnoreWordsInUPPERCASE='yes'"
			+ " IgnoreWordsCapitalized='yes' AlwaysCheckFWIS='yes' IgnoreContractionPieces='yes' IgnoreInternetAddresses='yes'"
			+ " IgnoreWordsWithDigits='yes' AllowCombiningFormsStandAlone='yes'";

	/**
	 * Writes a configuration that runs ConSpel (after the analyses it needs) with the data of data/conspel/, outputs and
	 * temporary folder under root (also used by the other ConSpel tests).
	 * @param performCorrection yes or no
	 * @param detection the attributes of Detection
	 * @param more the other children of ConSpel (Output, corpusreformat)
	 */
	static File config(File root, String performCorrection, String detection, String more) throws IOException {
		return NorraniaRun.write(new File(root, "cfg.xml"), NorraniaRun.config(root, "defaultOutputPath='" + root + "/out'"
				+ " morphologyDB='" + NorraniaRun.data("morph.txt") + "' ngramDBPath='" + NorraniaRun.data("ngrams.tsv") + "' ngramsDriver='DMM'"
				+ " SWARM_DBPath='" + NorraniaRun.data("swarm.tsv") + "' SWARM_Driver='DMM'", "SegmentBoundariesDetection,OrdinalNumbering,"
				+ "Postagging,CatalogWordForms,LexicalAccess,CatalogPOS,Lemmatization,SensibilityWSD,ConSpel",
				"<LCKB><wordsKB path='target/lckb_wordsf.tstb' driver='AMM2'/><sensesKB path='target/lckb_sensesf.tstb' driver='AMM2'/></LCKB>"
				+ "<postagger label='tagger' command='java -cp " + System.getProperty("java.class.path")
				+ " hostprograms.PennTaggerStandIn' workDir='.'/>"
				+ "<ConSpel performCorrection='" + performCorrection + "' evalTops='5'>"
				+ "<Dictionaries BaseLocation='" + NorraniaRun.data("conspel") + "' BiasMap='biasmap.txt' defaultGroup='NAMES'>"
				+ "<path d='words.txt'/><path d='combining-forms.txt'/><path d='bias_finance.txt'/>"
				+ "<path d='bias_stop.txt' biasstoplist='yes'/><path d='names.txt' group='NAMES'/></Dictionaries>"
				+ "<Detection " + detection + "/>"
				+ "<Correction ErrorModelFile='" + NorraniaRun.data("errmodel.tsv") + "' useForceSugg='yes' bias='yes'"
				+ " useCollocation='yes' useSemanticFit='yes' useDejavu='yes' useDejavuSM='yes' usePhonetic='yes'"
				+ " useWordFrequency='yes' usePMI2W='yes' useSwarmPNPMI='yes' useErrMod1='yes' eliminateWeakCandidates='no'"
				+ " maxN='3' nhoodhalfsize='5' maxDiffAbsoluteLimit='2'/>"
				+ "<Weights iEditDist='9' Phonetic='7' dejavu='2' dejavuSM='2' candiFreq='1' semanticFit='5' ngram2='1'"
				+ " ngram3='2' PMI2W='2' swarmPNPMI='3' bias='2' errmod='4' bonus='3'/>"
				+ more + "</ConSpel>"));
	}

	@BeforeClass
	public static void setUp() throws Exception {
		on = run("on", DETECTION_ON);
		// IgnoreSimpleNumbers stays on, so "42" is missing from the off list while "3,500.75" is
		// flagged.
		off = run("off", "IgnoreSimpleNumbers='yes' IgnorePunctuatedNumbers='no' IgnoreWordsInUPPERCASE='no'"
				+ " IgnoreWordsCapitalized='no' AlwaysCheckFWIS='no' IgnoreContractionPieces='no' IgnoreInternetAddresses='no'"
				+ " IgnoreWordsWithDigits='no' AllowCombiningFormsStandAlone='no'");
	}

	static File run(String name, String detection) throws Exception {
		// A separate folder per run keeps the two cfg.xml files and outputs apart.
		File root = tmp.newFolder(name), out = new File(root, "out");
		File text = NorraniaRun.write(new File(root, "notes.txt"), TEXT);
		// With performCorrection "no", nothing is corrected and corrected.csv has no CORRECTION
		// column.
		File config = config(root, "no", detection, "<Output>"
				+ "<OutputCorrected generate='yes' path='" + out + "' placement='spill'/>"
				+ "<OutputDetectedXML generate='yes' path='" + out + "' placement='spill'/>"
				+ "<CumulativeOutputCorrectedCSV generate='yes' file='" + out + "/corrected.csv'/></Output>");
		// A non-zero exit fails setUp and with it every test.
		assertEquals(0, NorraniaRun.main("-config", config.getPath(), text.getPath()).exitCode);
		return out;
	}

	static List<String> flagged(File out) throws Exception {
		List<String> words = new ArrayList<String>();
		// Only M elements without a c attribute match, which is the form detection writes.
		Matcher m = Pattern.compile("<M span=\"[^\"]+\">([^<]+)</M>").matcher(NorraniaRun.read(new File(out, "notes.txt.conspel.dt.xml")));
		while (m.find()) words.add(m.group(1));
		return words;
	}

	/** Numbers, UPPERCASE, Capitalized (but the first word), contraction pieces, addresses, words with digits, combining forms pass. */
	@Test
	public void withEveryOptionOnOnlyMisspellingsAreFlagged() throws Exception {
		assertEquals("[vice, Tehre, problm]", flagged(on).toString());
	}

	@Test
	public void withTheOptionsOffWhatTheyIgnoreIsFlagged() throws Exception {
		assertEquals("[Zorbas, Olga, NASA, www.example.com, 3,500.75, abc123, n't, micro, vice, Tehre, problm]", flagged(off).toString());
	}

	@Test
	public void withoutCorrectionTheTextStaysAsItIs() throws Exception {
		assertEquals(TEXT, NorraniaRun.read(new File(on, "notes.txt.conspel")));
		String csv = NorraniaRun.read(new File(on, "corrected.csv"));
		// Span 170-176 is the 6 letters of "problm". The row is the last in the file.
		assertTrue(csv, csv.startsWith("ID\tSPAN\tORIG\n") && csv.endsWith("notes.txt\t170-176\tproblm"));
	}
}
