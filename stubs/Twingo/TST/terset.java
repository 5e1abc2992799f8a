// Stand-in for the Twingo library (not available): in-memory ternary search tree, written from its callers in norrania.
package Twingo.TST;

import java.util.LinkedHashMap;
import java.util.Map;

/** An in-memory ternary search tree from String keys to Integer values, with edit-distance lookup. */
public class terset {

	private static final class Node {
		final char c;
		Node lo, eq, hi;
		Integer val;

		Node(char c) {
			this.c = c;
		}
	}

	private Node root;

	/** @return the value stored for key, or null */
	public Integer get(String key) {
		if (key == null || key.isEmpty()) return null;
		Node n = root;
		int i = 0;
		while (n != null) {
			char ch = key.charAt(i);
			if (ch < n.c) n = n.lo;
			else if (ch > n.c) n = n.hi;
			else if (++i == key.length()) return n.val;
			else n = n.eq;
		}
		return null;
	}

	/** Stores value for key (an empty or null key is ignored). */
	public void put(String key, Integer value) {
		if (key == null || key.isEmpty()) return;
		if (root == null) root = new Node(key.charAt(0));
		Node n = root;
		int i = 0;
		while (true) {
			char ch = key.charAt(i);
			if (ch < n.c) {
				if (n.lo == null) n.lo = new Node(ch);
				n = n.lo;
			} else if (ch > n.c) {
				if (n.hi == null) n.hi = new Node(ch);
				n = n.hi;
			} else if (++i == key.length()) {
				n.val = value;
				return;
			} else {
				if (n.eq == null) n.eq = new Node(key.charAt(i));
				n = n.eq;
			}
		}
	}

	/**
	 * @return the stored keys within Levenshtein distance maxDiff of key, each mapped to its distance
	 * @param limit -1: no limit (the only value the caller passes)
	 */
	public Map<String, Integer> matchApproxim(String key, int maxDiff, int limit) {
		Map<String, Integer> found = new LinkedHashMap<>();
		if (key == null || maxDiff < 0) return found;
		int[] row = new int[key.length() + 1];
		for (int i = 0; i < row.length; i++) row[i] = i;
		walk(root, key, maxDiff, new StringBuilder(), row, found);
		return found;
	}

	// prev is the edit-distance row of the prefix in sb; rows are extended only along eq links
	private void walk(Node n, String key, int maxDiff, StringBuilder sb, int[] prev, Map<String, Integer> found) {
		if (n == null) return;
		walk(n.lo, key, maxDiff, sb, prev, found);
		int len = key.length();
		int[] row = new int[len + 1];
		row[0] = prev[0] + 1;
		int min = row[0];
		for (int i = 1; i <= len; i++) {
			int cost = (key.charAt(i - 1) == n.c) ? 0 : 1;
			row[i] = Math.min(Math.min(prev[i] + 1, row[i - 1] + 1), prev[i - 1] + cost);
			min = Math.min(min, row[i]);
		}
		if (min <= maxDiff) {
			sb.append(n.c);
			if (n.val != null && row[len] <= maxDiff) found.put(sb.toString(), row[len]);
			walk(n.eq, key, maxDiff, sb, row, found);
			sb.setLength(sb.length() - 1);
		}
		walk(n.hi, key, maxDiff, sb, prev, found);
	}
}
