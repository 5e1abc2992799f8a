// Stand-in for the com.representqueens.lingua.en.Syllable library (not on Maven Central), written from its callers:
// an estimate of the syllables of an English word by own rules: vowel groups (y a vowel unless a vowel follows),
// some vowel pairs said apart (radio, actual), silent final e (but consonant + le), silent -es and -ed.
package com.representqueens.lingua.en;

import java.util.Locale;

public class Syllable {

	/** @return the estimated number of syllables; 0 for null or a word without letters, otherwise at least 1 */
	public static int syllable(String word) {
		if (word == null) return 0;
		String w = word.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
		int n = w.length();
		if (n == 0) return 0;
		int count = 0;
		for (int i = 0; i < n; i++) {
			if (isVowel(w, i) && (i == 0 || !isVowel(w, i - 1) || saidApart(w, i))) count++;
		}
		if (w.endsWith("e") && n > 1 && !isVowel(w, n - 2) && !(w.endsWith("le") && n > 2 && !isVowel(w, n - 3))) {
			count--; // silent final e: "made", but "table"
		} else if (n > 3 && w.endsWith("es") && !isVowel(w, n - 3) && "sxzcg".indexOf(w.charAt(n - 3)) < 0
				&& !w.endsWith("ches") && !w.endsWith("shes") && !(w.endsWith("les") && !isVowel(w, n - 4))) {
			count--; // silent -es: "makes", but "boxes", "tables"
		} else if (n > 3 && w.endsWith("ed") && !isVowel(w, n - 3) && "td".indexOf(w.charAt(n - 3)) < 0) {
			count--; // silent -ed: "chased", but "wanted"
		}
		return Math.max(1, count);
	}

	private static boolean isVowel(String w, int i) {
		char c = w.charAt(i);
		if (c == 'y') return i + 1 >= w.length() || "aeiou".indexOf(w.charAt(i + 1)) < 0;
		return "aeiou".indexOf(c) >= 0;
	}

	/** whether the vowels at i-1 and i are two syllables: i + a/o/u ("radio", but "nation"), u + a/o ("actual", but "quality") */
	private static boolean saidApart(String w, int i) {
		char a = w.charAt(i - 1), b = w.charAt(i), before = (i >= 2) ? w.charAt(i - 2) : ' ';
		if (a == 'i' && "aou".indexOf(b) >= 0) return "ctsxgln".indexOf(before) < 0;
		if (a == 'u' && "ao".indexOf(b) >= 0) return "qg".indexOf(before) < 0;
		return false;
	}
}
