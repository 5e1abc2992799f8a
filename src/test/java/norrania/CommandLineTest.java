/*
 * Starts the program through NorraniaRun in a separate JVM and checks its exit code and what it
 * writes. One shared run in setUp covers a folder of three texts with -RS, and each remaining test
 * starts its own run with other arguments. The inclusion-list test reuses the cfg.xml that setUp
 * wrote, with only the output folder replaced, so it relies on setUp having run first. Outputs are
 * compared as exact strings, so token spacing and line ends matter.
 */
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
 * The command line (arguments, folders, inclusion list, logging) and the tokenization, segmentation and ordinal
 * numbering that every run does, through the program's start.
 */
public class CommandLineTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * config is the cfg.xml that start writes into the root; other tests read it as a template.
	 */
	static File in, out, config;
	static NorraniaRun folderRun;

	@BeforeClass
	public static void setUp() throws Exception {
		File root = tmp.getRoot();
		in = new File(root, "in");
		out = new File(root, "out");
		NorraniaRun.write(new File(in, "a.txt"), "First text. It has two sentences.\n");
		// b.txt sits in a subfolder, so its output shows that the folder is walked below its top
		// level; its blank line makes a second paragraph.
		NorraniaRun.write(new File(in, "sub/b.txt"), "Second text here.\n\nA new paragraph, with more words.\n");
		NorraniaRun.write(new File(in, "range.txt"), "Prices rose 20.5-30.5 percent.\n");
		// The Export arrangement writes each text with tokens separated and one sentence per line
		// into out, named by the input's file name plus .tok.txt; the test reads b.txt's result
		// from out itself, not out/sub.
		folderRun = NorraniaRun.start(root, "", "SegmentBoundariesDetection,OrdinalNumbering,Export",
				"<Export><Arrangement format='txt' generate='yes'><TextFormat separateTokens='yes' sentencePerLine='yes'/>"
				+ "<Destination path='" + out + "' placement='spill' FNX='.tok.txt'/></Arrangement></Export>", "-RS", in.getPath());
		// start has already written this file, so it can be read and rewritten by later tests.
		config = new File(root, "cfg.xml");
	}

	@Test
	public void folderIsWalkedRecursivelyAndEachTextIsTokenized() throws Exception {
		assertEquals(0, folderRun.exitCode);
		// Each token is followed by one space and each sentence by a newline; the paragraph break
		// in b.txt leaves no empty line.
		assertEquals("First text . \nIt has two sentences . \n", NorraniaRun.read(new File(out, "a.txt.tok.txt")));
		assertEquals("Second text here . \nA new paragraph , with more words . \n", NorraniaRun.read(new File(out, "b.txt.tok.txt")));
		// a decimal number range is cut at its joiner only
		assertEquals("Prices rose 20.5 - 30.5 percent . \n", NorraniaRun.read(new File(out, "range.txt.tok.txt")));
	}

	@Test
	public void settingsAreReportedWithRS() {
		// config() builds the temporary folder as dir + "/tmp" with a forward slash, and the
		// settings report is expected to print it that way.
		assertTrue(folderRun.output, folderRun.output.contains("Temporary Folder Path: " + tmp.getRoot() + "/tmp"));
	}

	@Test
	public void inclusionListKeepsOnlyTheFilesItNamesAndLogGoesToFile() throws Exception {
		File dir = tmp.newFolder("incl");
		// The list names b.txt by its full path; ProcessFile compares absolute paths, so a.txt and
		// range.txt are left out.
		File list = NorraniaRun.write(new File(dir, "list.txt"), new File(in, "sub/b.txt").getPath() + "\n");
		File out2 = new File(dir, "out");
		File config2 = NorraniaRun.write(new File(dir, "cfg.xml"), NorraniaRun.read(config).replace(out.getPath(), out2.getPath()));
		// Running in dir makes -log2file write txy.log there, where it is read below.
		NorraniaRun run = NorraniaRun.run(dir, new String[0], null, "norrania.Main",
				"-config", config2.getPath(), "-log2file", "inclusionlist=" + list.getPath(), in.getPath());
		assertEquals(0, run.exitCode);
		assertTrue(new File(out2, "b.txt.tok.txt").exists());
		assertFalse(new File(out2, "a.txt.tok.txt").exists());
		assertTrue(NorraniaRun.read(new File(dir, "txy.log")).contains("agentOfDataLoad"));
	}

	@Test
	public void withoutConfigTheUsageIsPrintedAndNothingRuns() throws Exception {
		// Without -config the usage text is printed and the exit code is still 0.
		NorraniaRun run = NorraniaRun.main(in.getPath());
		assertEquals(0, run.exitCode);
		assertTrue(run.output, run.output.contains("-config <filename>"));
	}

	@Test
	public void aConfigThatIsNotThereIsReportedOnTheConsole() throws Exception {
		File dir = tmp.newFolder("noconfig");
		// missing.xml is resolved against dir, where no such file exists; the exit code stays 0
		// although the run is aborted.
		NorraniaRun run = NorraniaRun.run(dir, new String[0], null, "norrania.Main",
				"-config", "missing.xml", "-log2console", in.getPath());
		assertEquals(0, run.exitCode);
		assertTrue(run.output, run.output.contains("configTR.xml] not found. Process aborted."));
	}
}
