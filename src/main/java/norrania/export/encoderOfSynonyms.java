/*
 * Turns the synonyms found for one lexToken into a JDOM synonyms element that holds one syn child
 * per synonym. The constructor builds a kSynPatia from the synonym settings, and every encode call
 * asks it for candidates. The chosen format and the uniqueForm flag of those settings decide which
 * lookup runs and how each syn child is filled. When a lookup yields nothing, the result is null,
 * so callers must expect no element at all.
 */
package norrania.export;

import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

import norrania.Enki.lexToken;
import norrania.Enumerations.enum_formatGTE1;
import norrania.LCKB.lexRecord;
import norrania.synonyms.enum_synFields;
import norrania.synonyms.kSynPatia;
import norrania.synonyms.settingsForSynonyms;
import norrania.synonyms.synRecord;

/**
 *
 *    Encodes List of Synonyms.
 *    Requires: kSynPatia built from the given synonym settings.
 *    
 */
public class encoderOfSynonyms {
    
    /**
     * Tag and attribute names are the enum constant names, so renaming those constants changes the
     * output markup.
     */
    protected final String elementSyn = enum_formatGTE1.syn.name();
    protected final String attrScore = enum_formatGTE1.score.name();
    protected final String attrCount = enum_formatGTE1.count.name();
    protected final String elementSynonyms = enum_formatGTE1.synonyms.name();
    
    protected enumSynonymsFormat mySynFormat = enumSynonymsFormat.LeanTabular;
    private kSynPatia mySynPatia = null;
    private settingsForSynonyms set4syn = null;

    /**
     * A null format keeps the LeanTabular default. The settings are kept for the uniqueForm check
     * and are also handed to the kSynPatia, so both lookups follow the same settings.
     */
    protected encoderOfSynonyms(settingsForSynonyms set4synonyms, enumSynonymsFormat SynFormat) {
        if (SynFormat != null)
            this.mySynFormat = SynFormat;
        set4syn = set4synonyms;
        mySynPatia = new kSynPatia( set4syn );
    }

    public void encodeSynonymsTypeB( lexToken lxt, Element collector){
        // Nothing is added when there is no collector or when no synonyms were found, so collector
        // stays unchanged.
        if (collector == null) return;
        Element syns = encodeSynonymsTypeB(lxt);
        if (syns != null) {  collector.addContent(syns); }
    }
    
    public Element encodeSynonymsTypeB( lexToken lxt){

        // Both rich formats share one encoder. Lean output, which also covers any other value,
        // picks the string-keyed or the record-keyed lookup from uniqueForm.
        switch (mySynFormat) {
            case RichTabular:
            case RichTree:
                return encodeSynonymsTypeB_RichTabular( lxt );
            case LeanTabular:
            default:

                // lean tabular synonyms
                if (set4syn.uniqueForm) {
                    return encodeSynonymsTypeBstrings( lxt );
                } else {
                    return encodeSynonymsTypeB_Lean( lxt );
                }

        }


    }

    // RichTree is encoded in the same way as RichTabular.
    public Element encodeSynonymsTypeB_RichTabular( lexToken lxt){
        List<synRecord> synrecs = mySynPatia.getPotentialSynRecordsList( lxt );
        if ((synrecs==null) || (synrecs.isEmpty())) return null;

        Element eSynonyms = new Element( elementSynonyms );        
        for (synRecord sr : synrecs) {
            if (sr == null) continue;    // Should not happen
            Element eSyn = new Element( elementSyn );
            // Each syn element gets one attribute per enum_synFields constant, named after it and
            // holding that field's value as text, so the attribute set follows that enum.
            for (enum_synFields sf : enum_synFields.values() ) {
                eSyn.setAttribute( sf.name(), sr.get( sf ).toString() );
            }
            eSynonyms.addContent( eSyn );
        }
        return eSynonyms;
    }
    
    public Element encodeSynonymsTypeB_Lean( lexToken lxt){
        HashMap<lexRecord, Float> syns = mySynPatia.getPotentialSynonyms( lxt );
        if ((syns==null) || (syns.isEmpty())) return null;

        Element eSynonyms = new Element( elementSynonyms );
        // Child order follows HashMap iteration and is not sorted by score; the text is the
        // record's term and the score is its map value.
        for (lexRecord lxr : syns.keySet()) {
            Element eSyn = new Element( elementSyn );
            eSyn.setText( lxr.getTerm() );
            eSyn.setAttribute( attrScore, syns.get( lxr ).toString() );
            eSynonyms.addContent( eSyn );
        }
        eSynonyms.setAttribute( attrCount, String.valueOf(syns.size()) );
        return eSynonyms;
    }
    
    public Element encodeSynonymsTypeBstrings( lexToken lxt){
        HashMap<String, Float> syns = mySynPatia.getPotentialSynonymsStrings( lxt );
        if ((syns==null) || (syns.isEmpty())) return null;

        Element eSynonyms = new Element( elementSynonyms );
        // For example {a=0.8, b=0.5} yields two syn children with texts a and b and score
        // attributes 0.8 and 0.5, in HashMap order, and count=2 on the synonyms element.
        for (String synstr : syns.keySet()) {
            Element eSyn = new Element( elementSyn );
            eSyn.setText( synstr );
            eSyn.setAttribute( attrScore, syns.get( synstr ).toString() );
            eSynonyms.addContent( eSyn );
        }
        eSynonyms.setAttribute( attrCount, String.valueOf(syns.size()) );
        return eSynonyms;
    }
    

}
