/*
 * Runs ConSpel correction once on a gold-annotated letter with every output and evaluation report
 * switched on, then checks each written file. setUp copies the resource into a "finance" folder
 * under the temporary root and builds the config through ConSpelDetectionTest.config. It runs the
 * program a single time. Each test reads one output file by name from the shared out folder. The
 * evidence helper looks up a column by name in the exported candidate table.
 */
package norrania.mispel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;

/**
 * ConSpel correction, its outputs and its evaluation against gold, in one run on a ConSpel XML file with M
 * annotations (src/test/resources/mispel/letter.conspel.ev.xml) in a folder "finance", which data/conspel/biasmap.txt
 * maps to the bias list.
 */
public class ConSpelCorrectionTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The text expected in the corrected file and on standard output. "form" is kept, because the
	 * gold counts it as the one missed misspelling.
	 */
	static final String CORRECTED = "Dear manager, the bank approved the loan for two accounts at a new interest rate."
			+ " She put the money in her account at the bank. The teller paid her through the same bank."
			+ " She came form the city. The cat sat on the mat.";

	/**
	 * out gathers every spilled output. letter is the input, whose absolute path becomes the ID
	 * column in corrected.csv.
	 */
	static File out, letter;
	static NorraniaRun run;

	@BeforeClass
	public static void setUp() throws Exception {
		File root = tmp.getRoot();
		out = new File(root, "out");
		// The parent folder's name shows up as the Path column of the digest row.
		letter = new File(root, "finance/letter.conspel.ev.xml");
		letter.getParentFile().mkdirs();
		Files.copy(new File(ConSpelCorrectionTest.class.getResource("/mispel/letter.conspel.ev.xml").toURI()).toPath(), letter.toPath());
		String o = out.getPath();
		// performCorrection is "yes" and every Detection option is on. Output names derive from
		// the input name plus ".conspel".
		File config = ConSpelDetectionTest.config(root, "yes", ConSpelDetectionTest.DETECTION_ON, "<Output suggestionsmax='3'>"
				+ "<OutputCorrected generate='yes' to='file,stdout' path='" + o + "' placement='spill'/>"
				+ "<OutputDetectedXML generate='yes' withtext='yes' path='" + o + "' placement='spill'/>"
				+ "<OutputCorrectedXML generate='yes' withtext='no' path='" + o + "' placement='spill'/>"
				+ "<OutputReport generate='yes' path='" + o + "' placement='spill'/>"
				+ "<EvaluationReport generate='yes' path='" + o + "' placement='spill'/>"
				+ "<EvaluationDetails generate='yes' file='" + o + "/details.tsv'/>"
				+ "<CumulativeEvalReport file='" + o + "/cumulative.txt'/>"
				+ "<DigestReport generate='yes' path='" + o + "/digest.csv'/>"
				+ "<CumulativeOutputCorrectedCSV generate='yes' file='" + o + "/corrected.csv'/>"
				+ "<ExportCandidates generate='yes' file='" + o + "/candidates.tsv' Include='M'/></Output>");
		// A single run serves all tests. Its captured standard output is checked for the stdout
		// copy of the corrected text.
		run = NorraniaRun.main("-config", config.getPath(), letter.getPath());
	}

	static String read(String name) throws Exception {
		return NorraniaRun.read(new File(out, name));
	}

	/** The thru/the ranking: forced suggestion and error model lift "through" (edit distance 4) over "the". */
	@Test
	public void candidatesAreRankedByTheWeightsAndTheBestIsChosen() throws Exception {
		String cr = read("letter.conspel.ev.xml.conspel.cr.xml");
		List<String> best = new ArrayList<String>();
		// Captures the chosen correction (the c attribute) of each M element, in document order.
		Matcher m = Pattern.compile("<M span=\"[^\"]+\" c=\"([^\"]+)\">").matcher(cr);
		while (m.find()) best.add(m.group(1));
		assertEquals(Arrays.asList("interest", "money", "account", "bank", "The", "through", "bank", "mat"), best);
		// money leads on 9 evidence types: 9+7+1+5+1+2+3+2+4 (iEditDist Phonetic candiFreq semanticFit ngram2 PMI2W swarmPNPMI bias errmod)
		assertTrue(cr, cr.contains("<cs c=\"money\" score=\"34.0\" />"));
		// Candidates follow the misspelling in descending score, so "through" at 20.48 comes
		// before "the" at 18.57.
		assertTrue(cr, cr.contains("thru\n<cs c=\"through\" score=\"20.48\" />\n<cs c=\"the\" score=\"18.57\" />"));
	}

	@Test
	public void correctedTextGoesToFileAndStandardOutput() throws Exception {
		assertEquals(CORRECTED, read("letter.conspel.ev.xml.conspel"));
		assertTrue(run.output, run.output.contains(CORRECTED));
	}

	@Test
	public void detectionsAndCorrectionsAreWrittenAsXml() throws Exception {
		String dt = read("letter.conspel.ev.xml.conspel.dt.xml");
		// Span 93-99 covers the 6 letters of "monney". withtext='yes' puts TheText into the
		// detection XML.
		assertTrue(dt, dt.contains("<ConSpel mode=\"Detection\"") && dt.contains("\n<M span=\"93-99\">monney</M>\n")
				&& dt.contains("<TheText "));
		String cr = read("letter.conspel.ev.xml.conspel.cr.xml");
		// withtext='no' keeps TheText out of the correction XML.
		assertTrue(cr, cr.contains("<ConSpel mode=\"Correction\"") && !cr.contains("<TheText"));
	}

	@Test
	public void reportDigestAndCumulativeCsvCountTheMisspellings() throws Exception {
		String report = read("letter.conspel.ev.xml.conspel.report");
		// 8 tokens but 7 types, because "bamk" occurs twice.
		assertTrue(report, report.contains("WordCount=44\n") && report.contains("Misspellings tokens=8\nMisspellings types=7\n")
				&& report.contains("\nbamk\t2\n"));
		String digest = read("digest.csv");
		assertTrue(digest, digest.startsWith("Path,FileID,ext,WordCount,MisspelledTokens,PCTtokens,WordTypes,MisspelledTypes,PCTtypes,")
				&& digest.contains("finance,letter.conspel.ev,.xml,44,8,18.18"));
		String csv = read("corrected.csv");
		// Span 127-130 is the 3 letters of "Teh".
		assertTrue(csv, csv.startsWith("ID\tSPAN\tORIG\tCORRECTION\n") && csv.contains(letter.getAbsolutePath() + "\t127-130\tTeh\tThe\n"));
	}

	/** One evidence value of the gold correction of a misspelling, as ExportCandidates writes it (after ranking: 1 = the top). */
	static double evidence(String[] table, String candidate, String type) {
		// If the type is missing from the header, col is -1 and parseDouble's index lookup throws.
		int col = Arrays.asList(table[0].split("\t")).indexOf(type);
		// Only rows whose TV is 1, the top-ranked candidate, are considered. The first matching
		// row wins.
		for (String row : table)
			if (row.startsWith("1\t" + candidate + "\t")) return Double.parseDouble(row.split("\t")[col]);
		throw new AssertionError(candidate + " not in " + String.join("\n", table));
	}

	@Test
	public void exportedCandidatesShowTheEvidence() throws Exception {
		String[] t = read("candidates.tsv").split("\n");
		assertEquals("TV\tcandidate\tiEditDist\tdejavu\tdejavuSM\tPhonetic\tcandiFreq\tsemanticFit\tngram2\tngram3\tngram4\tngram5"
				+ "\tPMI2W\tswarmPNPMI\tbias\terrmod\tbonus", t[0]);
		for (String type : new String[] { "iEditDist", "Phonetic", "candiFreq", "semanticFit", "ngram2", "PMI2W", "swarmPNPMI", "bias", "errmod" })
			assertEquals(type, 1.0, evidence(t, "money", type), 0);
		assertEquals(1.0, evidence(t, "account", "dejavu"), 0); // only its family member "accounts" is in the text (data/morph.txt)
		assertEquals(1.0, evidence(t, "bank", "dejavuSM"), 0); // "bamk" twice
		assertEquals(0.0, evidence(t, "interest", "bias"), 0); // in the bias list, but also in the bias stop list
		assertEquals(1.0, evidence(t, "through", "errmod"), 0); // data/errmodel.tsv; a forced suggestion (forceSugg1.txt)
	}

	@Test
	public void evaluationComparesWithTheGoldAnnotations() throws Exception {
		String report = read("letter.conspel.ev.xml.evalReport");
		// Recall is 8 / 9 = 88.89%.
		assertTrue(report, report.contains("\nM:\tAnnotated=9.0 Hits=8.0 Missed=1.0 RECALL=88.89%")
				&& report.contains("\nM:\tAnnotated=9.0 Wrong=0.0\n\tHits=8.0 Recall=88.89%"));
		String details = read("details.tsv");
		// "form"→"from" has rank -1 and is a miss. "thru"→"through" was found at the same span
		// with rank 1.
		assertTrue(details, details.contains("\tM\t176-180\tform\tfrom\t\t\t\t\t\t-1\tmiss\t")
				&& details.contains("\tM\t147-151\tthru\tthrough\t\t\t147-151\tthru\tthrough\t1\thit\thit\t"));
		String cumulative = read("cumulative.txt");
		assertTrue(cumulative, cumulative.contains("[CUMULATIVE ]---\nFiles: 1\n") && cumulative.contains("Hits=8.0 Missed=1.0"));
		// The text "Problems in" would appear only when the cumulative report lists trouble.
		assertFalse(cumulative, cumulative.contains("Problems in"));
	}
}
