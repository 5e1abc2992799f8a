// Stand-in for the trendstream library (not available), written from the project's callers:
// the SWARM word-association database, read from the plain TSV format of trendstream.core.tsvCountsAdapter.
// Two-word lines are unordered co-occurrence pairs (lookups are symmetric); #N1 counts tokens, #N2 pairs.
// Opened by trendstream.core.tstFactory.
package trendstream.SWARM;

import java.io.IOException;
import java.util.logging.Logger;

import trendstream.enum_measures;
import trendstream.core.tsvCountsAdapter;

public class swarmAdapter extends tsvCountsAdapter {

	public swarmAdapter(String path, Logger L) throws IOException {
		super(path, true, L);
	}

	public long getCount_ForOneWord(String word) {
		return count(word);
	}

	/** @return count / N1, 0 if absent */
	public double getFreq_ForOneWord(String word) {
		return freq(word);
	}

	public long getCount_ForPair(String w1, String w2) {
		return count(w1, w2);
	}

	/** @return pair count / N2, 0 if absent */
	public double getFreq_ForPair(String w1, String w2) {
		return freq(w1, w2);
	}

	/** @return the total count of the level (1: tokens, 2: pairs), null if the table has none */
	public Double getCountAtLevel(int level) {
		double t = total(level);
		return (t > 0) ? Double.valueOf(t) : null;
	}

	public Double getPMI_ForPair(String w1, String w2) {
		return computeMeasure(w1, w2, enum_measures.PMI);
	}

	public Double getTScore_ForPair(String w1, String w2) {
		return computeMeasure(w1, w2, enum_measures.TScore);
	}

	public Double getPOSNJPMI_ForPair(String w1, String w2) {
		return computeMeasure(w1, w2, enum_measures.posnjPMI);
	}

	/** @return the measure of the pair (see tsvCountsAdapter.measure; CP = c(w1 w2) / c(w1)), null if none */
	public Double computeMeasure(String w1, String w2, enum_measures m) {
		return measure(new String[] { w1, w2 }, m);
	}
}
