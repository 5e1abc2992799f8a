/*
 * Writes text or JDOM documents to files through a FileSaveClerk and logs each successful write.
 * The constructors pass the exporter's log handlers on to the clerk, so both log to the same
 * place. Every write sets the clerk's append mode from setti.overwrite just before saving. The
 * adjustAndWrite methods first derive the target file from an OTH with AdjustOutFile.
 */
package norrania.export;

import Twingo.filing.FileSaveClerk;
import Twingo.logging.rainLogger;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.jdom.Document;

import norrania.Thot.OTH;

public class fileExporter {

    public final rainLogger myLogger = new rainLogger();
    protected FileSaveClerk myClerk = new FileSaveClerk();
    /**
     * The third constructor fills this through setFrom, which copies field values, so later
     * changes to the caller's settings object do not reach this exporter.
     */
    public settingsOfDestination setti = new settingsOfDestination();    // a local copy

    public fileExporter( Logger L ) {
        myLogger.addLogHandlersFrom( L );
        myClerk.myRainLogger.addLogHandlersFrom( myLogger );
    }
    public fileExporter( Handler ...H ) {
        myLogger.addLogHandlers( H );
        myClerk.myRainLogger.addLogHandlersFrom( myLogger );
    }
    public fileExporter( Logger L, settingsOfDestination settiD ) {
        myLogger.addLogHandlersFrom( L );
        myClerk.myRainLogger.addLogHandlersFrom( myLogger );
        setti.setFrom( settiD );
    }

    
    public boolean write(String txt, File requestedFile) {
        // Set on every call because one clerk serves all write methods and setti may change
        // between calls; overwrite true means append is off.
        myClerk.AppendMode = !setti.overwrite;
        boolean result = myClerk.saveStr2File( txt, requestedFile );
        if (result) myLogger.logINFO( this, "Data exported to file "+requestedFile.getAbsolutePath() );
        return result;
    }

    public boolean write(Document doc, File requestedFile) {
        myClerk.AppendMode = !setti.overwrite;
        boolean result = myClerk.save2File( doc, requestedFile );
        if (result) myLogger.logINFO( this, "Data exported to file "+requestedFile.getAbsolutePath() );
        return result;
    }


    public boolean adjustAndWrite(OTH refOTH, Document doc) {
        myClerk.AppendMode = !setti.overwrite;
        File outfile = AdjustOutFile(refOTH);
        boolean result = myClerk.save2File( doc, outfile );
        if (result) myLogger.logINFO( this, "Data exported to file "+outfile.getAbsolutePath() );
        return result;
    }


    public boolean adjustAndWrite(OTH refOTH, String text) {
        myClerk.AppendMode = !setti.overwrite;
        File outfile = AdjustOutFile(refOTH);
        boolean result = myClerk.saveStr2File( text, outfile );
        if (result) myLogger.logINFO( this, "Data exported to file "+outfile.getAbsolutePath() );
        return result;
    }


    /**
     * Returns the desired {@link java.io.File} factoring setti settings against parameter OTH.
     * @param anOTH the document the output file is derived from
     * @return null if there is no OTH or the output folder is not available.
     */
    public File AdjustOutFile( OTH anOTH ){
        if (anOTH == null) {
            myLogger.logWarning( this, "AdjustOutFile()", "No OTH.");
            return null;
        }

        // check path (from settings) exists (or create if necc)
        File folder = myClerk.checkFolderExists( setti.path, true );

        // The extension is added only when FNX is non-blank and the document name does not already
        // end with it, and a missing dot is prefixed: FNX "txt" turns the name "report" into
        // "report.txt", while "report.txt" stays unchanged.
        String fnx = "";
        if ((setti != null) && setti.hasValidFNX() && (!anOTH.getDocName().endsWith( setti.FNX ))) {
            fnx = setti.FNX;
            if (!fnx.startsWith( "." )) fnx = "."+fnx;
        }
        
        File outfile;
        // The cases fall through. Graft drops to spill when merging the source file into the
        // folder yields null. Spill drops to inplace when the target folder is null, which places
        // the output next to the source document.
        switch (setti.placement) {
            case graft: 
                String outf = myClerk.mergeObjectiveToTarget( anOTH.myFile, folder );
                if (outf != null) {
                    outfile = new File( outf + fnx);
                    break;
                }

            case spill:                         // or if graft failed
                if (folder != null) {
                    outfile = new File( folder, anOTH.getDocName()+fnx);     // if desired folder exists then use it with objective name
                                                                            // otherwise, create objective file next to objective
                    break;
                }

            case inplace: default:
                outfile = new File( anOTH.getAbsoluteDocName()+fnx );
                break;
        }

        // check/make out-folder
        folder = myClerk.checkFolderExists( outfile.getParent(), true );
        myLogger.logFINE( this, "AdjustOutFile", "To: "+(folder==null? null : folder.getAbsolutePath()) );
        if (folder == null) return null;

        return outfile;
    }

}
