package norrania.BureauOfDescriptiveStatistics;

import java.util.Comparator;

/**
 * Ascending order of Double values; nulls are sorted before every value.
 */
public class Comparator4DoublesWithNulls implements Comparator<Double> {

	@Override
	public int compare(Double d1, Double d2) {
		if (d1 == null) return (d2 == null) ? 0 : -1;
		if (d2 == null) return 1;
		return d1.compareTo(d2);
	}
}
