/*
 * Pulls plain text out of an NITF document: first the headline at body/body.head/hedline/hl1, then
 * every p inside body.content blocks whose class attribute is full_text. Each piece is appended to
 * mySB and fed as one paragraph to an inner GreedySimpletextTokenizer2. At the end, that
 * tokenizer's tokens, sentences and paragraphs are copied out.
 */
package norrania.tokenizers;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import norrania.span;

/**
 * Crude version for NITF documents.
 * Only the headline and the full_text blocks are explored.
 * 
 */
public class xml_nitf_tokenizer extends AbstractTransloaderFromXML 
{	
	protected final String nitf = "nitf";

	protected final String body = "body";

	protected final String full_text = "full_text";

	/**
	 * @param jdomdocument
	 */
	public xml_nitf_tokenizer(Document jdomdocument)
	{
		myjdomDocument = jdomdocument;
	}

	protected GreedySimpletextTokenizer2 myTextTokenizer = null;

	protected StringBuilder mySB = new StringBuilder();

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
		if (!nitf.equalsIgnoreCase(root.getName())) 
		{
			myLogger.logError(this, "doTokenization()",
					"XML Root wrong element, expected "+nitf+", found" + root.getName(), null);
			return;
		}

		Element eBody=root.getChild(body);
		if (eBody == null)
		{
			myLogger.logError(this, "doTokenization()", "XML has no " + body + " element.", null);
			return;
		}
		Element eHead=eBody.getChild("body.head");
		// Each step of the headline path is null-checked, so a missing level just skips the
		// headline, because decodePara ignores null.
		Element eHedline=(eHead == null) ? null : eHead.getChild("hedline");
		Element bk=(eHedline == null) ? null : eHedline
		.getChild("hl1");
		decodePara(bk);
		
		Element bc=eBody.getChild("body.content");
		
		// A missing body.content gives an empty list, so only the headline, if any, is output.
		List<Element> blocks= (bc == null) ? new ArrayList<Element>() : bc.getChildren("block");
		
		for (Element blok : blocks)
		{
			// The class match ignores case, and blocks without a class attribute are skipped.
			if (full_text.equalsIgnoreCase(blok.getAttributeValue("class")))
			{
				List<Element> paragraphs= blok.getChildren("p");
				for (Element p : paragraphs)
					decodePara(p);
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

	    // Offsets are positions in mySB. With mySB empty, text "  Hello world. " trims to 12
	    // chars, and with the "\n\n" separator the span is (0,14), so the next paragraph starts at
	    // 14. Sentences are segmented from the same offset.
	    int initialEnd = mySB.length();
	    // getText returns only the element's direct text, so text inside nested child elements is
	    // left out.
	    String txt = para.getText();
	    StringBuilder ssb = new StringBuilder(txt);
	    normalizeSpecialChars(ssb);
	    mySB.append(ssb.toString().trim());
	    mySB.append("\n\n");

	    myTextTokenizer.newParagraph();
	    myTextTokenizer.currentParagraph.setSpan(new span(initialEnd, mySB.length()));

	    myTextTokenizer.SegmentationIntoSentences_v3(ssb.toString().trim(), initialEnd);
	}

	}
