/*
 * Pairs one incremental statistics accumulator with the word attribute it tracks, naming the
 * accumulator from that attribute when constructed.
 */
package norrania.BureauOfDescriptiveStatistics;

import norrania.Enumerations.enum_WordAttributes;

/**
 * <p>A bundle of SampleStatistics marked by its focus</p>
 */
public class markedBundleOnWords {
	public final SampleStatisticsIncremental ssi = new SampleStatisticsIncremental();
	public final enum_WordAttributes focalAttribute;
	
	public markedBundleOnWords(enum_WordAttributes attr){
		super();
		focalAttribute = attr;
		// A null attr throws here, so every bundle has a non-null focus.
		ssi.setLabel(focalAttribute.getLabelForDescriptiveStatistics());
	}
	
}
