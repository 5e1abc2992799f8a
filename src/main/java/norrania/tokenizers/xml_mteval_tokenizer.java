package norrania.tokenizers;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import norrania.span;

/**
 * handles mteval XML documents (refset/tstset, doc, seg).
 */
public class xml_mteval_tokenizer extends AbstractTransloaderFromXML 
{	
	/**
	 * Constant to identify this XML element
	 */
	protected final String mteval = "mteval";
	/**
	 * Constant to identify this XML element
	 */
	protected final String refset = "refset";
	/**
	 * Constant to identify this XML element
	 */
	protected final String tstset = "tstset";
	/**
	 * Constant to identify this XML element
	 */
	protected final String doc = "doc";
	/**
	 * Constant to identify this XML element
	 */
	protected final String seg = "seg";
	/**
	 * Constant to identify this XML element
	 */
	protected final String body = "body";
	/**
	 * Constant to identify this XML element
	 */
	protected final String full_text = "full_text";
	/**
	 * a tokenizer
	 */
	protected GreedySimpletextTokenizer2 myTextTokenizer = null;
	/**
	 * collects up decoded paragraphs.
	 */
	protected StringBuilder mySB = new StringBuilder();

	/**
	 * @param jdomDocument
	 */
	public xml_mteval_tokenizer(Document jdomDocument)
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

		myTextTokenizer = new GreedySimpletextTokenizer2();
		myTextTokenizer.myLogger.addLogHandlersAndLevelFrom(this.myLogger);

		Element root = myjdomDocument.getRootElement();
		if (!mteval.equalsIgnoreCase(root.getName())) 
		{
			myLogger.logError(this, "doTokenization()",
					"XML Root wrong element, expected "+mteval+", found" + root.getName(), null);
			return;
		}

		// A refset is preferred over a tstset. Only the first set found is processed.
		Element set = root.getChild(refset);
		if (set==null)
			set = root.getChild(tstset);
			
		if (set==null)
		{
			myLogger.logError(this, "doTokenization()",
					"tstset or refset Element not found.",null);
			return;
		}

		// Only direct doc children of the set are used. If there are none, an error is logged and
		// nothing is produced.
		List<Element> edocs = set.getChildren(doc);
		if (edocs.isEmpty()) 
		{
			myLogger.logError(this, "doTokenization()",
					doc + " Element not found.",null);
			return;
		}
		
		// Each seg becomes one paragraph, in document order. A doc without seg adds nothing.
		for (Element edoc : edocs)
		{
		List<Element> segs= edoc.getChildren(seg);
				
		for (Element eseg : segs)
		{
			decodePara(eseg);
		}
		}
//copy summation
	ReconstructedText = this.mySB.toString();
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
	    if (para==null)
	        return;

	    // Nothing is skipped here. An empty seg still adds "\n\n" and a paragraph with span(start,
	    // start+2).
	    int initialEnd = mySB.length();
	    // Only the element's direct text is taken, so text inside nested elements is left out.
	    String txt = para.getText();
	    StringBuilder ssb = new StringBuilder(txt);
	    normalizeSpecialChars(ssb);
	    mySB.append(ssb.toString().trim());
	    mySB.append("\n\n");
	    myTextTokenizer.newParagraph();
	    // The span covers the trimmed text plus the two newlines. "Hi." at offset 0 gives
	    // span(0,5).
	    myTextTokenizer.currentParagraph.setSpan(new span(initialEnd, mySB.length()));

	    // The text segmented must equal the trimmed text appended above so offsets match the
	    // reconstructed text.
	    myTextTokenizer.SegmentationIntoSentences_v3(ssb.toString().trim(), initialEnd);
	}

	}
