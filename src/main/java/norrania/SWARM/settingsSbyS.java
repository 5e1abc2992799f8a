/*
 * Holds the sentence-level settings: a distance limit, a paragraph-boundary flag, and sets of
 * association measures and aggregation methods, all enabled by default.
 */
package norrania.SWARM;

import java.util.EnumSet;

import trendstream.enum_measures;

/** 
 * Settings for doing statistics on individual sentences 
 */
public class settingsSbyS {
 
 public int distanceLimit =1;
 public boolean stayWithinParagraphs = true;
 /**
  * The final sets are never replaced; setFrom refills them in place, so references held elsewhere
  * see the updates.
  */
 public final EnumSet<enum_measures> AssociationMeasures = EnumSet.allOf(enum_measures.class);
 public final EnumSet<enum_AMWA> amwas = EnumSet.allOf(enum_AMWA.class);
 
 /** Transfers the values of another instance */
 public void setFrom(settingsSbyS s) {
  // Null input or copying from itself is skipped; a self-copy would clear the sets before reading
  // them.
  if (s==null || s==this) {
   return;
  }
  distanceLimit = s.distanceLimit;
  stayWithinParagraphs = s.stayWithinParagraphs;
  AssociationMeasures.clear();
  AssociationMeasures.addAll(s.AssociationMeasures);
  amwas.clear();
  amwas.addAll(s.amwas);
 }
 
 @Override
 public String toString() {
  StringBuilder sb = new StringBuilder();
  // Each entry is followed by a comma and a space, so both listings end with a trailing separator.
  sb.append("\nAssociation Measures: ");
  for (enum_measures am : AssociationMeasures) {
   sb.append(am).append(", ");
  }
  sb.append("\nAggregation Methods: ");
  for (enum_AMWA aw : amwas) {
   sb.append(aw).append(", ");
  }
  return sb.toString();
 }
 
}
