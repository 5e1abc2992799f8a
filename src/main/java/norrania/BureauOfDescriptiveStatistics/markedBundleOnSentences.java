/*
 * Pairs one incremental statistics accumulator with the sentence attribute it tracks, naming the
 * accumulator from that attribute when constructed.
 */
package norrania.BureauOfDescriptiveStatistics;

import norrania.Enki.enum_TextSegmentAttributes;

/**
 * <p>A bundle of SampleStatistics marked by its focus</p>
 */
public class markedBundleOnSentences {
	public final SampleStatisticsIncremental ssi	= new SampleStatisticsIncremental();
	public final enum_TextSegmentAttributes focalAttribute;
	
	public markedBundleOnSentences(enum_TextSegmentAttributes attr){
		super();
		focalAttribute = attr;
		// A null attr throws here, so every bundle has a non-null focus.
		ssi.setLabel(focalAttribute.getLabelForDescriptiveStatistics());
	}
	
}
