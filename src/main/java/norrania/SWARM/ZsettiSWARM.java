/*
 * Holds the settings for one SWARM analysis run: which aspect, segment types, filters, lexical
 * scope, association measures and descriptive statistics to use, plus export options and a
 * distance range. An instance starts from the field defaults and is then filled by copying another
 * instance or by reading attributes from a JDOM element in decodeFromXML. All fields are public
 * and mutable, so callers may also set them directly. For export, generateExportKeys turns the
 * chosen measures and statistics into column keys via makeKey, and isExportSpecified decides
 * whether any output is requested.
 */
package norrania.SWARM;

import Twingo.utils.enum_yesno;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.jdom.Element;

import norrania.BureauOfDescriptiveStatistics.enum_DescStats;
import norrania.Enumerations.enum_ConfigByXML;
import norrania.Enumerations.enum_FilePathInfoInterpreter;
import norrania.Enumerations.enum_lexicalScope;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.Thot.scopes.enum_scopeType;
import norrania.export.ExportOfAnalyses.enum_EQA_ConfigByXML;
import norrania.export.ExportOfAnalyses.structuredSetting;
import norrania.span;

import trendstream.enum_measures;

public class ZsettiSWARM extends structuredSetting {
    
    public enum_FilePathInfoInterpreter FPII = enum_FilePathInfoInterpreter.unknown;

    /**
     * With these defaults the measure and statistic sets are empty, so generateExportKeys returns
     * an empty list until both sets receive values.
     */
    public enum_SWARM_aspects requiredAspect = enum_SWARM_aspects.intra;
    public EnumSet<enum_scopeType> requiredSegmentTypes = EnumSet.noneOf(enum_scopeType.class);
    public EnumSet<enum_swarmFilters> requiredFilters = EnumSet.of(enum_swarmFilters.LexTok);
    public enum_lexicalScope requiredLexicalScope = enum_lexicalScope.wordtokens;
    /**
     * These initial values match the values decodeFromXML passes when reading the same two
     * attributes.
     */
    public boolean lexUniques = false, URIC = true;
    public EnumSet<enum_measures> requiredMeasures = EnumSet.noneOf(enum_measures.class);
    public EnumSet<enum_DescStats> requiredStatistics = EnumSet.noneOf(enum_DescStats.class);
    public boolean retainDataMatrix = false;

    /**
     * A null target means nothing is exported; isExportSpecified also treats a blank string the
     * same way.
     */
    public String exportTo = null;
    public boolean exportStatistics = true, exportRawData = false;    
    /**
     * Stays at span(0,0) unless decodeFromXML parses a non-null range.
     */
    public span DRange = new span(0,0);     
    public boolean combinefordoc = false, AvOfAv = false;

    public ZsettiSWARM() {
    }

    /**
     * Field initializers run before setFrom, so a null argument leaves the new instance with the
     * defaults.
     */
    public ZsettiSWARM(ZsettiSWARM sss) {
        setFrom(sss);
    }

    private void setFrom(ZsettiSWARM sss) 
    {
        // The self check matters: with sss == this, each clear() below would empty the very set
        // that addAll then reads, wiping the settings.
        if( sss == null ||sss == this ) return;

        this.requiredAspect = sss.requiredAspect; 
        // Clearing and refilling keeps this object's own EnumSet, so later changes to the source's
        // sets do not reach the copy.
        requiredSegmentTypes.clear(); requiredSegmentTypes.addAll(sss.requiredSegmentTypes);
        requiredFilters.clear(); requiredFilters.addAll(sss.requiredFilters);
        this.requiredLexicalScope = sss.requiredLexicalScope;
        this.lexUniques = sss.lexUniques;
        this.URIC = sss.URIC;
        requiredMeasures.clear(); requiredMeasures.addAll(sss.requiredMeasures);
        requiredStatistics.clear(); requiredStatistics.addAll(sss.requiredStatistics);
        this.retainDataMatrix = sss.retainDataMatrix;
        
        this.exportTo = sss.exportTo;
        this.exportStatistics = sss.exportStatistics;
        this.exportRawData = sss.exportRawData;
        
        this.FPII = sss.FPII;
        // Only the reference is assigned, so both instances share one span object.
        this.DRange = sss.DRange;
        this.combinefordoc = sss.combinefordoc;
        this.AvOfAv = sss.AvOfAv;
    }

    //<editor-fold defaultstate="collapsed" desc="equals">
    public boolean equals(ZsettiSWARM setti){
        if( setti  == null ) return false;
        if( this == setti ) return true;

        // Enum and boolean fields are compared with !=, which is exact for enum constants.
        if( this.requiredAspect != setti.requiredAspect ) return false;
        if( this.requiredLexicalScope != setti.requiredLexicalScope ) return false;
        if( this.lexUniques != setti.lexUniques ) return false;
        if( this.URIC != setti.URIC ) return false;
        if( this.retainDataMatrix != setti.retainDataMatrix ) return false;
        
        //dirty
        if(this.exportTo != null){
            // The export flags are compared only when exportTo is set; two instances with null
            // exportTo are equal even if exportStatistics or exportRawData differ.
            if(!exportTo.equals(setti.exportTo))return false;
            if( this.exportStatistics != setti.exportStatistics ) return false;
            if( this.exportRawData != setti.exportRawData ) return false;
        }
        else if(setti.exportTo != null)return false;
        
        // EnumSet equality depends only on membership, not insertion order. Fields outside these
        // checks, such as FPII, DRange, combinefordoc and AvOfAv, do not affect the result.
        if(!requiredFilters.equals(setti.requiredFilters))return false;
        if(!requiredMeasures.equals(setti.requiredMeasures))return false;
        
        if(!requiredSegmentTypes.equals(setti.requiredSegmentTypes))return false;
        if(!requiredStatistics.equals(setti.requiredStatistics))return false;
        
        return true;
    }
    //</editor-fold>
    
    @Override
    public String toString() {
        // Starts with the class name, then puts each setting on its own line; sets are listed in
        // enum declaration order, each value followed by a space.
        StringBuilder sb = new StringBuilder(this.getClass().getName());
        sb.append( ":\nAspect:").append(requiredAspect);
        sb.append( "\nSegmentTypes:");
        for( enum_scopeType st : requiredSegmentTypes) sb.append(st).append(" ");
        sb.append( "\ncombinefordoc="). append(combinefordoc);
        
        sb.append("\nFilters:");
        for( enum_swarmFilters f : requiredFilters) sb.append(f).append(" ");
        
        
        sb.append("\nLexicalScope:").append(requiredLexicalScope);
        sb.append("\nlexUniques:").append(lexUniques);
        sb.append("\nURIC:").append(URIC);
        sb.append("\nDist.Range:").append(DRange);
        sb.append("\nAssociation Measures:");
        for( enum_measures m : requiredMeasures) sb.append(m).append(" ");
        
        sb.append("\nStatistics:");
        for( enum_DescStats s : requiredStatistics) sb.append(s).append(" ");
        sb.append("\nRetain WordLists:").append(retainDataMatrix);
        
        //dirty
        if( exportTo != null) sb.append( "\nexportTo=").append(exportTo);
        sb.append("\nexportStatistics:").append(exportStatistics);
        sb.append("\nexportRawData:").append(exportRawData);

        sb.append("\nFPII=").append(FPII);
        
        sb.append("\ncombinefordoc=").append(combinefordoc).append(", AvOfAv=").append(AvOfAv);
        return sb.toString();
    }

    public boolean isExportSpecified() {
        // Needs a non-blank target and at least one output kind; for example, exportTo "  " with
        // exportStatistics true gives false.
        return (exportTo != null && !exportTo.trim().isEmpty() && ( exportStatistics || exportRawData )) ;
    }
    
    public void decodeFromXML(Element e){
        if( e == null ) return;
        // Elements with any other name are ignored without changing anything; the name match
        // ignores case.
        if( !enum_standardProSpecs.AnalysisZSWARM.name().equalsIgnoreCase(e.getName()) ) return;
        new ZsettiSWARM();
        
        // Always overwritten, even when the attribute is missing, in which case JDOM hands null to
        // decode.
        requiredAspect = enum_SWARM_aspects.decode(e.getAttributeValue(
                enum_SWARM_xml.aspects.name()));

        // A missing attribute keeps the current filters, while a present one replaces them all;
        // tokens are not trimmed, so "a, b" passes " b" to decode.
        String valuesListing = e.getAttributeValue(enum_SWARM_xml.filters.name());
        if( valuesListing != null){
            requiredFilters.clear();
            for( String v : valuesListing.split(","))
                requiredFilters.add(enum_swarmFilters.decode(v));
        }

        valuesListing = e.getAttributeValue(enum_SWARM_xml.measures.name());
        if(valuesListing != null){
            requiredMeasures.clear();
            for(String v : valuesListing.split(",")) requiredMeasures.add(enum_measures.decode(v));
        }
        
        valuesListing = e.getAttributeValue(enum_SWARM_xml.statistics.name());
        if (valuesListing != null) {
            requiredStatistics.clear();
            for (String v : valuesListing.split(",")) {
                requiredStatistics.add(enum_DescStats.decode(v));
            }
        }

        // Missing boolean attributes are read with the same values as the field initializers;
        // exportTo, FPII, segment types, lexical scope and retainDataMatrix are not read from XML
        // and keep their current values.
        lexUniques = enum_yesno.readAsBooleanValidate(e.getAttributeValue(
                enum_SWARM_xml.lexUniques.name()), false);
        
         URIC = enum_yesno.readAsBooleanValidate(e.getAttributeValue(
                enum_SWARM_xml.URIC.name()), true);
         
         exportStatistics = enum_yesno.readAsBooleanValidate(
                 e.getAttributeValue(enum_ConfigByXML.exportStatistics.name()), true);
         exportRawData = enum_yesno.readAsBooleanValidate(
                 e.getAttributeValue(enum_ConfigByXML.exportRawData.name()), false);
         
        // FromXML is called on the current range, and a null result leaves DRange as it was.
        span newdrange = DRange.FromXML(  e.getAttributeValue(  enum_SWARM_xml.drange.name()));
        if (newdrange != null) {
            DRange = newdrange;
        }
         
         combinefordoc = enum_yesno.readAsBooleanValidate(
                 e.getAttributeValue(enum_SWARM_xml.combinefordoc.name()), false);
         // Unlike the other attributes, this name is a string literal rather than an enum name.
         AvOfAv = enum_yesno.readAsBooleanValidate(e.getAttributeValue("AvOfAv"), false);
    }

    public enum_SWARM_aspects getAspect() {
        return requiredAspect;
    }

    /**
     * Returns the first type in declaration order, or null when no segment type is required.
     */
    public enum_scopeType getScopeType() {
        if (requiredSegmentTypes.isEmpty()) {
            return null;
        }
        return requiredSegmentTypes.iterator().next();
    }

    public enum_swarmFilters[] getFilters() {
        return requiredFilters.toArray( new enum_swarmFilters[0] );
    }
    
    public enum_lexicalScope getLexicalScope(){
        return requiredLexicalScope;
    }

    /**
     * Returns a sorted copy, so callers can change the list without touching the settings; enums
     * sort by declaration order.
     */
    public List<enum_measures> getMeasures() {
        ArrayList<enum_measures> measuresss = new ArrayList<>();
        measuresss.addAll(requiredMeasures);
        Collections.sort(measuresss);
        return measuresss;
    }
    public List<enum_DescStats> getStats(){
        ArrayList<enum_DescStats> stats = new ArrayList<>();
        stats.addAll(requiredStatistics);
        Collections.sort(stats);
        return stats;
    }
    public void generateExportHeader(){
        getMeasures();
        getStats();
    }
    
    @Override
    public ArrayList<Object> collectValuesForOTH(OTH anOTH, enum_EQA_ConfigByXML Level){
        // Any null input gives null; otherwise the result is a new, empty list for every aspect.
        if( anOTH == null ) return null;
        if( requiredAspect == null ) return null;
        if( Level == null ) return null;
        ArrayList<Object> values = new ArrayList<>();
        
        switch( requiredAspect ){
            default:
                break;
        }
      
        return values;
    }
    
    @Override
    public ArrayList<String> generateExportKeys(){
        // For intra, one key per measure and statistic pair, with measures in the outer loop; two
        // measures and three statistics give six keys. Any other aspect gives an empty list.
        if( requiredAspect == null ) return null;
        ArrayList<String> keys = new ArrayList<>();
        
        switch( requiredAspect ){
            case intra:
                for( enum_measures measure : requiredMeasures){
                    for( enum_DescStats stat : requiredStatistics ){
                        keys.add( makeKey( requiredAspect, measure, stat));
                    }
                }
                break;
            
            default:
                break;
        }
                     
        return keys;
    }

    /**
     * Builds a key of the form SWARM_aspect_measure_statistic.
     */
    public String makeKey(enum_SWARM_aspects aspect, enum_measures measure, enum_DescStats stat) {
        // A null argument raises NullPointerException when name() is called on it.
        return enum_SWARM_xml.SWARM.name() + "_" + aspect.name() + "_" + measure.name() + "_" + stat.name();
    }
}
