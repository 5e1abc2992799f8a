// Stand-in for the Twingo library (not available): shared regular expressions, written from their callers in norrania.
package Twingo;

import java.util.regex.Pattern;

/** Static holder of shared patterns. */
public final class patterns {
	private patterns() {}

	/** letters and digits only (any script) */
	public static final Pattern patternAlnumOnly = Pattern.compile("[\\p{L}\\p{M}\\p{Nd}]+");

	/** letters, digits and apostrophes only */
	public static final Pattern patternAlnumOnlyWithApostrophe = Pattern.compile("[\\p{L}\\p{M}\\p{Nd}'’´`]+");

	/** digits only */
	public static final Pattern patternWholeNumberOnly = Pattern.compile("\\d+");

	/** a number with sign, separators, decimals, percent or ordinal suffix: "-3", "3.5", "1,000", "10%", "1st", "1990s", "9/11" */
	public static final Pattern patternDigiNum = Pattern.compile(
			"[-+±$€£]?(?:\\d+(?:[.,:/-]\\d+)*|[.,]\\d+)(?:%|st|nd|rd|th|s|['’]s)?", Pattern.CASE_INSENSITIVE);

	/** a dot (the cut goes right after it) */
	public static final Pattern patternDot = Pattern.compile("\\.");

	/**
	 * Splits a multi-word expression into the pieces the tokenizer makes: at spaces and underscores,
	 * around punctuation other than dots and apostrophes ("self-esteem" -> self, -, esteem), and before
	 * contraction pieces ("don't" -> do, n't; "she's" -> she, 's).
	 */
	public static final Pattern patternMWESmartSplitter;
	static {
		String p = "[\\p{P}\\p{S}&&[^.'’´`_]]";		// punctuation that becomes a token of its own
		String w = "[\\p{L}\\p{M}\\p{Nd}]";
		patternMWESmartSplitter = Pattern.compile("[\\s_]+"
				+ "|(?<=" + w + ")(?=" + p + ")|(?<=" + p + ")(?=" + w + "|" + p + ")"
				+ "|(?<=\\p{L})(?=n['’´`]t(?!\\p{L}))"
				+ "|(?<=\\p{L})(?=['’´`](?:s|m|d|ll|re|ve)(?!\\p{L}))", Pattern.CASE_INSENSITIVE);
	}

	/** punctuation that takes a space before it when text is rebuilt: opening brackets and quotes, dashes, symbols */
	public static final Pattern patternNeedsPrependSpace = Pattern.compile("[(\\[{<“‘«¿¡&@#$€£+=*~/–—]+|-{2,}");

	private static final String HOST = "[\\p{L}\\d](?:[\\p{L}\\d-]*[\\p{L}\\d])?";
	private static final String DOMAIN = "(?:" + HOST + "\\.)+\\p{L}{2,}(?![\\p{L}\\d_-])";
	// bare domains need a known lower-case top-level domain, so that "end.The" or "e.g." are not web addresses
	private static final String BARE = "(?:" + HOST + "\\.)+(?-i:com|org|net|edu|gov|mil|int|info|biz|name|mobi|aero|museum|[a-z]{2})(?![\\p{L}\\d_-])";
	private static final String PORT = "(?::\\d{1,5})?";
	private static final String TAIL = "(?:[/?#](?:[^\\s<>\"]*[^\\s<>\".,;:!?)\\]}'’”])?)?";

	/** a web or e-mail address: scheme://..., www...., user@domain, or a bare domain with a known ending, with optional port and path */
	public static final Pattern patternWebsite = Pattern.compile("(?<![\\p{L}\\d@._%+/-])(?:"
			+ "(?:https?|ftps?)://(?:[^\\s/@]+@)?(?:" + DOMAIN + "|localhost|\\d{1,3}(?:\\.\\d{1,3}){3})" + PORT + TAIL
			+ "|www\\d?\\." + DOMAIN + PORT + TAIL
			+ "|[\\p{L}\\d._%+-]+@" + DOMAIN
			+ "|" + BARE + PORT + TAIL + ")", Pattern.CASE_INSENSITIVE);

	/** what patternWebsite takes for a bare domain but is run-together words or a file name ("said.it", "main.py") */
	public static final Pattern patternWebsiteExclusion = Pattern.compile(
			"(?!(?:https?|ftps?)://|www\\d?\\.)[^\\s@/:]+\\.(?:am|an|as|at|be|by|do|go|he|if|in|is|it|me|my|no|of|on|or|so|to|up|us|we"
			+ "|ai|cc|cs|gz|hs|js|md|ml|pl|ps|py|rb|rs|sh|so|ts)");
}
