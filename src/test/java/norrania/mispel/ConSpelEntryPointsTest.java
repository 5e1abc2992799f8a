/*
 * Checks three other ways into ConSpel beyond the normal file run: a pipe from standard input to
 * standard output, this class's own main using ConSpelResident, and corpus reformatting. setUp
 * launches all three with configs from ConSpelDetectionTest.config, each in its own folder. The
 * two child JVMs are started in setUp, and the reformat run goes through NorraniaRun.main. The
 * tests only inspect the captured output, exit code and reformatted file.
 */
package norrania.mispel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;

/**
 * The other ways into ConSpel: -conspelpipe, ConSpelResident (through main below, the README example) and
 * corpus reformatting (corpusreformat generate="yes").
 */
public class ConSpelEntryPointsTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Captured child-JVM runs: pipe corrects stdin, and resident runs main below.
	 */
	static NorraniaRun pipe, resident;
	static File reformatOut;

	@BeforeClass
	public static void setUp() throws Exception {
		File root = tmp.newFolder("pipe");
		File config = ConSpelDetectionTest.config(root, "yes", ConSpelDetectionTest.DETECTION_ON,
				"<Output><OutputCorrected generate='yes' to='stdout'/></Output>");
		// Two lines on stdin. The expected output keeps both lines and the final newline.
		pipe = NorraniaRun.java("She put the monney in her acount.\nTeh bank paid her thru the teller.\n", "norrania.Main",
				"-config", config.getPath(), "-conspelpipe");

		root = tmp.newFolder("resident");
		// Capitalized words are checked here, so only the NAMES group can keep Olga and Ingrid
		// from being flagged.
		config = ConSpelDetectionTest.config(root, "no", ConSpelDetectionTest.DETECTION_ON.replace("IgnoreWordsCapitalized='yes'",
				"IgnoreWordsCapitalized='no'"), "");
		// Starts this class's main in a child JVM with no standard input. The config path becomes
		// args[0].
		resident = NorraniaRun.java(null, ConSpelEntryPointsTest.class.getName(), config.getPath());

		root = tmp.newFolder("reformat");
		File essay = new File(root, "in/corpus/essay1.xml");
		essay.getParentFile().mkdirs();
		Files.copy(new File(ConSpelEntryPointsTest.class.getResource("/mispel/essay1.xml").toURI()).toPath(), essay.toPath());
		config = ConSpelDetectionTest.config(root, "yes", ConSpelDetectionTest.DETECTION_ON, "<corpusreformat generate='yes'/>");
		assertEquals(0, NorraniaRun.main("-config", config.getPath(), essay.getPath()).exitCode);
		// The output mirrors the input path below out, so in/corpus/essay1.xml is kept.
		reformatOut = new File(root, "out/in/corpus/essay1.xml");
	}

	/** The README example: ConSpel called from another program. */
	public static void main(String[] args) {
		// args[0] is the config file path.
		ConSpelResident conspel = new ConSpelResident(args[0]);
		System.out.println(conspel.runConSpel2("Olga met Ingrid at the bamk.")); // the default group NAMES
		System.out.println(conspel.runConSpel2("Olga met Ingrid at the bamk.", null)); // no group
	}

	@Test
	public void pipeCorrectsStandardInputToStandardOutput() {
		assertEquals(0, pipe.exitCode);
		assertEquals("She put the money in her account.\nThe bank paid her through the teller.\n", pipe.output);
	}

	@Test
	public void residentChecksTextsWithAndWithoutTheNamesGroup() {
		// The split yields whatever comes before the first "<?xml" plus one piece per printed
		// document, which gives 3 for two documents.
		String[] docs = resident.output.replace("\r", "").split("<\\?xml"); // XMLOutputter ends lines with CR LF
		assertEquals(resident.output, 3, docs.length);
		// In the first call the NAMES group passes Olga, so only "bamk" is flagged.
		assertTrue(docs[1], docs[1].contains("<ConSpel mode=\"Detection\"") && docs[1].contains("\n<M span=\"23-27\">bamk</M>\n")
				&& !docs[1].contains("Olga</M>"));
		// With the null group, both names and "bamk" are flagged.
		assertTrue(docs[2], docs[2].contains("\n<M span=\"0-4\">Olga</M>\n<M span=\"9-15\">Ingrid</M>\n<M span=\"23-27\">bamk</M>\n"));
	}

	@Test
	public void corpusReformatRebuildsTheTextAndItsSpans() throws Exception {
		String xml = NorraniaRun.read(reformatOut);
		// The text is rebuilt into CDATA, and the spans point into that rebuilt text.
		assertTrue(xml, xml.contains("\n<M span=\"41-47\" c=\"money\">monney</M>\n<M span=\"55-61\" c=\"account\">acount</M>\n")
				&& xml.contains("[CDATA[The  bank approved the loan.\nShe put the monney in her acount.]]"));
	}
}
