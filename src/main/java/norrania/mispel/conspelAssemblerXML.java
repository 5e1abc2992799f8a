/*
 * Builds the ConSpel XML export for one processed text. The root carries mode, status and version
 * attributes, followed by one M element per misspelled token with its span. In correction mode
 * each M element also gets the best correction and, optionally, ranked suggestions. The
 * constructor's settings decide letter-case matching of corrections, whether the corrected text is
 * appended and how many suggestions are written. assemble drives the build through
 * getCorrectionsSO, the inherited text encoder and encodeCorrectedText, which reuses the
 * plain-text assembler on the same container.
 */
package norrania.mispel;

import java.util.Collection;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;

import norrania.Enki.textToken;
import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_ConfigByXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.Thot.OTH;
import norrania.export.assemblerOTH_XML;
import norrania.xmlCodecUtil;

public  class      conspelAssemblerXML
    extends assemblerOTH_XML
{
    /**
     * When true only detections are written: the mode becomes Detection and no c attributes,
     * suggestions or corrected text are added.
     */
    protected boolean                   ExportingDT= false;
    protected enum_conspelAnnotation    annoStatus = enum_conspelAnnotation.auto;
    protected boolean                   exportStandoffXML=true;
    
    protected xmlCodecUtil              xmlCU= new xmlCodecUtil();
    /**
     * Replaced by caseMatcherReal when the output settings ask for case matching; its result
     * becomes the c attribute.
     */
    protected caseMatcher               myLetterCaseMatcher= new caseMatcher();
    /**
     * May stay null; then case matching, corrected text and suggestion export all stay off.
     */
    protected settingsOfOutput          settings4Output= null;
    protected boolean                   addCorrectedText= false;
    
    public boolean                      stampAnnotator= false;
    
    /** if not null this is added as the note-element */
    public String                       generalNotesPerFile= null;
    
    public conspelAssemblerXML(OTH anOTH, settingsOfOutput s4o, boolean justDetections, enum_conspelAnnotation theAnnoStatus)
        {
        super(anOTH);
        ExportingDT= justDetections;
        annoStatus = theAnnoStatus;
        settings4Output= s4o;
        if( settings4Output != null )
            {
            if( settings4Output.outputMatchCase )
                { myLetterCaseMatcher= new caseMatcherReal(); }
            addCorrectedText= settings4Output.generateCorrectedText4XML;
            }
        }
    
    @Override
    public Document assemble()
        {
        // Without a container there is nothing to export, so the caller gets null instead of a
        // document.
        if( MissingOTH() ) return null;
        
        Document            doc;
        Element             root= new Element(enum_DataFormat.ConSpel.name());
        if( stampAnnotator )
            {
            setAnnotatorAttribute(root);
            }
        
        if( ExportingDT )
             root.setAttribute(enum_conspelAnnotation.mode.name(), enum_conspelAnnotation.Detection.name());
        else root.setAttribute(enum_conspelAnnotation.mode.name(), enum_conspelAnnotation.Correction.name());
        root.setAttribute(enum_conspelAnnotation.status.name(),annoStatus.name());
        root.setAttribute(enum_ConfigByXML.version.name(),"4.0");
        
        // Annotation elements, original text and corrected text are written only in standoff
        // style; otherwise the root keeps just its attributes and the optional note.
        if( exportStandoffXML )
            {
            root.setAttribute(enum_AnnotationXML.AnnotationStyle.name(),enum_AnnotationXML.standoff.name());
            getCorrectionsSO(myOTH.myAllTokens, root);
            if( includeOrigText )
                {
                addTheTextToXML(root);
                }
            if( !ExportingDT && addCorrectedText )
                {
                Element eCT= encodeCorrectedText();
                if( eCT != null )
                    root.addContent(eCT);
                }
            }
        
        // Blank notes are dropped; the trimmed note goes into CDATA so markup characters in it
        // need no escaping.
        if( (generalNotesPerFile != null) && (!generalNotesPerFile.trim().isEmpty()) )
            {
            Element enote= new Element(enum_AnnotationXML.note.name());
            CDATA aCDATA= new CDATA(generalNotesPerFile.trim());
            enote.addContent(aCDATA);
            root.addContent(enote);
            }
        
        doc= new Document(root);
        stamp(doc);
        return doc;
        }
    
    /**
     * Standoff style.
     */
    public void getCorrectionsSO(Collection<textToken> tokens, Element CollectorE)
        {
        if( (tokens == null) || tokens.isEmpty() || (CollectorE == null) ) return;
        Element     e=null;

        for( textToken tkn : tokens )
            {
            e= null;
            // A token counts as misspelled only when its store holds the isMisspelled constant
            // itself under that key; any other value, or none, skips the token.
            if( tkn.getFromStore(enum_conspelAttributes.isMisspelled) != enum_conspelAttributes.isMisspelled )
                continue;

            e= new Element(enum_conspelAnnotation.M.name());
            e.setAttribute(enum_conspelAnnotation.span.name(), tkn.getSpan().toString4XML() );
            e.setText( tkn.getTokenString() );
            if( !ExportingDT )
                {
                oneMispelHandler    omh= (oneMispelHandler)tkn.getFromStore(enum_conspelAttributes.mispelhandler);
                if( omh != null )
                    {
                    String  correction= omh.getBestCandi();
                    if( correction != null )
                        {
                        // The candidate is adjusted to the letter case of the original token
                        // before it is written.
                        correction= myLetterCaseMatcher.analyzeAndMatch(tkn.getTokenString(), correction);
                        e.setAttribute(enum_conspelAnnotation.c.name(), correction );
                        }
                    if( (settings4Output != null) && (settings4Output.maxSuggestionsOutput> 0) )
                        CollectExportSuggestions(omh,e);
                    }
                }

            // A newline text node before each element keeps one annotation per line in the output.
            CollectorE.addContent( new Text("\n") );
            CollectorE.addContent(e);
            }
        }
    
    /**
     * Appends up to maxSuggestionsOutput cs children, each holding a candidate word and its
     * combined score, in the order getSortedCandi returns them. Null entries are skipped without
     * counting: with a limit of 2 and candidates [a, null, b, c], only a and b are written.
     * Expects settings4Output to be non-null, which the caller checks.
     */
    protected void CollectExportSuggestions(oneMispelHandler omh, Element e)
        {
        int count= 0;

        for( spelcoCandi candi : omh.getSortedCandi() )
            {
            if( candi == null ) continue;
            if( count >= settings4Output.maxSuggestionsOutput ) break;
            Element ecs= new Element(enum_conspelAnnotation.cs.name());
            ecs.setAttribute(enum_conspelAnnotation.c.name(), candi.getWord() );
            ecs.setAttribute(enum_conspelAnnotation.score.name(), String.valueOf( candi.getCombinedScore() ));
            e.addContent(new Text("\n"));
            e.addContent(ecs);
            ++count;
            }
        }
    
    private Element encodeCorrectedText()
        {
        // Returns null when the text assembler yields no text, so assemble then adds no
        // CorrectedText element.
        conspelAssemblerText    assem= new conspelAssemblerText( myOTH, settings4Output, myLogger);
        String                  corrtxt= assem.assemble();
        if( corrtxt == null ) return null;
        
        Element                 eCorrText= new Element( enum_conspelAnnotation.CorrectedText.name() );
        eCorrText.setText( corrtxt );
        return eCorrText;
        }
        
    }
