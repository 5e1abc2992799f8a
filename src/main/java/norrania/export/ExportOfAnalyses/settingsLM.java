/*
 * Describes one structured export block: segment types, lexical scope, filters, association
 * measures and descriptive statistics, plus where and what to export. It extends structuredSetting
 * and overrides generateExportKeys to name one key per measure and statistic pair. Instances are
 * filled through public fields or copied by the copy constructor, which runs setFrom. The getters
 * hand the enum sets back as sorted new lists, and getScopeType picks a single segment type.
 */
package norrania.export.ExportOfAnalyses;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class settingsLM extends structuredSetting {
public norrania.Enumerations.enum_FilePathInfoInterpreter FPII = norrania.Enumerations.enum_FilePathInfoInterpreter.unknown;
public final EnumSet<norrania.Thot.scopes.enum_scopeType> requiredSegmentTypes = EnumSet.noneOf(norrania.Thot.scopes.enum_scopeType.class);
protected norrania.Enumerations.enum_lexicalScope requiredLexicalScope = norrania.Enumerations.enum_lexicalScope.wordtokens;
public boolean lexUniques = false;
public String requiredFilters = null;
public final EnumSet<trendstream.enum_measures> requiredMeasures = EnumSet.noneOf(trendstream.enum_measures.class);
public final EnumSet<norrania.BureauOfDescriptiveStatistics.enum_DescStats> requiredStatistics = EnumSet.noneOf(norrania.BureauOfDescriptiveStatistics.enum_DescStats.class);
public String exportTo = null;
public boolean exportStatistics = true;
public boolean exportRawData = false;
public settingsLM() {
	super();
}
public settingsLM(final settingsLM sss) {
	super();
	this.setFrom(sss);
}
/**
 * Overwrites each field listed below from the source, nulls included, and replaces each enum set's
 * contents. The same-instance check keeps clear() followed by addAll() on one set from emptying
 * it. The inherited myStore is left as it is.
 */
protected void setFrom(final settingsLM sss){// call me after instantiating any derived class
	if (sss == null) return;
	if (sss == this) return;
	this.requiredSegmentTypes.clear(); this.requiredSegmentTypes.addAll(sss.requiredSegmentTypes);
	this.requiredFilters = sss.requiredFilters;
	this.requiredLexicalScope = sss.requiredLexicalScope;
	this.lexUniques = sss.lexUniques;
	this.requiredMeasures.clear(); this.requiredMeasures.addAll(sss.requiredMeasures);
	this.requiredStatistics.clear(); this.requiredStatistics.addAll(sss.requiredStatistics);
	this.exportTo = sss.exportTo;
	this.exportStatistics = sss.exportStatistics;
	this.exportRawData = sss.exportRawData;
	this.FPII = sss.FPII;
	return;
}
public String toString(){
	final StringBuilder sb = new StringBuilder();
	sb.append(this.getClass().getName());
	sb.append("\nSegmentTypes:");
	for(norrania.Thot.scopes.enum_scopeType st : this.requiredSegmentTypes){sb.append(st).append(" ");}
	// A null filter prints as an empty string rather than "null".
	sb.append("\nFilters: ").append((this.requiredFilters == null) ? "":this.requiredFilters);
	sb.append("\nLexicalScope:").append(this.requiredLexicalScope);
	sb.append("\nlexUniques:").append(this.lexUniques);
	sb.append("\nAssociation Measures:");
	for(trendstream.enum_measures m : this.requiredMeasures){sb.append(m).append(" ");}
	sb.append("\nStatistics:");
	for(norrania.BureauOfDescriptiveStatistics.enum_DescStats s : this.requiredStatistics){sb.append(s).append(" ");}
	if (this.exportTo != null) sb.append("\nexportTo=").append(this.exportTo);
	sb.append("\nexportStatistics:").append(this.exportStatistics);
	sb.append("\nexportRawData:").append(this.exportRawData);
	sb.append("\nFPII=").append(this.FPII);
	return sb.toString();
}
/**
 * Same rule as in settings4AnEx but on exportTo: exportTo "res" with exportStatistics true gives
 * true, while a blank exportTo gives false whatever the flags are.
 */
public boolean isExportSpecified() {
	// returns true if destination has been provided and there is something to export
	return (this.exportTo != null && !this.exportTo.trim().isEmpty() && (this.exportStatistics || this.exportRawData));
}
/**
 * EnumSet iterates in declaration order, so with several segment types this returns the one
 * declared first in enum_scopeType, not the one added first; an empty set gives null.
 */
public norrania.Thot.scopes.enum_scopeType getScopeType(){
	if (this.requiredSegmentTypes.isEmpty()) return null;
	return this.requiredSegmentTypes.iterator().next();
	}
public norrania.Enumerations.enum_lexicalScope getLexicalScope(){return this.requiredLexicalScope;}
/**
 * Copies into a new list so callers can change it without touching requiredMeasures; the sort
 * keeps enum declaration order.
 */
public List<trendstream.enum_measures> getMeasures(){
final java.util.ArrayList<trendstream.enum_measures> measuresss = new java.util.ArrayList<>();
measuresss.addAll(this.requiredMeasures);
java.util.Collections.sort(measuresss);
return measuresss;
}
public List<norrania.BureauOfDescriptiveStatistics.enum_DescStats> getStats(){
final java.util.ArrayList<norrania.BureauOfDescriptiveStatistics.enum_DescStats> stats = new java.util.ArrayList<>();
stats.addAll(this.requiredStatistics);
java.util.Collections.sort(stats);
return stats;
}

public norrania.Enumerations.enum_FilePathInfoInterpreter getFPII(){ return this.FPII; }

/**
 * A null argument is ignored, so the current value stays.
 */
public void setFPII(final norrania.Enumerations.enum_FilePathInfoInterpreter fpii){ if (fpii != null) this.FPII = fpii; }

	/**
	 * Builds the cross product of measures and statistics, measure-major in declaration order:
	 * with measures A and B and statistic X the keys are "A_X" then "B_X". If either set is empty
	 * the result is an empty list, not the null the base class returns.
	 */
	public ArrayList<String> generateExportKeys() {
		ArrayList<String> keys = new ArrayList<String>();
		for (trendstream.enum_measures measure : requiredMeasures) {
			for (norrania.BureauOfDescriptiveStatistics.enum_DescStats stat : requiredStatistics) {
					keys.add(measure.name() + "_" + stat.name());
				}
			}
		return keys;
	}

}
