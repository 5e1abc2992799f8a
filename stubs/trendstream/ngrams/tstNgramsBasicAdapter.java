// Stand-in for the trendstream library (not available), written from the project's callers:
// the n-gram database (also the word-frequency source and the ConSpel error model), read from the plain TSV
// format of trendstream.core.tsvCountsAdapter. Opened by trendstream.core.tstFactory.
package trendstream.ngrams;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import trendstream.enum_measures;
import trendstream.core.tsvCountsAdapter;

public class tstNgramsBasicAdapter extends tsvCountsAdapter {
	/** the largest n among the stored n-grams */
	public int maxN;

	public tstNgramsBasicAdapter(String path, Logger L) throws IOException {
		super(path, false, L);
		maxN = maxOrder;
	}

	/** @return count / N1, 0 if absent */
	public double getFreq_ForOneWord(String word) {
		return freq(word);
	}

	/** @return the standard frequency index 10 * (log10 freq + 10), 0 if absent */
	public double getSFI_ForOneWord(String word) {
		double f = freq(word);
		return (f > 0) ? 10 * (Math.log10(f) + 10) : 0d;
	}

	/** @return count / N_n, 0 if absent */
	public double getFreq_ForNgram(String[] ngram) {
		return freq(ngram);
	}

	public double getFreq_ForNgram(List<String> ngram) {
		return freq(toArray(ngram));
	}

	public long getCount_ForNgram(String[] ngram) {
		return count(ngram);
	}

	public long getCount_ForNgram(List<String> ngram) {
		return count(toArray(ngram));
	}

	/** Every lookup is canonized (words trimmed, lower-cased), so this is the plain count. */
	public long getCount_ForNgramCanonize(String[] ngram) {
		return count(ngram);
	}

	/** @return positive normalised PMI in [0,1], null if absent */
	public Double getPOSNJPMI_ForNgram(String[] ngram) {
		return measure(ngram, enum_measures.posnjPMI);
	}

	public Double getPOSNJPMI_ForNgram(List<String> ngram) {
		return measure(toArray(ngram), enum_measures.posnjPMI);
	}

	/** @return the measure (see tsvCountsAdapter.measure), null for a missing word, measure or n-gram */
	public Double computeMeasureChecked(String[] ngram, enum_measures m) {
		return measure(ngram, m);
	}
}
