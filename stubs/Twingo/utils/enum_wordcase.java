// Stand-in for the Twingo library (not available): letter-case patterns, written from its callers in norrania.
package Twingo.utils;

/** The letter-case pattern of a word. */
public enum enum_wordcase {
	lower, upper, capitalized, mixed, none;

	private static enum_wordcase of(String w) {
		if (w == null || w.equals(w.toUpperCase()) && w.equals(w.toLowerCase())) return none;
		if (w.equals(w.toLowerCase())) return lower;
		if (w.equals(w.toUpperCase())) return upper;
		int cp = w.codePointAt(0);
		String rest = w.substring(Character.charCount(cp));
		if (Character.isUpperCase(cp) && rest.equals(rest.toLowerCase())) return capitalized;
		return mixed;
	}

	/** @return word in the letter case of template (unchanged when the template's case is mixed or absent) */
	public static String setMatchingCase(String template, String word) {
		if (word == null || word.isEmpty()) return word;
		switch (of(template)) {
			case lower: return word.toLowerCase();
			case upper: return word.toUpperCase();
			case capitalized:
				int cp = word.codePointAt(0);
				int n = Character.charCount(cp);
				return new String(Character.toChars(Character.toUpperCase(cp))) + word.substring(n).toLowerCase();
			default: return word;
		}
	}
}
