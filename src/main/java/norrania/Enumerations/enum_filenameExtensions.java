package norrania.Enumerations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Knowledge of the various ways of processing files, often related to variations in the particular format of annotations
 * that particular sources provided. Not an attempt to list every possible extension, just a set of ones that can be recognized
 * as giving hints that we might be able to do more with one file than with another.
 */
public enum enum_filenameExtensions {
    
    /** no extension */
    noExtension,
    /** general text files */
    txt,
    /** general text files */
    text,
    /** text files */
    conspel,
    
    /** parsed files */
    prs,
    /** parsed files */
    parse,
    /** parsed files */
    parsed,
    /** POS tagged files */
    pos,
    /** POS tagged files */
    ptg,
    
    /** xml file with the semcor annotations */
    semcor_xml,
    /** general XML */
    xml,
    /** xml file with the gte1 annotations */
    gte1_xml,
    /** XML */
    swsd,
    /** DTD, not loaded */
    dtd,
    /** compound: generic selected for text files */
    TEXTFILES,
    /** compound: generic selected for POS tagged files */
    POSTAGGEDFILES,
    /** compound: generic selected for parsed data files */
    PARSEDFILES,
    /** selected for all ALL files regardless their extensions */
    ALLFILES,
    /** unrecognized filename extension naming a text file */
    unknown,
    /** xml file with the ppha annotations */
    ppha_xml,
    /** Adobe PDF file */
    pdf,
    /** Rich Text Format */
    rtf,
    /** MS Word */
    doc,
    /** MS Word OO */
    docx;

    /**
     * A null file is recognized as unknown, which maps to enum_DataFormat.unknown.
     */
    public static enum_DataFormat suggestDataFormatForFile(File aFile) {
        enum_filenameExtensions ext = recognizeExtension(aFile);
        return ext.suggestDataFormat();
    }

    /**
     * Concordance of extensions with data formats
     */
    public enum_DataFormat suggestDataFormat() {
        // Constants not listed here (swsd, dtd, noExtension, unknown and the compound selectors)
        // fall through to enum_DataFormat.unknown.
        switch (this) {
            case conspel:
            case text:
            case txt:
                return enum_DataFormat.txt;
            case pos:
            case ptg:
                return enum_DataFormat.postagged;
            case parse:
            case parsed:
            case prs:
                return enum_DataFormat.parsedPTBN;
            case xml:
                return enum_DataFormat.xml;
            case gte1_xml:
                return enum_DataFormat.gte1;
            case semcor_xml:
                return enum_DataFormat.semcor_xml;
            case ppha_xml:
                return enum_DataFormat.ppha_xml;
                case pdf: return enum_DataFormat.pdf;
                case doc: return enum_DataFormat.MSWordDoc;
                case docx: return enum_DataFormat.MSWordDocx;
                case rtf: return enum_DataFormat.rtf;
        }
        return enum_DataFormat.unknown;
    }

    /**
     * True if the file extension is used to indicate spec for one or another
     * XML format.
     */
    public boolean shouldOpenAsXML() {
        // swsd opens as XML even though suggestDataFormat maps it to unknown.
        switch (this) {
            case xml:
            case gte1_xml:
            case ppha_xml:
            case semcor_xml:
            case swsd:
                return true;
        }
        return false;
    }

    public static enum_filenameExtensions recognizeExtension(File aFile) {

        if (aFile == null) {
            return unknown;
        }
        // Matching ignores case and surrounding blanks, so "Notes.TXT " is recognized as txt.
        String filenameLower = aFile.getName().trim().toLowerCase();
        // Only the text after the last dot decides, except for the compound suffixes below; a name
        // with no dot at all is noExtension.
        int posi = filenameLower.lastIndexOf(".");
        if (posi < 0) {
            return noExtension;
        }
        // Compound suffixes are tested first, because their last segment alone would give plain
        // xml; "a.gte1.xml" is gte1_xml, not xml.
        if (filenameLower.endsWith(".semcor.xml")) {
            return semcor_xml;
        }
        if (filenameLower.endsWith(".gte1.xml")) {
            return gte1_xml;
        }
        if (filenameLower.endsWith(".ppha.xml")) {
            return ppha_xml;
        }

        try {
            // valueOf is case sensitive and the input is lower case, so the upper-case compound
            // constants can never match here; the switch maps the remaining non-extension
            // constants to unknown.
            enum_filenameExtensions fe = enum_filenameExtensions.valueOf(filenameLower.substring(posi).trim().replace(".", ""));
            switch (fe) {
                case TEXTFILES:
                case POSTAGGEDFILES:
                case PARSEDFILES:
                case ALLFILES:
                case unknown:
                    return enum_filenameExtensions.unknown;

            }
            return fe;
        } catch (Exception ex) {
            return enum_filenameExtensions.unknown;
        }
    }

    /**
     * Returns a choice for a FileNameExtensionFilterSuitable for the JFileChooser.
     * Warning: Any files with ".unknown" extension will show as unrecognized.
     */
    public FileFilter getFileNameExtFilter() {
        // FileNameExtensionFilter compares only the text after the last dot, which is why ppha_xml
        // uses recognizeExtension instead.
        switch (this) {
            case TEXTFILES:
                return new FileNameExtensionFilter("Text files",
                        txt.name(), text.name(),
                        conspel.name());
            case POSTAGGEDFILES:
                return new FileNameExtensionFilter("POS tagged files",
                        pos.toString(),
                        ptg.toString());
            case PARSEDFILES:
                return new FileNameExtensionFilter("Parsed files",
                        prs.toString(),
                        parse.toString(),
                        parsed.toString());
            case ALLFILES:
                // Accepts directories and every file, with no extension check.
                return new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        return true;
                    }

                    @Override
                    public String getDescription() {
                        return "All files";
                    }
                };
            case xml:
                return new FileNameExtensionFilter("XML files", xml.toString());
            case ppha_xml:
                return new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        // Directories are accepted so the chooser can still navigate into them.
                        return f != null && (f.isDirectory() || recognizeExtension(f) == ppha_xml);
                    }

                    @Override
                    public String getDescription() {
                        return "Paraphrase Annotations";
                    }
                };
            default:
                return new FileNameExtensionFilter(this.toString() + " files", this.toString());
        }
    }

    /**
     * Only dtd is excluded from loading; every other constant returns true.
     */
    public boolean tryLoad() {
        switch (this) {
            case dtd:
                return false;
            default:
                return true;
        }
    }

    /**
     * The list order is the order the chooser shows; ALLFILES is not added here.
     */
    public static List<FileFilter> getFileFilters4Chooser() {
        ArrayList<FileFilter> filters = new ArrayList<FileFilter>(5);
        filters.add(xml.getFileNameExtFilter());
        filters.add(PARSEDFILES.getFileNameExtFilter());
        filters.add(POSTAGGEDFILES.getFileNameExtFilter());
        filters.add(TEXTFILES.getFileNameExtFilter());
        return filters;
    }

    /**
     * Makes a string with filename extension, if the extension is needed. The original extension is ignored.
     */
    public String getAsExtensionWithDot() {
        // An empty extension gets no dot, so unknown, ALLFILES and noExtension add nothing to a
        // name.
        String xt = getAsExtensionNoDot();
        return xt.length() > 0 ? "." + xt : xt;
    }

    public String getAsExtensionNoDot() {
        String xt;
        switch (this) {
            case TEXTFILES:
                xt = enum_filenameExtensions.text.name();
                break;
            case POSTAGGEDFILES:
                xt = enum_filenameExtensions.pos.name();
                break;
            case PARSEDFILES:
                xt = enum_filenameExtensions.prs.name();
                break;
            case unknown:
            case ALLFILES:
            case noExtension:
                return "";
                
            default:
                xt = this.name();
                break;
        }
        // Underscores become dots, e.g. semcor_xml gives "semcor.xml", the same suffix
        // recognizeExtension tests for, so the two round-trip.
        return xt.replaceAll("_", ".");
    }

    /**
     * Cases fall through in groups, and every listed group returns true; dtd, ppha_xml,
     * noExtension, unknown and the compound selectors return false.
     */
    public boolean isSupportedAsTextDocument() {
        switch (this) {
                case txt: 
                case text:
                case doc:
                case docx: 
                case rtf:
                    
                case conspel:
                    return true;
            case pos:
            case ptg:
                    
            case prs:
            case parse:
            case parsed:
                
            case xml:                
            case gte1_xml:
            case semcor_xml:
            case swsd:
                return true;
        
                case pdf: return true;
                
              
        }
        return false;
    }
}
