package norrania;

import org.jdom.CDATA;
import org.jdom.Element;
import org.jdom.Text;

import norrania.Enumerations.enum_AnnotationXML;

/**
 * Utility for encoding the text in XML.<br>
 * Idea is to always have properly encoded text anywhere where put into XML.
 *
 */
public class xmlCodecUtil {
	
	
	public final String neverEdit = "Never edit this section!";



	
	/**
	 * Create an element &lt;TheText&gt; containing the specified String as CDATA.<br>
	 * The element is created but NOT added anywhere.
	 * 
	 * @param txt - the text to be encoded
	 * @param addNote - if true, a note that "Never edit this section!" will be kept as an attribute; this is recommended!
	 * @return element (or null)
	 */
	public Element encodeTheText( String txt, boolean addNote)
	{
		// Null text gives null, which the two-argument overload treats as nothing to add.
		if(txt == null)
			return null;
		
		Element theText = new Element( enum_AnnotationXML.TheText.name());
		
		if (addNote) {
			theText.setAttribute(enum_AnnotationXML.note.name(),
					neverEdit);
		}

		// JDOM rejects text containing "]]>" or characters not allowed in XML by throwing an
		// exception, not by returning null.
		CDATA txtAsCDATA = new CDATA( txt);
		theText.addContent(txtAsCDATA);
		
		return theText;
	
	}
	
	/**
	 * A convenience method that encodes the text and adds it to the specified parent element.
	 * 
	 * @param parent - the element to which &lt;TheText&gt; will be added (may be null = nothing will be added)
	 * @param txt - the text to be encoded
	 * @param addNote - if true, a note that "Never edit this section!" will be kept as an attribute; this is recommended!
	 */
	public void encodeTheText(Element parent, String txt, boolean addNote)
	{
		if(parent == null)
			return;
		
		Element theText = encodeTheText( txt, addNote);
		
		if(theText == null)
			return;

		// The line breaks keep <TheText> on its own line. When txt is null, nothing is added, not
		// even a line break.
		parent.addContent(new Text("\n"));
		parent.addContent(theText);
		parent.addContent(new Text("\n"));
		
	}
	
	
	
}
