/*
 * Copies the sample annotated documents into a temporary folder once, then starts each corpus
 * tool's main class on that copy and compares the reports and rewritten documents it writes with
 * expected text. Tools start either through run, which asserts exit code 0 and returns the output,
 * or through NorraniaRun.run with a chosen working folder when the tool is given relative folders
 * or looks for a file relative to where it starts. The two evaluation tests score the same gold
 * and system files under different matching rules, so their figures can be set side by side.
 */
package norrania.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;

/**
 * The stand-alone corpus tools, each started by its own main on a copy of the small annotated
 * documents in src/test/resources/tools/.
 */
public class CorpusToolsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Root of the copied inputs; every path handed to a tool is built from it through path.
	 */
	static File in;

	@BeforeClass
	public static void copyInputs() throws Exception {
		in = tmp.getRoot();
		// A relative path, so the tests must start in the project folder.
		Path src = new File("src/test/resources/tools").toPath();
		try (Stream<Path> files = Files.walk(src)) {
			// The cast turns the stream's iterator method into an Iterable for the for-each loop;
			// directories are skipped, and each file is written as text under in at the same
			// relative path.
			for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				NorraniaRun.write(new File(in, src.relativize(p).toString()), NorraniaRun.read(p.toFile()));
			}
		}
	}

	static String path(String name) {
		return new File(in, name).getPath();
	}

	static String run(String mainClass, String... args) throws Exception {
		// No working folder is given here, so tools started this way get absolute paths from path.
		NorraniaRun r = NorraniaRun.java(null, mainClass, args);
		// The output is the assertion message, so a failing tool shows its log.
		assertEquals(r.output, 0, r.exitCode);
		return r.output;
	}

	@Test
	public void lcxAnnotationsAreListedInDatFile() throws Exception {
		run("norrania.LCX.corpusLCXreformatter", "target=" + path("lcx"), "fnx=xml");
		// The .dat listing is written next to the input document, one bracketed label per line
		// with its words.
		assertEquals("\n[N_R] big_dog small_cat\n[N_S] big_dog barked", NorraniaRun.read(new File(path("lcx/doc.xml.dat"))));
	}

	@Test
	public void twoAnnotatorsPhrasalVerbsAreCompared() throws Exception {
		NorraniaRun r = NorraniaRun.run(in, new String[0], null, "norrania.PROJECTS.VPC.compareManualAnnotations",
				"vpc/A", "vpc/B", "reportF=vpc/sum.csv", "reportD=vpc/det.csv", "fnx=xml");    // folders relative to the working folder
		assertEquals(r.output, 0, r.exitCode);
		String a = path("vpc/A/t1.xml"), b = path("vpc/B/t1.xml");
		assertTrue(NorraniaRun.read(new File(path("vpc/sum.csv"))).endsWith(
				"\nann1," + a + ",first pass; done,ann2," + b + ",,ATTN,3,3,1,1,1,1"));
		String[] det = NorraniaRun.read(new File(path("vpc/det.csv"))).split("\n");
		// A header and four rows; rows one, two and four are checked and row three is not.
		assertEquals(5, det.length);
		assertEquals("match,ann1," + a + ",4-11,gave up,2,,ann2," + b + ",4-11,gave up,2,", det[1]);
		// Overlap: both spans start at 24, but ann2's ends at 30, one word against two.
		assertEquals("overlap,ann1," + a + ",24-36,looked after,2,prep; maybe,ann2," + b + ",24-30,looked,1,", det[2]);
		// A mismatch leaves the cells of the annotator without the item empty.
		assertEquals("mismatch,ann1," + a + ",,,,,ann2," + b + ",12-19,smoking,1,", det[4]);
	}

	@Test
	public void twoAnnotatorsMisspellingsAreComparedAndAdjudicated() throws Exception {
		// The adj target folder is created before the tool writes into it.
		new File(in, "adj").mkdir();
		NorraniaRun r = NorraniaRun.run(in, new String[0], null, "norrania.mispel.compareManualAnnotations",
				"cma/A/", "cma/B/", "report2=cma.txt", "target=adj", "fnx=xml");    // folders relative to the working folder
		assertEquals(r.output, 0, r.exitCode);
		assertTrue(NorraniaRun.read(new File(path("cma.txt"))).contains("\nDisagreement (MAtag):\n\tA: <M span=\"11-14\""));
		String csv = NorraniaRun.read(new File(path("cma.txt.csv")));
		// Rows name the files in annotator A's folder.
		assertTrue(csv, csv.contains("\n" + path("cma/A/essays/e1.conspel.ma.xml") + ",2,2,0,0,1,0,1,1")
				&& csv.contains("\n" + path("cma/A/essays/e2.conspel.ma.xml") + ",2,2,0,0,2,0,0,0"));
		String e1 = NorraniaRun.read(new File(path("adj/essays/e1.conspel.ma.xml")));
		// Where A and B disagree, the adjudication file wraps both versions, as MATAG accepted and
		// rejected, inside an M marked problem.
		assertTrue(e1, e1.contains("<M span=\"11-14\" c=\"the\" MATAG=\"problem\" ar=\"y\">teh<M span=\"11-14\" c=\"the\" MATAG=\"accepted\">teh</M>"
				+ "<M span=\"11-14\" c=\"the\" MATAG=\"rejected\">teh</M></M>"));
		String e2 = NorraniaRun.read(new File(path("adj/essays/e2.conspel.ev.xml")));    // all agreed: evaluation form
		assertTrue(e2, e2.contains("<M span=\"7-10\" c=\"good\">gud</M>") && e2.contains("<M span=\"12-17\" c=\"very\">verry</M>"));
	}

	@Test
	public void corpusStatisticsAreReported() throws Exception {
		run("norrania.mispel.corpus.corpusStats", path("conspel"), "report2=" + path("stats.txt"), "fnx=xml");
		String rep = NorraniaRun.read(new File(path("stats.txt")));
		// Each expected entry must stand on a line of its own, checked by the LFs on both sides,
		// so a count of 5 cannot match 15.
		for (String line : new String[] { "Total files: 2", "count M\t5", "count MU\t1", "count MWM\t1", "LexTokens\t19",
				"PuncTokens\t5", "Sentences\t4", "Paragraphs\t3", "Shortest (lextokens) 8", "Longest (lextokens) 11" })
			assertTrue(line, rep.contains("\n" + line + "\n"));
	}

	@Test
	public void errorCorrectionPairsAreExtracted() throws Exception {
		run("norrania.mispel.corpus.extractAnnotatedMisspellings", path("conspel"), "report2=" + path("pairs.txt"), "fnx=xml");
		String pairs = NorraniaRun.read(new File(path("pairs.txt")));
		// Besides the first line, seven pair lines remain, each with label, error, correction and
		// count.
		assertEquals(7, pairs.split("\n").length - 1);
		assertTrue(pairs.contains("\nM\ttheir\tthere\t1"));
		assertTrue(pairs.contains("\nMU\tgud\tgood\t1"));
		// The .all.dat companion lists each pair with the path of the file it came from.
		assertTrue(NorraniaRun.read(new File(path("pairs.txt.all.dat"))).endsWith("\n" + path("conspel/e2.xml") + "\tno-one\tno one"));
	}

	@Test
	public void realWordsAndMultiwordsAreRelabelled() throws Exception {
		File wd = tmp.newFolder("wd");
		// The word list is put under wd, which is the working folder of this run.
		NorraniaRun.write(new File(wd, "C:/_NLP/_ULCKB/bigVocab2.text"), "their\nthere\nwas\nof\nrain\nno\none\ncame\nthe\ngood\n");
		NorraniaRun r = NorraniaRun.run(wd, new String[0], null, "norrania.mispel.corpus.transAnnotatedMisspellings1",
				path("conspel"), "report2=" + path("trans.txt"), "ouputfolder=" + path("relabelled"), "fnx=xml");
		assertEquals(r.output, 0, r.exitCode);
		String doc = NorraniaRun.read(new File(path("relabelled/e2.xml")));
		// Their becomes M2 and no-one becomes MWM, while alot stays M.
		assertTrue(doc, doc.contains("<M2 span=\"0-5\" c=\"There\">Their</M2>"));
		assertTrue(doc, doc.contains("<M span=\"11-15\" c=\"a lot\">alot</M>"));
		assertTrue(doc, doc.contains("<MWM span=\"24-30\" c=\"no one\">no-one</MWM>"));
	}

	@Test
	public void spanMismatchesAreReported() throws Exception {
		run("norrania.mispel.corpusXMLspansvalidator", "target=" + path("conspel"), "fnx=xml");
		// The report is written inside the target folder; e2.xml's M at 11-15 covers text that
		// reads lot and a space, not alot.
		assertEquals("REPORT\n" + path("conspel/e2.xml") + "\tMismatch at 11-15\t[alot]\t[lot ]\nFiles:2\t2",
				NorraniaRun.read(new File(path("conspel/xmlspansvalidation.report"))));
	}

	static String[] evalArgs(String out) {
		// Each test passes its own out folder, so the reports of the two evaluations do not
		// overwrite each other.
		return new String[] { "gold=" + path("eval/gold"), "contender=" + path("eval/sys"), "fnx=xml", "doReport=yes",
				"reportTo=" + path(out), "reportMode=spill", "doDetails=yes", "detailsTo=" + path(out + "/details.tsv"),
				"cumulativeTo=" + path(out + "/cumulative.txt") };
	}

	@Test
	public void externalSpellerIsScoredBySpanOverlap() throws Exception {
		// Recall divides by the 4 annotated M errors, so 1 hit is 25.00%.
		run("norrania.mispel.evaluationExternal", evalArgs("ev1"));
		String rep = NorraniaRun.read(new File(path("ev1/cumulative.txt")));
		assertTrue(rep, rep.contains("\nM:\tAnnotated=4.0 Hits=3.0 Missed=1.0 "));
		assertTrue(rep, rep.contains("\nFalse Alarms:\tTotal Tokens=2.0\n"));
		assertTrue(rep, rep.contains("\n\tHits=1.0 Recall=25.00% "));
		assertTrue(rep, rep.contains("\n\tinTop5  (1.0) Recall=50.00% "));
		assertTrue(rep, rep.contains("\nMWM:\tCorrection Token Hits=1.0 "));
		assertTrue(new File(path("ev1/d1.xml.evalReport")).isFile());
		// Scored by span overlap, the hte at 26-29 is a miss.
		assertTrue(NorraniaRun.read(new File(path("ev1/details.tsv"))).contains("\tM\t26-29\thte\tthe\t\t\t\t\t\t-1\tmiss\t"));
	}

	@Test
	public void externalSpellerIsScoredByTextNearby() throws Exception {
		run("norrania.mispel.evaluationExternal2", evalArgs("ev2"));
		String rep = NorraniaRun.read(new File(path("ev2/cumulative.txt")));
		// Matching by nearby text finds all four errors and leaves one false-alarm token instead
		// of two.
		assertTrue(rep, rep.contains("\nM:\tAnnotated=4.0 Hits=4.0 Missed=0.0 "));
		assertTrue(rep, rep.contains("\nFalse Alarms:\tTotal Tokens=1.0\n"));
		// 2 of the 4 annotated errors give 50.00%.
		assertTrue(rep, rep.contains("\n\tHits=2.0 Recall=50.00% "));
		// Here the same hte is paired with a system flag at 33-36 and counted as a hit.
		assertTrue(NorraniaRun.read(new File(path("ev2/details.tsv"))).contains("\tM\t26-29\thte\tthe\t\tExactTextSpan30\t33-36\thte\tthe\t1\thit\thit\t"));
	}
}
