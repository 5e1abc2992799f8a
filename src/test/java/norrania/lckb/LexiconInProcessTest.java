/*
 * Runs the lexicon, measures, negation and letter-case analyses in-process on a single
 * two-sentence text, then checks what the agents left on the OTH. The configurator is set up
 * first, because the OTH and the Dispatcher depend on the applied configuration. The agents then
 * run once in setUp. Every test reads from the same shared OTH and from a map of its lexical
 * types.
 */
package norrania.lckb;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;
import norrania.Agency.Dispatcher;
import norrania.Agency.NorraniaAutoWorker;
import norrania.LCKB.enum_LexicalAccessStatus;
import norrania.LetterCaseAnalysis.LetCasDS;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.Thot.lexType4OTH;
import norrania.config.Configurator;
import norrania.negation.enum_negationTypes;
import norrania.norraniaCommons;

/**
 * Analyses whose results stay in the OTH (no exporter reads them): the program is configured in-process as
 * launcher does, and the Dispatcher's agents run on one OTH.
 */
public class LexiconInProcessTest {

	/**
	 * The folder exists before analyse runs and is removed after the last test, so the config and
	 * text files last for the whole class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Filled once in analyse and only read by the tests, so test order does not matter.
	 */
	private static OTH oth;
	/**
	 * Keyed by lexType4OTH.word. If two types shared a word, the later one would replace the
	 * earlier.
	 */
	private static final Map<String, lexType4OTH> types = new HashMap<String, lexType4OTH>();

	@BeforeClass
	public static void analyse() throws Exception {
		// The option list names the analyses the Dispatcher will turn into agents.
		File cfg = NorraniaRun.write(tmp.newFile("cfg.xml"), NorraniaRun.config(tmp.getRoot(), "LemmatizeWithPOS=\"yes\"",
				"SegmentBoundariesDetection,OrdinalNumbering,LetterCaseAnalysis,CatalogWordForms,LexicalAccess,PerWordMeasures,NegationAnalysis",
				"<loggingLevel level=\"WARNING\"/><LCKB><wordsKB path=\"target/lckb_wordsf.tstb\" driver=\"AMM2\"/><sensesKB path=\"target/lckb_sensesf.tstb\" driver=\"AMM2\"/>"
				+ "</LCKB><WordFreqSettings Default=\"WF1\"><WordFreqSource label=\"WF1\" path=\"" + NorraniaRun.data("ngrams.tsv")
				+ "\" driver=\"DMM\"/></WordFreqSettings>"));
		Configurator configurator = new Configurator(norraniaCommons.mainLogger);
		// Arguments must be resolved before applyConfiguration, which needs the config path they
		// supply.
		configurator.resolveCommandLineArguments(new String[] { "-config", cfg.getPath() });
		configurator.applyConfiguration();
		// "bank" and "BANK" fall into the single "bank" type, which is why bank has two tokens.
		// "monney" is the word absent from the lexicon.
		oth = new OTH(NorraniaRun.write(tmp.newFile("n.txt"), "The bank did not approve the monney. No, she never put 1 coin in the BANK.\n"));
		// run() is called directly, so every agent has finished before the types map is filled
		// below.
		new NorraniaAutoWorker(new Dispatcher().produceAgents(oth)).run();
		for (lexType4OTH t : oth.myLexTypes) types.put(t.word, t);
	}

	@Test
	public void catalogWordFormsAndLexicalAccess() {
		// Two tokens: "bank" and "BANK".
		assertEquals(2, types.get("bank").getLexTokens().size());
		assertEquals(enum_LexicalAccessStatus.found, types.get("bank").getLexaStatus());
		assertEquals(enum_LexicalAccessStatus.found, types.get("approve").getLexaStatus());
		assertEquals(enum_LexicalAccessStatus.notfound, types.get("monney").getLexaStatus());
	}

	@Test
	public void perWordMeasures() {
		assertEquals(2, types.get("approve").lengthInSyllables);
		assertEquals(2, types.get("approve").getLexTokens().get(0).countSyllables);
		// length by SFI: letters / SFI, SFI = 10 * (log10(150 / 1e6) + 10) for bank
		assertEquals(4 / 61.7609, types.get("bank").complexityLenBySFI, 1e-4);
		assertEquals(6.0f, types.get("monney").complexityLenBySFI, 1e-4); // not in the counts: SFI 1
	}

	@Test
	public void negationAnalysis() {
		assertEquals(1, oth.myNegationStatsAndSpans.getCount(enum_negationTypes.not));
		assertEquals(1, oth.myNegationStatsAndSpans.getCount(enum_negationTypes.never));
		assertEquals(3, oth.myNegationStatsAndSpans.getCount(enum_negationTypes.NBased));
	}

	@Test
	public void letterCaseAnalysis() {
		LetCasDS ds = (LetCasDS) oth.auxiliaryStore.getFromStore(enum_standardProSpecs.LetterCaseAnalysis);
		// Upper: T, N, B, A, N, K. Other: two periods and one comma.
		assertEquals(6, ds.upper);
		assertEquals(49, ds.lower);
		assertEquals(1, ds.digits);
		// Fifteen spaces plus the final newline.
		assertEquals(16, ds.whitespace); // with the line end
		assertEquals(3, ds.other);
	}
}
