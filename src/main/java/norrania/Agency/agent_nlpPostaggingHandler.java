package norrania.Agency;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrania.norraniaCommons;
import norrania.Enki.TopSent;
import norrania.Enki.textToken;
import norrania.Grammar.enum_postags;
import norrania.Thot.OTH;
import norrania.XT.parserInfo;
import norrania.XT.postaggerInfo;
import norrania.tokenizers.cParsePTBNretrofitter;

/**
 * Hands the sentences to the external POS tagger (configured by &lt;postagger command workDir&gt;)
 * and puts its tags (one sentence a line, word/TAG tokens) on the existing tokens.
 * <p>
 * With preferParserOverTagger, the parser is used instead when it is configured.
 */
public class agent_nlpPostaggingHandler extends Abstract_Agent4OTH {

	public agent_nlpPostaggingHandler(OTH someOTH) {
		super(someOTH);
		setProcessName("POS tagging");
	}

	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		if (MissingOTH() || MissingAllTokens()) return;
		boolean parses = parses();
		// A parsing agent skips when parses exist and a tagging agent skips when tags exist. The
		// other kind of result does not count.
		if (parses ? myOTH.nlpInfo.constituent_parse : myOTH.nlpInfo.postags) {
			myLogger.logINFO(this, "Text has " + (parses ? "parses" : "POS tags") + " already.");
			setProcessStatus(enum_ProcessStatus.Skipped);
			return;
		}
		// A tagging agent uses the parser only when it prefers it and a parser command is set.
		// Otherwise it falls back to the tagger.
		boolean done = (parses || (norraniaCommons.preferParserOverTagger && isParserConfigured())) ? runParser() : runTagger();
		setProcessStatus(done ? enum_ProcessStatus.Finished : enum_ProcessStatus.Aborted);
	}

	/** True if this agent gives parses (the tagging handler gives tags, with the parser only if it prefers it). */
	protected boolean parses() {
		return false;
	}

	protected final boolean isParserConfigured() {
		return norraniaCommons.parserInfoObject != null && norraniaCommons.parserInfoObject.command != null;
	}

	protected final boolean runTagger() {
		postaggerInfo pi = norraniaCommons.postaggerInfoObject;
		if (pi == null || pi.command == null) {
			myLogger.logWarning(this, "runTagger()", "No postagger command configured.");
			return false;
		}
		List<String> lines = runExternal(pi.command, pi.workDir);
		if (lines == null) return false;
		// Output lines and sentences are paired by index. Extras on either side are ignored, and
		// those sentences' tokens end up tagged unknown.
		for (int i = 0; i < lines.size() && i < myOTH.myTopSentences.size(); i++) {
			mergeTags(myOTH.myTopSentences.get(i), lines.get(i).trim().split("\\s+"));
		}
		tagTheRestUnknown();
		return true;
	}

	/** Called only when isParserConfigured(). */
	protected final boolean runParser() {
		parserInfo pi = norraniaCommons.parserInfoObject;
		List<String> lines = runExternal(pi.command, pi.workDir);
		if (lines == null) return false;
		List<String> trees = splitTrees(String.join("\n", lines));
		for (int i = 0; i < trees.size() && i < myOTH.myTopSentences.size(); i++) {
			TopSent ts = myOTH.myTopSentences.get(i);
			cParsePTBNretrofitter retrofitter = new cParsePTBNretrofitter(myLogger);
			if (retrofitter.ApproximateFit(ts, trees.get(i))) {
				retrofitter.ReadParseAndMerge(ts, trees.get(i));
				myOTH.nlpInfo.constituent_parse = true;
			} else {
				myLogger.logWarning(this, "runParser()", "Parse does not fit sentence " + i + "; tags only.");
				// Each leaf (TAG word) becomes word/TAG and the remaining brackets are dropped.
				// For example, "(NP (DT The) (NN bank))" gives "NP The/DT bank/NN"; the phrase
				// label has no slash, so mergeTags skips it.
				mergeTags(ts, trees.get(i).replaceAll("\\(([^\\s()]+) ([^\\s()]+)\\)", " $2/$1 ").replaceAll("[()]", " ").trim().split("\\s+"));
			}
		}
		tagTheRestUnknown();
		return true;
	}

	/**
	 * Runs the command with the exported sentences file as its last argument, in workDir.
	 * 
	 * @return the lines of its standard output, or null on failure
	 */
	private List<String> runExternal(String command, String workDir) {
		String inputPath = exportSeparatedTokenizedText();
		if (inputPath == null) return null;
		try {
			// The command is split on whitespace with no quoting, so none of its arguments can
			// contain a space. The input path goes last.
			List<String> cmd = new ArrayList<String>(Arrays.asList(command.trim().split("\\s+")));
			cmd.add(inputPath);
			ProcessBuilder pb = new ProcessBuilder(cmd);
			if (workDir != null) pb.directory(new File(workDir));
			// Standard error goes to this process's own, and standard output is read to its end
			// before waitFor, so the child never blocks on a full pipe.
			pb.redirectError(ProcessBuilder.Redirect.INHERIT);
			Process proc = pb.start();
			List<String> lines = new ArrayList<String>();
			try (BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = br.readLine()) != null) lines.add(line);
			}
			int rc = proc.waitFor();
			if (rc != 0) {
				myLogger.logWarning(this, "runExternal()", "Command failed (exit " + rc + "): " + command);
				return null;
			}
			return lines;
		} catch (Throwable th) {
			myLogger.logWarning(this, "runExternal()", "Command failed: " + command, th);
			return null;
		} finally {
			// The exported input file is removed on every path, including a nonzero exit.
			new File(inputPath).delete();
		}
	}

	/**
	 * Puts the tags of the word/TAG units on the sentence's tokens, in order; a token split by the tool
	 * (as a possessive) takes the tag of its first piece.
	 */
	private void mergeTags(TopSent ts, String[] units) {
		List<textToken> tokens = ts.getTokens();
		int t = 0, pos = 0;
		for (String unit : units) {
			// The last slash separates word and tag, so a word holding a slash keeps it. A unit
			// with no slash, or starting with one, is skipped.
			int cut = unit.lastIndexOf('/');
			if (cut <= 0 || tokens == null || t >= tokens.size()) continue;
			String word = unit.substring(0, cut);
			textToken tkn = tokens.get(t);
			boolean same = tkn.stringToken.regionMatches(true, pos, word, 0, word.length());
			// Only the first piece of a token sets its tag. For example, "bank's" given as bank/NN
			// 's/POS gets NN, with pos going 0, 4, 6.
			if (pos == 0) tkn.setPOStag(enum_postags.convertName2Enum(unit.substring(cut + 1)));
			pos += word.length();
			// A piece that does not match the rest of the token still ends that token, so later
			// units go to the following tokens.
			if (!same || pos >= tkn.stringToken.length()) {
				t++;
				pos = 0;
			}
		}
	}

	private void tagTheRestUnknown() {
		for (textToken tkn : myOTH.myAllTokens) {
			if (tkn.ePOStag == null) tkn.setPOStag(enum_postags.unknown);
		}
		// The flag is set even when some tokens only got unknown.
		myOTH.nlpInfo.postags = true;
	}

	/**
	 * @return the bracket-balanced trees of the parser's answer, in order
	 */
	private static List<String> splitTrees(String answer) {
		List<String> trees = new ArrayList<String>();
		int depth = 0, start = -1;
		for (int i = 0; i < answer.length(); i++) {
			char ch = answer.charAt(i);
			// A ')' without a '(' is ignored, text between trees is dropped, and a tree still open
			// at the end is not returned.
			if (ch == '(') {
				if (depth == 0) start = i;
				depth++;
			} else if (ch == ')' && depth > 0) {
				depth--;
				if (depth == 0) trees.add(answer.substring(start, i + 1));
			}
		}
		return trees;
	}
}
