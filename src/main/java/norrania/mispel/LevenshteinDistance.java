package norrania.mispel;

/**
 * Edit distance (insertions, deletions, substitutions) between two strings, taken as given.
 * Stateless, so one instance can be reused.
 */
public class LevenshteinDistance {

	public int levenshteinDistance(String s, String t) {
		if (s == null) s = "";
		if (t == null) t = "";
		int[] prev = new int[t.length() + 1];
		int[] curr = new int[t.length() + 1];
		for (int j = 0; j <= t.length(); j++) prev[j] = j;
		for (int i = 1; i <= s.length(); i++) {
			curr[0] = i;
			for (int j = 1; j <= t.length(); j++) {
				int cost = (s.charAt(i - 1) == t.charAt(j - 1)) ? 0 : 1;
				curr[j] = Math.min(Math.min(curr[j - 1] + 1, prev[j] + 1), prev[j - 1] + cost);
			}
			int[] tmp = prev; prev = curr; curr = tmp;
		}
		return prev[t.length()];
	}
}
