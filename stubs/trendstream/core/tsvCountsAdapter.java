// Stand-in for the trendstream library (not available), written from the project's callers.
// The part that tstNgramsBasicAdapter and swarmAdapter share: one plain TSV file of counts, read whole.
//   ngram<TAB>count    words lower-case, separated by spaces; repeated lines add up
//   #N1<TAB>total      total count of the order n (#N2 ...); without it, the sum of that order's counts
//   # ...              any other line starting with # is a comment
// Lookups trim and lower-case the words; an unordered table (SWARM pairs) also sorts them.
package trendstream.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import Twingo.logging.rainLogger;
import Twingo.utils.varUtils1;
import trendstream.enum_measures;

public abstract class tsvCountsAdapter {
	private final rainLogger myLogger = new rainLogger();
	private final HashMap<String, Long> counts = new HashMap<>();
	private final HashMap<Integer, Long> declaredTotals = new HashMap<>();
	private final HashMap<Integer, Long> summedTotals = new HashMap<>();
	private final boolean unordered;
	private final AtomicLong reads = new AtomicLong();
	/** the largest n among the stored n-grams */
	protected int maxOrder = 0;

	protected tsvCountsAdapter(String path, boolean unordered, Logger L) throws IOException {
		this.unordered = unordered;
		myLogger.addLogHandlersAndLevelFrom(L);
		int lineNo = 0;
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			lineNo++;
			boolean isTotal = line.matches("#N\\d+\t.*");
			if (line.isBlank() || (line.startsWith("#") && !isTotal)) continue;
			int tab = line.lastIndexOf('\t');
			String[] words = (tab < 0) ? null : line.substring(0, tab).trim().split("\\s+");
			String key = (tab < 0) ? null : key(words);
			long c;
			try {
				c = Long.parseLong(line.substring(tab + 1).trim());
			} catch (NumberFormatException e) {
				key = null;
				c = 0;
			}
			if (key == null || c < 0) throw new IOException(path + ":" + lineNo + ": not 'ngram<TAB>count'");
			if (isTotal) {
				declaredTotals.put(Integer.valueOf(line.substring(2, tab)), c);
				continue;
			}
			counts.merge(key, c, Long::sum);
			summedTotals.merge(words.length, c, Long::sum);
			maxOrder = Math.max(maxOrder, words.length);
		}
		myLogger.logINFO(this, "Read " + counts.size() + " n-grams (n <= " + maxOrder + ") from " + path);
	}

	/** @return the words trimmed, lower-cased (sorted if unordered) and joined by one space; null if a word is missing */
	private String key(String[] words) {
		if (words == null || words.length == 0) return null;
		String[] w = new String[words.length];
		for (int i = 0; i < w.length; i++) {
			if (words[i] == null || words[i].isBlank()) return null;
			w[i] = words[i].trim().toLowerCase(Locale.ROOT);
		}
		if (unordered) Arrays.sort(w);
		return String.join(" ", w);
	}

	protected static String[] toArray(List<String> words) {
		return (words == null) ? null : words.toArray(new String[0]);
	}

	/** @return the stored count, 0 if absent */
	protected long count(String... words) {
		reads.incrementAndGet();
		String k = key(words);
		Long c = (k == null) ? null : counts.get(k);
		return (c == null) ? 0L : c;
	}

	/** @return N_n, the total count of order n (0 if none) */
	protected double total(int n) {
		Long t = declaredTotals.getOrDefault(n, summedTotals.get(n));
		return (t == null) ? 0d : t;
	}

	/** @return the relative frequency count / N_n, 0 if absent */
	protected double freq(String... words) {
		long c = count(words);
		return (c == 0) ? 0d : c / total(words.length);
	}

	/**
	 * count and frequency: 0 for an absent n-gram. Association measures (n >= 2): null unless the n-gram and each of
	 * its words have counts. With p = c(w1..wn)/N_n and p_i = c(w_i)/N_1:
	 * PMI = log2(p / prod p_i); njPMI = PMI / ((n-1) * -log2 p) (for n = 2 the usual normalised PMI, at most 1);
	 * posnjPMI = max(0, njPMI); CP = c(w1..wn) / c(w1..wn-1); TScore = (c - N_n * prod p_i) / sqrt(c), i.e.
	 * (c(xy) - c(x)c(y)/N1) / sqrt(c(xy)) when N2 = N1; LL (n = 2 only) = Dunning's log-likelihood G2 of the 2x2 table
	 * with N_2 cases, cell c(xy) and margins N_2 p_1, N_2 p_2.
	 */
	protected Double measure(String[] words, enum_measures m) {
		if (m == null || key(words) == null) return null;
		int n = words.length;
		long c = count(words);
		if (m == enum_measures.count) return (double) c;
		if (m == enum_measures.frequency) return freq(words);
		double N = total(n), N1 = total(1);
		if (c == 0 || n < 2 || !m.isWorkable() || N <= 0 || N1 <= 0) return null;
		double p = c / N, prodP = 1;
		double[] pw = new double[n];
		for (int i = 0; i < n; i++) {
			long ci = count(words[i]);
			if (ci == 0) return null;
			pw[i] = ci / N1;
			prodP *= pw[i];
		}
		double pmi = log2(p / prodP);
		switch (m) {
		case PMI:
			return pmi;
		case njPMI:
		case posnjPMI:
			if (p >= 1d) return null;
			double nj = pmi / ((n - 1) * -log2(p));
			return (m == enum_measures.njPMI) ? nj : Math.max(0d, nj);
		case CP:
			long prefix = count(Arrays.copyOf(words, n - 1));
			return (prefix == 0) ? null : (double) c / prefix;
		case TScore:
			return (c - N * prodP) / Math.sqrt(c);
		case LL:
			return (n == 2) ? logLikelihood(c, N * pw[0], N * pw[1], N) : null;
		default:
			return null;
		}
	}

	private static double log2(double x) {
		return Math.log(x) / Math.log(2d);
	}

	/** Dunning's G2 of the 2x2 table with cell k11, row margin r1, column margin c1 and n cases; null if inconsistent */
	private static Double logLikelihood(double k11, double r1, double c1, double n) {
		double k12 = r1 - k11, k21 = c1 - k11, k22 = n - r1 - c1 + k11, r2 = n - r1, c2 = n - c1;
		if (k12 < 0 || k21 < 0 || k22 < 0) return null;
		return 2 * (g(k11, r1 * c1 / n) + g(k12, r1 * c2 / n) + g(k21, r2 * c1 / n) + g(k22, r2 * c2 / n));
	}

	private static double g(double k, double expected) {
		return (k > 0) ? k * Math.log(k / expected) : 0d;
	}

	/** The table is read whole when opened and keeps no caches, so there is no memory to watch or give back. */
	public void UseMemoryMonitor() {
	}

	/** Logs the heap in use. */
	public void checkMem() {
		myLogger.logFINE(this, new varUtils1().memoryReport());
	}

	/** No caches to release (see UseMemoryMonitor); the table stays usable, as the callers expect. */
	public void deactivate(int level) {
	}

	/** Logs how many lookups were made. */
	public void reportReads() {
		myLogger.logINFO(this, "reads: " + reads.get());
	}
}
