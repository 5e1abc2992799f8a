/*
 * Builds the two LCKB stores by running toaster_ODBC in its own JVM against an in-memory H2
 * database that an SQL script fills when the connection opens. The tests then check the tool's own
 * count report, read words and senses back from the stores it wrote, and check that it refuses to
 * overwrite an existing store. Each test gets a fresh temporary folder through the Rule, so stores
 * from one test never reach another.
 */
package norrania.lckb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Twingo.TSTDB.enum_drivers;
import Twingo.TSTDB.interface_codecData;
import Twingo.TSTDB.tsTrie;
import Twingo.TSTDB.tstDBsettings;
import norrania.NorraniaRun;
import norrania.LCKB.codecSenseType;
import norrania.LCKB.codecWordForm;
import norrania.LCKB.lckbFactoryLoader;
import norrania.LCKB.senseType;
import norrania.LCKB.wordForm;

/** Builds the LCKB stores from data/lckb.sql with toaster_ODBC, as the pom does. */
public class LckbStoresTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static NorraniaRun toast(File dir) throws Exception {
		// The script path is relative, and run with a null folder starts the JVM in the project
		// folder, where data/ is found.
		return toast(dir, "data/lckb.sql");
	}

	private static NorraniaRun toast(File dir, String sql) throws Exception {
		// The JDBC URL is passed as the system property odbc.EGLv3; MODE=MSSQLServer makes H2
		// accept that dialect and INIT=RUNSCRIPT loads the script as the database opens. The two
		// arguments are the paths s.tstb and w.tstb in dir.
		return NorraniaRun.run(null,
				new String[] { "-Dodbc.EGLv3=jdbc:h2:mem:lckb;MODE=MSSQLServer;INIT=RUNSCRIPT FROM '" + sql + "'" },
				null, "norrania.LCKB.encode.toaster_ODBC", new File(dir, "s.tstb").getPath(), new File(dir, "w.tstb").getPath());
	}

	/**
	 * Counts non-overlapping matches of regex in text.
	 */
	private static int count(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		int n = 0;
		while (m.find()) n++;
		return n;
	}

	@Test
	public void buildsAndChecksTheStoresBeforeAndAfterCompacting() throws Exception {
		NorraniaRun r = toast(tmp.getRoot());
		assertEquals(r.output, 0, r.exitCode);
		// The back-reference \3 requires the W count of lexical records to equal the S count.
		Matcher totals = Pattern.compile("SenseTypes: (\\d+)\nWordForms: (\\d+)\nLexRecords S:(\\d+) W:\\3").matcher(r.output);
		assertTrue(r.output, totals.find());
		// its own checks, before and after compacting: every SSID and every word of the tables is found, intact
		assertEquals(2, count("DB senses: " + totals.group(1) + "\nFetched: \\d+\nTest time: \\d+ sec\\.\nNot Found: 0\nFound: "
				+ totals.group(1) + "\nTroubles: 0\n", r.output));
		assertEquals(2, count("DB words: " + totals.group(2) + "\nTest time: \\d+ sec\\.\nNot Found: 0\nFound: "
				+ totals.group(2) + "\nTroubles: 0\n", r.output));
		// The word-form total from the full script must exceed 150.
		assertTrue(Integer.parseInt(totals.group(2)) > 150);
		// The stores read back are sf.tstb and wf.tstb, not the s.tstb and w.tstb paths given as
		// arguments.
		assertTrue(new File(tmp.getRoot(), "sf.tstb").length() > 0 && new File(tmp.getRoot(), "wf.tstb").length() > 0);
	}

	/**
	 * Opens a stored trie with the DMM driver and the given codec, fetches one value and closes
	 * the store; an Integer key is looked up with the int get, any other key is cast to String.
	 */
	private static Object fetch(File store, interface_codecData codec, Object key) {
		tstDBsettings sett = new tstDBsettings();
		sett.tstFilename = store.getPath();
		sett.requiredDriverType = enum_drivers.DMM;
		tsTrie kb = new lckbFactoryLoader().openStoredTST(sett, false, codec, null);
		Object value = key instanceof Integer ? kb.get(((Integer) key).intValue()) : kb.get((String) key);
		kb.close();
		return value;
	}

	@Test
	public void wordsWithLettersBeyondAsciiComeBackIntact() throws Exception {
		// cafe.sql holds a small lexicon whose words carry a letter beyond ASCII.
		NorraniaRun r = toast(tmp.getRoot(), "src/test/resources/lckb/cafe.sql");
		assertEquals(r.output, 0, r.exitCode);
		// The word form cafés must decode to the same string and have café as its first record's
		// lemma.
		wordForm wf = (wordForm) fetch(new File(tmp.getRoot(), "wf.tstb"), new codecWordForm(), "cafés");
		assertEquals("cafés", wf.getWord());
		assertEquals("café", wf.getLexRecords()[0].getLemmaOrTerm());
		// Sense 100000001 is fetched by its integer SSID and must list café among its words.
		senseType st = (senseType) fetch(new File(tmp.getRoot(), "sf.tstb"), new codecSenseType(), 100000001);
		assertTrue(Arrays.asList(st.getWords()).contains("café"));
	}

	@Test
	public void refusesToOverwriteAStore() throws Exception {
		// A file named s.tstb already exists, so the tool must exit with 1, report it and leave
		// the file's text as it was.
		NorraniaRun.write(tmp.newFile("s.tstb"), "old");
		NorraniaRun r = toast(tmp.getRoot());
		assertEquals(1, r.exitCode);
		assertTrue(r.output, r.output.contains("already exists"));
		assertEquals("old", NorraniaRun.read(new File(tmp.getRoot(), "s.tstb")));
	}
}
