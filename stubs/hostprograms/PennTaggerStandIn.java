// Stand-in for an external host program, a part-of-speech tagger (not rebuilt), named by <postagger command> and
// run by norrania.Agency.agent_nlpPostaggingHandler: reads the file given as the last argument (one sentence a line,
// tokens separated by spaces) and prints each sentence on one line as word/TAG tokens with Penn Treebank tags.
// Tagging by a closed-class word list, a few irregular verbs, suffix rules and the previous tag. Contractions are
// split as Penn Treebank does ("won't" -> "wo n't").
package hostprograms;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PennTaggerStandIn {

	private static final Map<String, String> CLOSED = new HashMap<String, String>();
	private static final String BE_HAVE = "be|is|are|am|was|were|been|being|has|have|had|'s|'re|'ve|'m";

	private static void put(String tag, String words) {
		for (String w : words.split(" ")) CLOSED.put(w, tag);
	}

	static {
		put("DT", "the a an this that these those every each some any no all both either neither another");
		put("IN", "of in on at by for with from into onto about over under after before through between against during"
				+ " without within among upon since until because although though while if whether than as near across"
				+ " behind below above toward towards like unless");
		put("CC", "and or but nor");
		put("TO", "to");
		put("PRP", "i you he she it we they me him us them myself yourself himself herself itself ourselves themselves");
		put("PRP$", "my your his its our their her");
		put("MD", "can could will would shall should may might must wo ca 'll 'd");
		put("VBZ", "is has does 's");
		put("VBP", "am are have do 're 've 'm");
		put("VBD", "was were had did sat put went came saw took gave made said got found knew thought told became left"
				+ " felt brought began kept held wrote stood heard ran met sent built sold bought caught taught ate won lost paid led");
		put("VBN", "been taken given seen known written done gone eaten shown broken chosen spoken stolen");
		put("VB", "be");
		put("VBG", "being");
		put("WDT", "which");
		put("WP", "who whom what");
		put("WP$", "whose");
		put("WRB", "when where why how");
		put("RB", "not n't very also too so just never always often only still already here there then now quite rather really");
		put("CD", "one two three four five six seven eight nine ten hundred thousand million");
		put(".", ". ! ?");
		put(",", ",");
		put(":", "; : - --");
		put("-LRB-", "(");
		put("-RRB-", ")");
		put("-LSB-", "[");
		put("-RSB-", "]");
		put("-LCB-", "{");
		put("-RCB-", "}");
		put("``", "`` \u201C");
		put("''", "'' ' \" \u201D");
	}

	public static void main(String[] args) throws IOException {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), false, StandardCharsets.UTF_8);
		for (String line : Files.readAllLines(Paths.get(args[args.length - 1]), StandardCharsets.UTF_8)) {
			List<String> words = words(line);
			String[] tags = tag(words);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tags.length; i++) sb.append(i > 0 ? " " : "").append(words.get(i)).append('/').append(tags[i]);
			out.println(sb);
		}
		out.flush();
	}

	/** @return the tokens of a line, contractions split off as Penn Treebank does */
	static List<String> words(String line) {
		List<String> words = new ArrayList<String>();
		for (String w : line.trim().split("\\s+")) {
			if (w.isEmpty()) continue;
			String lw = w.toLowerCase(Locale.ROOT).replace('\u2019', '\'');
			// Only an n't ending and the 's, 're, 've, 'll, 'm and 'd endings are cut off here.
			// The Penn Treebank tokenizer also splits forms such as cannot, gonna and wanna into
			// can not, gon na and wan na, but this stub leaves them whole.
			int cut = lw.endsWith("n't") ? w.length() - 3 : lw.matches(".+'(s|re|ve|ll|m|d)") ? lw.lastIndexOf('\'') : 0;
			if (cut > 0) words.add(w.substring(0, cut));
			words.add(w.substring(cut));
		}
		return words;
	}

	/** @return the Penn tag of each word */
	static String[] tag(List<String> words) {
		String[] tags = new String[words.size()];
		String prev = "";
		for (int i = 0; i < tags.length; i++) {
			String w = words.get(i), lw = w.toLowerCase(Locale.ROOT).replace('\u2019', '\'');
			String t = CLOSED.get(lw);
			if (t == null) t = openClass(words, i, prev);
			else if (lw.equals("'s") && prev.startsWith("NN")) t = "POS";
			else if (lw.equals("her") && (i + 1 == tags.length || CLOSED.containsKey(words.get(i + 1).toLowerCase(Locale.ROOT)))) t = "PRP";
			else if (lw.equals("that")) t = prev.startsWith("VB") ? "IN" : prev.startsWith("NN") ? "WDT" : "DT";
			else if (lw.equals("there") && i + 1 < tags.length && words.get(i + 1).toLowerCase(Locale.ROOT).matches("is|are|was|were|'s")) t = "EX";
			else if (t.equals("VBD") && after(words, i, BE_HAVE)) t = "VBN";
			else if (t.equals("VBP") && (prev.equals("MD") || prev.equals("TO") || after(words, i, "do|does|did"))) t = "VB";
			tags[i] = t;
			if (!t.equals("RB")) prev = t;
		}
		return tags;
	}

	private static String openClass(List<String> words, int i, String prev) {
		String w = words.get(i), lw = w.toLowerCase(Locale.ROOT);
		if (lw.matches("[0-9]+([.,:/][0-9]+)*")) return "CD";
		if (!Character.isLetter(w.charAt(0))) return w.length() == 1 ? "SYM" : "NN";
		if (i > 0 && Character.isUpperCase(w.charAt(0))) return lw.endsWith("s") ? "NNPS" : "NNP";
		if (prev.equals("MD") || prev.equals("TO") || after(words, i, "do|does|did")) return "VB";
		if (lw.endsWith("ing") && lw.length() > 4) return "VBG";
		if (lw.endsWith("ed") && lw.length() > 3) return after(words, i, BE_HAVE) ? "VBN" : prev.equals("DT") ? "JJ" : "VBD";
		if (lw.endsWith("ly") && lw.length() > 3) return "RB";
		if (lw.endsWith("est") && lw.length() > 5) return "JJS";
		if (lw.matches(".{2,}(ous|ful|ive|able|ible|al|ic|less|ish|ary|ant|ent)")) return "JJ";
		if (prev.equals("PRP")) return lw.endsWith("s") ? "VBZ" : "VBP";
		if (lw.endsWith("s") && !lw.matches(".*(ss|us|is)") && lw.length() > 2) return "NNS";
		return "NN";
	}

	/** @return true if the word before (adverbs skipped) matches the regular expression */
	private static boolean after(List<String> words, int i, String regex) {
		for (int j = i - 1; j >= 0; j--) {
			String lw = words.get(j).toLowerCase(Locale.ROOT);
			if ("RB".equals(CLOSED.get(lw)) || lw.endsWith("ly")) continue;
			return lw.matches(regex);
		}
		return false;
	}
}
