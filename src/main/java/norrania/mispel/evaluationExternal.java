/*
 * Compares gold-standard spelling annotation XML files with a contender system's output files,
 * pairing each gold file with a file of derived name in a parallel contender folder. process reads
 * key=value command-line arguments into fields and the shared ConSpelKit output settings, builds a
 * filename filter, creates a cumulative collector, then hands the gold location to traverse.
 * ProcessFile, the per-file override, reads both XML documents and passes them to
 * compareDocuments. compareDocuments pairs gold annotations with system tokens by overlapping
 * spans, marks detection and correction outcomes, and writes per-file, detail and cumulative
 * reports. The cumulative collector must exist before files are handled, because ProcessFile
 * records read errors in it.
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
import java.util.List;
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

public class evaluationExternal extends abstract_BulkFilesHandler {
    /**
     * Each prefix is matched with startsWith, and the rest of the argument is its value, e.g.
     * "gold=/data/ev" sets locationGold to /data/ev.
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
    /**
     * Gold and contender roots; ProcessFile builds each contender path by cutting the gold root's
     * length off the gold file's parent and appending the remainder to the contender root.
     */
    protected File locationGold = null;
    protected File locationContender = null;
    /**
     * Substring removed from gold file names to get contender names, e.g. "x.conspel.ev" becomes
     * "x"; String.replace removes every occurrence, not only a trailing one.
     */
    protected String remov = ".conspel.ev";
    protected String insert = "";
    /**
     * Kept so that logLevel= can also set the console handler's level; this works only if
     * -log2console comes earlier in the arguments than logLevel=.
     */
    protected Handler logHandler = null;
    /**
     * One reader serves both documents, so each getJDOMdoc call must follow its own ReadFromFile
     * before the next read.
     */
    private XMLFileReader myXMLFileReader = new XMLFileReader(myLogger);
    private FileSaveClerk myClerk = null;
    private ConSpelKit myKit = new ConSpelKit(); //object to collect all the data
    /**
     * Used only to parse span attribute strings through FromXML; its own start and end are not
     * read here.
     */
    protected span spanDecoder = new span(0, 1);
    protected XMLOutputter myXMLOutputter = new XMLOutputter();
    /**
     * Child element names read from system tokens: the detected word and the comma-separated extra
     * suggestions.
     */
    protected String annoEN_Recommendations = "Recommendations";
    protected String annoEN_Word = "Word";

    public evaluationExternal() {
        super();
    }

    public evaluationExternal(Logger somelogger) {
        super(somelogger);
    }

    public static void main(String[] args) {
        Handler lh = new ConsoleHandler();
        // The console handler logs everything from startup; process returns immediately when no
        // arguments are given.
        lh.setLevel(Level.ALL); //startup level for console output

        evaluationExternal EVALEX = new evaluationExternal();
        EVALEX.myLogger.addHandler(lh);
        EVALEX.process(args);
    }

    public void process(String[] args) {
        if (args == null || args.length < 1) return;
        try {
            for (String arg : args) {
                // fnx and fnExt come from the base class; "fnx=ev, xml" gives ["ev","xml"] after
                // trimming, an empty value keeps any earlier list, and a later fnx= replaces it.
                if (arg.startsWith(fnx)) {
                    String fff = arg.substring(fnx.length());
                    if (fff.length() < 1) continue;
                    fnExt = new ArrayList<>();
                    for (String x : fff.split(",")) fnExt.add(x.trim());
                    continue;
                }
                if (arg.startsWith(goldSource)) {
                    locationGold = new File(arg.substring(goldSource.length()));
                    continue;
                }
                if (arg.startsWith(this.contenderSource)) {
                    locationContender = new File(arg.substring(contenderSource.length()));
                    continue;
                }
                if (arg.startsWith(this.doReport)) {
                    myKit.settings4Output.arrangement4EvalReport.generate = enum_yesno.readAsBooleanVerifyFalse(arg.substring(doReport.length()));
                    continue;
                }

                if (arg.startsWith(this.reportTo)) { //--->path
                    myKit.settings4Output.arrangement4EvalReport.destination.path = arg.substring(reportTo.length());
                    continue;
                }
                if (arg.startsWith(this.reportMode)) {
                    // Placement mode later handed to AdjustOutFile together with reportTo's path
                    // when the per-file report is saved.
                    myKit.settings4Output.arrangement4EvalReport.destination.placement = enum_GSI.convertName2Enum(arg.substring(this.reportMode.length()));
                    continue;
                }
                if (arg.startsWith(this.doDetails)) {
                    myKit.settings4Output.evaluationDetails = enum_yesno.readAsBooleanVerifyFalse(arg.substring(this.doDetails.length()));
                    continue;
                }
                if (arg.startsWith(this.detailsTo)) { //------> path
                    myKit.settings4Output.evaluationDetails_destination = arg.substring(this.detailsTo.length());
                    continue;
                }
                if (arg.startsWith(this.cumulativeTo)) { //-----> path
                    myKit.settings4Output.CumulativeEvalReport_destination = arg.substring(cumulativeTo.length());
                    continue;
                }

                // Each -log2file adds another handler writing WARNING and above to evalex.log in
                // the working directory.
                if (arg.startsWith("-log2file")) {
                    Handler fh = new FileHandler("evalex.log");
                    fh.setLevel(Level.WARNING);
                    myLogger.addHandler(fh);
                    continue;
                }
                if (arg.startsWith("-log2console")) {
                    // This handler gets no level of its own here; logLevel= sets it when it
                    // appears later.
                    this.logHandler = new ConsoleHandler(); //log level is per Handler
                    this.myLogger.addHandler(this.logHandler);
                    continue;
                }
                // An unparsable level is swallowed and leaves levels unchanged; arguments matching
                // no prefix are ignored silently.
                if (arg.startsWith(this.logLevel)) {
                    try {
                        Level loglevel = Level.parse(arg.substring(this.logLevel.length()));
                        this.myLogger.setLevel(loglevel);
                        if (this.logHandler != null) {
                            this.logHandler.setLevel(loglevel);
                        }

                    } catch (Throwable th) {
                    }
                }
            }
            // A filter already set is kept; otherwise no extensions means an accept-all filter.
            if (this.myFilenameFilter == null) {
                if (fnExt == null || fnExt.isEmpty()) {
                    this.myFilenameFilter = new filenameFilterDummy(); //accept-all filter is default unless the user supplies one

                } else {
                    this.myFilenameFilter = new filenameExtFilter(fnExt, false);
                    this.myLogger.logINFO(this, "Created Filter, using FNX: " + fnExt);
                }
            }
        } catch (Throwable th) {
            // Any failure while reading arguments, such as the log file not opening, ends
            // processing before traversal.
            this.myLogger.logError(this, "process()", "PROBLEM", th);
            return;
        }

        System.out.println("Gold: " + locationGold);
        System.out.println("Contender: " + locationContender);

        // A fresh cumulative collector per process call, so totals cover only this run's files.
        this.myKit.evCollector = new evaluationCollector2(); //cumulative collector over all files

        // gold= is required: locationGold is dereferenced here outside the try block.
        traverse(this.locationGold.getAbsolutePath(), -1);
    } //process

    @Override
    public void ProcessFile(File afile) {
        // Directories go back through ProcessFolder; other non-regular entries and names the
        // filter rejects are skipped.
        if (afile == null) return;
        if (afile.isDirectory()) { ProcessFolder(afile); return; }
        else if (!afile.isFile()) return; //do not know what to do with weird things

        if (!this.myFilenameFilter.accept(afile.getParentFile(), afile.getName()))
            return;

        myLogger.logFINE(this, "Processing\n" + afile.getAbsolutePath());

        // we have a filename; next make a filename candidate in the parallel folder
        String bfilename = afile.getName().replace(this.remov, this.insert);
        // A single gold file means the contender location is used as the folder itself; otherwise
        // the gold file's relative folder is kept, e.g. gold=/g, contender=/c and
        // /g/sub/x.conspel.ev give /c/sub/x.
        String bfilefolder = this.locationGold.isFile() ? this.locationContender.getAbsolutePath() : this.locationContender.getAbsolutePath() + afile.getParent().substring(this.locationGold.getAbsolutePath().length());
        File parallelFile = new File(bfilefolder, bfilename);
        System.out.println("Gold file accepted:  " + afile);
        System.out.println("Parallel:  " + parallelFile);

        Document docA, docB;
        docA = docB = null;
        // A read failure on either side is logged, noted in the cumulative Baggage and skips the
        // file, so no per-file collector is made.
        if (myXMLFileReader.ReadFromFile(afile)) {
            docA = myXMLFileReader.getJDOMdoc();
        }
        else {
            String msg = "Error reading EV file " + afile.getAbsolutePath();
            myLogger.logError(this, msg);
            this.myKit.evCollector.Baggage.append("\n").append(msg);
            return;
        }

        if (myXMLFileReader.ReadFromFile(parallelFile)) {
            docB = myXMLFileReader.getJDOMdoc();
        }
        else {
            String msg = "Error reading CO file " + parallelFile.getAbsolutePath();
            myLogger.logError(this, msg);
            this.myKit.evCollector.Baggage.append("\n").append(msg);
            return;
        }

        // Per-file collector named by the gold path; its counts are merged into the cumulative one
        // at the end of compareDocuments.
        evaluationCollector2 myEVC = new evaluationCollector2(afile.getAbsolutePath());
        myEVC.files = 1; //ok, we have it, so, count the file

        compareDocuments(afile, docA, parallelFile, docB, myEVC);

    }

    public Future ProcessFileByFuture(File afile) {
        return null;
    }

    /**
     * Pairs every gold annotation with at most one overlapping system token, giving each pair or
     * leftover an EvUnit with detection (DT) and correction (CR) statuses, then consolidates and
     * writes the reports.
     */
    private void compareDocuments(File fileA, Document docA, File fileB, Document docB, evaluationCollector2 myEVC) {
        /* Main chains to be evaluated here:
                DT - successfully Mark what needs to be marked
                CR - successfully correct what needs to be corrected
        */
        ArrayList<Element> elementsGold = readSpelElements(docA);
        ArrayList<Element> elementsSys = readSpelElements(docB);

        // If either document lacks a usable ConSpel root, the file contributes nothing, not even
        // to the cumulative report.
        if (elementsGold == null) {
            myLogger.logError(this, "reading error ", fileA.getAbsolutePath(), null);
            return;
        }
        if (elementsSys == null) {
            myLogger.logError(this, "reading error ", fileB.getAbsolutePath(), null);
            return;
        }
        myEVC.countCheckAnnotations = elementsGold.size();
        myEVC.countCheckSysTokensDT = elementsSys.size();

        // Each unit is added before its checks, so anomalous and missed annotations still appear
        // in the details output.
        for (Element eGold : elementsGold) {
            EvUnit evu = new EvUnit();
            myEVC.evUnits.add(evu);
            evu.setAnno(eGold);

            // Each annotation gets at most one system token in this loop, so the sequence holds at
            // most one candidate, with a leading space.
            evu.MWbestCandiSequence = ""; //initializable multiword candidate sequence
            span spanGold = this.spanDecoder.FromXML(evu.aSpan);
            // A gold span that cannot be parsed is counted as an anomaly and its unit keeps no
            // status.
            if (spanGold == null) {
                myEVC.countAnnotationAnomalies++;
                myEVC.Baggage.append("\nAnomaly:\t").append(this.myXMLOutputter.outputString(eGold));
                continue;
            }
            // The matched token is removed from elementsSys, so it cannot pair with a later
            // annotation and will not count as a false alarm.
            Element emSys = findMispelTokenForSpan(spanGold, elementsSys); //ArrayList gets shorter here!
            if (emSys == null) {
                // Only M, M2 and MU count as misses; multiword tags without a token keep no DT
                // status.
                switch (evu.aTag) {
                    case M:
                    case M2:
                    case MU:
                        evu.DTstatus = enum_evalStatus.miss;
                }
                continue;
            }

            //there is a system token
            evu.sysSpan = emSys.getAttributeValue(enum_AnnotationXML.span.name());

            //so far there is no multi-expression mispelling
            //MWmisspelling is job for a higher-level process, not for lower-level tokenization
            switch (evu.aTag) {
                case M:
                case M2:
                case MU:
                    evu.sysTxt = emSys.getChildText(this.annoEN_Word);
                    evu.DTstatus = enum_evalStatus.hit;
                    //correction is not applicable to unclassifiable words
                    if (evu.aTag == enum_conspelAnnotation.MU || enum_conspelAnnotation.MU== enum_conspelAnnotation.convertName2Enum(emSys.getName())) continue;
                    // A missing annotated correction is counted and logged in Baggage, and
                    // CRstatus stays unset.
                    if (evu.aCorr == null) {
                        myEVC.countNoCorrectionInAnnotation++;
                        myEVC.Baggage.append("\nNoCorrectionAnnotated:\t").append(this.myXMLOutputter.outputString(eGold));
                    } else {
                    // Case-insensitive match of the best candidate gives rank 1; otherwise the
                    // rank comes from the recommendations, e.g. aCorr "their", c "there",
                    // recommendations "there,their" gives foundAtK 2.
                    evu.BestCandi = emSys.getAttributeValue(enum_conspelAnnotation.c.name());
                    if (evu.aCorr.equalsIgnoreCase(evu.BestCandi)) {
                        evu.CRstatus = enum_evalStatus.hit;
                        evu.foundAtK = 1;
                    } else {
                        evu.CRstatus = enum_evalStatus.wrong;
                        //so, try to search them in the Recommendations
                        evu.foundAtK = findAmongMoreRecommendations(evu.aCorr, emSys.getChildText(this.annoEN_Recommendations));
                    }} //else of evu.aCorr==null
                    continue;
                case MWM:
                case MWM2:
                        // A token overlapping a multiword annotation counts as adequate detection;
                        // it is also adequate for correction when its candidate appears as a whole
                        // word in the annotated correction, e.g. "lot" within "a lot".
                        evu.MWcountTokensDTAdequate++; //otherwise, MWM would have gone unidentified
                        //collect the proposals as sequence, with space as separator
                        String bestc = emSys.getAttributeValue(enum_conspelAnnotation.c.name());
                        if (bestc != null && bestc.length() >= 1) {
                            evu.MWbestCandiSequence = evu.MWbestCandiSequence + " " + bestc;
                            // Pattern.quote keeps characters such as dots or brackets in the
                            // candidate from acting as regex syntax.
                            Pattern s = Pattern.compile("\\b" + Pattern.quote(bestc) + "\\b", Pattern.CASE_INSENSITIVE);
                            if (evu.aCorr != null && (s.matcher(evu.aCorr)).find()) {
                                evu.MWcountTokensCRAdequate++;
                            }
                        }
                    continue;
                // Any other tag is an anomaly; nothing matches ordinary tokens here.
                default:
                    myEVC.countAnnotationAnomalies++;
                    myEVC.Baggage.append("\nAnomaly:\t").append(this.myXMLOutputter.outputString(eGold));
            }
        } //for throug evUnits

        // elementsSys just got purged of already used elements. When missing an annotation for a candidate suggestion, regard it False Alarm
        for (Element esy : elementsSys) {
            EvUnit evu = new EvUnit();
            myEVC.evUnits.add(evu);
            evu.sysSpan = esy.getAttributeValue(enum_AnnotationXML.span.name());
            evu.sysTxt = esy.getChildText(this.annoEN_Word);
            evu.BestCandi = esy.getAttributeValue(enum_conspelAnnotation.c.name());
            evu.DTstatus = enum_evalStatus.FA; //False Alarm
            // A correction false alarm is recorded only when the token carries a candidate
            // attribute.
            if (evu.BestCandi != null) {
                evu.CRstatus = enum_evalStatus.FA; //a correction was suggested where none was needed
            }
        } //for the elementsSys

        // consolidate is called before report and reportEvUnits, which read the per-file
        // collector.
        myEVC.consolidate();

        String myReport = myEVC.report();
        this.myLogger.logFINE(this, myReport);

        if (this.myKit.settings4Output.arrangement4EvalReport.generate) { //--------------------- SINGLE REPORT
            String FNX = ".evalReport";
            this.myClerk = new FileSaveClerk(this.myLogger);
            // The output location is derived from the contender file with the ".evalReport"
            // extension, using reportTo's path and reportMode's placement, and the report is
            // appended, so reruns add to existing files.
            File outfile = this.myClerk.AdjustOutFile(fileB, this.myKit.settings4Output.arrangement4EvalReport.destination.path, FNX, this.myKit.settings4Output.arrangement4EvalReport.destination.placement);
            if (outfile == null) {
                this.myLogger.logError(this, "Data NOT exported to file! Outfile is NULL.");
            } else {
                boolean result = myClerk.saveAppend2File(myReport, outfile);
                if (result) {
                    this.myLogger.logINFO(this, "Data exported to file " + outfile.getAbsolutePath());
                }
            }
        }
        if (this.myKit.settings4Output.evaluationDetails) { //-----------------------------  details
            StringBuilder sbEvunits = myEVC.reportEvUnits();
            this.myClerk = new FileSaveClerk(this.myLogger);
            //this one is different: it is not in-folder mode allowed
            File detailsCumulativeFile = new File(this.myKit.settings4Output.evaluationDetails_destination);
            // All files share one details file at a literal path; the header is written only when
            // that file does not yet exist, i.e. by the first file of a fresh run.
            if (!detailsCumulativeFile.exists()) sbEvunits.insert(0, myEVC.getUnitsHeader()); //first time header goes in
            boolean result = myClerk.saveAppend2File(sbEvunits, detailsCumulativeFile);
            if (result) {
                this.myLogger.logINFO(this, "Details exported to file");
            }
        }
        // Only reached with a collector when process set it up; then the per-file data and file
        // count are merged.
        if (this.myKit.evCollector == null) return;

        //---------------------------------------------------- CUMULATIVE REPORT!
        this.myKit.evCollector.addDataFrom(myEVC);
        this.myKit.evCollector.files++;
        if (myEVC.reportedProblems) {
            this.myKit.evCollector.Baggage.append("\nProblems in ").append(myEVC.myIdentity);
        }
        if (myEVC.reportedIssues) {
            this.myKit.evCollector.Baggage.append("\nIssues in ").append(myEVC.myIdentity);
        }

        myReport = this.myKit.evCollector.report();

        // The cumulative file is rewritten with append mode off after each file, so it always
        // holds totals up to the last file compared; its parent folder is checked first.
        File outfile = new File(this.myKit.settings4Output.CumulativeEvalReport_destination);
        this.myClerk = new FileSaveClerk(this.myLogger);
        this.myClerk.checkFolderExists(outfile.getParent(), true);
        this.myClerk.AppendMode = false;
        this.myClerk.saveStr2File(myReport, outfile);

    }

    /**
     * Accepts a ConSpel root or a Paradox root wrapping a ConSpel child, names compared
     * case-insensitively, and returns null otherwise. Elements are grouped by tag in
     * getMispelElementNames order, not document order.
     */
    private ArrayList<Element> readSpelElements(Document doc) {
        if (doc == null) return null;
        Element root = doc.getRootElement();
        if (root == null) {
            this.myLogger.logError(this, "reading elements", "No Root", null);
            return null;
        }
        if (enum_DataFormat.Paradox.name().equalsIgnoreCase(root.getName())) {
            root = root.getChild(enum_DataFormat.ConSpel.name());
        }
        if (root == null || !enum_DataFormat.ConSpel.name().equalsIgnoreCase(root.getName())) {
            this.myLogger.logError(this, "reading elements", "No ConSpel Element", null);
            return null;
        }
        //if you got this far, we have an XML with the right root element

        ArrayList<Element> elements = new ArrayList<>();
        for (enum_conspelAnnotation eca : enum_conspelAnnotation.getMispelElementNames()) {
            List<Element> olelements = root.getChildren(eca.name()); //all spel elements
            elements.addAll(olelements); //situation comes when there are 2 different elements for the same span! Rare.
        }
        return elements;
    }

    /**
     * Linear scan returning the first token whose span overlaps; returning right after remove
     * keeps the for-each loop from iterating a modified list.
     */
    private Element findMispelTokenForSpan(span aspan, ArrayList<Element> elementsSys) {
        if (aspan == null) return null;
        for (Element esys : elementsSys) {
            span spann = this.spanDecoder.FromXML(esys.getAttributeValue(enum_AnnotationXML.span.name()));
            if (aspan.overlaps(spann)) {
                elementsSys.remove(esys);
                return esys;
            }
        }
        return null;
    }

    /**
     * Gives the 1-based position of c among the comma-separated suggestions, compared
     * case-insensitively and untrimmed, or -1 when there are none or no match.
     */
    private int findAmongMoreRecommendations(String c, String more) {
        if (more == null) return -1;
        String[] mores = more.split(",");
        for (int i = 0; i < mores.length; i++) {
            if (c.equalsIgnoreCase(mores[i])) {
                return i + 1;
            }
        }
        return -1;
    }
}
