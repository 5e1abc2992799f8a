/*
 * Compares gold spelling annotations with the parallel output of a system and records detection
 * and correction outcomes. process reads key=value arguments into settings on a ConSpelKit, builds
 * a filename filter, creates a cumulative collector and traverses the gold location. ProcessFile
 * takes one gold file, derives its contender file from the name and relative folder, reads both
 * and hands them to compareDocuments. That method matches gold elements to system elements,
 * removing each matched system element so that the leftovers count as false alarms, and then
 * writes per-file, detail and cumulative output. process must run first, because ProcessFile
 * depends on the locations, the filter and the collector that it sets.
 */
package norrania.mispel;

import Twingo.filing.FileSaveClerk;
import Twingo.filing.XMLFileReader;
import Twingo.filing.abstract_BulkFilesHandler;
import Twingo.filing.enum_GSI;
import Twingo.filing.filenameExtFilter;
import Twingo.filing.filenameFilterDummy;
import Twingo.utils.enum_yesno;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.span;

/**
 * Evaluation of spelling annotations.
 *
 * Assumed structure of input:
 *
 * Input is two folders
 * One is the GOLD (reference) data, all files containing annotated tasks
 * The second is SYS(tem) data, where output from processing of the GOLD is collected. Folder structure has to be parallel to the one from Gold plus there can be odd files in there, too.
 *
 */
public class evaluationExternal2 extends abstract_BulkFilesHandler {

    /**
     * Each argument is tested with startsWith against these prefixes, and the text after the
     * prefix is taken as its value; matchtype has no '=' because it serves as an XML attribute
     * name written onto system elements.
     */
    protected final String goldSource = "gold=";
    protected final String contenderSource = "contender=";
    protected final String doReport = "doReport=";
    protected final String reportTo = "reportTo=";
    protected final String reportMode = "reportMode=";
    protected final String doDetails = "doDetails=";
    protected final String detailsTo = "detailsTo=";
    protected final String logLevel = "logLevel=";
    protected final String cumulativeTo = "cumulativeTo=";
    protected final String matchtype = "matchtype";
    protected File locationGold = null;
    protected File locationContender = null;
    /**
     * Every occurrence of remov in a gold file name is replaced by insert to get the contender
     * name, e.g. "text1.conspel.ev" becomes "text1".
     */
    protected String remov = ".conspel.ev";
    protected String insert = "";
    protected Handler logHandler = null;
    /**
     * One reader serves both files, so each document is fetched with getJDOMdoc right after its
     * own read and before the next read.
     */
    private XMLFileReader myXMLFileReader = new XMLFileReader(myLogger);
    private FileSaveClerk myClerk = null;
    private ConSpelKit myKit = new ConSpelKit();
    /**
     * span decoder
     */
    protected span spanDecoder = new span(0, 1);
    /**
     * Serialises offending gold elements into the Baggage text of a collector.
     */
    protected XMLOutputter myXMLOutputter = new XMLOutputter();
    protected String annoEN_Recommendations = "Recommendations";
    protected String annoEN_Word = "Word";

    public static void main(String[] args) {
        // This handler is a local variable and not the field, so a later logLevel= argument does
        // not change its level.
        Handler logHandler = new ConsoleHandler();
        logHandler.setLevel(Level.ALL);
        evaluationExternal2 EVALEX = new evaluationExternal2();
        EVALEX.myLogger.addHandler(logHandler);
        EVALEX.process(args);
    }

    public evaluationExternal2() {
    }

    public evaluationExternal2(Logger somelogger) {
        super(somelogger);
    }

    @Override
    public void process(String[] args) {
        // With no arguments nothing is configured and no traversal happens.
        if (args == null || args.length < 1) {
            return;
        }
        try {
            /**
             * COMMAND-LINE PARAMETERS
             */
            for (String arg : args) {
                // The fnx value is split on commas and trimmed, e.g. "xml, ev" gives [xml, ev]; an
                // empty value keeps the previous list.
                if (arg.startsWith(fnx)) {
                    String fff = arg.substring(fnx.length());
                    if (fff.length() >= 1) {
                        fnExt = new ArrayList<>();
                        for (String x : fff.split(",")) {
                            fnExt.add(x.trim());
                        }
                    }
                }
                else if (arg.startsWith(goldSource)) {
                    // Arguments are tested in this if-else order and the first matching prefix
                    // wins; a repeated key overwrites the earlier value.
                    this.locationGold = new File(arg.substring(goldSource.length()));
                }
                else if (arg.startsWith(contenderSource)) {
                    this.locationContender = new File(arg.substring(contenderSource.length()));
                }
                else if (arg.startsWith(doReport)) {
                    myKit.settings4Output.arrangement4EvalReport.generate = enum_yesno.readAsBooleanVerifyFalse(arg.substring(doReport.length()));
                }
                else if (arg.startsWith(reportTo)) {
                    myKit.settings4Output.arrangement4EvalReport.destination.path = arg.substring(reportTo.length());
                }
                else if (arg.startsWith(reportMode)) {
                    myKit.settings4Output.arrangement4EvalReport.destination.placement = enum_GSI.convertName2Enum(arg.substring(reportMode.length()));
                }
                else if (arg.startsWith(doDetails)) {
                    myKit.settings4Output.evaluationDetails = enum_yesno.readAsBooleanVerifyFalse(arg.substring(doDetails.length()));
                }
                else if (arg.startsWith(detailsTo)) {
                    myKit.settings4Output.evaluationDetails_destination = arg.substring(detailsTo.length());
                }
                else if (arg.startsWith(cumulativeTo)) {
                    myKit.settings4Output.CumulativeEvalReport_destination = arg.substring(cumulativeTo.length());
                }
                else if (arg.startsWith("-log2file")) {
                    // Writes WARNING and above to evalex.log in the working directory; a failure
                    // to open it is caught by the outer catch and stops process.
                    Handler fh = new FileHandler("evalex.log");
                    fh.setLevel(Level.WARNING);
                    myLogger.addHandler(fh);
                }
                else if (arg.startsWith("-log2console")) {
                    // Stored in the field so that a logLevel= argument given after -log2console
                    // also sets this handler's level; in the reverse order only the logger's level
                    // changes.
                    logHandler = new ConsoleHandler();
                    myLogger.addHandler(logHandler);
                }
                else if (arg.startsWith(logLevel)) {
                    try {
                        // A level name that Level.parse rejects is ignored without any message.
                        Level loglevel = Level.parse(arg.substring(logLevel.length()));
                        myLogger.setLevel(loglevel);
                        if (logHandler != null) {
                            logHandler.setLevel(loglevel);
                        }
                    }
                    catch (Throwable th) {
                    }
                }
            }
            // A filter the base class already holds is kept; otherwise the fnx extensions are
            // used, or a dummy filter when none were given.
            if (myFilenameFilter == null) {
                if (fnExt != null && !fnExt.isEmpty()) {
                    myFilenameFilter = new filenameExtFilter(fnExt, false);
                    myLogger.logINFO(this, "Created Filter, using FNX: " + fnExt);
                }
                else {
                    myFilenameFilter = new filenameFilterDummy();
                }
            }
        }
        catch (Throwable th) {
            myLogger.logError(this, "process()", "PROBLEM", th);
            return;
        }
        /**
         * Operation of the program
         * Process all files in the folder
         * or only the individual file
         */
        System.out.println("Gold: " + locationGold);
        System.out.println("Contender: " + locationContender);
        // A fresh cumulative collector per run; ProcessFile and compareDocuments append to it, so
        // it must exist before traverse.
        myKit.evCollector = new evaluationCollector2();
        // Requires a gold= argument, since locationGold is dereferenced here.
        traverse(locationGold.getAbsolutePath(), -1);
    }

    @Override
    public void ProcessFile(File afile) {
        if (afile == null) {
            return;
        }
        // Folders are passed to ProcessFolder, and paths that are neither folder nor regular file
        // are ignored.
        if (afile.isDirectory()) {
            ProcessFolder(afile);
            return;
        }
        else if (!afile.isFile()) {
            return;
        }

        if (!myFilenameFilter.accept(afile.getParentFile(), afile.getName())) {
            return;
        }
        myLogger.logFINE(this, "Processing\n" + afile.getAbsolutePath());
        /**
         * Obtain the parallel file for comparison
         */
        String bfilename = afile.getName().replace(remov, insert);
        // A single gold file means the contender location is the folder itself; otherwise the gold
        // file's folder relative to the gold root is appended, e.g. gold /g, file /g/sub/x gives
        // /c + "/sub".
        String bfilefolder = locationGold.isFile() ? locationContender.getAbsolutePath() : locationContender.getAbsolutePath() + afile.getParent().substring(locationGold.getAbsolutePath().length());
        File parallelFile = new File(bfilefolder, bfilename);
        System.out.println("Gold file accepted:  " + afile);
        System.out.println("Parallel:  " + parallelFile);
        
        Document docA = null;
        Document docB = null;
        // A failed read of either file is logged and noted in the cumulative Baggage, and the pair
        // is skipped with no per-file counts.
        if (myXMLFileReader.ReadFromFile(afile)) {
            docA = myXMLFileReader.getJDOMdoc();
        }
        else {
            String msg = "Error reading EV file " + afile.getAbsolutePath();
            myLogger.logError(this, msg);
            myKit.evCollector.Baggage.append("\n").append(msg);
            return;
        }
        if (myXMLFileReader.ReadFromFile(parallelFile)) {
            docB = myXMLFileReader.getJDOMdoc();
        }
        else {
            String msg = "Error reading CO file " + parallelFile.getAbsolutePath();
            myLogger.logError(this, msg);
            myKit.evCollector.Baggage.append("\n").append(msg);
            return;
        }
        // Per-file collector named by the gold path; its results are merged into the cumulative
        // one at the end of compareDocuments.
        evaluationCollector2 myEVC = new evaluationCollector2(afile.getAbsolutePath());
        myEVC.files = 1;
        /**
         * DO THE COMPARISON
         */
        compareDocuments(afile, docA, parallelFile, docB, myEVC);
    }

    @Override
    public Future ProcessFileByFuture(File afile) {
        /*@TODO -- support for threading is not implemented yet*/
        return null;
    }

    /**
     * elementsSys is consumed as matching proceeds, and a matchtype attribute is written onto each
     * matched system element of docB; whatever remains after the gold loop becomes a false alarm.
     * The report, the details and the cumulative totals are all written from the collector filled
     * here.
     */
    private void compareDocuments(File fileA, Document docA, File fileB, Document docB, evaluationCollector2 myEVC) {
        /*
         * READ THE ELEMENTS
         */
        ArrayList<Element> elementsGold = readSpelElements(docA);
        ArrayList<Element> elementsSys = readSpelElements(docB);
        if (elementsGold == null) {
            myLogger.logError(this, "reading error ", fileA.getAbsolutePath(), null);
            return;
        }
        if (elementsSys == null) {
            myLogger.logError(this, "reading error ", fileB.getAbsolutePath(), null);
            return;
        }
        // Raw counts are taken before matching removes anything from the system list.
        myEVC.countCheckAnnotations = elementsGold.size();
        myEVC.countCheckSysTokensDT = elementsSys.size();
        /*
         * Find the match
         */
        for (Element eGold : elementsGold) {
            // The unit is added before any checks, so anomalous annotations still appear among the
            // evUnits.
            EvUnit evu = new EvUnit();
            myEVC.evUnits.add(evu);
            evu.setAnno(eGold);
            evu.MWbestCandiSequence = "";
            // A gold span that cannot be decoded is counted as an anomaly and skipped, leaving the
            // system elements untouched.
            span spanGold = spanDecoder.FromXML(evu.aSpan);
            if (spanGold == null) {
                myEVC.countAnnotationAnomalies++;
                myEVC.Baggage.append("\nAnomaly:\t").append(myXMLOutputter.outputString(eGold));
                continue;
            }
            // On success the system element is already removed from elementsSys and has its
            // matchtype attribute set.
            Element emSys = findMispelTokenForSpan(spanGold, elementsSys, eGold);
            if (emSys == null) {
                // Unmatched single-word tags M, M2 and MU become misses; only MWM and MWM2
                // continue, to the overlap search below, and every other tag stops here.
                switch (evu.aTag) {
                    case M:
                    case M2:
                    case MU:
                        evu.DTstatus = enum_evalStatus.miss;
                        break;
                    default:
                        break;
                }
                if (evu.aTag != enum_conspelAnnotation.MWM && evu.aTag != enum_conspelAnnotation.MWM2) {
                    continue;
                }
            }
            else {
                evu.sysSpan = emSys.getAttributeValue(enum_AnnotationXML.span.name());
                evu.Note = emSys.getAttributeValue(matchtype);
            }
            switch (evu.aTag) {
                case M:
                /*flow below*/
                case M2:
                /*flow below*/
                case MU: {
                    // Any single-word match counts as a detection hit; MU on the gold side or as
                    // the system element's name ends the case without scoring a correction.
                    evu.sysTxt = emSys.getChildText(annoEN_Word);
                    evu.DTstatus = enum_evalStatus.hit;
                    if (evu.aTag == enum_conspelAnnotation.MU || enum_conspelAnnotation.MU == enum_conspelAnnotation.convertName2Enum(emSys.getName())) {
                        break;
                    }
                    if (evu.aCorr == null) {
                        myEVC.countNoCorrectionInAnnotation++;
                        myEVC.Baggage.append("\nNoCorrectionAnnotated:\t").append(myXMLOutputter.outputString(eGold));
                    }
                    else {
                        // compare the annotated correction with the system's best candidate
                        evu.BestCandi = emSys.getAttributeValue(enum_conspelAnnotation.c.name());
                        // Case-insensitive; a missing c attribute gives null, which never equals
                        // the correction, so the unit is marked wrong and ranked among the
                        // recommendations, e.g. "their" within "there,their" gives foundAtK 2.
                        if (evu.aCorr.equalsIgnoreCase(evu.BestCandi)) {
                            evu.CRstatus = enum_evalStatus.hit;
                            evu.foundAtK = 1;
                        }
                        else {
                            evu.CRstatus = enum_evalStatus.wrong;
                            evu.foundAtK = findAmongMoreRecommendations(evu.aCorr, emSys.getChildText(annoEN_Recommendations));
                        }
                    }
                    break;
                }
                case MWM:
                /*flow below*/
                case MWM2: {
                    /**
                     * count the system tokens covering the multi-word annotation
                     */
                    if (emSys == null) {
                        // Fallback that removes every system element overlapping the gold span and
                        // returns one of them.
                        emSys = findMispelTokenForSpanMW(spanGold, elementsSys);
                    }
                    if (emSys != null) {
                        evu.Note = emSys.getAttributeValue(matchtype);
                        evu.MWcountTokensDTAdequate++;
                        //try to create line to be analyzed
                        String bestc = emSys.getAttributeValue(enum_conspelAnnotation.c.name());
                        if (bestc != null && bestc.length() >= 1) {
                            // Candidates are joined with a leading space, e.g. " new york" after
                            // two tokens.
                            evu.MWbestCandiSequence += " " + bestc;
                            // Whole-word, case-insensitive test with the candidate quoted as a
                            // literal, e.g. "new" is found in "New York" but not in "renewal".
                            Pattern s = Pattern.compile("\\b" + Pattern.quote(bestc) + "\\b", Pattern.CASE_INSENSITIVE);
                            if (evu.aCorr != null && s.matcher(evu.aCorr).find()) {
                                evu.MWcountTokensCRAdequate++;
                            }
                        }
                    }
                    // Removes system elements still overlapping the gold span, so they are not
                    // reported as false alarms; the returned element is not used.
                    findMispelTokenForSpanMW(spanGold, elementsSys);
                    break;
                }
                default:
                    // Reached only when a system element was matched, because unmatched tags other
                    // than MWM and MWM2 have already moved on to the next annotation.
                    myEVC.countAnnotationAnomalies++;
                    myEVC.Baggage.append("\nAnomaly:\t").append(myXMLOutputter.outputString(eGold));
                    break;
            }
        }
        /*
         * Treat the remaining system elements as false alarms
         */
        for (Element esy : elementsSys) {
            EvUnit evu = new EvUnit();
            myEVC.evUnits.add(evu);
            evu.sysSpan = esy.getAttributeValue(enum_AnnotationXML.span.name());
            evu.sysTxt = esy.getChildText(annoEN_Word);
            evu.BestCandi = esy.getAttributeValue(enum_conspelAnnotation.c.name());
            evu.DTstatus = enum_evalStatus.FA;
            if (evu.BestCandi != null) {
                /**
                 * we have a correction
                 */
                evu.CRstatus = enum_evalStatus.FA;
            }
        }

        // consolidate runs before report so that the report text reflects the finished totals.
        myEVC.consolidate();
        String myReport = myEVC.report();
        myLogger.logFINE(this, myReport);

        /**
         * SAVE RESULT INTO FILE if the report is requested
         */
        if (myKit.settings4Output.arrangement4EvalReport.generate) {
            String FNX = ".evalReport";
            myClerk = new FileSaveClerk(myLogger);
            // The report name is derived from the contender file with the .evalReport extension,
            // and the report is appended rather than overwritten.
            File outfile = myClerk.AdjustOutFile(fileB, myKit.settings4Output.arrangement4EvalReport.destination.path, FNX, myKit.settings4Output.arrangement4EvalReport.destination.placement);
            if (outfile == null) {
                myLogger.logError(this, "Data NOT exported to file! Outfile is NULL.");
            }
            else {
                boolean result = myClerk.saveAppend2File(myReport, outfile);
                if (result) {
                    myLogger.logINFO(this, "Data exported to file " + outfile.getAbsolutePath());
                }
            }
        }
        if (myKit.settings4Output.evaluationDetails) {
            StringBuilder sbEvunits = myEVC.reportEvUnits();
            myClerk = new FileSaveClerk(myLogger);
            File detailsCumulativeFile = new File(myKit.settings4Output.evaluationDetails_destination);
            // The header is written only when the details file does not yet exist, so a file
            // shared across many gold files gets one header.
            if (!detailsCumulativeFile.exists()) {
                sbEvunits.insert(0, myEVC.getUnitsHeader());
            }
            boolean result = myClerk.saveAppend2File(sbEvunits, detailsCumulativeFile);
            if (result) {
                myLogger.logINFO(this, "Details exported to file");
            }
        }
        /**
         * cumulative summary
         */
        if (myKit.evCollector != null) {
            myKit.evCollector.addDataFrom(myEVC);
            myKit.evCollector.files++;
            if (myEVC.reportedProblems) {
                myKit.evCollector.Baggage.append("\nProblems in ").append(myEVC.myIdentity);
            }
            if (myEVC.reportedIssues) {
                myKit.evCollector.Baggage.append("\nIssues in ").append(myEVC.myIdentity);
            }
            myReport = myKit.evCollector.report();
            File outfile = new File(myKit.settings4Output.CumulativeEvalReport_destination);
            myClerk = new FileSaveClerk(myLogger);
            myClerk.checkFolderExists(outfile.getParent(), true);
            myClerk.AppendMode = false;
            myClerk.saveStr2File(myReport, outfile);
        }
    }

    /**
     * Collect elements of interest under the root
     */
    private ArrayList<Element> readSpelElements(Document doc) {
        if (doc == null) {
            return null;
        }
        Element root = doc.getRootElement();
        if (root == null) {
            myLogger.logError(this, "reading elements", "No Root", null);
            return null;
        }
        if (enum_DataFormat.Paradox.name().equalsIgnoreCase(root.getName())) {
            root = root.getChild(enum_DataFormat.ConSpel.name());
        }
        if (root == null || !enum_DataFormat.ConSpel.name().equalsIgnoreCase(root.getName())) {
            myLogger.logError(this, "reading elements", "No ConSpel Element", null);
            return null;
        }
        ArrayList<Element> elements = new ArrayList<>();
        for (enum_conspelAnnotation eca : enum_conspelAnnotation.getMispelElementNames()) {
            elements.addAll(root.getChildren(eca.name()));
        }

        return elements;
    }

    /**
     * find corresponding element in system that covers the span
     */
    private Element findMispelTokenForSpan(span spanGold, ArrayList<Element> elementsSys, Element eGold) {
        if (spanGold == null) {
            return null;
        }
        for (Element esys : elementsSys) {
            span spann = spanDecoder.FromXML(esys.getAttributeValue(enum_AnnotationXML.span.name()));
            if (spanGold.equals(spann)) {
                elementsSys.remove(esys);
                esys.setAttribute(matchtype, (eGold.getText().equals(esys.getChildText(annoEN_Word)) ? enumMatchType.ExactSpanTxtEx.name(): enumMatchType.ExactSpanTxtNX.name()));
                return esys;
            }
            else if (spanGold.overlaps(spann)) {
                if (eGold.getText().equals(esys.getChildText(annoEN_Word))) {
                    elementsSys.remove(esys);
                    esys.setAttribute(matchtype, enumMatchType.OverlapSpanTxtEx.name());
                    return esys;
                }
            }
        }
        for (Element esys : elementsSys) {
            if (eGold.getText().equals(esys.getChildText(annoEN_Word))) {
                span spann = spanDecoder.FromXML(esys.getAttributeValue(enum_AnnotationXML.span.name()));
                // E.g. gold start 100 and system start 125 differ by 25 and match; a start of 131
                // does not.
                if (Math.abs((spanGold.start - spann.start)) <= 30) {
                    elementsSys.remove(esys);
                    esys.setAttribute(matchtype, enumMatchType.ExactTextSpan30.name());
                    return esys;
                }
            }
        }
        return null;
    }

    private Element findMispelTokenForSpanMW(span spanGold, ArrayList<Element> elementsSys) {
        if (spanGold == null || elementsSys == null || elementsSys.isEmpty()) {
            return null;
        }
        ArrayList<Element> elims = new ArrayList<>();
        // Scanning from the end lets remove(i) run without shifting elements not yet visited; null
        // entries are skipped.
        for (int i = elementsSys.size() - 1; i > -1; i--) {
            Element e = elementsSys.get(i);
            if (e != null) {
                span spann = spanDecoder.FromXML(e.getAttributeValue(enum_AnnotationXML.span.name()));
                if (spanGold.overlaps(spann)) {
                    elementsSys.remove(i);
                    e.setAttribute(matchtype, enumMatchType.OverRev.name());
                    elims.add(e);
                }
            }
        }
        if (elims.isEmpty()) {
            return null;
        }
        // elims was filled backwards, so this is the overlapping element that sat last in
        // elementsSys.
        return elims.get(0);
    }

    /**
     * 1-based position of the expected token among the comma-separated recommendations, -1 if absent
     */
    private int findAmongMoreRecommendations(String c, String more) {
        if (more == null) {
            return -1;
        }
        // Items are not trimmed, so "there, their" yields " their", which does not match "their";
        // c must be non-null.
        String[] mores = more.split(",");
        for (int i = 0; i < mores.length; i++) {
            if (c.equalsIgnoreCase(mores[i])) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Names stored in the matchtype attribute: Ex or NX tells whether the gold text equals the
     * system Word.
     */
    private static enum enumMatchType {

        ExactSpanTxtEx, ExactSpanTxtNX, OverlapSpanTxtEx, OverRev, ExactTextSpan30;
    }
}
