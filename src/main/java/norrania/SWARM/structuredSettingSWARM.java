package norrania.SWARM;

import java.util.ArrayList;
import java.util.EnumSet;

import org.jdom.Element;

import norrania.BureauOfDescriptiveStatistics.enum_DescStats;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.Thot.scopes.enum_scopeType;
import norrania.export.ExportOfAnalyses.enum_EQA_ConfigByXML;
import norrania.export.ExportOfAnalyses.structuredSetting;

import trendstream.enum_measures;

/** 
 * Properties/Flags for a particular SWARM exercise
 * The settings that the EQA exercise will need in order to perform the desired retrievals or calculations
 */
public class structuredSettingSWARM extends structuredSetting {
 
 /** The aspect of SWARM analysis to perform */
 protected enum_SWARM_aspects requiredAspect = null;
 
 /** The scopes whose statistics to consider */
 protected EnumSet<enum_scopeType> requiredScopes = EnumSet.of(enum_scopeType.BS);
 
 
 /** Which association measures are desired */
 protected EnumSet<enum_measures> requiredMeasures = EnumSet.noneOf(enum_measures.class);
  
 /** Which descriptive statistics are desired */
 protected EnumSet<enum_DescStats> requiredStatistics = EnumSet.noneOf(enum_DescStats.class);
 
 public structuredSettingSWARM() {
 }

 public structuredSettingSWARM(structuredSettingSWARM sss) {
  setFrom(sss);
 }
 
 /**
  * Copies into this object's own sets, so later changes to the source do not leak in. A self-copy
  * is skipped, because clear would empty the source.
  */
 private void setFrom(structuredSettingSWARM sss) {
  if (sss == null || sss==this) { return; }
  requiredAspect = sss.requiredAspect;
  requiredMeasures.clear();
  requiredMeasures.addAll(sss.requiredMeasures);
  requiredStatistics.clear();
  requiredStatistics.addAll(sss.requiredStatistics);
  requiredScopes.clear();
  requiredScopes.addAll(sss.requiredScopes);
 }
 
 /**
  * Aspect and statistics are not checked; only scopes and measures must be non-empty.
  */
 public boolean isWorkable() {
  return requiredScopes !=null && !requiredScopes.isEmpty() && requiredMeasures != null && !requiredMeasures.isEmpty();
 }
 
 /**
  * Decodes the information contained in the node, and incorporates it into the structuredSettingSWARM object
  */
 public void decodeFromXML(Element e) {
  if (e == null) { return; }
  // Only an element named AnalysisSWARM, in any case, is decoded; any other element leaves the
  // settings untouched.
  if (! enum_standardProSpecs.AnalysisSWARM.name().equalsIgnoreCase(e.getName())) { return; }
  new structuredSettingSWARM();
  
  // The aspect is reassigned on every call. Measures and statistics change only when their
  // attribute is present.
  requiredAspect = enum_SWARM_aspects.decode(e.getAttributeValue(enum_SWARM_xml.aspects.name()));
  String valuesListing = e.getAttributeValue(enum_SWARM_xml.measures.name());
  if (valuesListing != null) {
   requiredMeasures.clear();
   // Items are not trimmed, so "a, b" passes " b" to decode. Whatever decode returns is added.
   for (String v : valuesListing.split(",")) {
    requiredMeasures.add(enum_measures.decode(v));
   }
  }
  
  valuesListing = e.getAttributeValue(enum_SWARM_xml.statistics.name());
  if (valuesListing != null) {
   requiredStatistics.clear();
   for (String v : valuesListing.split(",")) {
    requiredStatistics.add(enum_DescStats.decode(v));
   }
  }
  
 }
 
 @Override
 public ArrayList<Object> collectValuesForOTH(OTH anOTH, enum_EQA_ConfigByXML Level) {
  // Null means there is nothing to report. An aspect without a case below yields an empty list
  // instead.
  if (anOTH == null) { return null; }
  if (requiredAspect==null) { return null; }
  if (Level==null) { return null; }
  
  ArrayList<Object> values = new ArrayList<Object>();
  
  switch(requiredAspect) {
  
  case intra:
   // The store key is the simple class name. A missing or differently typed entry leaves the list
   // empty.
   Object rpack = anOTH.auxiliaryStore.getFromStore(intraLCResearchPack.class.getSimpleName());
   if (rpack instanceof intraLCResearchPack) { values = ((intraLCResearchPack) rpack).collectValues(requiredMeasures, requiredStatistics); }
   break;
   
  default:
   break;
  }

  return values;
 }

 @Override
 /**
  * Generates export keys based on desired exercise (only the keys of the statistics that are desired/desirable upon current data)
  */
 public ArrayList<String> generateExportKeys() {
  if (requiredAspect == null) { return null; }
  ArrayList<String> keys = new ArrayList<String>();
  
  switch (requiredAspect) {
  case intra:
   // Same measure-major order as intraLCResearchPack.collectValues, so key n matches value n.
   for (enum_measures measure : requiredMeasures) {
    for (enum_DescStats stat : requiredStatistics) {
     keys.add(makeKey(requiredAspect, measure, stat)); 
    }
   }
   break;
   
  default:
  }
  
  return keys;
 }
 
 /**
  * Generates a key string for the given combination of enums, as follows:  SWARM_<aspect>_<measure>_<statistic>
  */
 public String makeKey(enum_SWARM_aspects aspect, enum_measures measure, enum_DescStats stat) {
  // For example, with aspect intra this gives SWARM_intra_<measure>_<statistic>, built only from
  // enum names.
  return enum_SWARM_xml.SWARM.name()+"_"+aspect.name()+"_"+measure.name()+"_"+stat.name();
 }
 
}
