/*
 * Walks a SemCor-style JDOM tree depth-first and turns it into tokens through inherited helpers.
 * Each p and s element opens a paragraph or sentence, each wf element becomes a lexical token and
 * each punc element a punctuation token. A word form with a positive ssid also gets a Stomp
 * holding that id. Bridging is checked before the walk and applied per word; afterwards the last
 * sentence and paragraph are adjusted, and text is rebuilt only if ReconstructionRequired is set.
 */
package norrania.tokenizers;

import java.util.Iterator;
import java.util.List;

import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;

import norrania.Enki.lexToken;
import norrania.Grammar.enum_postags;
import norrania.sensibility.smersh.Stomp;

public class semcorXMLtransloader extends AbstractTransloaderFromXML 
{	
	private final String elementCONTEXT= "context";

	private final String elementPARAGRAPH= "p";

	private final String elementSENTENCE= "s";

	private final String elementWF= "wf";

	private final String elementPUNC= "punc";

	private final String attrPOS= "pos";

	private final String attrSSID= "ssid";

	private final String cmdDone= "done";

	private final String attrCMD= "cmd";

	private final String attrPN= "pn";

	/**
	 * Private and never reassigned here, so word forms containing an underscore are always split.
	 */
	private boolean breakUnderscoredTerms = true;

	/**
	 * @param jdomDocument
	 */
	public semcorXMLtransloader(Document jdomDocument)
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

		// wf and punc elements return without visiting children, while s and p open their unit and
		// then fall through to the child loop, so their tokens land inside it.
		if (element.getName().equalsIgnoreCase(this.elementWF))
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
		// The POS tag is looked up from the whitespace-normalized text of the punctuation itself,
		// while the token keeps the raw text.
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
		String word= eWF.getText();
		if (breakUnderscoredTerms)
			if (word.contains("_"))
			{
					transloadWF_(word,eWF);
					return;
			}
		lexToken lxt= makeNewLXT(word, nullSpan,enum_postags.convertName2Enum(eWF.getAttributeValue(attrPOS)));
		
		// A missing ssid stays -1 and an ssid of 0 is also ignored, so only positive ids give a
		// Stomp. A non-numeric ssid throws DataConversionException after the token was made, so
		// that word keeps no Stomp and no bridge.
		int ssid=-1;
		if (eWF.getAttribute(attrSSID) != null)
			ssid= eWF.getAttribute(attrSSID).getIntValue();
		if (ssid > 0)
		{
			Stomp aStomp=new Stomp();
			aStomp.assignedSSID=ssid;
//			eval only if xml command is 'done' and no pn attribute is given.
			if (cmdDone.equalsIgnoreCase(eWF.getAttributeValue(attrCMD)))
				if (eWF.getAttributeValue(attrPN) == null)
					{
					aStomp.eval= true;
					}
			lxt.setStomp(aStomp);
		}
		bridgeAsNeeded(eWF , lxt);
		}
		
		catch(NullPointerException | DataConversionException npe)
		{
			// missing or malformed attributes are ignored
		}
	}
	
	
	/**
	 * Breaks up a string holding some underscored (aka multiword) expression into
	 * multiple tokens, one per part.
	 * @param concatTerm
	 * @param parent 
	 */
	private void transloadWF_(String concatTerm, Element parent)
	{
		// Parts get POS unknown and no ssid, Stomp or bridge; e.g. "New_York" gives "New" and
		// "York", and since split drops trailing empty parts, "a_b_" gives two tokens.
		String[] iwords=concatTerm.split("_");
		for (String iw : iwords)
		{
		makeNewLXT(iw, nullSpan,enum_postags.unknown);
		}
	}
}
