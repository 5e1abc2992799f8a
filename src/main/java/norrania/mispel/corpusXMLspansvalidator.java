/*
 * Command-line tool that walks a folder of XML files and checks each misspelling annotation. The
 * check is that the element text equals, ignoring letter case, the part of the document text its
 * span points at. process reads the arguments, sets up logging and the file-name filter, then
 * traverses the target. The inherited traversal calls ProcessFile for each entry, which reads the
 * XML, finds the ConSpel element and its text, and appends a report line for each invalid span,
 * missing text or mismatch. All findings collect in reportSB, which is saved as
 * xmlspansvalidation.report inside the target folder after traversal.
 */
package norrania.mispel;

import Twingo.filing.FileSaveClerk;
import Twingo.filing.XMLFileReader;
import Twingo.filing.abstract_BulkFilesHandler;
import Twingo.filing.filenameExtFilter;
import Twingo.filing.filenameFilterDummy;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;

import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.span;

/**
 * Loops over all XML files in a directory, does a simple validation of all annotation-spans and writes a report
 * of all mismatches.
 * <pre>
 * Call example (all on one line)
 * java -cp TAURIS.jar 
 *        norrania.mispel.corpusXMLspansvalidator  
 *        target=&lt;folder&gt;
 *        fnx=xml
 * </pre>
 */
public class        corpusXMLspansvalidator
    extends         abstract_BulkFilesHandler
    {
    /**
     * Prefix of the argument that names the folder to check; the rest of the argument is the path.
     */
    protected final String      target= "target=";
    protected File              targetLocation= null;
    /**
     * Starts with the word REPORT; each finding adds a line beginning with the file's absolute
     * path and a tab.
     */
    protected StringBuilder     reportSB= new StringBuilder("REPORT");
    protected Handler           logHandler= null;
    private XMLFileReader       myXMLFileReader= new XMLFileReader(myLogger);
    private FileSaveClerk       myClerk= null;
    /**
     * Used only to call FromXML, which turns a span attribute into a span.
     */
    protected span              spanDecoder= new span(0,1);
    protected String            annoEN_Recommendations= "Recommendations", annoEN_Word= "Word";
    /**
     * Counts only files that were read successfully.
     */
    private int                 countfiles=0;
    
    public static void main(String[] args)
        {
        //set Logging to debug:
        Handler                     logHandler= new ConsoleHandler();
        // Console logging at Level.ALL is attached before process runs; process itself also sets
        // the logger level to ALL.
        logHandler.setLevel(Level.ALL);
        corpusXMLspansvalidator   Validator= new corpusXMLspansvalidator();
        Validator.myLogger.addHandler(logHandler);
        Validator.process(args);
        }
    
    public corpusXMLspansvalidator()
        {
        super();
        }
    
    public corpusXMLspansvalidator(Logger somelogger)
        {
        super(somelogger);
        }
    
    public void process(String[] args)
        {
        // Without arguments nothing happens, and no report is written.
        if( (args == null) || (args.length<1)) return;
        
        myLogger.setLevel(Level.ALL);
        try
            {
            Handler     fh;
            for( String arg : args )
                {
                // The part after the fnx prefix is split on commas and trimmed, so a value "xml,
                // txt" gives the extensions [xml, txt]; an empty value keeps the previous list.
                if( arg.startsWith(fnx) )
                    {
                    String fff= arg.substring(fnx.length());
                    if( fff.length() < 1 ) continue;
                    fnExt = new ArrayList<>();
                    for( String x : fff.split(",") )
                        fnExt.add(x.trim());
                    continue;
                    }
                if( arg.startsWith(target) )
                    {
                    targetLocation= new File( arg.substring(target.length()) );
                    continue;
                    }
                // Warnings and above go to xmlspansvalidator.log in the working directory; if
                // creating the handler throws, process ends early without traversal.
                if( arg.startsWith("-log2file") )
                    {
                    fh= new FileHandler("xmlspansvalidator.log");
                    fh.setLevel(Level.WARNING);
                    myLogger.addHandler(fh);
                    continue;
                    }
                if( arg.startsWith("-log2console") )
                    {
                    logHandler= new ConsoleHandler();
                    myLogger.addHandler(logHandler);
                    continue;
                    }
                }
            // A filter set beforehand is kept; otherwise the extension list builds one, and with
            // no extensions a dummy filter is used.
            if( myFilenameFilter == null )
                {
                if( (fnExt != null) && (!fnExt.isEmpty()) )
                    {
                    myFilenameFilter = new filenameExtFilter(fnExt,false);
                    myLogger.logINFO(this, "Created Filter, using FNX: "+fnExt );
                    }
                else
                    {
                    myFilenameFilter = new filenameFilterDummy();
                    }
                }
            }
        catch (Throwable th)
            {
            myLogger.logError(this, "process()", "PROBLEM", th);
            return;
            }
        
        if( targetLocation == null )
            {
            myLogger.logError(this, "process()", "No target given", null);
            return;
            }
        
        traverse(targetLocation.getAbsolutePath(), -1);
        // The report ends with a Files line holding the inherited countFiles followed by
        // countfiles.
        reportSB.append("\nFiles:").append(countFiles).append("\t").append(countfiles);
        
        //Save the report to file
        File                outFile= new File(targetLocation,"xmlspansvalidation.report");
        myClerk= new FileSaveClerk(myLogger);
        myClerk.saveStr2File(reportSB, outFile);
        }
    
    @Override
    public Future   ProcessFileByFuture(File afile)
        {
        return null;        //supported, but NOT implemented
        }
    
    @Override
    public void     ProcessFile(File afile)
        {
        if( afile == null ) return;
        
        // Folders are handed to ProcessFolder, and entries that are neither folder nor file are
        // ignored.
        if( afile.isDirectory() )
             { ProcessFolder(afile); return; }
        else if( afile.isFile() )
                 { }
            else return;
        
        // Relies on process having set myFilenameFilter.
        if( !myFilenameFilter.accept(afile.getParentFile(), afile.getName()) ) return;
        
        myLogger.logFINE(this, "Processing\n"+ afile.getAbsolutePath() );
        
        Document    docA= null;
        if( myXMLFileReader.ReadFromFile(afile) )
            {
            docA= myXMLFileReader.getJDOMdoc();
            ++countfiles;
            }
        else
            {
            String      msg= "Error reading file "+ afile.getAbsolutePath();
            myLogger.logError(this, msg );
            return;
            }
        
        //TAURIS logic below !
        
        Element     root= docA.getRootElement();
        // A Paradox root is replaced only when it has a ConSpel child; otherwise TheText is looked
        // for on the root itself.
        if( enum_DataFormat.Paradox.name().equalsIgnoreCase(root.getName()) && (root.getChild( enum_DataFormat.ConSpel.name() ) != null) )
            root= root.getChild( enum_DataFormat.ConSpel.name() );         //get the 'child' inside...
        Element     eText= root.getChild(enum_AnnotationXML.TheText.name() );
        String      thetext= (eText == null) ? null : eText.getText();
        if( thetext == null )
            {
            myLogger.logError(this, "No Text", afile.getAbsolutePath(), null );
            return;
            }
        
        ArrayList<Element>  elements= readSpelElements(docA);   //this will skip all non-M-elements
        if( elements == null )
            {
            myLogger.logError(this, "reading error ", afile.getAbsolutePath(), null );
            return;
            }
        
        span        aspan;
        String      tx, control;
        //check all spans, IF a mismatch is detected then put that into the report
        for( Element e : elements )
            {
            try
                {
                // A null span from FromXML, or offsets outside the text, throw here and are
                // reported as an invalid span.
                aspan= spanDecoder.FromXML( e.getAttributeValue(enum_AnnotationXML.span.name()) );
                tx= e.getText();
                //nb. in TAURIS we would need to consider it the <o> element was present AND the element-text is empty, but
                //WITH <ar> childs.
                control= thetext.substring(aspan.start,aspan.end);
                }
            catch( RuntimeException ex )
                {
                reportSB.append("\n").append(afile.getAbsolutePath()).append("\tInvalid span [").append(e.getAttributeValue(enum_AnnotationXML.span.name())).append("]");
                continue;
                }
            if( tx == null )
                {
                reportSB.append("\n").append(afile.getAbsolutePath()).append("\tNo text at ").append(aspan.toString4XML() );
                continue;
                }
            // The comparison ignores letter case, so annotations that differ only in case are not
            // reported.
            if( tx.equalsIgnoreCase(control) ) continue;
            
            // A mismatch line shows the span, then the element text and the text found at that
            // span, each in brackets.
            reportSB.append("\n").append(afile.getAbsolutePath()).append("\tMismatch at ").append(aspan.toString4XML() );
            reportSB.append("\t[").append(tx).append("]\t[").append(control).append("]");
            }
        }
    
    /**
     * Collects the M, MWM, M2, MWM2 and MU children of the ConSpel element, grouped by name in
     * that order, and returns null when the document, root or ConSpel element is missing. A
     * Paradox root is replaced by its ConSpel child without a prior check, so a missing child is
     * reported as no ConSpel element.
     */
    private ArrayList<Element> readSpelElements(Document doc)
        {
        if( doc == null )
            return null;

        Element                 root= doc.getRootElement();
        if(root == null)
            {
            myLogger.logError( this,"reading elements", "No Root", null );
            return null;
            }
        if( enum_DataFormat.Paradox.name().equalsIgnoreCase(root.getName()) )
            root= root.getChild( enum_DataFormat.ConSpel.name() );         //get the 'child' inside...

        if( (root==null) || (!enum_DataFormat.ConSpel.name().equalsIgnoreCase(root.getName())) )
            {
            myLogger.logError( this,"reading elements", "No ConSpel Element", null );
            return null;
            }

        ArrayList<Element>      elements= new ArrayList<>();
        for( enum_conspelAnnotation eca : enum_conspelAnnotation.getMispelElementNames() )
            {
            elements.addAll( root.getChildren(eca.name()) );
            }
        //nb. If an element does not contain a span-attribute it is not treated here.
        return elements;
        }

    }
