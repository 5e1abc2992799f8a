/*
 * Starts four full pipeline runs in parallel, each through NorraniaRun.main with its own config
 * and output folder, then checks the tags, trees and syntactic measures that each run exported.
 * The tagger and parser are outside programs started as java commands on the test class path, and
 * a third command is expected to fail with exit 1. setUp waits for every run and keeps each
 * finished NorraniaRun in runs under its name before any test starts, so the tests only read
 * results: exit codes, the captured log in output, and files in the run's own folder. value looks
 * up single cells in the digests.
 */
package norrania.postag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;

/**
 * POS tagging and parsing through the host-program stand-ins (hostprograms.*), from the program's start.
 * Four runs, side by side: parse (Parsing on), tag (Postagging on), prefer (Postagging on, preferParserOverTagger,
 * tagger failing), none (Parsing on, no parser command, tagger failing; inputs already tagged or parsed).
 * Expected depths worked out by hand from the trees the parser stand-in gives.
 */
public class PostagAndParseTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The test JVM's own class path, handed to the child java commands so they can load the
	 * host-program classes.
	 */
	static final String CP = System.getProperty("java.class.path");
	static final String TAGGER = "java -cp " + CP + " hostprograms.PennTaggerStandIn";
	static final String PARSER = "java -cp " + CP + " hostprograms.PennParserStandIn";
	static final String FAILING = "java -cp " + CP + " hostprograms.NoSuchProgram";
	/**
	 * Finished runs keyed parse, tag, prefer and none; filled only in setUp, which completes
	 * before any test reads it.
	 */
	static final Map<String, NorraniaRun> runs = new HashMap<String, NorraniaRun>();
	static File in;

	@BeforeClass
	public static void setUp() throws Exception {
		in = tmp.newFolder("in");
		// An active sentence and a passive one (was chased), so countOfPassiveVerbs is 1 for this
		// file.
		NorraniaRun.write(new File(in, "cats.txt"), "The cat sat on the mat. The dog was chased by the cat.\n");
		// Two nested subordinate clauses and no passive, so the passive count is 0.
		NorraniaRun.write(new File(in, "clause.txt"), "I know that he left because it rained.\n");
		NorraniaRun.write(new File(in, "plain.txt"), "The dog was chased by the cat.\n");
		// Already in word/TAG form, for the none run that has no working tagger.
		NorraniaRun.write(new File(in, "tagged.txt"), "The/DT dog/NN was/VBD chased/VBN by/IN the/DT cat/NN ./.\n");
		// Already a bracketed tree of the same sentence as plain.txt and the second sentence of
		// cats.txt.
		NorraniaRun.write(new File(in, "parsed.txt"), "(ROOT (S (NP (DT The) (NN dog)) (VP (VBD was) (VP (VBN chased)"
				+ " (PP (IN by) (NP (DT the) (NN cat))))) (. .)))\n");
		// One thread per run, so all four runs go side by side.
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<NorraniaRun>> started = new ArrayList<Future<NorraniaRun>>();
		List<String> names = Arrays.asList("parse", "tag", "prefer", "none");
		// Submission order must match names, since the futures are paired with names by index
		// below.
		started.add(pool.submit(start("parse", "Parsing", "no", TAGGER, PARSER, "cats.txt", "clause.txt")));
		started.add(pool.submit(start("tag", "Postagging", "no", TAGGER, PARSER, "cats.txt")));
		started.add(pool.submit(start("prefer", "Postagging", "yes", FAILING, PARSER, "cats.txt")));
		// A null parser leaves the parser element out of this run's config entirely.
		started.add(pool.submit(start("none", "Parsing", "no", FAILING, null, "plain.txt", "tagged.txt", "parsed.txt")));
		// get blocks until that run ends and wraps any exception from main, so setUp fails instead
		// of leaving a run missing from runs.
		for (int i = 0; i < names.size(); i++) runs.put(names.get(i), started.get(i).get());
		pool.shutdown();
	}

	static Callable<NorraniaRun> start(String name, String option, String prefer, String tagger, String parser, String... files)
			throws Exception {
		// Runs on the setUp thread while the task is built, so the folders are created one after
		// another before the pool starts anything; each run writes only in its own folder.
		File out = tmp.newFolder(name);
		// doc.tsv holds Doc-level and sent.tsv Sentence-level figures, both tab-delimited with
		// FPII='FN', so rows start with the full file name.
		String elements = "<loggingLevel level='INFO'/><LCKB><wordsKB path='target/lckb_wordsf.tstb'/><sensesKB path='target/lckb_sensesf.tstb'/>"
				+ "</LCKB><WordFreqSettings Default='WF1'><WordFreqSource label='WF1' path='" + NorraniaRun.data("ngrams.tsv")
				+ "' driver='DMM'/></WordFreqSettings><postagger command='" + tagger + "' workDir='.'/>"
				+ (parser == null ? "" : "<parser command='" + parser + "' workDir='.'/>") + "<Export><Arrangement format='gte1' generate='yes'><Destination path='" + out
				+ "' placement='spill'/></Arrangement><Arrangement format='Paradox' spec='s1' generate='yes'><Destination path='" + out
				+ "' placement='spill' FNX='.s1.xml'/></Arrangement></Export><ExportQuantitativeAnalyses>"
				+ "<Arrangement Level='Doc' combineMode='digest' format='CSV' exportfile='" + out + "/doc.tsv' delimiter='tab' FPII='FN'>"
				+ "<Fields>averageMaxYD,averageCDC,averageMaxConstituentParseDepth,countOfPassiveVerbs</Fields></Arrangement>"
				+ "<Arrangement Level='Sentence' combineMode='digest' format='CSV' exportfile='" + out + "/sent.tsv' delimiter='tab' FPII='FN'>"
				+ "<Fields>averageMaxYD,averageCDC,averageMaxConstituentParseDepth</Fields></Arrangement></ExportQuantitativeAnalyses>";
		// option, Parsing or Postagging, is first in the agent list, ahead of the agents that use
		// its tags or trees.
		File cfg = NorraniaRun.write(new File(out, "cfg.xml"), NorraniaRun.config(out, "preferParserOverTagger='" + prefer + "'", option
				+ ",OrdinalNumbering,CatalogWordForms,CatalogPOS,AnalyzeSyntacticDepth,DetectPassives,DescriptiveStatistics,Export,"
				+ "ExportQuantitativeAnalyses", elements));
		// -log2console is passed; the tests that check log lines read them from each run's output.
		List<String> args = new ArrayList<String>(Arrays.asList("-config", cfg.getPath(), "-log2console"));
		for (String f : files) args.add(new File(in, f).getPath());
		// main runs only once the pool calls the task.
		return () -> NorraniaRun.main(args.toArray(new String[0]));
	}

	static String read(String run, String file) throws Exception {
		return NorraniaRun.read(new File(tmp.getRoot(), run + "/" + file));
	}

	/** @return the value of the column field in the row that starts with row (file name, and sentence number) */
	static String value(String run, String csv, String row, String field) throws Exception {
		// The first line is the header; splitting it on tab or comma finds the column of field.
		String[] lines = read(run, csv).split("\n");
		int col = Arrays.asList(lines[0].split("[\t,]")).indexOf(field);
		for (String line : lines)
			if (line.startsWith(row + "\t")) return line.split("\t", -1)[col];
		// A missing row returns a message instead of throwing, so the failing assertion shows
		// which row was absent.
		return "no row " + row;
	}

	@Test
	public void postaggingPutsTagsInGte1AndParadoxS1() throws Exception {
		assertEquals(0, runs.get("tag").exitCode);
		assertTrue(read("tag", "cats.txt.gte1.xml").contains("<w pos=\"VBD\">was</w><w pos=\"VBN\">chased</w><w pos=\"IN\">by</w>"));
		// Offsets count from the file start: the first sentence and its space fill 0-24, then The
		// 24, dog 28, was 32, chased 36-42.
		assertTrue(read("tag", "cats.txt.s1.xml").contains("<w span=\"36-42\" pos=\"VBN\">chased</w>"));
		assertEquals("", value("tag", "sent.tsv", "cats.txt\t2", "averageMaxConstituentParseDepth")); // no tree from the tagger
	}

	@Test
	public void parsingGivesTreesAndTags() throws Exception {
		assertTrue(read("parse", "cats.txt.s1.xml").contains("<w span=\"8-11\" pos=\"VBD\">sat</w>"));
	}

	@Test
	public void catalogPOSFinishesOnTheTags() {
		assertTrue(runs.get("parse").output.matches("(?s).*agentPOS\\s+INFO: Finished.*"));
		assertFalse(runs.get("parse").output.contains("Text has no POS tags."));
	}

	@Test
	public void detectPassivesCountReachesTheEQA() throws Exception {
		assertEquals("1", value("parse", "doc.tsv", "cats.txt", "countOfPassiveVerbs"));
		assertEquals("0", value("parse", "doc.tsv", "clause.txt", "countOfPassiveVerbs"));
	}

	/**
	 * Doc-level digests print these averages with a decimal (1.0), while Sentence-level ones are
	 * integers (2).
	 */
	@Test
	public void syntacticDepthAtDocAndSentenceLevel() throws Exception {
		// (S (NP I) (VP know (SBAR that (S (NP he) (VP left (SBAR because (S (NP it) (VP rained))))))) .)
		assertEquals("1.0 2.0 9.0", value("parse", "doc.tsv", "clause.txt", "averageMaxYD") + " "
				+ value("parse", "doc.tsv", "clause.txt", "averageCDC") + " "
				+ value("parse", "doc.tsv", "clause.txt", "averageMaxConstituentParseDepth"));
		// (S (NP The dog) (VP was (VP chased (PP by (NP the cat)))) .): Yngve depth 2 at "The"
		assertEquals("2 0 6", value("parse", "sent.tsv", "cats.txt\t2", "averageMaxYD") + " "
				+ value("parse", "sent.tsv", "cats.txt\t2", "averageCDC") + " "
				+ value("parse", "sent.tsv", "cats.txt\t2", "averageMaxConstituentParseDepth"));
	}

	@Test
	public void preferParserOverTaggerUsesTheParser() throws Exception {
		// The tagger command fails in this run, yet sentence 1 gets a depth of 5 and the passive
		// is counted.
		assertEquals("5", value("prefer", "sent.tsv", "cats.txt\t1", "averageMaxConstituentParseDepth"));
		assertEquals("1", value("prefer", "doc.tsv", "cats.txt", "countOfPassiveVerbs"));
	}

	@Test
	public void taggedOrParsedInputIsRead() throws Exception {
		// Tags read from tagged.txt alone are enough for DetectPassives to find was chased.
		assertEquals("1", value("none", "doc.tsv", "tagged.txt", "countOfPassiveVerbs"));
		// The sentence whose depth is 6 in the parse run; here it is the document's only sentence,
		// so the average is 6.0.
		assertEquals("6.0 1", value("none", "doc.tsv", "parsed.txt", "averageMaxConstituentParseDepth") + " "
				+ value("none", "doc.tsv", "parsed.txt", "countOfPassiveVerbs"));
	}

	@Test
	public void unsetOrFailingCommandAborts() throws Exception {
		// With no parser command the run falls back to the tagger, whose command then fails and
		// the parser handler aborts.
		String log = runs.get("none").output;
		assertTrue(log.contains("No parser command configured: POS tagging instead."));
		assertTrue(log.contains("Command failed (exit 1): " + FAILING));
		assertTrue(log.matches("(?s).*agent_nlpParserHandler\\s+INFO: Aborted.*"));
		// plain.txt has a row in the digest, but its cell is empty.
		assertEquals("", value("none", "doc.tsv", "plain.txt", "countOfPassiveVerbs"));
	}
}
