package norrania.ngrams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;
import norrania.norraniaCommons;
import norrania.Agency.Dispatcher;
import norrania.Agency.NorraniaAutoWorker;
import norrania.Thot.OTH;
import norrania.config.Configurator;

/**
 * N-gram and word-association analyses on data/ngrams.tsv and data/swarm.tsv, through the program's start.
 * Expected values are worked out by hand from the counts in those files (N1 = 1e6; n-gram N2 = 1e6, SWARM N2 = 1e7).
 */
public class NgramsAndAssociationsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static File in, out;
	static NorraniaRun run, probe;

	@BeforeClass
	public static void setUp() throws Exception {
		File root = tmp.getRoot();
		in = new File(root, "in");
		out = new File(root, "out");
		NorraniaRun.write(new File(in, "loan.txt"), "The bank approved the loan.\n");
		NorraniaRun.write(new File(in, "cats.txt"), "The cat sat on the mat. The dog was chased by the cat.\n");
		NorraniaRun.write(new File(in, "data.txt"), "The manager analyzed the financial data.\n");
		NorraniaRun.write(new File(in, "stop.txt"), "Stop. The cat sat on the mat.\n");
		NorraniaRun.write(new File(in, "prep.xml"), "<preposiEval>The cat sat <PR c='on'>on</PR> the mat. She put the money "
				+ "<PR c='in'>in</PR> her account <PR c='at'>at</PR> the bank. The dog was chased <PR c='by'>by</PR> the cat.</preposiEval>\n");
		File config = NorraniaRun.write(new File(root, "cfg.xml"), config(root, "OrdinalNumbering,CatalogWordForms,MWE_a1,preposiEval,"
				+ "ExportQuantitativeAnalyses,AnalysisNGRAMsV2", "<ExportQuantitativeAnalyses>"
				+ "<Arrangement Level='Doc' combineMode='digest' format='CSV' exportfile='" + out + "/doc.tsv' delimiter='tab' FPII='FN'>"
				+ "<Fields>WordCount</Fields><StructuredFields><AnalysisSWARM aspects='intra' measures='count,PMI' statistics='mean'/>"
				+ "</StructuredFields></Arrangement>"
				+ "<Arrangement Level='Sentence' combineMode='digest' format='CSV' skip4='yes' FPII='FN' destinationFolder='" + out
				+ "' exportfile='zswarm.csv'><StructuredFields><AnalysisZSWARM aspects='intra' filters='LexTok,StopList' measures='count,PMI'"
				+ " statistics='mean,median' lexUniques='no' URIC='yes' exportStatistics='yes' exportRawData='yes'/></StructuredFields>"
				+ "</Arrangement><Arrangement Level='Sentence' combineMode='digest' format='CSV' skip4='yes' FPII='FN' destinationFolder='" + out
				+ "/doc' exportfile='zswarm.csv'><StructuredFields><AnalysisZSWARM aspects='intra' filters='LexTok,StopList' measures='count'"
				+ " statistics='mean' combinefordoc='yes' exportStatistics='yes'/></StructuredFields>"
				+ "</Arrangement></ExportQuantitativeAnalyses><SpecialBaggage><AnalysisNGRAMsV2>"
				+ "<Arrangement Level='Doc' combineMode='digest' exportfile='" + out + "/ngrams.csv' FPII='FN'"
				+ " measures='frequency,PMI' statistics='mean,median' maxOrder='3' byTokens='yes' byTypes='yes'/>"
				+ "</AnalysisNGRAMsV2></SpecialBaggage>"));
		run = NorraniaRun.main("-config", config.getPath(), "-log2console", in.getPath());
		File config2 = NorraniaRun.write(new File(root, "cfg2.xml"), config(root, "AnalysisNGRAMs", ""));
		probe = NorraniaRun.java(null, Probe.class.getName(), config2.getPath(), new File(in, "loan.txt").getPath());
	}

	static String config(File root, String options, String rest) {
		return NorraniaRun.config(root, "ngramDBPath='" + NorraniaRun.data("ngrams.tsv") + "' SWARM_DBPath='" + NorraniaRun.data("swarm.tsv") + "'",
				options, "<loggingLevel level='INFO'/><LCKB><wordsKB path='target/lckb_wordsf.tstb'/><sensesKB path='target/lckb_sensesf.tstb'/>"
				+ "</LCKB>" + rest);
	}

	/** Starts the agents that Dispatcher joins for one file and prints what agentOfNGRAMs keeps (it writes no file). */
	public static class Probe {
		public static void main(String[] args) {
			Configurator conf = new Configurator(norraniaCommons.mainLogger);
			conf.resolveCommandLineArguments(new String[] { "-config", args[0] });
			conf.applyConfiguration();
			OTH oth = new OTH(new File(args[1]));
			new NorraniaAutoWorker(new Dispatcher().produceAgents(oth)).run();
			List<?> summaries = (List<?>) oth.auxiliaryStore.getFromStore(enum_ngramKeys.summaries);
			for (int n = 2; n < summaries.size(); n++) {
				ngramStats4Order s = (ngramStats4Order) summaries.get(n);
				System.out.println("n" + n + " types=" + s.byTypes.countInText + " tokens=" + s.byTokens.countInText
						+ " found=" + s.byTokens.foundInDB + " avgFreq=" + s.byTokens.get(enum_ngramReport.averageFrequencyAll));
			}
			System.exit(0);
		}
	}

	static String row(String file, String start) throws Exception {
		for (String line : NorraniaRun.read(new File(out, file)).split("\n"))
			if (line.startsWith(start)) return line;
		return "no row " + start + " in " + file;
	}

	@Test
	public void ngramsV2WritesOneFilePerModeOrderAndMeasure() throws Exception {
		assertEquals(0, run.exitCode);
		// cats.txt bigrams (punctuation included): "the cat" twice; counts 15,2,20,3000,3,0,25,4,2,3,1500,15,0 per million
		assertEquals("cats.txt,Doc,0,13,9,frequency,2,3.530000000000001E-4,4.0E-6", row("ngrams.byTokens.n2.frequency.csv", "cats.txt"));
		assertEquals("cats.txt,Doc,0,13,9,frequency,2,3.811666666666668E-4,3.5E-6", row("ngrams.byTypes.n2.frequency.csv", "cats.txt"));
		// PMI of the bank, bank approved, approved the, the loan (loan . has none)
		assertEquals("loan.txt,Doc,0,5,4,PMI,2,4.16265306387328,2.6054483912493094", row("ngrams.byTokens.n2.PMI.csv", "loan.txt"));
		assertEquals("loan.txt,Doc,0,5,4,frequency,3,0.0,0.0", row("ngrams.byTypes.n3.frequency.csv", "loan.txt"));
		assertFalse(run.output, run.output.contains("Invalid format"));    // format is not mandatory
	}

	@Test
	public void swarmIntraValuesReachTheEQAColumns() throws Exception {
		// bank-approved 8, bank-loan 25, approved-loan 12
		assertEquals("loan.txt\t5\t15.0\t9.104130117755036", row("doc.tsv", "loan.txt"));
	}

	@Test
	public void zswarmWritesStatisticsAndRawValues() throws Exception {
		// sentence 1: cat-sat 6, cat-mat 3, sat-mat 2; sentence 2: dog-chased 5, dog-cat 20, chased-cat 5
		assertEquals("cats.txt,1,7,6,5,0,0,3,3.6666666666666665,3.0,10.180403014586995,10.287712379549449",
				row("zswarm.intra.Tokens.AR.BS.csv", "cats.txt,1"));
		assertEquals("cats.txt,2,0.0,20.0, 5.0, 5.0 ", row("zswarm.intra.Tokens.AR.BS.count.csv", "cats.txt,2"));
		// combined for the document: a sentence of one word pairs with none of the next (cat-sat 6, cat-mat 3, sat-mat 2)
		assertEquals("stop.txt,DocBySentences,0,7,6,0,0,4,3.6666666666666665", row("doc/zswarm.intra.Tokens.AR.BS.csv", "stop.txt"));
	}

	@Test
	public void mweA1FindsManagerAnalyzed() {
		// log-likelihood of "manager analyzed": 20.07 in the n-grams above 14.99 in SWARM; no other bigram passes
		assertTrue(run.output, run.output.contains("MWEa1\tCOUNT=1"));
	}

	@Test
	public void ngramsAgentSummarizesEachOrder() {
		// the bank 40, bank approved 2, approved the 5, the loan 20 per million; no trigrams in the data
		assertTrue(probe.output, probe.output.contains("n2 types=4 tokens=4 found=4 avgFreq=1.675E-5"));
		assertTrue(probe.output, probe.output.contains("n3 types=3 tokens=3 found=0 avgFreq=0.0"));
	}

	@Test
	public void preposiEvalReportsAccuracy() {
		// on (sat on + on the) and in (money in + in her) are right; "on the" outweighs at and by
		assertTrue(run.output, run.output.contains("Total cases: 4.0\nc_misses: 0\nNull analyses: 0.0\nCorrect cases: 2.0  (50.0%)"));
	}
}
