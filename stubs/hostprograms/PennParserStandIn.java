// Stand-in for an external host program, a constituent parser (not rebuilt), named by <parser command> and run by
// norrania.Agency.agent_nlpParserHandler: reads the file given as the last argument (one sentence a line, tokens
// separated by spaces) and prints one Penn Treebank bracketed tree a sentence, (ROOT (S ...)), one a line. Tags come
// from PennTaggerStandIn; the tags are grouped into NP, VP (auxiliaries nest a VP), PP and SBAR (after a
// subordinating conjunction or a wh-word, up to the next comma, colon or final punctuation).
package hostprograms;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

public class PennParserStandIn {

	private static final String SUBORDINATORS = " because although though whether if unless while that ";

	private final List<String> words;
	private final String[] tags;
	private int p = 0;

	private PennParserStandIn(String sentence) {
		words = PennTaggerStandIn.words(sentence);
		tags = PennTaggerStandIn.tag(words);
	}

	public static void main(String[] args) throws IOException {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), false, StandardCharsets.UTF_8);
		for (String line : Files.readAllLines(Paths.get(args[args.length - 1]), StandardCharsets.UTF_8)) {
			PennParserStandIn parser = new PennParserStandIn(line);
			out.println("(ROOT (S " + parser.clause(parser.tags.length) + "))");
		}
		out.flush();
	}

	/** @return the constituents from the current word up to end */
	private String clause(int end) {
		StringBuilder sb = new StringBuilder();
		while (p < end) sb.append(sb.length() > 0 ? " " : "").append(phrase(end, false));
		return sb.toString();
	}

	/** @return the next constituent; inVP: stop at a clause break (returns null) */
	private String phrase(int end, boolean inVP) {
		String t = tags[p];
		if (inVP && (t.equals(",") || t.equals(":") || t.equals("."))) return null;
		if (t.startsWith("W") || (t.equals("IN") && SUBORDINATORS.contains(" " + words.get(p).toLowerCase(Locale.ROOT) + " "))) {
			String sbar = "(SBAR " + leaf();
			int stop = p;
			while (stop < end && !tags[stop].equals(",") && !tags[stop].equals(":") && !tags[stop].equals(".")) stop++;
			return sbar + (p < stop ? " (S " + clause(stop) + "))" : ")");
		}
		if (isVerb(p)) return vp(end);
		if (t.matches("DT|PDT|PRP\\$|CD|JJ.?|NN.*|PRP|EX")) return np();
		if (t.equals("IN") || t.equals("TO")) {
			String pp = "(PP " + leaf();
			if (p < end && tags[p].matches("DT|PDT|PRP\\$|CD|JJ.?|NN.*|PRP|EX")) pp += " " + np();
			else if (p < end && isVerb(p)) pp += " " + vp(end);
			return pp + ")";
		}
		return leaf();
	}

	private String vp(int end) {
		StringBuilder sb = new StringBuilder("(VP ").append(leaf());
		while (p < end && tags[p].equals("RB")) sb.append(' ').append(leaf());
		if (p < end && isVerb(p)) return sb.append(' ').append(vp(end)).append(')').toString();
		for (String ph; p < end && (ph = phrase(end, true)) != null;) sb.append(' ').append(ph);
		return sb.append(')').toString();
	}

	private String np() {
		StringBuilder sb = new StringBuilder("(NP ").append(leaf());
		if (!tags[p - 1].matches("PRP|EX")) {
			while (p < tags.length && tags[p].matches("DT|PDT|PRP\\$|CD|JJ.?|NN.*|POS")) sb.append(' ').append(leaf());
		}
		return sb.append(')').toString();
	}

	private boolean isVerb(int i) {
		return tags[i].startsWith("VB") || tags[i].equals("MD") || (tags[i].equals("TO") && i + 1 < tags.length && tags[i + 1].equals("VB"));
	}

	/** @return the current word as (TAG word); brackets written as -LRB- and the like */
	private String leaf() {
		String t = tags[p], w = words.get(p++);
		return "(" + t + " " + (t.startsWith("-") ? t : w) + ")";
	}
}
