/*
 * Rewrites a ConSpel annotation set against freshly built text and writes the result to disk as a
 * new standoff ConSpel document. It detaches every misspelling element, re-anchors each one to
 * tokens, rebuilds the text sentence by sentence and recomputes every span against that text.
 * Annotations pass from the element pass to the text pass through token stores: single-token
 * elements go under key, and multi-word elements under keyF on their first token and keyL on their
 * last. All of these store entries point at shared holder1 records. The text pass fills new
 * offsets into those records, and the final pass reads them to set each element's text and span.
 */
package norrania.mispel;

import Twingo.filing.enum_GSI;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.TopSent;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.Thot.OTH;
import norrania.export.assemblerOTH_XML;
import norrania.export.fileExporter;
import norrania.span;
import norrania.spanUtilities;
import norrania.norraniaCommons;

/**
 * Reformats a spelling corpus into "ConSpel-format". The text is rebuilt sentence by sentence (or token by token),
 * all spans of the ConSpel-elements are recalculated so they match the new text. Then a new version of the XML is
 * created and saved. M2 and MWM2 elements are not joined.
 * 
 * The flag {@link corpusReformatterAgent#toksep }  determines if the text is built from single tokens separated by a
 * space (=true) or if full sentences are used (=false). Default is false, TOK-SEP is a token-separator.
 */
public      class                   corpusReformatterAgent
    extends     Abstract_Agent4OTH
    {
    /**
     * Store keys: key marks a token covered by a single-token annotation; keyF and keyL mark the
     * first and last token of a multi-word one.
     */
    private     String  key= "corpusreformat";
    private     String  keyF= "corpusreformatF";
    private     String  keyL= "corpusreformatL";
    
    /**
     * Inserted before each sentence whose ordinal number is above 1, so none comes before the
     * first sentence.
     */
    private     String  sentSeparator="\n";     //There might be something besides \n
    private     boolean toksep= false;          //If TRUE then "TOK-SEP"
    
    public corpusReformatterAgent(OTH someOTH)
        {
        super(someOTH);
        setProcessName("Reformat Spelling Corpus");
        }
    
    @Override
    public void perform()
        {
        // Early returns below leave the status at InProcess; Finished is set only at the very end.
        setProcessStatus( enum_ProcessStatus.InProcess );
        
        if( MissingOTH() ) return;
        if( MissingAllTokens() ) return;
        
        if( (myOTH.myTopSentences == null) || myOTH.myTopSentences.isEmpty() )
            {
            myLogger.logWarning(this, myOTH.getAbsoluteDocName(), "No Sentences in container.");
            return;
            }
        
        Element root= myOTH.getJDOMDocumentRoot();
        if( root == null )
            {
            myLogger.logWarning(this, myOTH.getAbsoluteDocName(), "No XML root.");
            return;
            }
        
        Element                     hook= null;
        // A ConSpel document holds the annotations on its root, a Paradox document holds them in a
        // ConSpel child, and any other format stops the run.
        switch( myOTH.getDataFormat() )
            {
            case ConSpel: hook= root; break;
            case Paradox:
                hook= root.getChild(enum_DataFormat.ConSpel.name());
                if( hook == null )
                    {
                    myLogger.logWarning(this, myOTH.getAbsoluteDocName(), "No ConSpel Element.");
                    return;
                    }
                break;
                
            default:
                myLogger.logWarning(this, myOTH.getAbsoluteDocName(), "Unsuitable data format: "+myOTH.getDataFormat());
                return;
            }
        ArrayList<Element>          annos= new ArrayList<>();   //all annotations in 1 list
        // The list is grouped by element name in the order of getMispelElementNames, not in
        // document order, and the new document keeps that grouping.
        for(enum_conspelAnnotation em : enum_conspelAnnotation.getMispelElementNames())
            { annos.addAll(hook.getChildren(em.name())); }
        
        ArrayList<holder1>          holders= new ArrayList<>();
        holder1                     holde;
        span                        aspan, spandex= new span(0,1);
        textToken                   tkn;
        List<textToken>             tkns;
        spanUtilities               theSpanUtil= new spanUtilities();
        //create holders for all annotations and distribute via token-Store
        for(Element e : annos)
            {
            // JDOM refuses to add an element that still has a parent, so each element is taken off
            // the old tree here before it later goes under the new root.
            e.detach();         //VERY IMPORTANT !!
            // Elements whose span cannot be decoded are dropped and do not appear in the new
            // document.
            aspan= spandex.FromXML( e.getAttributeValue( enum_AnnotationXML.span.name() ) );
            if( aspan == null )
                {
                myLogger.logWarning(this,myOTH.getAbsoluteDocName(),"Element with no span");
                continue;
                }
            switch( enum_conspelAnnotation.convertName2Enum( e.getName() ) )
                {
                case M:
                case M2:
                case MU:
                    // Single-token annotations need a token starting exactly at the span start;
                    // otherwise the element is dropped.
                    tkn= myOTH.getTextTokenExactlyAtOffset( aspan.start );
                    if( tkn == null )
                        {
                        myLogger.logWarning(this,myOTH.getAbsoluteDocName(),"null token for span "+aspan);
                        continue;
                        }
                    holde= new holder1();
                    holde.elm= e;
                    holde.origspan= aspan;
                    holders.add(holde);
                    tkn.addToStore(key, holde);
                    break;
                    
                case MWM:
                case MWM2:
                    tkns= myOTH.getTokensForSpan( aspan );
                    if( (tkns == null) || tkns.isEmpty() )
                        {
                        myLogger.logWarning(this, myOTH.getAbsoluteDocName(), "No tokens for span "+aspan);
                        continue;
                        }
                    holde= new holder1();
                    holde.elm= e;
                    holde.origspan= aspan;
                    holders.add(holde);
                    // Orders the tokens by position, so index 0 and the last index really are the
                    // first and last token of the span.
                    theSpanUtil.OrderSegments2newList(tkns, false);
                    tkns.get(0).addToStore(keyF, holde);
                    tkns.get(tkns.size()-1).addToStore(keyL, holde);
                    break;
                }
            }
        // Each dropped element makes holders shorter than annos; the warning only reports this,
        // and the dropped elements are not written.
        if( annos.size() != holders.size() )
            {
            myLogger.logWarning(this, myOTH.getAbsoluteDocName(), "Mismatch: annos="+annos.size()+" but holders="+holders.size());
            }
        
        //one big loop
        StringBuilder       sbb= new StringBuilder();
        int                 tmpndx;
        String              sentstr, newtext;
        holder1             holde1;
        for( TopSent sent : myOTH.myTopSentences )
            {
            if( sent == null ) continue;
            if( sent.ordinalNumberInDocument>1 )
                {
                sbb.append(sentSeparator);
                }
            tkns= sent.getTokens();
            // Token mode appends one space after every token. For example, tokens Ths and is give
            // the text "Ths is ", and an annotation on Ths at the start of the first sentence gets
            // span 0 to 3.
            if( toksep )
                {
                for( textToken stkn : tkns)
                    {
                    if( stkn == null ) continue;
                    holde= (holder1)stkn.getFromStore(key);
                    if( holde != null )
                        {
                        holde.newstart= sbb.length();
                        holde.newend= holde.newstart + stkn.stringToken.length();
                        }
                    else
                        {
                        // In this mode a token that holds key is not checked for keyF or keyL.
                        holde= (holder1)stkn.getFromStore(keyF);
                        if( holde != null )
                             holde.newstart= sbb.length();    //start
                        else
                            {
                            holde= (holder1)stkn.getFromStore(keyL);
                            if( holde != null )
                                holde.newend= sbb.length() + stkn.stringToken.length();    //end
                            }
                        }
                    sbb.append( stkn.stringToken );
                    sbb.append(" ");
                    }
                }
            else    //full sentence with search&positioning
                {
                // Sentence mode: tmpndx marks where the search for the next annotated token
                // starts, beginning at the start of this sentence.
                tmpndx= sbb.length();
                // The sentence is cut from the display text, newlines become spaces and leading
                // spaces and tabs are removed, so "\n  Ths is" becomes "Ths is".
                sentstr= myOTH.getDisplayText().substring(sent.getSpan().start, sent.getSpan().end);
                sentstr= sentstr.replace("\n", " ");
                if( sentstr.startsWith(" ") || sentstr.startsWith("\t") )
                    {
                    int ii;
                    for( ii=0; ii<sentstr.length(); ii++ )
                        {
                        if( (sentstr.substring(ii, ii+1).equals(" ")) ||
                            (sentstr.substring(ii, ii+1).equals("\t")) )
                            continue;
                        break;
                        }
                    if( ii>0 )
                        sentstr= sentstr.substring(ii);
                    }
                sbb.append( sentstr );
                
                // Each annotated token is found with indexOf from tmpndx, which then moves to the
                // match, keeping annotations in left-to-right order. If the token string is not
                // found, indexOf gives -1 and that becomes the offset.
                for( textToken stkn : tkns)
                    {
                    if( stkn == null ) continue;
                    holde1= (holder1)stkn.getFromStore(key);
                    if( holde1 != null )
                        {
                        holde1.newstart= sbb.indexOf(stkn.stringToken, tmpndx);
                        tmpndx= holde1.newstart;
                        holde1.newend= holde1.newstart + stkn.stringToken.length();
                        }
                    holde1= (holder1)stkn.getFromStore(keyF);
                    if( holde1 != null )
                        {
                        holde1.newstart= sbb.indexOf(stkn.stringToken, tmpndx);
                        tmpndx= holde1.newstart;  //start
                        }
                    holde1= (holder1)stkn.getFromStore(keyL);
                    if( holde1 != null )
                        {
                        tmpndx= sbb.indexOf(stkn.stringToken, tmpndx);
                        holde1.newend= tmpndx + stkn.stringToken.length();
                        }
                    }    
                }
            }
        newtext= sbb.toString();
        //new assembly
        assemblerOTH_XML        asse= new assemblerOTH_XML(myOTH,myLogger);
        Element                 newroot= new Element(enum_DataFormat.ConSpel.name());
        newroot.setAttribute(enum_AnnotationXML.AnnotationStyle.name(),"standoff");
        newroot.setAttribute("mode","Correction");
        // The status is copied from the old ConSpel element if present, while the mode is always
        // set to Correction whatever the old value was.
        String                  stat= hook.getAttributeValue( enum_AnnotationXML.status.name() );
        if(stat != null) newroot.setAttribute( enum_AnnotationXML.status.name(),stat );
        newroot.setAttribute( enum_AnnotationXML.version.name(),"4.0");
        for(holder1 ho : holders)
            {
            // Holders whose new span is not actual are logged and left out, so their elements are
            // not written.
            aspan= new span(ho.newstart,ho.newend);
            if( !aspan.isActual() )
                {
                myLogger.logWarning(this, myOTH.getAbsoluteDocName(), "PROBLEM: new span is "+aspan);
                continue;
                }
            // The element text is replaced by the substring of the new text, so it matches the new
            // span exactly.
            String  mispel= newtext.substring(ho.newstart, ho.newend);
            ho.elm.setText( mispel );
            ho.elm.setAttribute(enum_AnnotationXML.span.name(), aspan.toString4XML() );
            newroot.addContent( asse.makeNewLine() );
            newroot.addContent(ho.elm);
            }
        newroot.addContent( asse.makeNewLine() );
        newroot.addContent(asse.encodeTheText(newtext, true) ); //must go last
        Document                doc= new Document( newroot );
        asse.stamp(doc);
        
        //save to disk
        fileExporter            xpo= new fileExporter(myLogger);    //relevant SETTINGS are the FNX & Path
        // The document is written as .xml into the default output path with graft placement; these
        // are the only export settings changed here.
        xpo.setti.FNX= ".xml";
        xpo.setti.placement= enum_GSI.graft;
        xpo.setti.path= norraniaCommons.defaultOutputPath;
        boolean     writresult= xpo.adjustAndWrite(myOTH, doc);
        // A failed write is logged as an error, but the status still becomes Finished.
        if( !writresult )
            {
            myLogger.logError(this, myOTH.getAbsoluteDocName(), "Result not saved.", null);
            }
        
        setProcessStatus( enum_ProcessStatus.Finished );
        }
    
    /**
     * Carries one detached annotation element from the first pass to the last; newstart and newend
     * stay -1 until the text pass finds the element's tokens.
     */
    private class   holder1
        {
        Element         elm= null;
        span            origspan= null;
        int             newstart= -1;
        int             newend= -1;
        }
    
    }
