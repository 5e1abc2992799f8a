/*
 * Shared base for XML exports of an OTH, built with JDOM. It supplies the Paradox root and the
 * TheText element, which embeds the display text as CDATA along with a ControlSpan marking the
 * last visible characters. It also adds a processing comment naming the application and the
 * current time. Public flags steer these pieces: dostamp turns the comments off, includeOrigText
 * controls whether TheText is added, addNote4Text and addControlSpan shape TheText, and nice is
 * read by subclasses to insert newlines. assemble here yields only the root with the text;
 * subclasses add their own content.
 */
package norrania.export;

import Twingo.utils.DateUtils;

import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.CDATA;
import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.Verifier;

import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.Thot.OTH;
import norrania.span;
import norrania.str;

public class assemblerOTH_XML extends assemblerOTH
{
	public boolean dostamp=true;
	public boolean includeOrigText=true;
	public boolean nice=true;
	/**
	 * Set as the note attribute of TheText when a note is requested.
	 */
	public final String neverEdit ="Never edit this section!";
	public boolean addNote4Text=true;
	public boolean addControlSpan=true;


	public assemblerOTH_XML(){};	
	public assemblerOTH_XML(Logger L)
	{
		super(L);
	}
	public assemblerOTH_XML(OTH anOTH)
	{
		super(anOTH);
	}
	public assemblerOTH_XML(OTH anOTH,Logger L)
	{
		super(anOTH,L);
	}
	
	public Document assemble()
	{
		Element root= assembleBasicParadox();
		if (root==null) return null;
		Document theDoc = new Document(root );
		stamp(theDoc);
		
		return  theDoc;
	}

	
	public Text makeNewLine()
	{
		return new Text("\n");	
	}




	
	public Element encodeTheText(String txt,boolean addNote)
	{
		if (txt==null) return null;
		Element theText = new Element(enum_AnnotationXML.TheText.name() );
		
		if (addNote)
			theText.setAttribute(enum_AnnotationXML.note.name(),neverEdit );
		
		if (addControlSpan)
		{
			Element cspan = generateControlSpan();
			if (cspan!=null) theText.addContent(cspan);
		}
		
		final CDATA txtAsCDATA;
		// Verifier returns null when the text can form a CDATA section and returns a reason
		// otherwise, for example when the text holds characters XML does not allow or the sequence
		// that closes CDATA.
		String check = Verifier.checkCDATASection(txt);
	
		// When the text is rejected, the document still gets a TheText element, but its content is
		// the placeholder " ERROR " and the details go to the log.
		if (check!=null)
		{
			myLogger.logError(this, "encodeTheText()", "Encoding TheText: CDATA problem",null);
			
		    StringBuilder sb = new StringBuilder();
		    sb.append("\n\nERROR DETAILS\n");
		    sb.append(check).append("\n\n");
		    
		    // scan the text in chunks to locate the offending characters
		    int i=0;int j=0;
		    while (i<txt.length())
		    {
		    	j=i+10;
		    	j=Math.min(j, txt.length()-1);
		        
		        check = Verifier.checkCDATASection(txt.substring(i,j));
		        if (check!=null)
		        	sb.append("At ").append(i).append("\t").append(check).append("\n").append(txt.substring(i, j));		        
		        
		        i=j+1;
		    }
		    
		    myLogger.logError(this, "encodeTheText()", sb.toString(), null);
		    
		    txtAsCDATA = new CDATA(" ERROR ");
		}
		else
			txtAsCDATA = new CDATA(txt);


		theText.addContent(txtAsCDATA);
		return theText;
	}

	
	public void addTheTextToXML(Element parent,boolean addNote)
	{
		if (parent==null) return;
		Element theText = encodeTheText(myOTH.getDisplayText(), addNote);
		if (theText==null) return;

		// Removing earlier TheText children lets a repeated call replace the text instead of
		// adding a second copy.
		parent.removeChildren(enum_AnnotationXML.TheText.name());
		parent.addContent( new Text("\n"));
		parent.addContent( theText );
		parent.addContent( new Text("\n"));

	}



	/**
	 * Uses the addNote4Text flag to decide on the note attribute.
	 */
	protected void addTheTextToXML(Element parent)
	{
		addTheTextToXML(parent,addNote4Text);
	}



	
	public void stamp(Document doc)
	{
		if (doc==null) return;
		if (!dostamp) return;

		new DateUtils();
		StringBuilder stb = new StringBuilder();
		stb.append("Processed by ");
		stb.append( str.getAppNameAndVersion());
		stb.append( "  ");
		stb.append( DateUtils.now());
		
		// The comment is added at document level, so it follows the root element.
		doc.addContent( new Comment( stb.toString() ));
		
	}
	

	public void stamp(Element e)
	{
		if (e==null) return;
		if (!dostamp) return;

		StringBuilder stb = new StringBuilder();
		stb.append("Processed by ");
		stb.append( str.getAppNameAndVersion());
		stb.append( "  ");
		stb.append( DateUtils.now());
		
		// The newline puts the comment on its own line after the element's last child.
		e.addContent( new Text( "\n") );
		e.addContent( new Comment( stb.toString() ));
		
	}
	
	
	/**
	 * Produces the same text as the stamp methods but does not check dostamp.
	 */
	public String getSignature()
	{
		new DateUtils();
		StringBuilder stb = new StringBuilder();
		stb.append("Processed by ");
		stb.append( str.getAppNameAndVersion());
		stb.append( "  ");
		stb.append( DateUtils.now());
		return stb.toString();
	}
	
	
	public void putSignature(Element e)
	{
		if (e==null) return;
		e.addContent( makeNewLine() );
		e.addContent( new Comment( this.getSignature() ));	
		e.addContent( makeNewLine() );
	}

	
	public void setAnnotatorAttribute(Element e)
	{
		// Any failure while reading the user.name property, such as a security exception, leaves
		// the element unchanged.
		try
		{
			String user = System.getProperty("user.name");
			if (user==null || e==null) return;
			e.setAttribute(enum_AnnotationXML.annotator.name(), user);
		} catch (Throwable th)
		{
			//do nothing
		}
	}
	
	

	
	public final Pattern pUnull = Pattern.compile("[\\000]+");
	public Element generateControlSpan()
	{
		try
		{

			// end starts at the text length and moves to where trailing whitespace begins; the
			// pattern is anchored at \z, so it can match only there.
			int end=myOTH.getDisplayText().length();
			Pattern trailingSpace = Pattern.compile("\\s+\\z");

			Matcher m =trailingSpace.matcher( myOTH.getDisplayText() );
			while(m.find())
			{
				end=m.start();
			}

			// The window holds up to five characters ending at end. Example: "Hello world.\n"
			// gives end 12, start 7 and value "orld.".
			int start = end<5?0:end-5;
			String sub = myOTH.getDisplayText().substring(start, end);

			// If the window contains NUL characters, it is shifted to end ahead of the first NUL
			// run, and up to five characters are taken again.
			m = pUnull.matcher(sub);
			if (m.find())
			{
				end= m.start()+start-1;
				start = end<5?0:end-5;
				sub = myOTH.getDisplayText().substring(start, end);
			}

			Element controlspan = new Element(enum_AnnotationXML.ControlSpan.name());
			controlspan.setAttribute(	enum_AnnotationXML.span.name(),  (new span(start,end)).toString4XML()  );
			controlspan.setAttribute(	enum_AnnotationXML.value.name(),  sub );

			return controlspan;
			
		}catch(Throwable th)
		{
			// Any exception is logged as a warning and null is returned, so encodeTheText leaves
			// out the ControlSpan.
			myLogger.logWarning(this, "generateControlSpan()", null, th);
			return null;
		}

	}


	
	
	public Element generateParadoxContainer()
	{
		Element root = new Element(enum_DataFormat.Paradox.name());
		return root;
	}
	

	
	/**
	 * Returns a Paradox root that holds only a newline and, if includeOrigText is set, TheText;
	 * returns null when no OTH is held.
	 */
	public Element assembleBasicParadox()
	{
		if (MissingOTH()) return null;

		
		Element root = new Element(enum_DataFormat.Paradox.name());

		root.addContent( makeNewLine() );

		if (this.includeOrigText) addTheTextToXML(root);
		
		return root;		
	}

	






	public boolean adjustAndWrite(OTH refOTH,Document doc, String FNX)
	{
		fileExporter xpo = new fileExporter(myLogger);
		// A null FNX keeps the exporter's own setting.
		if (FNX!=null) xpo.setti.FNX=FNX;
		
		return xpo.adjustAndWrite(this.myOTH, doc);
	}
	
}
