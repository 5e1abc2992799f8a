package norrania.tokenizers;

import java.util.Iterator;
import java.util.List;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;

import norrania.span;
import norrania.norraniaCommons;

/**
 * Crude version handling the <node> tree
 * of the AmericanHeritageSociety XML.
 *
 * The <b>xmp</b> tag and
 * the <b>Title</b>, <b>Deck</b>, <b>Body</b> tags are considered.
 */
public class xml_AHS_tokenizer extends AbstractTransloaderFromXML 
{	
	/**
	 * Constant to identify this XML element
	 */
	protected final String AHS = "AmericanHeritageSociety";
	/**
	 * Constant to identify this XML element
	 */
	protected final String node = "node";
	/**
	 * Constant to identify this XML element
	 */
	protected final String Body = "Body";
	/**
	 * Constant to identify this XML element
	 */
	protected final String p = "p";
	/**
	 * Constant to identify this XML element
	 */
	protected final String Title = "Title";
	/**
	 * Constant to identify this XML element
	 */
	protected final String Deck = "Deck";
	/**
	 * Constant to identify this XML element
	 */
	protected final String Contributor = "Contributor";
	/**
	 * Constant to identify this XML element
	 */
	protected final String Issue = "Issue";
	/**
	 * tokenizer invoked on each paragraph node.
	 */
	protected GreedySimpletextTokenizer2 myTextTokenizer = null;
	/**
	 * collector of nodes extracted by the <b>Title</b>,
	 * <b>Deck</b> and <b>Body</b>.
	 */
	protected StringBuilder mySB = new StringBuilder();

	/**
	 * @param jdomDocument
	 */
	public xml_AHS_tokenizer(Document jdomDocument)
	{
		myjdomDocument = jdomDocument;
	}

	@Override
    public void doTokenization()
	{
		if (myjdomDocument == null) 
		{
			myLogger.logError(this, "XML Document is null.");
			return;
		}
		if (!myjdomDocument.hasRootElement()) 
		{
			myLogger.logError(this, "XML Document has no root.");
			return;
		}
		// Character repair is set up only when the global flag is on. CPR is used by the decoders
		// only in that case.
		if (norraniaCommons.performCharacterRepair)
			setCharacterRepair();

		myTextTokenizer = new GreedySimpletextTokenizer2();
		myTextTokenizer.myLogger.addLogHandlersAndLevelFrom(this.myLogger);

		Element root = myjdomDocument.getRootElement();
		// The root name is compared ignoring case, but the child lookups below use exact names.
		if (!AHS.equalsIgnoreCase(root.getName())) 
		{
			myLogger.logError(this, "doTokenization()",
					"XML Root wrong element, expected "+AHS+", found" + root.getName(), null);
			return;
		}

		Element enode = root.getChild(node);
		if (enode==null) 
		{
			myLogger.logError(this, "doTokenization()",
					"XML missing <node> element.",null);
			return;
		}

		// If node has an xmp child, Title, Deck and Body are looked up under xmp instead of node.
		if (enode.getChild("xmp")!=null)
				enode=enode.getChild("xmp");
		
		// do not report rests of the XML...
		decodePara(enode.getChild(Title));
		decodePara(enode.getChild(Deck));
		
		Element eBody=enode.getChild(Body);
		
		// Body content is read in document order. Each child element becomes a paragraph of its
		// direct text, and each text node becomes a paragraph of its own.
		List contents = eBody.getContent();
		Iterator loci= contents.iterator();
		while (loci.hasNext())
		{
			Object o=loci.next();
			if (o==null)
				continue;
			if (o instanceof Element)
			{
				decodePara((Element)o);
				continue;
			}
			if (o instanceof Text)
			{				
				decodeTextBLOCK(((Text)o).getText());
				continue;
			}
			if (o instanceof CDATA)
			{
				decodeTextBLOCK(((CDATA)o).toString());
				continue;
			}
		}

//copy summation
	ReconstructedText = this.mySB.toString();
	// Runs after all paragraphs have been fed to the inner tokenizer.
	myTokens = myTextTokenizer.getAllTokens();
	myTopSentences = myTextTokenizer.getTopSentences();
	myParagraphs = myTextTokenizer.getParagraphs();
	AdjustIndexesLastSentence();
	AdjustIndexesLastParagraph();
	}


	/**
	 * @param para
	 */
	private void decodePara(Element para)
	{
		// Null, empty or whitespace-only text adds no paragraph.
		if (para==null)
			return;
		String txt = para.getText();
		if (txt == null)
			return;
		if (txt.trim().isEmpty())
			return;
		
		// check if CPR is available
		if (this.CPR!=null)
		{
			// Normalization runs before repair.
			txt = CPR.normalize(txt);
			txt = CPR.Repair(txt);
		}
		
		// This paragraph starts here in mySB. It is passed as the base offset so sentence offsets
		// index the reconstructed text.
		int initialEnd = mySB.length();
		
		StringBuilder ssb = new StringBuilder(txt);
		normalizeSpecialChars(ssb);
                // trailing carriage return
		mySB.append(ssb.toString().trim());
		// The span includes the two newlines. A first paragraph "Hi." gets span(0,5), and the next
		// starts at 5.
		mySB.append("\n\n");
		
		myTextTokenizer.newParagraph();
		myTextTokenizer.currentParagraph.setSpan(new span(initialEnd, mySB.length()));
		// The text segmented must be exactly the trimmed text appended above, or offsets will not
		// line up.
		myTextTokenizer.SegmentationIntoSentences_v3(ssb.toString().trim(), initialEnd);
	}
	
	/**
	 * @param txt
	 */
	private void decodeTextBLOCK(String txt)
	{

		// Same steps as decodePara, but for a bare text or CDATA block.
		if (txt == null)
			return;
		if (txt.trim().isEmpty())
			return;
		
		// check if CPR is available
		if (this.CPR!=null)
		{
			txt = CPR.normalize(txt);
			txt = CPR.Repair(txt);
		}
		
		int initialEnd = mySB.length();

		StringBuilder ssb = new StringBuilder(txt);
		normalizeSpecialChars(ssb);
		// trailing carriage return
		mySB.append(ssb.toString().trim());
		mySB.append("\n\n");
		
		myTextTokenizer.newParagraph();
		myTextTokenizer.currentParagraph.setSpan(new span(initialEnd, mySB.length()));
		myTextTokenizer.SegmentationIntoSentences_v3(ssb.toString().trim(), initialEnd);
	}

	}
