/*
 * Runs the pipeline once over three small texts with eight export arrangements and four
 * quantitative-analysis arrangements, then reads the written files back and compares them with
 * expected text. The @BeforeClass run must end with exit code 0 before any test starts, and each
 * test only reads files from the temporary folder, so the tests share no other state and their
 * order does not matter. doc1.txt serves the placement, format and count checks, while nine.txt
 * and ten.txt sit on either side of the ten-word minimum that PreFilter reports.
 */
package norrania.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;

/**
 * Export (txt with its TextFormat options, gte1, Paradox s0, s1 and SRPF1, placed inplace, graft and spill),
 * ExportQuantitativeAnalyses (CSV at Doc and Sentence level, digest and perfile, with the word, sentence and
 * paragraph counts) and PreFilter (accept or reject, in SRPF1 and its digest), from one run on three texts.
 */
public class ExportTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Input and output folders under the class rule's temporary root; set once in run and read by
	 * every test.
	 */
	static File in, out;

	@BeforeClass
	public static void run() throws Exception {
		File root = tmp.getRoot();
		in = new File(root, "in");
		out = new File(root, "out");
		// Three sentences in two paragraphs, 17 words (5, 7 and 5); the blank line splits the
		// paragraphs, giving paragraph spans 0-62 and 63-94 in SRPF1.
		NorraniaRun.write(new File(in, "doc1.txt"), "The bank approved the loan. She put the money in her account.\n\nThe manager analyzed the data.\n");
		// Nine words, one under the minimum of ten, so PreFilter rejects this file.
		NorraniaRun.write(new File(in, "nine.txt"), "This text has nine words and is too short.\n");
		// Exactly ten words, the smallest count that is accepted.
		NorraniaRun.write(new File(in, "ten.txt"), "This text has ten words and is long enough now.\n");
		// Shared start of the spill destinations; each arrangement appends its FNX, the suffix put
		// after the input's full name, so doc1.txt becomes doc1.txt.tok.txt.
		String spill = "<Destination path='" + out + "' placement='spill' FNX=";
		// A failed assertion here fails the whole class. The graft destination repeats the input
		// folder's name under it (out/graft/in/...), inplace writes beside the input, and the gte1
		// arrangement sets no FNX yet its file is read as doc1.txt.gte1.xml.
		assertEquals(0, NorraniaRun.start(root, "", "SegmentBoundariesDetection,OrdinalNumbering,CatalogWordForms,LexicalAccess,"
				+ "Lemmatization,PreFilter,Export,ExportQuantitativeAnalyses",
				"<LCKB><wordsKB path='target/lckb_wordsf.tstb'/><sensesKB path='target/lckb_sensesf.tstb'/></LCKB><Export>"
				+ "<Arrangement format='txt' generate='yes'><TextFormat separateTokens='yes' sentencePerLine='yes'/>" + spill + "'.tok.txt'/></Arrangement>"
				+ "<Arrangement format='txt' generate='yes'><TextFormat sentencePerLine='yes'/>" + spill + "'.sent.txt'/></Arrangement>"
				+ "<Arrangement format='txt' generate='yes'><TextFormat paragraphPerLine='yes'>"
				+ "<paragraphFormat trim='yes' separator='LF' appendLines='1'/></TextFormat>"
				+ "<Destination path='" + out + "/graft' placement='graft' FNX='.para.txt'/></Arrangement>"
				+ "<Arrangement format='txt' generate='yes'><TextFormat separateTokens='yes' sentencePerLine='yes' lemmatized='yes'/>"
				+ "<Destination placement='inplace' FNX='.lem.txt'/></Arrangement>"
				+ "<Arrangement format='gte1' generate='yes'><Destination path='" + out + "' placement='spill'/></Arrangement>"
				+ "<Arrangement format='Paradox' spec='s0' generate='yes'>" + spill + "'.s0.xml'/></Arrangement>"
				+ "<Arrangement format='Paradox' spec='s1' generate='yes' withtext='no'>" + spill + "'.s1.xml'/></Arrangement>"
				+ "<Arrangement format='Paradox' spec='SRPF1' generate='yes' withtext='no' CumulativeReportFile='" + out + "/digest.csv'>"
				+ spill + "'.srpf1.xml'/></Arrangement>"
				+ "</Export><ExportQuantitativeAnalyses>"
				+ "<Arrangement Level='Doc' combineMode='digest' format='CSV' exportfile='" + out + "/doc.tsv' delimiter='tab' FPII='FN'>"
				+ "<Fields>WordCount,countOfSentences,countOfParagraphs</Fields></Arrangement>"
				+ "<Arrangement Level='Sentence' combineMode='digest' format='CSV' exportfile='" + out + "/sent.csv' delimiter=',' FPII='FN1'>"
				+ "<Fields>WordCount</Fields></Arrangement>"
				+ "<Arrangement Level='Doc' combineMode='perfile' format='CSV' destinationFolder='" + out + "/per' extension='.doc.tsv' FPII='FN'>"
				+ "<Fields>WordCount,countOfSentences</Fields></Arrangement>"
				+ "<Arrangement Level='Sentence' combineMode='perfile' format='CSV' destinationFolder='" + out + "/per' FPII='FN'>"
				+ "<Fields>WordCount</Fields></Arrangement>"
				+ "</ExportQuantitativeAnalyses>", in.getPath()).exitCode);
	}

	/**
	 * Used with out for most exports and with in for the inplace export.
	 */
	static String read(File dir, String name) throws Exception {
		return NorraniaRun.read(new File(dir, name));
	}

	@Test
	public void textXmlAndParadoxExportsArePlacedAndFilled() throws Exception {
		// separateTokens splits off the final period, and every sentence line ends with a space
		// before its LF.
		assertEquals("The bank approved the loan . \nShe put the money in her account . \nThe manager analyzed the data . \n",
				read(out, "doc1.txt.tok.txt"));
		assertEquals("The bank approved the loan. \nShe put the money in her account. \nThe manager analyzed the data. \n",
				read(out, "doc1.txt.sent.txt"));
		// One line per paragraph; appendLines='1' adds an empty line after each, hence two LFs
		// after every paragraph.
		assertEquals("The bank approved the loan. She put the money in her account.\n\nThe manager analyzed the data.\n\n",
				read(out, "graft/in/doc1.txt.para.txt"));
		// lemmatized='yes' gives lower-case lemmas (approved to approve, analyzed to analyze).
		assertEquals("the bank approve the loan . \nshe put the money in her account . \nthe manager analyze the data . \n",
				read(in, "doc1.txt.lem.txt"));
		assertTrue(read(out, "doc1.txt.gte1.xml").contains("<TextElements><s><w>The</w><w>bank</w><w>approved</w><w>the</w>"
				+ "<w>loan</w><punc>.</punc></s><s><w>She</w>"));
		// ControlSpan 88-93 pins the offset of the last word: The starts at 63, manager at 67,
		// analyzed at 75, the at 84, data. at 88.
		assertTrue(read(out, "doc1.txt.s0.xml").contains("<TheText note=\"Never edit this section!\">"
				+ "<ControlSpan span=\"88-93\" value=\"data.\" /><![CDATA[The bank approved the loan. She put"));
		String s1 = read(out, "doc1.txt.s1.xml");
		// withtext='no' drops the TheText section, while spans still count in the full text, e.g.
		// account 53-60 and the second paragraph's The at 63, after two LFs.
		assertTrue(s1, s1.contains("<w span=\"53-60\">account</w>\n<punc span=\"60-61\">.</punc>\n<w span=\"63-66\">The</w>")
				&& !s1.contains("TheText"));
		// The first sentence span 0-28 runs to the next sentence's start, taking in the space
		// after loan.; the second ends at 62, past both LFs.
		assertTrue(read(out, "doc1.txt.srpf1.xml").contains("<segment type=\"p\" span=\"0-62\" /><segment type=\"p\" span=\"63-94\" />"
				+ "</SegmentalStructure><Sentences count=\"3\"><s span=\"0-28\" /><s span=\"28-62\" /><s span=\"63-94\" /></Sentences>"));
	}

	@Test
	public void preFilterRejectsTextsUnderTenWords() throws Exception {
		// The SRPF1 arrangement's CumulativeReportFile, with one row per input: its full path,
		// then accept or reject.
		String digest = read(out, "digest.csv");
		assertTrue(digest, digest.contains("\n" + in + "/doc1.txt,accept,Type2012") && digest.contains("\n" + in + "/ten.txt,accept,")
				&& digest.contains("\n" + in + "/nine.txt,reject,"));
		assertTrue(read(out, "nine.txt.srpf1.xml").contains("<Recommendation value=\"reject\" />"));
		assertTrue(read(out, "nine.txt.srpf1.xml").contains("value=\"reject\" note=\"Word count (9) is less than minimum (10).\""));
		// 17 is the word count without the three periods (5 + 7 + 5).
		assertTrue(read(out, "doc1.txt.srpf1.xml").contains("property=\"Word count\" value=\"Passed\" note=\"Word count 17\""));
	}

	@Test
	public void quantitativeAnalysesAreWrittenAsCsv() throws Exception {
		String doc = read(out, "doc.tsv");
		// The header gives Filename and the Fields in order, each followed by the tab delimiter,
		// the last one included.
		assertTrue(doc, doc.startsWith("Filename\tWordCount\tcountOfSentences\tcountOfParagraphs\t\n"));
		// nine.txt still gets a row although PreFilter rejected it.
		assertTrue(doc, doc.contains("\ndoc1.txt\t17\t3\t2") && doc.contains("\nnine.txt\t9\t1\t1"));
		String sent = read(out, "sent.csv").replaceAll("\n+", "|");
		// FPII='FN1' splits the name into stem and extension columns, where FN keeps doc1.txt
		// whole; blank lines are collapsed before matching.
		assertTrue(sent, sent.startsWith("FileID,ext,#Sent,WordCount,|") && sent.contains("|doc1,.txt,1,5|doc1,.txt,2,7|doc1,.txt,3,5"));
		// perfile Doc output is named with its extension attribute and holds one data row with no
		// header.
		assertEquals("doc1.txt\t17\t3", read(out, "per/doc1.txt.doc.tsv").trim());
		// This Sentence perfile arrangement sets no extension and its file is read as
		// doc1.txt.dat; each row is file, sentence number and word count.
		assertEquals("doc1.txt\t1\t5|doc1.txt\t2\t7|doc1.txt\t3\t5", read(out, "per/doc1.txt.dat").trim().replace("\n", "|"));
	}
}
