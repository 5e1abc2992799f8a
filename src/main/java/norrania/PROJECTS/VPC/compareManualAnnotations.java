/*
 * Compares two parallel trees of manually annotated phrasal-verb XML files and writes CSV reports
 * of where the annotators agree. process() reads the options, builds the file filter, XML reader
 * and append-mode save clerk, writes header rows for any report files that do not exist yet, and
 * hands the first location to the inherited traverse. For each file it receives, ProcessFile finds
 * the file at the same relative path under the second location, and compareDocuments pairs their
 * annotation units. It appends one detail row per unit to detSB and one summary row to fSB, and
 * flushes both after every pair. Problems collect in errors, which is written next to the summary
 * report at the end.
 */
package norrania.PROJECTS.VPC;

import Twingo.filing.FileSaveClerk;
import Twingo.filing.XMLFileReader;
import Twingo.filing.abstract_BulkFilesHandler;
import Twingo.filing.filenameExtFilter;
import Twingo.filing.filenameFilterDummy;
import norrania.span;
import norrania.Enki.textToken;
import Twingo.utils.DateUtils;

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
import norrania.Enumerations.enum_DataFormat;

public class compareManualAnnotations extends abstract_BulkFilesHandler {

    /**
     * Console output is set to Level.ALL so that FINE messages such as the per-file "Processing"
     * line are shown.
     */
    public static void main(String[] args) {
        ConsoleHandler logHandler = new ConsoleHandler();
        logHandler.setLevel(Level.ALL);
        compareManualAnnotations CMA = new compareManualAnnotations();
        CMA.myLogger.addHandler(logHandler);
        CMA.process(args);
    }
    /**
     * Option prefixes are matched with startsWith, and the text after a report prefix is taken as
     * that report's path.
     */
    public final String log2file = "-log2file";
    protected final String reportF = "reportF=";
    protected final String reportD = "reportD=";
    /**
     * Every argument that is not an option lands here. Index 0 is the tree that is walked and
     * index 1 is the parallel tree, so both are needed once any file is processed.
     */
    protected ArrayList<String> locations = new ArrayList<String>();
    protected File reportFileF;
    protected File reportFileD;
    protected File targetFolder = null;
    private XMLFileReader myXMLFileReader;
    private FileSaveClerk myFileSaveClerk = null;
    /**
     * fSB holds summary rows and detSB holds detail rows. Both are flushed after each pair, so
     * they normally hold only the current pair's rows.
     */
    private StringBuilder fSB = new StringBuilder();
    private StringBuilder detSB = new StringBuilder();
    private StringBuilder errors = new StringBuilder();
    private String delimiter = ",";

    public compareManualAnnotations() {
        super();
    }

    public compareManualAnnotations(Logger somelogger) {
        super(somelogger);
    }

    @Override
    public void process(String[] args) {
        if ((args == null) || (args.length < 1)) {
            return;
        }
        try {
            for (String arg : args) {
                // A non-empty comma-separated list replaces fnExt with trimmed entries, and an
                // empty value leaves fnExt unchanged.
                if (arg.startsWith(fnx)) {
                    String fff = arg.substring(fnx.length());
                    if (fff.length() >= 1) {
                        fnExt = new ArrayList<String>();
                        for (String x : fff.split(",")) {
                            fnExt.add(x.trim());
                        }
                    }

                } else if (arg.startsWith(reportF)) {
                    reportFileF = new File(arg.substring(reportF.length()));

                } else if (arg.startsWith(reportD)) {
                    reportFileD = new File(arg.substring(reportD.length()));
                } else if (arg.startsWith(log2file)) {
                    // The log file goes to the working directory and receives only WARNING and
                    // above.
                    Handler fh = new FileHandler("phv.log");
                    fh.setLevel(Level.WARNING);
                    myLogger.addHandler(fh);

                } else {
                    locations.add(arg);
                }
            }
            // A filter already set is kept. Otherwise extensions give an extension filter, and
            // with no extensions the dummy filter is used.
            if (myFilenameFilter == null) {
                if ((fnExt != null) && !fnExt.isEmpty()) {
                    myFilenameFilter = new filenameExtFilter(fnExt, false);
                    myLogger.logINFO(this, "Created Filter, using FNX: " + fnExt );
                } else {
                    myFilenameFilter = new filenameFilterDummy();
                }
            }
            myXMLFileReader = new XMLFileReader(myLogger);
            myFileSaveClerk = new FileSaveClerk(myLogger);
            myFileSaveClerk.AppendMode = true;
        } catch (Throwable th) {
            myLogger.logError(this, "process()", "PROBLEM", th);
            return;
        }

        // The header is written only when the file is absent, so later runs append rows under the
        // existing header.
        if (reportFileF != null) {
            String labels = "annotatorA,PathA,NotesA,annotatorB,PathB,NotesB,OVERALLSTATUS,countA,countB,matches,overlaps,mismatchesA,mismatchesB";
            if (!reportFileF.exists()) {
                myFileSaveClerk.saveStr2File(labels, reportFileF);
            }
        }

        if (reportFileD != null) {
            String labels = "STATUS,annotatorA, PathA,bigSpanA,textA,wcA,NotesA,annotatorB, PathB,bigSpanB,textB,wcB,NotesB";
            if (!reportFileD.exists()) {
                myFileSaveClerk.saveStr2File(labels, reportFileD);
            }
        }

        // At least one non-option argument is required here.
        traverse(locations.get(0), -1);
        if (errors.length() > 0) {
            errors.insert(0, "\n" + DateUtils.now() + "\n");
            // Error text goes into the directory of the summary report, so reportF must be set
            // whenever errors were recorded.
            myFileSaveClerk.saveAppend2File(errors, new File(reportFileF.getParent(), "reportErrorsCMA.dat"));
        }
    }

    @Override
    public void ProcessFile(File afile) {
        if (afile == null) {
            return;
        }
        if (afile.isDirectory()) {
            ProcessFolder(afile);
            return;
        } else if (!afile.isFile()) {
            return;
        }
        if (!myFilenameFilter.accept(afile.getParentFile(), afile.getName())) {
            return;
        }
        myLogger.logFINE(this, "Processing\n" + afile.getAbsolutePath());
        // The parallel path swaps the first location's prefix for the second. For example, with
        // locations "/a/x" and "/b/y", the file "/a/x/s/f.xml" maps to "/b/y/s/f.xml". This relies
        // on afile.getPath() beginning literally with locations.get(0).
        File parallelFile = new File(locations.get(1) + afile.getPath().substring(locations.get(0).length()));

        // docA is taken before the second read because the same reader is reused for both files.
        myXMLFileReader.ReadFromFile(afile);
        Document docA = myXMLFileReader.getJDOMdoc();
        myXMLFileReader.ReadFromFile(parallelFile);
        Document docB = myXMLFileReader.getJDOMdoc();

        // process the Documents
        compareDocuments(afile, docA, parallelFile, docB);
    }

    @Override
    public Future ProcessFileByFuture(File afile) {
        // Future-based processing is not provided and always returns null.
        return null;
    }

    private void compareDocuments(File fileA, Document docA, File fileB, Document docB) {
        System.out.println("" + fileA + " ---- " + fileB);
        try {
            if ((fileA == null) || (fileB == null)) {
                errors.append("\nfileA was ").append(fileA).append(". B was ").append(fileB);
                return;
            }
            String annotatorA = null;
            String annotatorB = null;
            Element erootA = docA.getRootElement();
            // Both roots must be named Paradox, ignoring case. Otherwise the pair is logged and
            // produces no report rows.
            if (!enum_DataFormat.Paradox.name().equalsIgnoreCase(erootA.getName())) {
                myLogger.logError(this, "compareDocuments()", "Not a Paradox file: " + fileA, null);
                return;
            }
            Element erootB = docB.getRootElement();
            if (!enum_DataFormat.Paradox.name().equalsIgnoreCase(erootB.getName())) {
                myLogger.logError(this, "compareDocuments()", "Not a Paradox file: " + fileB, null);
                return;
            }
        
            Element AnnA = erootA.getChild(enum_PHV.AnnotationsPhrasalVerbs.name());
            Element AnnB = erootB.getChild(enum_PHV.AnnotationsPhrasalVerbs.name());
            
            // A pair with no annotation container is recorded in errors and skipped, so it gets no
            // summary row.
            if (AnnA == null) {
                errors.append("\nNo annotations in fileA: ").append(fileA);
                return;
            }
            if (AnnB == null) {
                errors.append("\nNo annotations in fileB: ").append(fileB);
                return;
            }
            // Collect annotations
            List<Element> elementsA = null;
            List<Element> elementsB = null;
            // Failures here are swallowed and leave the list null, which collectAnnotations treats
            // as no annotations.
            try {
                elementsA = erootA.getChild(enum_PHV.AnnotationsPhrasalVerbs.name()).getChildren(enum_PHV.PHV.name());
                annotatorA = erootA.getChild(enum_PHV.AnnotationsPhrasalVerbs.name()).getAttributeValue(enum_AnnotationXML.annotator.name());
            } catch (Throwable th) {
            }
            try {
                elementsB = erootB.getChild(enum_PHV.AnnotationsPhrasalVerbs.name()).getChildren(enum_PHV.PHV.name());
                annotatorB = erootB.getChild(enum_PHV.AnnotationsPhrasalVerbs.name()).getAttributeValue(enum_AnnotationXML.annotator.name());
            } catch (Throwable th) {
            }
            ArrayList<AnnoUnit> annosA = new ArrayList<>();
            ArrayList<AnnoUnit> annosB = new ArrayList<>();
            span xspan = new span(0,1); // only used to call FromXML()
            collectAnnotations(annosA, xspan, elementsA);
            collectAnnotations(annosB, xspan, elementsB);

            //
            // Compare!
            //
            Total4Pair t4p = new Total4Pair();
            t4p.unitsA = annosA.size();
            t4p.unitsB = annosB.size();
            ArrayList<AnnoUnit> removes = new ArrayList<>();
            // Pairing is greedy. Each A unit takes the first B unit, in list order, that compares
            // as match or overlap, so an earlier overlapping B unit wins over a later exact match.
            // The chosen B unit is removed so it cannot be paired twice.
            for(AnnoUnit auA: annosA) {
                AnnoUnit removeAU = null;
                for (AnnoUnit auB : annosB) {
                    enumCompar ec = auA.compare(auB);
                    switch(ec) {
                        case match:
                            t4p.matches++;
                            removeAU = auB;
                            // Paired A units are gathered and removed after the loop, because
                            // removing from annosA while iterating over it would throw
                            // ConcurrentModificationException.
                            removes.add(auA);
                            add2dreport(ec, fileA, annotatorA, auA, fileB, annotatorB, auB);
                            break;
                        case overlap:
                            t4p.overlaps++;
                            removeAU = auB;
                            removes.add(auA);
                            add2dreport(ec, fileA, annotatorA, auA, fileB, annotatorB, auB);
                            break;
                        case mismatch:
                        default:
                    }
                    if (removeAU != null) {
                        break;
                    }
                }
                if (removeAU != null) {
                    annosB.remove(removeAU);
                }
            }
            annosA.removeAll(removes);
            // Whatever is left on either side counts as unmatched.
            t4p.unmatchedA += annosA.size();
            t4p.unmatchedB += annosB.size();

            // dangling annotations
            for(AnnoUnit auA: annosA) {
                add2dreport(enumCompar.mismatch, fileA, annotatorA, auA, fileB, annotatorB, null);
            }
            for(AnnoUnit auB: annosB) {
                add2dreport(enumCompar.mismatch, fileA, annotatorA, null, fileB, annotatorB, auB);
            }
            
            String Notes = null;
            // The column order follows the reportF header: annotator, path and notes for A, the
            // same for B, then the status and counts added by toReport.
            fSB.append("\n").append(annotatorA);
            fSB.append(delimiter).append(fileA.getAbsolutePath());
            fSB.append(delimiter);
            Notes = erootA.getChild(enum_PHV.AnnotationsPhrasalVerbs.name()).getChildText(enum_AnnotationXML.note.name());
            if (Notes != null) {
                // Commas become semicolons and newlines become spaces so that a note stays in one
                // CSV column and one row.
                Notes = Notes.replaceAll(",", ";").replaceAll("\n", " ");
                fSB.append(Notes);
            }
            fSB.append(delimiter).append(annotatorB);
            fSB.append(delimiter).append(fileB.getAbsolutePath());
            fSB.append(delimiter);
            Notes = erootB.getChild(enum_PHV.AnnotationsPhrasalVerbs.name()).getChildText(enum_AnnotationXML.note.name());
            if (Notes != null) {
                Notes = Notes.replaceAll(",", ";").replaceAll("\n", " ");
                fSB.append(Notes);
            }
            t4p.toReport(fSB);
        } catch (Throwable th) {
            // Any rows already appended to the builders before the failure are still written
            // below.
            errors.append("\nComparison failed for ").append(fileA).append(" and ").append(fileB).append(": ").append(th);
            myLogger.logError(this, "compareDocuments()", "PROBLEM", th);
        }

        // A builder is cleared only when saveAppend2File returns true. Otherwise its rows are kept
        // and written again with the next pair.
        if (myFileSaveClerk.saveAppend2File(detSB, reportFileD)) {
            detSB.setLength(0);
        }
        if (myFileSaveClerk.saveAppend2File(fSB, reportFileF)) {
            fSB.setLength(0);
        }
    } // compareDocuments()

    /**
     * Each PHV element becomes one AnnoUnit, built from its "w" children: each child's text plus
     * the span parsed from its span attribute. The note is cleaned for CSV. A null list adds
     * nothing.
     */
    private void collectAnnotations(ArrayList<AnnoUnit> annos, span xspan, List<Element> eAnnos) {
        if (eAnnos == null) return;
        for (Element e : eAnnos) {
            List<Element> ewords = e.getChildren("w");
            AnnoUnit au = new AnnoUnit();
            for (Element ew : ewords) {
                au.add(new textToken(ew.getText(), xspan.FromXML(ew.getAttributeValue(enum_AnnotationXML.span.name()))));
            }
            au.note = e.getChildText(enum_AnnotationXML.note.name());
            if (au.note != null) {
                au.note = au.note.replaceAll(",", ";").replaceAll("\n", " ");
            }
            annos.add(au);
        } // foreach
    } // collectAnnotations

    /**
     * Appends one detail row whose columns follow the reportD header: the status, then for each
     * side the annotator, path, covering span, joined token texts, token count and note. A null
     * unit leaves its four unit columns empty, but the annotator and path columns are still
     * filled.
     */
    private void add2dreport(enumCompar ec, File fileA, String annotatorA, AnnoUnit auA, File fileB, String annotatorB , AnnoUnit auB) {
        detSB.append("\n").append(ec.name());
        detSB.append(delimiter).append(annotatorA);
        detSB.append(delimiter).append(fileA.getAbsolutePath());
        detSB.append(delimiter).append(auA == null ? "" : auA.maxspan.toString4XML());
        detSB.append(delimiter).append(auA == null ? "" : auA.showToks());
        detSB.append(delimiter).append(auA == null ? "" : auA.stokens.size());
        detSB.append(delimiter).append(auA == null ? "" : (auA.note == null ? "" : auA.note));

        detSB.append(delimiter).append(annotatorB);
        detSB.append(delimiter).append(fileB.getAbsolutePath());
        detSB.append(delimiter).append(auB == null ? "" : auB.maxspan.toString4XML());
        detSB.append(delimiter).append(auB == null ? "" : auB.showToks());
        detSB.append(delimiter).append(auB == null ? "" : auB.stokens.size());
        detSB.append(delimiter).append(auB == null ? "" : (auB.note == null ? "" : auB.note));

    } // add2dreport

    /**
     * Holds the counters for one file pair and formats them using the outer delimiter.
     */
    private class Total4Pair {
        int unitsA = 0;
        int unitsB = 0;
        int matches = 0;
        int overlaps = 0;
        int unmatchedA = 0;
        int unmatchedB = 0;

        /**
         * The result is "OK" only when there are no overlaps and nothing is unmatched on either
         * side. A "0" prefix marks the case where both sides are empty, so two empty files give
         * "0OK", while one match plus one overlap gives "ATTN".
         */
        String overallStatus() {
            String status = "";
            if ((unitsA == 0) && (unitsB == 0)) {
                status += "0";
            }
            if ((overlaps <= 0) && (unmatchedA <= 0) && (unmatchedB <= 0)) {
                return (status + "OK");
            } else {
                return (status + "ATTN");
            }
        }

        void toReport(StringBuilder sb) {
            sb.append(delimiter).append(overallStatus());
            // The order matches the header: countA, countB, matches, overlaps, mismatchesA,
            // mismatchesB.
            int[] fields = {unitsA, unitsB, matches, overlaps, unmatchedA, unmatchedB};
            for (int f : fields) {
                sb.append(delimiter).append(f);
            }
        } // toReport

    } // class T4P


    /**
     * Holds the tokens of one annotation. maxspan is the smallest span covering all of them and
     * stays null until a token is added.
     */
    private class AnnoUnit {

        span maxspan = null;
        ArrayList<textToken> stokens = new ArrayList<>();
        String note = null;

        void add(textToken stk) {
            if (stk == null) {
                return;
            }
            // Duplicates are detected with textToken.equals, and a repeated token neither changes
            // the list nor widens maxspan.
            if (stokens.contains(stk)) {
                return;
            }
            stokens.add(stk);
            if (maxspan == null) {
                maxspan = stk.getSpan();
            } else {
                // The span is widened on either side. For example, maxspan [5,8] with a token at
                // [3,6] becomes [3,8].
                int s = maxspan.start;
                int e = maxspan.end;
                if (maxspan.start > stk.getSpan().start) {
                    s = stk.getSpan().start;
                }
                if (maxspan.end < stk.getSpan().end) {
                    e = stk.getSpan().end;
                }
                maxspan = new span(s, e); // new to reflect change in maxspan
            }
        }

        /**
         * Show a diagnostic string with the sToken texts, separated by a single
         * space, e.g. "make up off"
         */
        String showToks() {
            String t = "";
            for (textToken st : stokens) {
                // Each text gets a leading space, and trim removes the first one.
                t += (" " + st.getTokenString());
            }
            return t.trim();
        }

        /**
         * Equal covering spans give match only when the token counts and the joined texts are also
         * equal, and otherwise give overlap. Token positions inside the span are not compared.
         * Unequal spans give overlap when span.overlaps says so, and mismatch otherwise. A null
         * argument always gives mismatch.
         */
        enumCompar compare(AnnoUnit au) {
            if (au == null) {
                return enumCompar.mismatch;
            }
            if (au == this) {
                return enumCompar.match;
            }
            if (maxspan.equals(au.maxspan)) {
                if (stokens.size() != au.stokens.size()) {
                    return enumCompar.overlap;
                }
                if (!showToks().equals(au.showToks())) {
                    return enumCompar.overlap;
                }
                return enumCompar.match; // at least with sToken texts
            }
            if (maxspan.overlaps(au.maxspan)) {
                return enumCompar.overlap;
            }
            return enumCompar.mismatch;
        }

    } // class AnnoUnit

    private enum enumCompar {

        match, mismatch, overlap;
    }
} // class compareManualAnnotations
