/*
 * Walks a GTE-format JDOM tree depth-first, with element and attribute names taken from
 * enum_formatGTE1. Paragraph and sentence elements open new units through inherited calls. Word
 * elements become lexical tokens tagged from their pos attribute, and punctuation elements become
 * punctuation tokens. Bridging is checked before the walk and applied per word, then the last
 * sentence and paragraph are adjusted, and text is rebuilt only if ReconstructionRequired is set.
 */
package norrania.tokenizers;

import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import norrania.Enki.lexToken;
import norrania.Enumerations.enum_formatGTE1;
import norrania.Grammar.enum_postags;

/**
 * 
 * GTE XML transloader.
 */
public class transloader4GTEXML extends AbstractTransloaderFromXML 
{	
	private final String elementPARAGRAPH= enum_formatGTE1.p.name();

	private final String elementSENTENCE= enum_formatGTE1.s.name();

	private final String elementWORD= enum_formatGTE1.w.name();

	private final String elementPUNC= enum_formatGTE1.punc.name();

	private final String attrPOS= enum_formatGTE1.pos.name();

	/**
	 * @param jdomDocument
	 */
	public transloader4GTEXML(Document jdomDocument)
	{
		myjdomDocument = jdomDocument;
	}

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
		
// make master transloader
		checkRequirementBridgeXML();
		
		Element root = myjdomDocument.getRootElement();
		transloadElement(root);
		
		AdjustIndexesLastSentence();
		AdjustIndexesLastParagraph();
		
		if(this.ReconstructionRequired)
		{
			this.TextReconstruction();
		}
	}


	/**
	 * @param element
	 */
	private void transloadElement(Element element)
	{
		if (element==null)
			return;

		// Word and punctuation elements return without visiting children. Sentence and paragraph
		// elements open their unit first and then fall through to the child loop, so their tokens
		// are placed inside it.
		if (element.getName().equalsIgnoreCase(this.elementWORD))
		{
			transloadWF(element);
			return;
		}

		if (element.getName().equalsIgnoreCase(this.elementPUNC))
		{
			transloadPUNC(element);
			return;
		}

		if (element.getName().equalsIgnoreCase(elementSENTENCE))
		{
			transloadSentense(element);
		}
		else
		if (element.getName().equalsIgnoreCase(elementPARAGRAPH))
		{
			transloadParagraph(element);
		}
		
		// explore all children
		List enumChildren = element.getChildren();
		Iterator iter = enumChildren.iterator();
		while(iter.hasNext()) 
		{
			Object obj = iter.next();
			if (obj==null)
				continue;
			if ( ! (obj instanceof Element))
				continue;
			transloadElement((Element)obj);
		}
	}

	/**
	 * @param ePara
	 */
	private void transloadParagraph(Element ePara) 
	{
		newParagraph();
	}

	/**
	 * @param eSent
	 */
	private void transloadSentense(Element eSent) 
	{
		newSentence();
	}

	/**
	 * @param ePUNC the element containing Punctuation
	 */
	private void transloadPUNC(Element ePUNC) 
	{
		// The tag comes from the normalized text of the punctuation itself, while the token keeps
		// the raw, unnormalized text.
		enum_postags POStag=enum_postags.convertName2Enum(ePUNC.getTextNormalize());
		makePunctuationToken(ePUNC.getText(), nullSpan,POStag);
	}

	/**
	 * @param eWF the element containing Word-Form
	 */
	private void transloadWF(Element eWF) 
	{
		try
		{
		// Only NullPointerException is caught; if it rises from bridgeAsNeeded, the token already
		// made stays without a bridge.
		lexToken lxt= makeNewLXT(eWF.getText(), nullSpan,enum_postags.convertName2Enum(eWF.getAttributeValue(attrPOS)));
		bridgeAsNeeded(eWF , lxt);
		}
		catch(NullPointerException npe)
		{
			// missing data is ignored
		}
	}
}
