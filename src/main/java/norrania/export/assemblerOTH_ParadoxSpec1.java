/*
 * Builds a JDOM document for the Paradox format in which each token of the held OTH becomes its
 * own element. assemble first gets the TextElements element from assembleTextElementsTokens, then
 * wraps it in a Paradox root, optionally appends the original text and adds a processing comment.
 * A missing OTH or a null core yields null.
 */
package norrania.export;

import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;

import norrania.Enki.punctuationToken;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.Enumerations.enum_formatGTE1;
import norrania.Grammar.enum_postags;
import norrania.Thot.OTH;

public class assemblerOTH_ParadoxSpec1 extends assemblerOTH_XML
{
	public assemblerOTH_ParadoxSpec1(OTH anOTH)
	{
		super(anOTH);
	}
	public assemblerOTH_ParadoxSpec1(OTH anOTH,Logger L)
	{
		super(anOTH,L);
	}

	public  Document assemble()   
	{
		if (MissingOTH()) return null;
		
		
		// The core is built before the root, so a failure returns null without leaving a
		// half-filled document.
		Element core = assembleTextElementsTokens();
		if (core==null) return null;
		
		Element root = new Element(enum_DataFormat.Paradox.name());
		root.addContent(makeNewLine());		
		root.addContent(core);
		root.addContent(makeNewLine());			
		
		if (this.includeOrigText) addTheTextToXML(root);
		
		Document theDoc = new Document(root);		
		stamp(theDoc);
		
		return theDoc;
	}

	public  Element assembleTextElementsTokens()  
	{
		if (MissingOTH()) return null;

		Element eT = new Element(enum_formatGTE1.TextElements.name());

		// Punctuation tokens become punc elements and all other tokens become w elements; null
		// entries are skipped. With nice set, a newline text node precedes each token.
		for (textToken tkn : myOTH.myAllTokens)
		{
			if (tkn==null) continue;

			Element eTkn;  

			if (tkn instanceof punctuationToken)
			{
				eTkn = new Element(enum_formatGTE1.punc.name());  
				eTkn.setText(tkn.stringToken);
				eTkn.setAttribute(enum_AnnotationXML.span.name(), tkn.getSpan().toString4XML());
				if (this.nice) eT.addContent(makeNewLine());
				eT.addContent(eTkn);
			}
			else if (tkn.isLexToken())
			{
				eTkn = new Element(enum_formatGTE1.w.name());
				eTkn.setText(tkn.stringToken);
				eTkn.setAttribute(enum_AnnotationXML.span.name(), tkn.getSpan().toString4XML());
				if (this.nice) eT.addContent(makeNewLine());
				eT.addContent(eTkn);
			}
			else
			{
				eTkn = new Element(enum_formatGTE1.w.name());
				eTkn.setText(tkn.stringToken);
				// Only this branch checks for a missing span; the other two branches assume a span
				// is present.
				if (tkn.getSpan()!=null)  eTkn.setAttribute(enum_AnnotationXML.span.name(), tkn.getSpan().toString4XML());
				if (this.nice) eT.addContent(makeNewLine());
				eT.addContent(eTkn);
			}
			
			// The pos attribute is added only when a tag is set, and convertEnumPT2orig writes it
			// in the tag set's own form.
			if (tkn.ePOStag!=null) eTkn.setAttribute(enum_formatGTE1.pos.name(),enum_postags.convertEnumPT2orig(tkn.ePOStag));


		}
		
		// stamp appends the comment inside TextElements, after the last token.
		stamp(eT);
		

		return eT;
	}

}
