package norrania.tokenizers;

import java.util.List;

import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;

import norrania.Enumerations.enum_DataFormat;
import norrania.Enumerations.enum_formatGTE1;

/**
 * Transloader for HOO (Helping Our Own) XML input.
 * The text found in paragraphs, sentences and <b>&lt;edit&gt;</b> elements
 * is collected and then tokenized as plain text.
 */
public class transloader4HOO extends AbstractTransloaderFromXML 
{	
	/**
	 * Constant to identify this XML element
	 */
	private final String elementPARAGRAPH= enum_formatGTE1.p.name();
	/**
	 * Constant to identify this XML element
	 */
	private final String elementSENTENCE= enum_formatGTE1.s.name();
	/**
	 * Constant to identify this XML element
	 */
	private final String elementWORD= enum_formatGTE1.w.name();
	/**
	 * Constant to identify this XML element
	 */
	private final String elementPUNC= enum_formatGTE1.punc.name();
	/**
	 * Constant to identify this XML attribute
	 */
	private final String attrPOS= enum_formatGTE1.pos.name();
	/**
	 * Constant to identify this XML element
	 */
	private final String elementEDIT= "edit";

	/**
	 * a tokenizer to run along side the XML tokenizer
	 * to compute given source.
	 */
	protected GreedySimpletextTokenizer2 myTextTokenizer = null;
	/**
	 * work horse, collecting decoded source.
	 */
	protected StringBuilder sbCollector = new StringBuilder();

	/**
	 * @param jdomDocument
	 */
	public transloader4HOO(Document jdomDocument)
	{
		myjdomDocument = jdomDocument;
	}

	/**
	 * Start doing it.
	 */
	@Override
    public void doTokenization()
	{
if (myjdomDocument==null)
{
	myLogger.logError(this, "XML Document is null.");
	return;
}
if (!myjdomDocument.hasRootElement())
{
	myLogger.logError(this, "XML Document has no root.");
	return;
}
		Element root = myjdomDocument.getRootElement();
		// The root must map to the HOO canonical format. Any other root logs the expected and
		// found names and produces nothing.
		if ( enum_DataFormat.HOO != enum_DataFormat.getCanonicalFormat( root.getName() ) )
		{
			String msg="Wrong Root. Expected Z1, found Z2.";
			myLogger.logError(this, msg.replace("Z1", enum_DataFormat.HOO.name()).replace("Z2", root.getName() ) );
			return;
		}

// REALLY digging into XML
		decode(root);

// reconstruction
		ReconstructedText = sbCollector.toString();

// regress to plain text
	 myTextTokenizer=new GreedySimpletextTokenizer2(ReconstructedText);
	 // Reconstruction is turned off because ReconstructedText is already set from the collected
	 // text.
	 myTextTokenizer.myLogger.addLogHandlersAndLevelFrom(this.myLogger);
	 myTextTokenizer.ReconstructionRequired=false;
	 // Runs only after decode has filled the collector, because the inner tokenizer is given the
	 // complete text when it is built. All token offsets therefore refer to the rebuilt text, not
	 // to the XML.
	 myTextTokenizer.doTokenization();

// copy to Master output
	  myTokens = myTextTokenizer.getAllTokens();
	  myTopSentences = myTextTokenizer.getTopSentences();
	  myParagraphs = myTextTokenizer.getParagraphs();
	  // Runs after the lists have been copied from the inner tokenizer.
	  AdjustIndexesLastSentence();
	  AdjustIndexesLastParagraph();
	  
// create new bridging
	  this.createNewBridge();
	  this.conductBridgingXML(root);
}


	/**
	 * @param e
	 */
	private void decode(Element e)
	{
		// Walks the content in document order. Content that is not text, p, s or edit is skipped
		// together with everything below it.
		List<Content> allco = e.getContent();
		for (Content co : allco)
		{
			if (co instanceof Text)
			{
			// A space goes before every text node so adjacent nodes do not run together: "a" then
			// "b" gives " a b".
			sbCollector.append(" ").append(((Text)co).getText());
				continue;
			}
			if (co instanceof Element)
			{
				Element ee=(Element)co;
				if (elementPARAGRAPH.equalsIgnoreCase(ee.getName()))
				{
					// Each paragraph begins with a blank line in the rebuilt text.
					sbCollector.append("\n\n");
					decode(ee);
					continue;
				}
				if (elementSENTENCE.equalsIgnoreCase(ee.getName()))
				{
					// Sentences add no separator of their own.
					decode(ee);
					continue;
				}
				if (elementEDIT.equalsIgnoreCase(ee.getName()))
				{
					// Only the edit element's direct text is taken, with no leading space and no
					// descent into its children.
					sbCollector.append(ee.getText());
					continue;
				}
			}
		}

	}

	/**
	 * @param e
	 */
	private void conductBridgingXML(Element e)
	{
	}

}
