/*
 * Runs the full analysis pipeline three times at once, each run in its own folder over the same
 * two texts, and then checks the files each run wrote: lemmatized text, gte1 XML with senses and
 * synonyms, and tab-separated tables of quantitative analyses. Only run A adds the table export
 * and LCX1, so the numeric checks all read A's folder, while B and C serve the comparisons of
 * lemmatization, senses and synonym settings. Many expected values are computed in the assertions
 * from counts taken by hand from A_TXT, such as 21 words, 31 syllables, 92 letters and 3
 * sentences.
 */
package norrania.lckb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;

/**
 * The analyses that read the LCKB, run as the README starts the program, three times (at once) with other
 * settings: A with POS lemmas, all senses, LeanTabular unique synonyms, the EQA tables and LCX1; B without POS
 * lemmas, the top sense, LeanTabular synonyms that are not unique and stricter SynonymsRetrieval settings;
 * C RichTree synonyms and no senses.
 */
public class LexiconAnalysesTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static File in, a, b, c;

	/**
	 * Two paragraphs, three sentences and 21 words; monney has no entry in the lexicon.
	 */
	private static final String A_TXT = "The bank approved the loan. She put the monney in her account at the bank.\n\n"
			+ "The manager analyzed the financial data.\n";
	/**
	 * Gives the inflected forms banking and leaves, and in its third sentence the nominal
	 * compounds.
	 */
	private static final String B_TXT = "He was banking the funds. She leaves the bank.\n\n"
			+ "The bank account manager never analyzed the data analysis.\n";

	/**
	 * The last two options are added only when more is not empty, so only run A writes doc.tsv,
	 * sent.tsv and the LCX1 file.
	 */
	private static File run(String name, String attrs, String export, String synonyms, String more) throws Exception {
		File dir = tmp.newFolder(name);
		String options = "SegmentBoundariesDetection,OrdinalNumbering,Postagging,CatalogWordForms,LexicalAccess,PerWordMeasures,"
				+ "Lemmatization,WordFrequency,SensibilityWSD,FindSynonyms,ClassicReadability,AnalysisAWL,NominalCompounds,"
				+ "DescriptiveStatistics,Export" + (more.isEmpty() ? "" : ",ExportQuantitativeAnalyses,LCX1");
		// All three runs open the same LCKB stores under target/ and read word frequencies from
		// data/ngrams.tsv; the postagger command starts hostprograms.PennTaggerStandIn in a JVM
		// with the test class path. Every DIR in more becomes this run's folder.
		String elements = "<LCKB><wordsKB path=\"target/lckb_wordsf.tstb\" driver=\"AMM2\"/><sensesKB path=\"target/lckb_sensesf.tstb\" driver=\"AMM2\"/></LCKB>"
				+ "<WordFreqSettings Default=\"WF1\"><WordFreqSource label=\"WF1\" path=\"" + NorraniaRun.data("ngrams.tsv") + "\" driver=\"DMM\"/></WordFreqSettings>"
				+ "<postagger label=\"tagger\" command=\"java -cp " + System.getProperty("java.class.path")
				+ " hostprograms.PennTaggerStandIn\" workDir=\".\"/>"
				+ "<Export includeSynonyms=\"yes\" " + export + "><Arrangement format=\"txt\" generate=\"yes\">"
				+ "<TextFormat separateTokens=\"yes\" sentencePerLine=\"yes\" lemmatized=\"yes\"/>"
				+ "<Destination path=\"" + dir + "\" placement=\"spill\" FNX=\".lem.txt\"/></Arrangement>"
				+ "<Arrangement format=\"gte1\" generate=\"yes\"><Destination path=\"" + dir + "\" placement=\"spill\"/></Arrangement></Export>"
				+ "<SynonymsRetrieval " + synonyms + "/>" + more.replace("DIR", dir.getPath());
		// The exit code is asserted inside run, so a failed run makes the Future's get throw and
		// fails the whole class setup.
		NorraniaRun r = NorraniaRun.start(dir, attrs, options, elements, new File(in, "a.txt").getPath(), new File(in, "b.txt").getPath());
		assertEquals(r.output, 0, r.exitCode);
		return dir;
	}

	@BeforeClass
	public static void runAll() throws Exception {
		in = tmp.newFolder("in");
		NorraniaRun.write(new File(in, "a.txt"), A_TXT);
		NorraniaRun.write(new File(in, "b.txt"), B_TXT);
		// Both tables are tab-delimited with the file name in the first column; the Sentence table
		// has the sentence number in its second column, which row matches.
		String eqa = "<ExportQuantitativeAnalyses>"
				+ "<Arrangement Level=\"Doc\" combineMode=\"digest\" format=\"CSV\" exportfile=\"DIR/doc.tsv\" delimiter=\"tab\" FPII=\"FN\">"
				+ "<Fields>WordCount,AWLCountWords,AWLDensity,averageSYLPW,readabilityFKGL,readabilityFRE,readabilityCLI,meanWordFreq,meanWordSFI,"
				+ "meanWordLengthLetters,avgWFALL,medianWFALL,avgWFALLsfi,medianWFALLsfi,countNominalCompoundTokens</Fields></Arrangement>"
				+ "<Arrangement Level=\"Sentence\" combineMode=\"digest\" format=\"CSV\" exportfile=\"DIR/sent.tsv\" delimiter=\"tab\" FPII=\"FN\">"
				+ "<Fields>AWLCountWords,meanWordSFI,meanWordLengthLetters,readabilityFKGL,readabilityFRE,countNominalCompoundTokens</Fields>"
				+ "</Arrangement></ExportQuantitativeAnalyses>"
				+ "<LCX1 dist=\"50\" CAFF=\"true\"><Export path=\"DIR\" mode=\"spill\" withtext=\"yes\"/>"
				+ "<F onlyNVAA=\"yes\" maxFreq=\"0.001\" maxFreq2=\"0.0001\"><Exclude>be,have</Exclude></F><A onlyNVAA=\"yes\" maxFreq=\"0.001\"/></LCX1>";
		// Three threads let the three runs go at the same time; each writes only into its own
		// folder.
		ExecutorService ex = Executors.newFixedThreadPool(3);
		Future<File> fa = ex.submit(() -> run("A", "LemmatizeWithPOS=\"yes\"", "synonymsFormat=\"LeanTabular\" includeSenses=\"all\"",
				"maxLevelsUp=\"2\" threshold=\"0.05\" normalize=\"yes\" mustBeSameMPOS=\"yes\" uniqueForm=\"yes\"", eqa));
		Future<File> fb = ex.submit(() -> run("B", "LemmatizeWithPOS=\"no\"", "synonymsFormat=\"LeanTabular\" includeSenses=\"top\"",
				"maxLevelsUp=\"1\" threshold=\"0.05\" mustBeSameMPOS=\"yes\" mustBeLemma=\"yes\" mustHaveDifferentLemma=\"yes\"", ""));
		Future<File> fc = ex.submit(() -> run("C", "", "synonymsFormat=\"RichTree\"", "", ""));
		a = fa.get();
		b = fb.get();
		c = fc.get();
		ex.shutdown();
	}

	/** The row of an EQA table, by column name (the header's first cells are joined by a comma). */
	private static Map<String, String> row(String table, String doc, String sentence) throws Exception {
		// Only A's folder is read. The header is split on commas and tabs; data lines are split on
		// tabs only, with -1 keeping empty trailing cells so columns stay aligned.
		String[] lines = NorraniaRun.read(new File(a, table)).split("\n");
		String[] head = lines[0].split("[,\t]");
		for (String line : lines) {
			String[] cells = line.split("\t", -1);
			// A null sentence matches the first row for the document, which is the row used for
			// Doc-level tables.
			if (!cells[0].equals(doc) || (sentence != null && !cells[1].equals(sentence))) continue;
			Map<String, String> m = new HashMap<String, String>();
			for (int i = 0; i < cells.length && i < head.length; i++) m.put(head[i], cells[i]);
			return m;
		}
		throw new AssertionError("no row " + doc + " " + sentence + " in " + table);
	}

	private static double num(Map<String, String> row, String field) {
		return Double.parseDouble(row.get(field));
	}

	/** The first word element with this text in a gte1 export. */
	private static Element word(File dir, String doc, String text) throws Exception {
		// Reads doc.gte1.xml and searches s then w elements in document order, so the first
		// occurrence of the word wins.
		Document d = new SAXBuilder().build(new File(dir, doc + ".gte1.xml"));
		for (Object s : d.getRootElement().getChildren("s"))
			for (Object w : ((Element) s).getChildren("w"))
				if (((Element) w).getTextTrim().equals(text)) return (Element) w;
		throw new AssertionError(text);
	}

	/** The synonyms of a word element: their texts (LeanTabular) or sWORD attributes (RichTabular, RichTree). */
	private static List<String> synonyms(Element w) {
		List<String> l = new ArrayList<String>();
		// A word with no synonyms element gives an empty list.
		if (w.getChild("synonyms") != null)
			for (Object s : w.getChild("synonyms").getChildren("syn"))
				l.add(((Element) s).getAttribute("sWORD") != null ? ((Element) s).getAttributeValue("sWORD") : ((Element) s).getText());
		return l;
	}

	private static String synScore(Element w, String syn) {
		// Matches the syn element's text, which fits LeanTabular, and returns null when no such
		// synonym is listed.
		for (Object s : w.getChild("synonyms").getChildren("syn"))
			if (((Element) s).getText().equals(syn)) return ((Element) s).getAttributeValue("score");
		return null;
	}

	@Test
	public void lemmatizationWithAndWithoutPOS() throws Exception {
		String withPOS = NorraniaRun.read(new File(a, "b.txt.lem.txt")), without = NorraniaRun.read(new File(b, "b.txt.lem.txt"));
		// With POS the lemmas follow the tags: was gives be, banking gives bank and leaves gives
		// leave.
		assertTrue(withPOS, withPOS.contains("he be bank the funds . \nshe leave the bank . \n"));
		assertTrue(without, without.contains("she leaf the bank . \n")); // leaves: first record (noun, leaf)
		assertTrue(NorraniaRun.read(new File(b, "a.txt.lem.txt")).startsWith("the bank approve the loan . \nshe put the monney"));
	}

	@Test
	public void wordFrequency() throws Exception {
		Map<String, String> doc = row("doc.tsv", "a.txt", null);
		// avgWFALL is the sum of per-million counts over the 21 words, scaled to a share: 389970 /
		// 21 = 18570, then / 1e6 = 0.01857.
		assertEquals(389970 / 21e6, num(doc, "avgWFALL"), 1e-7); // counts per 1M words of the 21 words
		assertEquals(400 / 1e6, num(doc, "medianWFALL"), 1e-9); // put
		// For put, p = 0.0004, log10 p = -3.39794, so SFI = 10 × 6.60206 = 66.0206, which is the
		// median below.
		assertEquals(66.6957, num(doc, "avgWFALLsfi"), 1e-4); // SFI = 10 * (log10(p) + 10), 1 if not found
		assertEquals(66.0206, num(doc, "medianWFALLsfi"), 1e-4);
	}

	@Test
	public void descriptiveStatistics() throws Exception {
		Map<String, String> doc = row("doc.tsv", "a.txt", null);
		assertEquals(389970 / 21e6, num(doc, "meanWordFreq"), 1e-7);
		assertEquals(66.6957, num(doc, "meanWordSFI"), 1e-4);
		// 92 letters over 21 words is about 4.381.
		assertEquals(92 / 21.0, num(doc, "meanWordLengthLetters"), 1e-6);
		Map<String, String> s2 = row("sent.tsv", "a.txt", "2");
		assertEquals("66", s2.get("meanWordSFI"));
		// Sentence 2 has 10 words and 36 letters, so 3.6.
		assertEquals(3.6, num(s2, "meanWordLengthLetters"), 1e-6);
	}

	@Test
	public void classicReadabilityOfDocAndSentence() throws Exception {
		// 21 words, 31 syllables (counted by PerWordMeasures), 3 sentences
		Map<String, String> doc = row("doc.tsv", "a.txt", null);
		assertEquals(31 / 21.0, num(doc, "averageSYLPW"), 1e-6);
		// 21 words in 3 sentences gives 7 words per sentence: 2.73 + 17.419 - 15.59 is about
		// 4.559.
		assertEquals(0.39 * 7 + 11.8 * 31 / 21 - 15.59, num(doc, "readabilityFKGL"), 1e-3);
		assertEquals(206.835 - 1.015 * 7 - 84.6 * 31 / 21, num(doc, "readabilityFRE"), 1e-3);
		// 5.88 × 92 / 21 is about 25.760, less 29.6 × 3 / 21 (about 4.229) and 15.8, which gives
		// about 5.731.
		assertEquals(5.88 * 92 / 21 - 29.6 * 3 / 21 - 15.8, num(doc, "readabilityCLI"), 1e-3); // 92 letters
		// "The manager analyzed the financial data.": 6 words, 13 syllables
		Map<String, String> s3 = row("sent.tsv", "a.txt", "3");
		// A single sentence of 6 words gives 6 words per sentence.
		assertEquals(0.39 * 6 + 11.8 * 13 / 6 - 15.59, num(s3, "readabilityFKGL"), 1e-3);
		assertEquals(206.835 - 1.015 * 6 - 84.6 * 13 / 6, num(s3, "readabilityFRE"), 1e-3);
	}

	@Test
	public void analysisAWL() throws Exception {
		Map<String, String> doc = row("doc.tsv", "a.txt", null);
		assertEquals("4", doc.get("AWLCountWords")); // approved, analyzed, financial, data
		assertEquals(4 / 21.0, num(doc, "AWLDensity"), 1e-6);
		// Sentence 3 holds analyzed, financial and data, so 3 of the 4.
		assertEquals("3", row("sent.tsv", "a.txt", "3").get("AWLCountWords"));
	}

	@Test
	public void nominalCompounds() throws Exception {
		// "bank account manager" and "data analysis"
		assertEquals("2", row("doc.tsv", "b.txt", null).get("countNominalCompoundTokens"));
		assertEquals("2", row("sent.tsv", "b.txt", "3").get("countNominalCompoundTokens"));
		// a.txt has no such compound, so its count is 0.
		assertEquals("0", row("doc.tsv", "a.txt", null).get("countNominalCompoundTokens"));
	}

	@Test
	public void sensibilityWSDSensesAllAndTop() throws Exception {
		// Run A lists all four senses of bank; run B with top keeps one, the same SSID.
		List<?> all = word(a, "a.txt", "bank").getChild("senses").getChildren("sense");
		assertEquals(4, all.size());
		assertEquals("100000001", ((Element) all.get(0)).getAttributeValue("ssid")); // the financial institution first
		List<?> top = word(b, "a.txt", "bank").getChild("senses").getChildren("sense");
		assertEquals(1, top.size());
		assertEquals("100000001", ((Element) top.get(0)).getAttributeValue("ssid"));
		// C sets no includeSenses, and its bank has no senses element.
		assertNull(word(a, "a.txt", "monney").getChild("senses")); // not in the lexicon
		assertNull(word(c, "a.txt", "bank").getChild("senses"));
	}

	@Test
	public void findSynonymsInEachFormat() throws Exception {
		Element lean = word(a, "a.txt", "bank");
		assertEquals("8", lean.getChild("synonyms").getAttributeValue("count"));
		assertTrue(synonyms(lean).contains("depository"));
		// The RichTree syn element carries the SSID of the sense it came from as oSSID.
		Element rich = (Element) word(c, "a.txt", "bank").getChild("synonyms").getChildren("syn").get(0);
		assertEquals("100000001", rich.getAttributeValue("oSSID"));
		assertTrue(synonyms(word(c, "a.txt", "bank")).contains("depository"));
		// LeanTabular without uniqueForm: one synonym a sense; analyse is in both senses of analyzed
		assertEquals(2, synonyms(word(b, "a.txt", "analyzed")).stream().filter("analyse"::equals).count());
		assertEquals(1, synonyms(word(a, "a.txt", "analyzed")).stream().filter("analyse"::equals).count());
	}

	@Test
	public void synonymsRetrievalSettings() throws Exception {
		Element bankA = word(a, "a.txt", "bank"), bankB = word(b, "a.txt", "bank");
		assertEquals("0.5", synScore(bankA, "financial institution")); // normalized, hypernym at 1 level
		assertEquals("0.0625", synScore(bankA, "institution")); // hypernym at 2 levels: (0.5 / 2)^2
		// A does not set mustBeLemma, so the inflected form banks is kept.
		assertTrue(synonyms(bankA).contains("banks"));
		assertEquals("0.48979416", synScore(bankB, "financial institution")); // not normalized: sense score 0.98 x 0.5
		assertFalse(synonyms(bankB).contains("institution")); // maxLevelsUp 1
		assertFalse(synonyms(bankB).contains("banks")); // mustBeLemma, mustHaveDifferentLemma
	}

	@Test
	public void lcx1() throws Exception {
		// LCX1 exports in spill mode to DIR, so the file sits in A's folder, named after the text.
		String x = NorraniaRun.read(new File(a, "a.txt.lcx1.p.xml"));
		assertTrue(x, x.contains("<LCX1 annotator=\"auto\" wordcount=\"21\" F_count=\"9\">"));
		// Spans are character offsets with an exclusive end: in "The bank approved the loan." bank
		// is 4 to 8 and loan 22 to 26.
		assertTrue(x, x.contains("<F term=\"loan\" span=\"22-26\" A_count=\"2\">\n<A term=\"approved\" span=\"9-17\" />\n"
				+ "<A term=\"bank\" span=\"4-8\" /></F>"));
		assertFalse(x, x.contains("<F term=\"put\"")); // frequent, and no relative in the text
	}
}
