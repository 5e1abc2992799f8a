package norrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line (issue 5a) and the tokenization, segmentation, ordinal numbering and vocabulary
 * statistics that every run does (issue 5c), through the program's start.
 */
public class CommandLineTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static File in, out, config;
	static NorraniaRun folderRun;

	@BeforeClass
	public static void setUp() throws Exception {
		File root = tmp.getRoot();
		in = new File(root, "in");
		out = new File(root, "out");
		NorraniaRun.write(new File(in, "a.txt"), "First text. It has two sentences.\n");
		NorraniaRun.write(new File(in, "sub/b.txt"), "Second text here.\n\nA new paragraph, with more words.\n");
		config = NorraniaRun.write(new File(root, "cfg.xml"), "<configTR workThreads='1' temporaryFolderPath='" + root + "/tmp'>"
				+ "<ProcessSpecifications>"
				+ "<ProcessOption name='SegmentBoundariesDetection' runOnLoad='yes'/>"
				+ "<ProcessOption name='OrdinalNumbering' runOnLoad='yes'/>"
				+ "<ProcessOption name='Export' runOnLoad='yes'/>"
				+ "<ProcessOption name='ExportQuantitativeAnalyses' runOnLoad='yes'/>"
				+ "</ProcessSpecifications>"
				+ "<Export><Arrangement format='txt' generate='yes'><TextFormat separateTokens='yes' sentencePerLine='yes'/>"
				+ "<Destination path='" + out + "' placement='spill' FNX='.tok.txt'/></Arrangement></Export>"
				+ "<ExportQuantitativeAnalyses>"
				+ "<Arrangement Level='Doc' combineMode='digest' format='CSV' exportfile='" + out + "/doc.tsv' delimiter='tab' FPII='FN'>"
				+ "<Fields>WordCount,countOfSentences,countOfParagraphs</Fields></Arrangement>"
				+ "<Arrangement Level='Sentence' combineMode='digest' format='CSV' exportfile='" + out + "/sent.tsv' delimiter='tab' FPII='FN'>"
				+ "<Fields>WordCount</Fields></Arrangement>"
				+ "</ExportQuantitativeAnalyses></configTR>");
		folderRun = NorraniaRun.main("-config", config.getPath(), "-RS", in.getPath());
	}

	@Test
	public void folderIsWalkedRecursivelyAndEachTextIsTokenized() throws Exception {
		assertEquals(0, folderRun.exitCode);
		assertEquals("First text . \nIt has two sentences . \n", NorraniaRun.read(new File(out, "a.txt.tok.txt")));
		assertEquals("Second text here . \nA new paragraph , with more words . \n", NorraniaRun.read(new File(out, "b.txt.tok.txt")));
	}

	@Test
	public void wordsSentencesAndParagraphsAreCounted() throws Exception {
		String doc = NorraniaRun.read(new File(out, "doc.tsv"));
		assertTrue(doc, doc.contains("a.txt\t6\t2\t1"));
		assertTrue(doc, doc.contains("b.txt\t9\t2\t2"));
		String sent = NorraniaRun.read(new File(out, "sent.tsv"));
		assertTrue(sent, sent.contains("b.txt\t1\t3") && sent.contains("b.txt\t2\t6"));
	}

	@Test
	public void settingsAreReportedWithRS() {
		assertTrue(folderRun.output, folderRun.output.contains("Temporary Folder Path: " + tmp.getRoot() + "/tmp"));
	}

	@Test
	public void inclusionListKeepsOnlyTheFilesItNamesAndLogGoesToFile() throws Exception {
		File dir = tmp.newFolder("incl");
		File list = NorraniaRun.write(new File(dir, "list.txt"), new File(in, "sub/b.txt").getPath() + "\n");
		File out2 = new File(dir, "out");
		File config2 = NorraniaRun.write(new File(dir, "cfg.xml"), NorraniaRun.read(config).replace(out.getPath(), out2.getPath()));
		NorraniaRun run = NorraniaRun.run(dir, new String[0], null, "norrania.Main",
				"-config", config2.getPath(), "-log2file", "inclusionlist=" + list.getPath(), in.getPath());
		assertEquals(0, run.exitCode);
		assertTrue(new File(out2, "b.txt.tok.txt").exists());
		assertFalse(new File(out2, "a.txt.tok.txt").exists());
		assertTrue(NorraniaRun.read(new File(dir, "txy.log")).contains("agentOfDataLoad"));
	}

	@Test
	public void withoutConfigTheUsageIsPrintedAndNothingRuns() throws Exception {
		NorraniaRun run = NorraniaRun.main(in.getPath());
		assertEquals(0, run.exitCode);
		assertTrue(run.output, run.output.contains("-config <filename>"));
	}

	@Test
	public void aConfigThatIsNotThereIsReportedOnTheConsole() throws Exception {
		File dir = tmp.newFolder("noconfig");
		NorraniaRun run = NorraniaRun.run(dir, new String[0], null, "norrania.Main",
				"-config", "missing.xml", "-log2console", in.getPath());
		assertEquals(0, run.exitCode);
		assertTrue(run.output, run.output.contains("configTR.xml] not found. Process aborted."));
	}
}
