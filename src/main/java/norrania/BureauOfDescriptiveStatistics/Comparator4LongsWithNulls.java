package norrania.BureauOfDescriptiveStatistics;

import java.util.Comparator;

/**
 * Ascending order of Long values; nulls are sorted before every value.
 */
public class Comparator4LongsWithNulls implements Comparator<Long> {

	@Override
	public int compare(Long l1, Long l2) {
		if (l1 == null) return (l2 == null) ? 0 : -1;
		if (l2 == null) return 1;
		return l1.compareTo(l2);
	}
}
