/*
 * Holds what an export should include: arrangements, sense and synonym options, append or
 * overwrite, and default text formatting. setFrom and the copy constructor copy these from another
 * instance, and getaCopy builds a new instance that way.
 */
package norrania.export;

import java.util.Vector;

/**
 * Contains parameters defining what is to be exported and how.
 */

public class settingsOfExport {

    public Vector<ArrangementOfExport> arrangements = new Vector<ArrangementOfExport>();

    public boolean includeSynonyms = false;
    public enum_SensesExportSettings includeSenses = enum_SensesExportSettings.no;
    public boolean overwrite = false;   // meaning append
    public enumSynonymsFormat synonymsFormat = enumSynonymsFormat.LeanTabular;

    public settingsTextExportFormat defaultSTEF = new settingsTextExportFormat();


    public settingsOfExport() {
    }
    
    public settingsOfExport( settingsOfExport soe ){
         setFrom( soe );
    }

    public settingsOfExport getaCopy(){
        return new settingsOfExport( this );
    }

    public void setFrom( settingsOfExport soe ){
        if ((soe == null) || (this == soe)) return;

        // The vector itself stays distinct, but addAll copies references, so the copy shares the
        // same ArrangementOfExport objects with the source.
        this.arrangements.clear();
        this.arrangements.addAll(soe.arrangements);
        
        // defaultSTEF is updated field by field in place rather than replaced, so an existing
        // reference to it sees the new values.
        this.defaultSTEF.setFrom(soe.defaultSTEF);
        if (defaultSTEF == null) defaultSTEF = new settingsTextExportFormat();
        
        this.includeSenses = soe.includeSenses;
        this.includeSynonyms = soe.includeSynonyms;
        this.overwrite = soe.overwrite;
        this.synonymsFormat = soe.synonymsFormat;
    }

    // synonymsFormat Related
    public void setSynonymsFormat( String synFormat ){
        // Unknown or null text becomes LeanTabular, so synonymsFormat is never left null by this
        // setter.
        this.synonymsFormat = enumSynonymsFormat.decodeSynonymsFormat( synFormat );
    }
    

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n---- Settings Of Export ----");

        if (defaultSTEF != null)  sb.append( defaultSTEF.toString() );
            
        sb.append( "\nincludeSenses="+ includeSenses.name() );
        sb.append( "\nincludeSynonyms="+ includeSynonyms );
        sb.append( "\nsynonymsFormat="+ synonymsFormat );

        for (ArrangementOfExport arrang : arrangements) {
            sb.append( arrang.toString() );
        }

        return sb.toString();
    }

}
