package norrania.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import norrania.NorraniaRun;

/**
 * Data load: every format that agentOfDataLoad reads, CharacterRepair, and the size and
 * extension checks; read back from the tokenized text export and the SRPF1 export of one run.
 */
public class DataLoadTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static File in, out;

	@BeforeClass
	public static void run() throws Exception {
		File root = tmp.getRoot();
		in = new File(root, "in");
		out = new File(root, "out");
		NorraniaRun.write(new File(in, "plain.txt"), "Plain text loads well. It has two sentences.\n");
		NorraniaRun.write(new File(in, "notes.xyz"), "Odd extensions count as text.\n");
		try (InputStream doc = DataLoadTest.class.getResourceAsStream("/pipeline/load.doc")) {
			Files.copy(doc, new File(in, "load.doc").toPath());
		}
		XWPFDocument docx = new XWPFDocument();
		docx.createParagraph().createRun().setText("Open XML files are zipped. They hold paragraphs.");
		try (OutputStream os = new FileOutputStream(new File(in, "load.docx"))) {
			docx.write(os);
		}
		PDDocument pdf = new PDDocument();
		PDPage page = new PDPage();
		pdf.addPage(page);
		PDPageContentStream cs = new PDPageContentStream(pdf, page);
		cs.beginText();
		cs.setFont(PDType1Font.HELVETICA, 12);
		cs.moveTextPositionByAmount(72, 700);
		cs.drawString("Portable documents carry text. Pages hold it.");
		cs.endText();
		cs.close();
		pdf.save(new File(in, "LOAD.PDF").getPath()); // the extension is read in any case
		pdf.close();
		NorraniaRun.write(new File(in, "load.rtf"), "{\\rtf1\\ansi{\\fonttbl\\f0\\fswiss Helvetica;}\\f0\\pard Rich text is read.\\par Its kit parses it.\\par}");
		xml("x.semcor.xml", "<contextfile><context><p><s><wf pos='DT'>The</wf><wf pos='NN' ssid='12'>dog</wf><wf pos='VBD'>barked</wf>"
				+ "<punc>.</punc></s><s><wf pos='PRP'>It</wf><wf pos='VBD'>ran</wf><wf pos='RB'>far_away</wf><punc>.</punc></s></p></context></contextfile>");
		xml("x.gte1.xml", "<TextElements><p><s><w pos='NNS'>Birds</w><w pos='VBP'>sing</w><punc>.</punc></s>"
				+ "<s><w pos='NNS'>Fish</w><w pos='VBP'>swim</w><punc>.</punc></s></p></TextElements>");
		xml("conspel.xml", "<ConSpel AnnotationStyle='standoff'><TheText>The speling is wrong. Fix it.</TheText><M span='4-11' c='spelling'>speling</M></ConSpel>");
		xml("hoo.xml", "<HOO><p><s>The students <edit>has</edit> finished.</s></p><p><s>Teachers were happy.</s></p></HOO>");
		xml("etscomma.xml", "<ETS_comma_Annotation><TheText>Commas matter, they say.</TheText></ETS_comma_Annotation>");
		xml("etsshell.xml", "<ETS_Shell_Annotation><TheText>Shell nouns name ideas.</TheText></ETS_Shell_Annotation>");
		xml("paradox.xml", "<Paradox><TheText>Paradox files hold text.</TheText></Paradox>");
		xml("ppinlp.xml", "<PPINLP><Form><KC score1='3'><Comment><OrigText>She learns quickly.</OrigText></Comment></KC>"
				+ "<TEAM><Comment><OrigText>He helps.</OrigText></Comment></TEAM></Form></PPINLP>");
		xml("nitf.xml", "<nitf><body><body.head><hedline><hl1>Storm hits coast</hl1></hedline></body.head><body.content>"
				+ "<block class='full_text'><p>Winds rose. Boats stayed home.</p></block></body.content></body></nitf>");
		xml("mteval.xml", "<mteval><tstset><doc><seg>The house is small.</seg><seg>It has two doors.</seg></doc><doc><seg>Doors open.</seg></doc></tstset></mteval>");
		xml("ahs.xml", "<AmericanHeritageSociety><node><Title>Old Bridges</Title><Deck>A history.</Deck>"
				+ "<Body><p>Bridges cross rivers.</p></Body></node></AmericanHeritageSociety>");
		xml("lcx1.xml", "<LCX1><TheText>Cohesion links words.</TheText></LCX1>");
		xml("items.xml", "<item_set><item><passage_para>Passages have paragraphs.</passage_para><passage_para>Each is read.</passage_para></item></item_set>");
		xml("other.xml", "<recipe><step>Mix flour.</step></recipe>");
		NorraniaRun.write(new File(in, "repair.txt"), "She said \u201chello\u201d to the data\u200bbase team.\u0000 It\u2019s a foo\u200bbar day.\r\nThe end.\r\n");
		NorraniaRun.write(new File(in, "schema.dtd"), "<!ELEMENT a (#PCDATA)>\n");
		NorraniaRun.write(new File(in, "empty.txt"), "");
		try (RandomAccessFile big = new RandomAccessFile(new File(in, "big.txt"), "rw")) {
			big.setLength(10 * 1024000 + 1);
		}
		File vocab = NorraniaRun.write(new File(root, "vocab.txt"), "database\n");
		assertEquals(0, NorraniaRun.start(root, "bigVocab='" + vocab + "' performCharacterRepair='yes'", "SegmentBoundariesDetection,PreFilter,Export",
				"<Export><Arrangement format='txt' generate='yes'><TextFormat separateTokens='yes' sentencePerLine='yes'/>"
				+ "<Destination path='" + out + "' placement='spill' FNX='.tok.txt'/></Arrangement>"
				+ "<Arrangement format='Paradox' spec='SRPF1' generate='yes' withtext='no'>"
				+ "<Destination path='" + out + "' placement='spill' FNX='.srpf1.xml'/></Arrangement></Export>", in.getPath()).exitCode);
	}

	static void xml(String name, String text) throws Exception {
		NorraniaRun.write(new File(in, name), "<?xml version='1.0' encoding='UTF-8'?>\n" + text + "\n");
	}

	/** the tokenized export of an input: its lines trimmed, joined by "|" */
	static String tokens(String name) throws Exception {
		return NorraniaRun.read(new File(out, name + ".tok.txt")).trim().replaceAll(" *\n", "|");
	}

	static String srpf1(String name) throws Exception {
		return NorraniaRun.read(new File(out, name + ".srpf1.xml"));
	}

	@Test
	public void everyFormatIsLoadedAndTokenized() throws Exception {
		Map<String, String> loaded = new LinkedHashMap<String, String>(); // input, its sentences split by "|"
		loaded.put("plain.txt", "Plain text loads well .|It has two sentences .");
		loaded.put("notes.xyz", "Odd extensions count as text .");
		loaded.put("load.doc", "Word files keep old text safe .|This binary format is still common .");
		loaded.put("load.docx", "Open XML files are zipped .|They hold paragraphs .");
		loaded.put("LOAD.PDF", "Portable documents carry text .|Pages hold it .");
		loaded.put("load.rtf", "Rich text is read .|Its kit parses it .");
		loaded.put("x.semcor.xml", "The dog barked .|It ran far away .");
		loaded.put("x.gte1.xml", "Birds sing .|Fish swim .");
		loaded.put("conspel.xml", "The speling is wrong .|Fix it .");
		loaded.put("hoo.xml", "The students has finished .|Teachers were happy .");
		loaded.put("etscomma.xml", "Commas matter , they say .");
		loaded.put("etsshell.xml", "Shell nouns name ideas .");
		loaded.put("paradox.xml", "Paradox files hold text .");
		loaded.put("ppinlp.xml", "KNOWLEDGE AND CREATIVITY :|She learns quickly .|TEAMWORK :|He helps .");
		loaded.put("nitf.xml", "Storm hits coast|Winds rose .|Boats stayed home .");
		loaded.put("mteval.xml", "The house is small .|It has two doors .|Doors open .");
		loaded.put("ahs.xml", "Old Bridges|A history .|Bridges cross rivers .");
		loaded.put("lcx1.xml", "Cohesion links words .");
		loaded.put("items.xml", "Passages have paragraphs .|Each is read .");
		loaded.put("other.xml", ""); // a root that names no format: no tokenizer
		for (Map.Entry<String, String> e : loaded.entrySet()) {
			assertEquals(e.getKey(), e.getValue(), tokens(e.getKey()));
		}
		// one paragraph of an XML input gets its span from its sentences
		assertTrue(srpf1("x.gte1.xml"), srpf1("x.gte1.xml").contains("<segment type=\"p\" span=\"0-24\" /></SegmentalStructure>"
				+ "<Sentences count=\"2\"><s span=\"0-12\" /><s span=\"13-24\" />"));
	}

	@Test
	public void characterRepairNormalizesQuotesAndJoinsKnownWords() throws Exception {
		// "data\u200bbase" is joined (database is in bigVocab), "foo\u200bbar" split; quotes, NUL and CRLF normalized
		assertEquals("She said \" hello \" to the database team .|It 's a foo bar day .|The end .", tokens("repair.txt"));
	}

	@Test
	public void emptyTooLargeAndDtdFilesAreRejected() throws Exception {
		assertTrue(srpf1("big.txt").contains("<Recommendation value=\"reject\" />"));
		assertTrue(srpf1("big.txt").contains("property=\"CheckFileSize\" value=\"reject\" note=\"File size too large (10MB).\""));
		assertTrue(srpf1("empty.txt").contains("property=\"CheckFileSize\" value=\"reject\" note=\"File size problematic (0MB).\""));
		assertTrue(srpf1("schema.dtd").contains("property=\"CheckByFNX\" value=\"reject\" note=\"Unsupported filename extension.\""));
		assertEquals("", tokens("big.txt") + tokens("empty.txt") + tokens("schema.dtd"));
		// the README's start: configTR.xml reports the empty file in its SRPF1 CumulativeReportFile
		assertEquals(0, NorraniaRun.main("-config", "configTR.xml", new File(in, "empty.txt").getPath()).exitCode);
		assertTrue(NorraniaRun.read(new File("out/prefilter_digest.csv")).contains("\n" + new File(in, "empty.txt") + ",reject,"));
	}
}
