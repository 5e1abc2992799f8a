package norrania.ProcessOptions;

import Twingo.logging.rainLogger;
import Twingo.utils.enum_yesno;

import java.util.List;

import org.jdom.Element;

import norrania.Enumerations.enum_ConfigByXML;

/**
 * Fills a ProcSpecsCollection with defaults or with the options given in XML.
 */
public class pscInitializer {
    
    public final rainLogger myLogger = new rainLogger();
    
    private final ProcSpecsCollection mypsc;
    
    public pscInitializer(ProcSpecsCollection psc){
        this.mypsc = psc;
    }
    
    /**
     * Adds to the collection rather than clearing it: specs with these names are overwritten and
     * others are kept. Parsing is off, and NegationAnalysis is requested but does not run on load.
     */
    public boolean initializeDefaultProcessingSpecs() {
        if(mypsc == null) return false;
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.CatalogWordForms));
        mypsc.addSpec(new ProcessingSpec(false, false, enum_standardProSpecs.Parsing));
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.Postagging));
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.LexicalAccess));
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.CatalogPOS));
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.Lemmatization));
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.PerWordMeasures));
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.AnalyzeSyntacticDepth));
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.OrdinalNumbering));
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.DescriptiveStatistics));
        mypsc.addSpec(new ProcessingSpec(true, false, enum_standardProSpecs.NegationAnalysis));
        mypsc.addSpec(new ProcessingSpec(true, true, enum_standardProSpecs.ClassicReadability));
        return true;
    }

    /**
     * Reads the ProcessOption children; falls back to defaults if the element is missing.
     *
     * @param procSpecs
     */
    public boolean initializeProcessingSpecsFromXML(Element procSpecs) {
        if(mypsc == null) return false;
        // Only a missing element falls back to defaults. An element without ProcessOption children
        // adds nothing and still returns true.
        if (procSpecs == null) {
            this.myLogger.logWarning(this, "Processing Specifications not found.\nUsing defaults.");
            return this.initializeDefaultProcessingSpecs();
        }
        StringBuilder sbo = new StringBuilder("--Proc.Specs. from XML--");
        List<Element> options = procSpecs.getChildren(enum_ConfigByXML.ProcessOption.name());
        for (Element op : options) {
            // The XML supplies only the name and two flags, so checkEQA and done stay false and
            // the description stays null.
            ProcessingSpec ps = new ProcessingSpec();
            // JDOM returns null for an absent attribute, and such a spec is then stored under the
            // null key.
            ps.name = op.getAttributeValue(enum_ConfigByXML.name.name());
            ps.isRequested = enum_yesno.FromString(op.getAttributeValue(enum_ConfigByXML.isRequested.name())).isPositive();
            ps.runOnLoad = enum_yesno.FromString(op.getAttributeValue(enum_ConfigByXML.runOnLoad.name())).isPositive();
            mypsc.addSpec(ps);
            sbo.append("\n").append(ps.name).append(" isReq XML=").append(op.getAttributeValue(enum_ConfigByXML.isRequested.name())).append(" got=").append(ps.isRequested);
            sbo.append(" onLoad XML=").append(op.getAttributeValue(enum_ConfigByXML.runOnLoad.name())).append(" got=").append(ps.runOnLoad);
        }
        // One line per option, showing the raw attribute next to the parsed flag.
        this.myLogger.logFINE(this, sbo.toString());
        return true;
    }

}
