/*
 * Walks a target folder or file and, for each accepted XML file, turns the F and A entries of its
 * LCX element into a plain text listing written beside it. process() reads the arguments into the
 * extension list, target location and log handlers, builds the filename filter, and then hands the
 * absolute target path to the inherited traverse(). The traversal calls back into ProcessFile,
 * which sends folders to ProcessFolder and reads, converts and saves single files through the
 * shared XMLFileReader and a new FileSaveClerk for each file.
 */
package norrania.LCX;

import Twingo.filing.FileSaveClerk;
import Twingo.filing.XMLFileReader;
import Twingo.filing.abstract_BulkFilesHandler;
import Twingo.filing.filenameExtFilter;
import Twingo.filing.filenameFilterDummy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;

import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_ManualAnnotationTags;
import norrania.span;

/**
 * Read manual LCX and reformat it as a simple flat listing, saved next to
 * the source file with a .dat extension. Only the first LCX element of a
 * file is read.
 */

public class corpusLCXreformatter extends abstract_BulkFilesHandler
{
	/**
	 * Argument prefix; the text after it names the folder or file to walk, e.g.
	 * target=/data/corpus.
	 */
	protected final String target="target=";

    protected File targetLocation = null;	// may be a folder or a file

    protected Handler logHandler=null;

    private XMLFileReader myXMLFileReader=new XMLFileReader(myLogger);

    private FileSaveClerk myClerk=null;

    protected span spanDecoder = new span(0,1);

    /**
     * Counts files that were read as XML, including those later rejected for lacking an LCX
     * element.
     */
    private int countfiles=0;

    /**
     * Command line entry point; logs to the console.
     * @param args fnx=, target=, -log2file, -log2console
     */

    public static void main(String[] args)
    {
        // forget the file logger. Use console logger
	    Handler logHandler = new ConsoleHandler( );
	    // Level ALL lets the FINE per-file messages through this handler; process() also raises
	    // the logger itself to ALL.
	    logHandler.setLevel(Level.ALL);
	    corpusLCXreformatter Validator;
	    Validator = new corpusLCXreformatter();
	    Validator.myLogger.addHandler(logHandler);
        Validator.process(args);
    }

    public corpusLCXreformatter()
    {
    }

    public corpusLCXreformatter(Logger somelogger)
    {
        super(somelogger);
    }

    public void process(String[] args)
    {
        if (args == null || args.length<1)
            return;
        String fff;

        myLogger.setLevel(Level.ALL);

	    try
	    {
            // Arguments are read in order, so a later target= replaces an earlier one; unknown
            // arguments are skipped silently.
            for (String arg: args)
            {
		        if (arg.startsWith(fnx))
		        {
                    fff = arg.substring(fnx.length());
                    if (fff.length()>=1)    // fnx= without a value keeps earlier definitions
                    {
                        fnExt = new ArrayList<String>();
                        // Values are comma separated and trimmed, so fnx=xml, lcx gives the list
                        // [xml, lcx].
                        for (String x: fff.split(","))
                            fnExt.add(x.trim());
                    }
		        }
		        else if (arg.startsWith(target))
		        {
                    targetLocation = new File(arg.substring(target.length()));
		        }
                else if (arg.startsWith("-log2file"))
                {
                    // The log file is opened relative to the working directory and takes only
                    // WARNING and more severe records; a failure to open it ends process() through
                    // the catch below.
                    java.util.logging.Handler fh = new FileHandler("LCXreformatter.log");
                    fh.setLevel(java.util.logging.Level.WARNING);
                    myLogger.addHandler(fh);
                }
                else if (arg.startsWith("-log2console"))
                {
                    logHandler = new ConsoleHandler();
                    myLogger.addHandler(logHandler);
                }
            }
            // A filter that is already set is kept; with no extensions the dummy filter is used.
            if (myFilenameFilter==null)
            {
                if (fnExt == null || fnExt.isEmpty())
                    myFilenameFilter = new filenameFilterDummy();
                else
                {
                    myFilenameFilter=new filenameExtFilter(fnExt,false);
                    myLogger.logINFO(this,"Created Filter, using FNX: " + fnExt);
                }
            }
	    }
	    catch (Throwable th)
        {
		    // Any failure while reading the arguments or building the filter stops the run before
		    // any file is touched.
		    myLogger.logError(this, "process()", "PROBLEM", th);
		    return;
        }

        // simplest possible code ... function is called recursively as needed

        if (targetLocation == null)
        {
            myLogger.logError(this, "process(): no " + target + " argument given");
            return;
        }
        // Files are handled only after all arguments are read, so logging and filter options apply
        // wherever they appear on the command line.
        traverse(targetLocation.getAbsolutePath(),-1);

    }

    /**
     * Returns null without reading the file; the conversion runs through ProcessFile.
     */
    @Override
    public Future ProcessFileByFuture(File afile) {
        // ignored
        return null;
    }

    /**
     * Directories go to ProcessFolder, anything that is neither a folder nor a regular file is
     * ignored, and files rejected by the filter are skipped without a message.
     */
    public void ProcessFile(File afile)
    {
        if (afile==null)
            return;
        if (afile.isDirectory())
        {
            ProcessFolder(afile);
            return;
        }
        else if (!afile.isFile())    //sanity
            return;

        if (!myFilenameFilter.accept(afile.getParentFile(), afile.getName()))
            return;

        myLogger.logFINE(this, "Processing\n" + afile.getAbsolutePath());

        Document docA = null;

        // On a failed read the code falls through to the error message at the end of the method.
        if (myXMLFileReader.ReadFromFile(afile)) {
            docA = myXMLFileReader.getJDOMdoc();

            countfiles++;

            Element root = docA.getRootElement();

            Element LCXroot;

            LCXroot = root.getChild(enum_LCX1.LCX1.toString());

            if (LCXroot==null)
            {
                String msg;
                msg = "No LCX element in file "+afile.getAbsolutePath();
                myLogger.logError(this, msg);
                return;
            }

            List<Element> elements;

            List<Element> eas;

            Element eF;

            Element eA;

            elements = LCXroot.getChildren(enum_LCX1.F.name());

            if (elements==null)
            {
                String MsG;
                MsG = "NO <F>s  ";
                myLogger.logError(this,MsG,afile.getAbsolutePath(),null);
                return;
            }

            StringBuilder sb = new StringBuilder();

            // Each A under each F yields one line, e.g. an F with MATAG 3 and term "big dog"
            // holding an A with MATAG 7 and term "red ball" gives [3_7] big_dog red_ball; an F
            // without A children adds nothing.
            for (Element ff:elements)
            {
                eF = ff;
                eas = eF.getChildren(enum_LCX1.A.name());
                if (eas==null || eas.isEmpty())
                    continue;
                for (Element a: eas)
                {
                    eA = a;
                    sb.append("\n[").append(eF.getAttributeValue(enum_ManualAnnotationTags.MATAG.name()));
                    sb.append("_").append(eA.getAttributeValue(enum_ManualAnnotationTags.MATAG.name()));
                    sb.append("]");
                    // Spaces inside a term become underscores so each term stays one space-free
                    // field of the line.
                    sb.append(" ").append(eF.getAttributeValue(enum_AnnotationXML.term.name()).replaceAll(" ","_"));
                    sb.append(" ").append(eA.getAttributeValue(enum_AnnotationXML.term.name()).replaceAll(" ","_"));
                }
            }

            // And save it

            FileSaveClerk clerk=new FileSaveClerk(myLogger);
            clerk.AppendMode = false;
            // The listing goes to the source path plus .dat, so corpus/a.xml becomes
            // corpus/a.xml.dat, with append mode off; every line starts with a newline, so the
            // text begins with an empty line.
            boolean writresult = clerk.saveStr2File(sb.toString(),afile.getAbsolutePath() + ".dat");

            if (!writresult)
                myLogger.logError(this,afile.getAbsolutePath(),"Result not saved.",null);

            return;
        }

        String msg;
        msg = "Error reading file "+afile.getAbsolutePath();
        myLogger.logError(this, msg);
    }

}
