// Stand-in for the Twingo library (not available): a vocabulary word list, written from its callers in norrania.
package Twingo.dictio;

import Twingo.logging.rainLogger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

/** A set of words (kept in lower case), loaded from a word-list file. */
public class vocabDictioReal {
	public rainLogger myLogger = new rainLogger();
	private final HashSet<String> vocab = new HashSet<>();

	/**
	 * Adds the words of a UTF-8 word-list file: one entry a line, blank lines and lines starting with '#' skipped;
	 * a multi-word entry (words split by spaces or underscores) adds each of its words.
	 * @return false if the file could not be read
	 */
	public boolean populateFromFile_BreakMWEs(String path) {
		int before = vocab.size();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
			String line;
			while ((line = br.readLine()) != null) {
				line = line.replace("\uFEFF", "").trim().toLowerCase();
				if (line.isEmpty() || line.startsWith("#")) continue;
				for (String w : line.split("[\\s_]+")) {
					if (!w.isEmpty()) vocab.add(w);
				}
			}
		} catch (Exception e) {
			myLogger.logError(this, "populateFromFile_BreakMWEs()", "Cannot read " + path, e);
			return false;
		}
		myLogger.logINFO(this, "populateFromFile_BreakMWEs()", (vocab.size() - before) + " words added from " + path);
		return true;
	}

	/** @return whether word (in any case) is in the vocabulary */
	public boolean inVocab(String word) {
		return word != null && vocab.contains(word.trim().toLowerCase());
	}

	public int getVocabSize() {
		return vocab.size();
	}
}
