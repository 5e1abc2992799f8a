/*
 * Splits the input text into paragraphs, sentences and tokens, building them through result
 * structures and token factories inherited from the base class. doTokenization uses a predetected
 * segmentation when one exists and succeeded, and otherwise cuts paragraphs at an optional title
 * line and at paragraph-break matches. Each paragraph is cut into sentences by a locale sentence
 * BreakIterator; foil patterns reject some boundaries, and extra cut points are added after dots
 * between words outside web addresses. Each sentence is split at whitespace, and
 * SecondLevelTokenization sends each piece through an ordered cascade of regex tests that either
 * emits a token or splits the piece and recurses on the parts. Offsets passed down are always
 * absolute positions in OrigText, and each sentence records the index of the last entry in
 * myTokens once its tokens exist.
 */
package norrania.tokenizers;

import Twingo.patterns;

import java.net.URI;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norrania.Enki.lexToken;
import norrania.Enki.lexTokenURI;
import norrania.Enumerations.enum_WordAttributes;
import norrania.SegmentDetection.sbdSegment;
import norrania.span;

/**
 * Compiled patterns are fields so each is built once per instance; aURI and SecondScanner are
 * instance fields overwritten during tokenization, so an instance carries state from one call to
 * the next.
 */
public class GreedySimpletextTokenizer2 extends AstractTokenizerFromString implements interface_Tokenizer  {

	/**
	 * Locale for both the sentence and the word BreakIterator.
	 */
	private Locale myLocale = Locale.US;
	private Scanner FirstScanner;
	private Scanner SecondScanner;

	/**
	 * These characters are placed inside bracket classes, so any one of them counts as an
	 * apostrophe in the contraction patterns, and tokenizeContraction rewrites each to a plain '
	 * before searching.
	 */
	private String strApostrophes = "'’´`"; 	// ACTUAL single-quote-like chars that might encode apostrophes
	private String rxDetachableEndPunctuation = "!#&()*+,-/:;<=>?@\\[\\]\\^`{|}~\\\\";
	/**
	 * Used inside a bracket class: plus, escaped hyphen, slash and the letter x.
	 */
	private String numRangeSeparator = "+\\-/x";						// single character joiner for number range Strings
	/**
	 * Unsigned number with an optional decimal part, e.g. "20.430"; no thousands commas.
	 */
	private	String rxNumberInRangeExps = "\\d+(?:[.][\\d]+)?";
	/**
	 * Matches a whole number-separator-number piece, which SecondLevelTokenization splits into
	 * three parts and recurses on.
	 */
	private Pattern ptrnNumRange = // e.g. "20.000-20.430"
		Pattern.compile(rxNumberInRangeExps + "[" + numRangeSeparator + "]+" + rxNumberInRangeExps,
							Pattern.CASE_INSENSITIVE );

	private Pattern ptrnNumRangeSeparator = Pattern.compile("[" + numRangeSeparator + "]+") ;

	/**
	 * One to four digits, a colon, one to four digits, e.g. "12:30", kept as one token by
	 * tokenizeDigitsAndNonalpha.
	 */
	private String rxNumberLikeTime = "\\d{1,4}:\\d{1,4}";
	private Pattern ptrnNumberLikeTime = Pattern.compile(rxNumberLikeTime) ;


	private ArrayList<span> webAddressSpans = new ArrayList<span>();

	private Pattern ptrnContainsDot = Pattern.compile(".+\\..+[.!?]*\\s*",Pattern.CASE_INSENSITIVE);

	// foils: a sentence break after a single initial or a letter-dot abbreviation followed by a capitalized word is discarded
	private Pattern ptrnSntncBndryFoil1 = Pattern.compile("(?:\\A|.*[\\t\\s\"'\\(\\[\\{]+|.*[.,:;])[\\p{Lu}][\\p{L}&&[^\\p{Lu}]]?\\.[ ]+[\\p{Lu}][\\p{L}]+.*");
	/**
	 * Catches two letter-dot pairs before a capitalized word, e.g. "U.S. Army"; both foils are
	 * tested only against a window of at most ten characters around a candidate break.
	 */
	private Pattern ptrnSntncBndryFoil2 = Pattern.compile(".*[\\p{L}]\\.[\\p{L}]\\.[ ]+[\\p{Lu}][\\p{L}]+.*");


	/**
	 * First alternative: words of three or more letters joined by dots, e.g. "house.Garden";
	 * second: a word of three or more letters, a dot, one to four spaces and another word. HSD
	 * cuts after the dots inside each match.
	 */
	private Pattern ptrnSentenceSplitDot = Pattern.compile("(?:(?:[a-zA-Z]{3,} ?\\.)+[a-zA-Z]{2,})|(?:[a-zA-Z]{3,} ?\\. {1,4}[a-zA-Z]+)",Pattern.CASE_INSENSITIVE);

	private URI aURI = null;	/* utility for the URI check in SecondLevelTokenization() */
	/**
	 * Defaults to on; when off, only BreakIterator boundaries that survive the foils become cut
	 * points.
	 */
	public boolean HSD = true;	/* enables additional sentence splitting at sentence-internal dots */


	//============= general tokenization tools ======================================================
	private String numpatStr = "-?\\d+(?:,\\d\\d\\d)*(?:[.][\\d]+)?";
	/**
	 * Optional minus, digits, optional ",ddd" groups and optional decimals, e.g. "-1,234.56".
	 */
	private Pattern numPat = Pattern.compile(numpatStr);
	/**
	 * Accepts ordinals such as "21st"; the optional hyphen belongs only to the "th" alternative,
	 * so "4-th" matches.
	 */
	private Pattern numOrdSufPat = Pattern.compile("-?\\d+(?:,\\d\\d\\d)*(?:[-]?th|st|nd|rd)?",Pattern.CASE_INSENSITIVE);
	private String currencySymbols = "$£€¢₪¥";
	/**
	 * Tested with String.contains, so a piece counts as a symbol when it is one of these
	 * characters or a run of neighbours in this string.
	 */
	private String currencyPCTSymbols = "%" + currencySymbols;
	private String rxPCTSymbols = "[" + currencySymbols + "]+";
	private Pattern ptrnNumOrNRS = Pattern.compile(numpatStr + "|" + rxPCTSymbols);
	private Pattern ptrnNumWithNRS = Pattern.compile(rxPCTSymbols + numpatStr + "|" + numpatStr + rxPCTSymbols);
	/**
	 * Zero-width delimiter; a Scanner using it returns alternating word and non-word runs, e.g.
	 * "ab--cd" gives "ab", "--", "cd".
	 */
	private Pattern boundary = Pattern.compile("\\b");
	private Pattern anyDigit = Pattern.compile("\\d+");
	/**
	 * \W leaves out ASCII letters, digits and underscore, and the intersection also removes any
	 * other letter, so "é" and "_" do not match.
	 */
	private Pattern anyNonAlphanum = Pattern.compile("[\\W&&[\\P{L}]]+");
	private Pattern anyLetter = Pattern.compile("\\p{L}+",Pattern.CASE_INSENSITIVE );
	private Pattern anyOneAlphanum = Pattern.compile("\\p{Alnum}",Pattern.CASE_INSENSITIVE);
	private Pattern seqAnyDigit = Pattern.compile(".*\\d+.*");
	private Pattern seqContainsSomeNonAlphanum = Pattern.compile(".*[\\W&&[\\P{L}]]+.*",Pattern.CASE_INSENSITIVE);
	private Pattern seqAnyLetter = Pattern.compile(".*\\p{L}+.*",Pattern.CASE_INSENSITIVE);
	private Pattern seqContractedNT = Pattern.compile("\\p{L}+n[" + strApostrophes + "]t", Pattern.CASE_INSENSITIVE);
	private Pattern seqContractedRE = Pattern.compile("\\p{L}+[" + strApostrophes + "]re", Pattern.CASE_INSENSITIVE);
	private Pattern seqContractedVE = Pattern.compile("\\p{L}+[" + strApostrophes + "]ve", Pattern.CASE_INSENSITIVE);
	private Pattern seqContractedLL = Pattern.compile("\\p{L}+[" + strApostrophes + "]ll", Pattern.CASE_INSENSITIVE);
	private Pattern seqContractedIM = Pattern.compile("i[" + strApostrophes + "]m", Pattern.CASE_INSENSITIVE);
	private Pattern seqContractedD = Pattern.compile("\\p{L}+[" + strApostrophes + "]d", Pattern.CASE_INSENSITIVE);
	private Pattern seqContractedS = Pattern.compile("\\p{L}+[" + strApostrophes + "]s", Pattern.CASE_INSENSITIVE);
	private Pattern seqDigitsContractedS = Pattern.compile("\\d+[" + strApostrophes + "]s", Pattern.CASE_INSENSITIVE);
	private Pattern seqAllPunctuation = Pattern.compile("\\p{Punct}");
	private Pattern seqStartsWithAlphaNum = Pattern.compile("[[\\p{L}][\\d]]+.*",Pattern.CASE_INSENSITIVE);
	private Pattern seqLetDot = Pattern.compile("(?:\\p{L}{1,2}[.])+", Pattern.CASE_INSENSITIVE);	// finished contiguous abbreviation, no boundary after
	private Pattern seqLetDotPunc = Pattern.compile("(?:\\p{L}{1,2}[.])+\\p{Punct}", Pattern.CASE_INSENSITIVE);	// contiguous abbreviation followed by one punctuation mark
	/**
	 * One or more apostrophes, curly quotes or punctuation marks, then a letter or digit, e.g.
	 * "“Hello".
	 */
	private Pattern candidateWordPrefixed = Pattern.compile("[[" + strApostrophes + "“”][\\p{Punct}]]+[[\\p{L}][\\d]]+.*",Pattern.CASE_INSENSITIVE);
	private Pattern seqAlphaNum = Pattern.compile("[[\\p{L}][\\p{Digit}]]+",Pattern.CASE_INSENSITIVE);
	/**
	 * At least one character followed by a trailing run of detachable punctuation, e.g. "end),".
	 */
	private Pattern candidateWordSuffixedTypicalPunc = Pattern.compile(".+[" + rxDetachableEndPunctuation + "]+",Pattern.CASE_INSENSITIVE);
	Pattern seqTypicalPuncSuffix = Pattern.compile("[" + rxDetachableEndPunctuation + "]+\\z",Pattern.CASE_INSENSITIVE);


	/**
	 * Optional letters or digits, one apostrophe, then letters, e.g. "don't" or "90's".
	 */
	private Pattern patternDigitsLettersWithApostrophe = Pattern.compile("[[\\p{L}][\\p{Digit}]]*[" + strApostrophes + "][\\p{L}]+",Pattern.CASE_INSENSITIVE);
	private Pattern patternApostrophe = Pattern.compile("[" + strApostrophes + "]");
	/**
	 * Word-bounded so it can find a contraction inside a longer piece such as "don't-stop".
	 */
	private Pattern patternLettersWithApostropheBOUNDED = Pattern.compile("\\b[\\p{L}]*[" + strApostrophes + "][\\p{L}]+\\b",Pattern.CASE_INSENSITIVE);
	private Pattern patternDigitsWithApostropheS = Pattern.compile("[\\d]+[" + strApostrophes + "][sS]{1}");
	private Pattern patternWhitespace4Scan = Pattern.compile("\\s+");
	/**
	 * Ends at the first newline after the marker because dot does not match a line break; with no
	 * newline after it there is no match.
	 */
	private Pattern titleSR = Pattern.compile("<title>.*\n");
	//=======================  end stuff   ===============================================================


   /**
	 * Instantiates a new greedy simpletext tokenizer.
	 */
	protected GreedySimpletextTokenizer2(){ }

   /**
	 * Constructor for the GST class.
	 *
	 * @param text String containing the original text.
	 */
	public GreedySimpletextTokenizer2(String text){
		OrigText = text;
	}


	@Override public void doTokenization(){
		// Leaves all results untouched when the base-class check fails.
		if (basicSanityCheckFailed()) return;

		boolean segOK = false;
		if (mySBDResult != null && mySBDResult.succeeded()) {
			segOK = UsePredetectedParagraphs();
		}
		// resetResultStructures clears paragraphs and sentences that a failed predetected pass may
		// have built before throwing, so the heuristic pass starts empty.
		if (!segOK) {
			resetResultStructures();
			SegmentParagraphsHeuristic();
		}

		// The reconstruction is the input unchanged, since no tokenizer step edits the text.
		if (ReconstructionRequired) ReconstructedText = OrigText;
	}


	/**
	 * Treats every segment of the flattened segment tree as a paragraph; any Throwable is logged
	 * and reported as false so doTokenization falls back to the heuristic pass.
	 */
	private boolean UsePredetectedParagraphs() {
		try {
			myLogger.logFINE(this, "UsePredetectedParagraphs()", "Start");

			ArrayList<sbdSegment> list = new ArrayList<>();
			mySBDResult.whole.contribute2FlatList(list);

			for (sbdSegment seg: list) {
				ProcessPossibleParagraph(seg.thespan);
			}

			// Runs once, after every paragraph has been processed.
			AdjustIndexesLastParagraph();
			AdjustIndexesLastSentence();

			return true;
		} catch (Throwable th) {
			myLogger.logError(this,"UsePredetectedParagraphs()",null,th);
			return false;
		}
	}


	private void SegmentParagraphsHeuristic() {
		myLogger.logFINE(this, "SegmentParagraphsHeuristic()", "Using PARABREAK");

		int mystart = 0;
		int absEnd = OrigText.length();
		// Text from position 0 through the end of the first title line becomes its own paragraph.
		Matcher matcherSR = titleSR.matcher(OrigText);
		if (matcherSR.find()) {
			mystart = matcherSR.end();
			ProcessPossibleParagraph(new span(0,mystart));
		}

		Matcher matcher = patternParaBreak.matcher(OrigText);
		// Each break closes the span that began at the end of the previous break; with a break
		// matched over positions 1 to 3 in "A??B", the spans are (0,1) and, after the loop, (3,4).
		for (boolean found = matcher.find(); found; found = matcher.find()) {
			ProcessPossibleParagraph(new span(mystart,matcher.start()));
			mystart = matcher.end();
		}
		// Text after the last break; a text ending in a break adds no empty paragraph.
		if (mystart < absEnd) {
			ProcessPossibleParagraph(new span(mystart,absEnd));
		}

		AdjustIndexesLastParagraph();
		AdjustIndexesLastSentence();
	}

	/**
	 * Alternative paragraph pass using a Scanner with the break pattern as delimiter and v2
	 * sentence splitting; text with no break is one paragraph at offset 0.
	 */
	private void SegmentParagraphsHeuristic_A() {

		Matcher matcher = patternParaBreak.matcher(OrigText);
		if (matcher.find()) {
			// paragraphs separated by paragraph breaks
			Scanner ParaBreakScanner = new Scanner(OrigText).useDelimiter(patternParaBreak);
			while (ParaBreakScanner.hasNext()) {
				newParagraph();
				String pt = ParaBreakScanner.next().trim();
				SegmentationIntoSentences_v2(pt, ParaBreakScanner.match().start());
			}
			ParaBreakScanner.close();
		} else {
			// single paragraph without a paragraph break
			newParagraph();
			SegmentationIntoSentences_v2(OrigText, 0);
		}
	}


	private void ProcessPossibleParagraph(span aSpan) {
		// Null, ill-formed and whitespace-only spans create no paragraph.
		if (aSpan == null || !aSpan.isWellFormed()) return;
		String pt = aSpan.getStringFrom(OrigText);
		if (pt.trim().length() < 1) return;

		newParagraph();
		currentParagraph.setSpan(aSpan);
		// The span start turns run-relative sentence offsets into absolute ones.
		SegmentationIntoSentences_v3(pt, aSpan.start);
	}

	/**
	 * Every BreakIterator boundary becomes a sentence end here; no foils and no dot splitting.
	 */
	protected void SegmentationIntoSentences_v2(String textRun, int ao) {
		BreakIterator biSentenceBreaker = BreakIterator.getSentenceInstance(myLocale);
		biSentenceBreaker.setText(textRun);

		int offsetInTextRun = 0;

		int currentEnd = 0;
		// next() moves past the implicit boundary at 0, so each iteration yields the end of one
		// sentence.
		while (biSentenceBreaker.next() != BreakIterator.DONE) {

			currentEnd = biSentenceBreaker.current();
			String sentenceString = textRun.substring(offsetInTextRun,currentEnd);

				newSentence();
				currentTopSent.setSpan(new span(ao + offsetInTextRun,ao + currentEnd));
				FirstLevelTokenization(sentenceString, ao + offsetInTextRun);

				// Record LAST token of current Sentence
				currentTopSent.indexTokenLast = myTokens.size() - 1;

				offsetInTextRun = currentEnd;
		}
	}


	/**
	 * Gathers all cut points first, then builds the sentences from the sorted list.
	 */
	protected void SegmentationIntoSentences_v3(String textRun, int ao) {
		ArrayList<Integer> cutpoints = new ArrayList<Integer>();

		BreakIterator biSentenceBreaker = BreakIterator.getSentenceInstance(myLocale);
		biSentenceBreaker.setText(textRun);

		int lenofRun = textRun.length();
		int offsetInTextRun = 0;
		int currentEnd = 0;

		while (biSentenceBreaker.next() != BreakIterator.DONE) {
			currentEnd = biSentenceBreaker.current();
			String sentenceString = textRun.substring(offsetInTextRun,currentEnd);

			// HSD may add cut points inside the sentence being examined.
			if (HSD && hasDotNonterminal(sentenceString)) {
				HSD(offsetInTextRun, sentenceString, cutpoints);
			}

			// The window is five characters each side of the boundary, clamped to the sentence
			// start and the run end.
			int backlook = Math.max(offsetInTextRun,currentEnd-5);
			int forwlook = Math.min(lenofRun,currentEnd+5);

			String checkRegion = textRun.substring(backlook,forwlook);

			Matcher mfoil1 = ptrnSntncBndryFoil1.matcher(checkRegion);
			Matcher mfoil2 = ptrnSntncBndryFoil2.matcher(checkRegion);
			if (mfoil1.matches() || mfoil2.matches()) {
				// offsetInTextRun is not advanced, so the next candidate sentence starts at the
				// same place and spans the rejected break.
				continue;				// discovered cutpoint is discarded
			}

			cutpoints.add(currentEnd);
			offsetInTextRun = currentEnd;
		}

		offsetInTextRun = 0;
		// Guarantee last sentence
		Integer lenAll = textRun.length();
		// Adds the run end if no boundary reached it; sorting interleaves HSD points with iterator
		// points.
		if (!cutpoints.contains(lenAll)) cutpoints.add(lenAll);
		Collections.sort(cutpoints);

		for (Integer I: cutpoints) {
			span sspa = new span(ao + offsetInTextRun,ao + I.intValue());

			String sentenceString = textRun.substring(offsetInTextRun,I.intValue());
			// A repeated cut point, which HSD can add again when a rejected break makes it re-scan
			// the same text, yields an empty substring here; it is skipped but the offset still
			// moves.
			if (sentenceString.trim().isEmpty()) {
				offsetInTextRun = I.intValue();
				continue;
			}

			newSentence();
			currentTopSent.setSpan(sspa);
			FirstLevelTokenization(sentenceString, sspa.start);

			// Record LAST token of current Sentence
			currentTopSent.indexTokenLast = myTokens.size() - 1;
			offsetInTextRun = I.intValue();
		}
	}

	/**
	 * True only when the first dot is not the final character: "a.b" and "x. y." give true, "end."
	 * gives false.
	 */
	private boolean hasDotNonterminal(String text) {
		int po = text.indexOf(".");
		return (po >= 0 && po < text.length() - 1);
	}

	// adds cutpoints after dots between words, except inside web addresses
	private void HSD(int relOff, String text, ArrayList<Integer> cutpoints) {
		// Web-address spans, relative to this sentence; matches accepted by the exclusion pattern
		// are not protected.
		ArrayList<span> webspans = new ArrayList<>();
		Matcher web = patterns.patternWebsite.matcher(text);
 		while (web.find()) {
			if (patterns.patternWebsiteExclusion.matcher(text.substring(web.start(),web.end())).matches()) continue;
			webspans.add(new span(web.start(),web.end()));
		}
		Matcher m = ptrnSentenceSplitDot.matcher(text);
		boolean ignore = false;
		while (m.find()) {
			ignore = false;
			span cspan = new span(m.start(),m.end());
			for (span spa: webspans) {
				// A dot match lying wholly inside a web address yields no cut point.
				if (spa.contains(cspan)) {
					ignore = true;
					break;
				}
			}
			if (!ignore) {
				Matcher d = patterns.patternDot.matcher(text.substring(cspan.start,cspan.end));
				while (d.find()) {
					// The cut point is just after each patternDot match, in run coordinates: for a
					// sentence at run offset 10 with "house.Garden" at its start and the dot at 5,
					// the cut is 16.
					cutpoints.add(relOff + (cspan.start + d.start() + 1));
				}
			}
		}
	}

	// splits a sentence at whitespace and passes each piece on
	private void FirstLevelTokenization(String text, int absoluteOffset) {
		// Null or empty sentences produce no tokens.
		if (text == null || text.equals("")) return;

		Matcher ma = patternWhitespace4Scan.matcher(text);
		int strFrom = 0;
		int strTo = 0;
		// Each piece runs from the end of one whitespace run to the start of the next, so "Hi
		// there" at offset 0 gives "Hi" at 0 and "there" at 4; leading whitespace yields an empty
		// first piece, which is skipped.
		while (ma.find()) {
			strTo = ma.start();
			String piece = text.substring(strFrom, strTo);
			if (!piece.isEmpty()) SecondLevelTokenization(piece, absoluteOffset + strFrom);
			strFrom = ma.end();
		}

		strTo = text.length();
		// Trailing whitespace leaves strFrom at the text length, so nothing more is emitted.
		if (strFrom < strTo) {                        // last token
			String piece = text.substring(strFrom, strTo);
			if (!piece.isEmpty()) SecondLevelTokenization(piece, absoluteOffset + strFrom);
		}
	}


	/**
	 * The first rule whose test passes decides the piece; split parts are shorter and re-enter the
	 * cascade, so reordering rules changes the tokens produced.
	 */
	private void SecondLevelTokenization(String text, int absoluteOffset) {
		if (text == null || text.length() == 0) return;

		// A URI token is made only when the exclusion pattern rejects nothing, the website pattern
		// finds a match, java.net.URI parses the whole piece and makeNewLXTURI returns non-null;
		// otherwise later rules handle the piece.
		if (!patterns.patternWebsiteExclusion.matcher(text).matches() && patterns.patternWebsite.matcher(text).find()) {
				aURI = null;
				try {
					aURI = new URI(text);
				} catch (Throwable th) {  }
				if (aURI != null) {
					if (makeNewLXTURI(text, absoluteOffset, absoluteOffset + text.length()) != null) return;
				}
			}

		if (seqAlphaNum.matcher(text).matches()) {
			makeNewLXT(text, absoluteOffset, absoluteOffset + text.length());
			return;
		}

		// A piece made entirely of non-alphanumerics becomes one token per character.
		if (anyNonAlphanum.matcher(text).matches()) {
			tokenizeNonAlphaNumSequence(text, absoluteOffset);
			return;
		}

		if (numPat.matcher(text).matches()) {
			makeNewLXT(text, absoluteOffset, absoluteOffset + text.length());
			return;
		}

		if (numOrdSufPat.matcher(text).matches()) {
			makeNewLXT(text, absoluteOffset, absoluteOffset + text.length());
			return;
		}

		// "20.000-20.430" becomes "20.000", "-" and "20.430": the numbers match numPat and the
		// separator becomes a punctuation token.
		if (ptrnNumRange.matcher(text).matches()) {
			Matcher ma2c = ptrnNumRangeSeparator.matcher(text);
			if (ma2c.find()) {
				int border2cSTRT = ma2c.start();
				int border2cEND = ma2c.end();
				SecondLevelTokenization(text.substring(0, border2cSTRT), absoluteOffset);
				SecondLevelTokenization(text.substring(border2cSTRT, border2cEND),absoluteOffset + border2cSTRT);
				SecondLevelTokenization(text.substring(border2cEND), absoluteOffset + border2cEND);
				return;
			}
		}

		// The prefix up to the first letter or digit is split per character and the rest recurses,
		// so "“Hello" gives "“" and "Hello".
		if (candidateWordPrefixed.matcher(text).matches()) {
			Matcher ma3 = seqAlphaNum.matcher(text);
			if (ma3.find()) {
				int border3 = ma3.start();
				tokenizeNonAlphaNumSequence(text.substring(0, border3), absoluteOffset);
				SecondLevelTokenization(text.substring(border3), absoluteOffset + border3);
				return;
			}
		}

		// The trailing detachable run is split per character after the front recurses, so "end),"
		// gives "end", ")" and ",".
		if (candidateWordSuffixedTypicalPunc.matcher(text).matches()) {
			Matcher ma4 = seqTypicalPuncSuffix.matcher(text);
			if (ma4.find()) {
				int border4 = ma4.start();
				SecondLevelTokenization(text.substring(0, border4), absoluteOffset);
				tokenizeNonAlphaNumSequence(text.substring(border4), absoluteOffset + border4);
				return;
			}
		}

		if (seqLetDot.matcher(text).matches()) {
			makeNewLXT(text, absoluteOffset, absoluteOffset + text.length());
			return;
		}

		// Only the final punctuation mark is split off; the abbreviation before it recurses.
		if (seqLetDotPunc.matcher(text).matches()) {
			int border4b = text.length() - 1; ;
			SecondLevelTokenization(text.substring(0, border4b), absoluteOffset);
			tokenizeNonAlphaNumSequence(text.substring(border4b), absoluteOffset + border4b);
			return;
		}

		// If the apostrophe piece is not a known contraction, it falls through to the flag switch
		// below.
		if (patternDigitsLettersWithApostrophe.matcher(text).matches()) {
			if (tokenizeContraction(text, absoluteOffset)) {
				return;
			}
		}


		// product of prime flags: 2 = non-alphanumerics, 3 = digits, 5 = letters
		int hasNA  = 1;
		int hasDig = 1;
		int hasLet = 1;
		int yyyy = 1;
		if (seqContainsSomeNonAlphanum.matcher(text).matches()) 	 hasNA  = 2;
		if (seqAnyDigit.matcher(text).matches()) hasDig = 3;
		if (seqAnyLetter.matcher(text).matches())      hasLet = 5;
		// Pieces reaching here were rejected by the earlier rules: "12:30" gives 2*3=6,
		// "don't-stop" gives 2*5=10, and a lone "_" gives 1 and is dropped without a token.
		yyyy =          hasNA * hasDig * hasLet;

		switch (yyyy) {
		case 1:
			return;
		case 2:
			tokenizeNonAlphaNumSequence(text, absoluteOffset);
			return;
		// Cases 3, 5 and 15 contain no non-alphanumeric in the \W-and-non-letter sense, e.g.
		// "a_1", and stay one token.
		case 3:
		case 5:
		case 15:
			makeNewLXT(text, absoluteOffset, absoluteOffset + text.length());
			return;
		case 6:
			tokenizeDigitsAndNonalpha(text, absoluteOffset);
			return;
		case 10:	// has NA , no DIG , has LET
		case 30:	// has NA , has DIG, has LET
		{
			Matcher matS = patternLettersWithApostropheBOUNDED.matcher(text);
			// Without an embedded contraction the piece is split at word boundaries.
			if (!matS.find()) {
				tokenizeLevel3(text, absoluteOffset);
				return;
			}
			int sss = matS.start();
			int eee = matS.end();
			boolean thirdpart = (eee < text.length());
			// For "don't-stop", sss is 0, so no prefix; eee is 5, so "don't" is split as a
			// contraction and "-stop" recurses.
			if (sss > 0) {                                        // non-trivial substring to add at front
				tokenizeLevel3(text.substring(0, sss), absoluteOffset);
				text = text.substring(sss);
				absoluteOffset += sss;
				// eee is rebased so it stays an index into the shortened text.
				eee -= sss;
			}
			if (tokenizeContraction(matS.group(), absoluteOffset)) {
				if (thirdpart) {
					SecondLevelTokenization(text.substring(eee), absoluteOffset + eee);
				}
			} else {
				// An unrecognized contraction sends the whole remaining text, from sss on, to
				// word-boundary splitting.
				tokenizeLevel3(text, absoluteOffset);
			}
			return;
		}
		default:
			return;
		}
	}

	/**
	 * tokenizeDigitsAndNonalpha() is only called for tokens with digits and some non-alphanumerical character,
	 * but no letters.
	 */

	private void tokenizeDigitsAndNonalpha(String text, int absoluteOffset) {
		String puncquot = ".,;!?:“”'‘’`´\"";
		// A trailing quote or punctuation character is split off first, so "12”" gives "12" and
		// "”".
		if (puncquot.contains(text.substring(text.length() - 1))) {
			SecondLevelTokenization(text.substring(0, text.length() - 1), absoluteOffset);
			makePunctuationToken(text.substring(text.length() - 1), absoluteOffset + text.length() - 1, absoluteOffset + text.length());
			return;
		}

		if (numPat.matcher(text).matches()) {
			makeNewLXT(text, absoluteOffset, absoluteOffset + text.length());
			return;
		}

		if (ptrnNumberLikeTime.matcher(text).matches()) {
			makeNewLXT(text, absoluteOffset, absoluteOffset + text.length());
			return;
		}

		// Alternates number tokens with the runs between them; "5%" gives "5" from numPat and then
		// "%" as a symbol token from the tail branch.
		Matcher mnum = numPat.matcher(text);
		int pos = 0;
		while (mnum.find()) {
			if (mnum.start() > pos) {
				String substr = text.substring(pos, mnum.start());
				// A run between numbers that is a currency or percent symbol becomes a text token;
				// any other run recurses.
				if (currencyPCTSymbols.contains(substr)) {
					makeNewTextToken(substr, absoluteOffset + pos, absoluteOffset + mnum.start());
				} else {
					SecondLevelTokenization(substr, absoluteOffset + pos);
				}
			}
			makeNewLXT(text.substring(mnum.start(), mnum.end()), absoluteOffset + mnum.start(), absoluteOffset + mnum.end());
			pos = mnum.end();
		}
		if (pos < text.length()) {
			String substr = text.substring(pos);
			if (currencyPCTSymbols.contains(substr)) {
				makeNewLXT(substr, absoluteOffset + pos, absoluteOffset + pos + substr.length());
			} else {
				SecondLevelTokenization(substr, absoluteOffset + pos);
			}
		}
	}

	// splits at word boundaries; alphanumeric runs become tokens, the rest is split into single characters
	private void tokenizeLevel3(String text, int absoluteOffset) {
		// A new Scanner is stored in the field on each call; match() positions are relative to
		// text, so absoluteOffset is added.
		SecondScanner = new Scanner(text);
		SecondScanner.useDelimiter(boundary);

		while (SecondScanner.hasNext()) {
			String gg = SecondScanner.next();
			int ggStart = absoluteOffset + SecondScanner.match().start();
			int ggEnd = absoluteOffset + SecondScanner.match().end();
			if (seqAlphaNum.matcher(gg).matches())
				makeNewLXT(gg, ggStart, ggEnd);
			else {
				tokenizeNonAlphaNumSequence(gg, ggStart);
			}
		}
	}

	/**
	 * Makes one token per character, punctuation tokens for punctuation characters.
	 *
	 * @param text String text
	 * @param absoluteOffset offset of text in the original text
	 */

	private void tokenizeNonAlphaNumSequence(String text, int absoluteOffset) {
		if (text == null || text.length() == 0) return;
		int len = text.length();
		for (int i = 0; i < len; i++) {
			String current = text.substring(i, i + 1);
			// isPunctuation decides between a punctuation token and a plain text token for each
			// character.
			if (isPunctuation(current)) {
				makePunctuationToken(current, absoluteOffset + i, absoluteOffset + i + current.length());
			} else {
				makeNewTextToken(current, absoluteOffset + i, absoluteOffset + i + current.length());
			}
		}
	}

	// splits a contraction into base and contracted piece; returns false if it is not recognized
	private boolean tokenizeContraction(String text, int absoluteOffset) {
		if (text == null) return false;

		int border = -1;
		// Lower-casing and rewriting every apostrophe variant lets one lastIndexOf search find the
		// border, which then cuts the original text: "Can’t" gives border 2, so "Ca" and "n’t",
		// with base lemma "can" and contraction lemma "not".
		String normalizedSTR = patternApostrophe.matcher(text.toLowerCase()).replaceAll("'");
		lexToken base = null;
		lexToken contra = null;
		String baseWordLemma = null;
		String contraLemma = null;
		boolean markBase = false;


		// The n't test comes first so "can't" splits before "n't"; the 'd and 's cases set no
		// contraction lemma.
		if (seqContractedNT.matcher(text).matches()) {
			border = normalizedSTR.lastIndexOf("n't");
			contraLemma = "not";
			if (normalizedSTR.equalsIgnoreCase("can't")) {
				baseWordLemma = "can";
			} else if (normalizedSTR.equalsIgnoreCase("couldn't")) {
				baseWordLemma = "can";
			} else if (normalizedSTR.equalsIgnoreCase("don't")) {
				baseWordLemma = "do";
			} else if (normalizedSTR.equalsIgnoreCase("doesn't")) {
				baseWordLemma = "do";
			} else if (normalizedSTR.equalsIgnoreCase("won't")) {
				baseWordLemma = "will";
				markBase = true;
			} else if (normalizedSTR.equalsIgnoreCase("wouldn't")) {
				baseWordLemma = "would";
			} else if (normalizedSTR.equalsIgnoreCase("shouldn't")) {
				baseWordLemma = "should";
			} else if (normalizedSTR.equalsIgnoreCase("shan't")) {
				baseWordLemma = "shall";
			}
		} else if (seqContractedRE.matcher(text).matches()) {
			border = normalizedSTR.lastIndexOf("'re");
			contraLemma = "be";
		} else if (seqContractedVE.matcher(text).matches()) {
			border = normalizedSTR.lastIndexOf("'ve");
			contraLemma = "have";
		} else if (seqContractedLL.matcher(text).matches()) {
			border = normalizedSTR.lastIndexOf("'ll");
			contraLemma = "will";
		} else if (seqContractedIM.matcher(text).matches()) {
			border = normalizedSTR.lastIndexOf("'m");
			contraLemma = "be";
		}

		else if (seqContractedD.matcher(text).matches()) {
			border = normalizedSTR.lastIndexOf("'d");
		}

		else if (seqContractedS.matcher(text).matches()) {
			border = normalizedSTR.lastIndexOf("'s");
		} else if (seqDigitsContractedS.matcher(text).matches()) {
			border = normalizedSTR.lastIndexOf("'s");
		}

		// border stays -1 when no pattern matched, so the piece is reported unrecognized; each
		// pattern needs at least one character before the apostrophe, so a base is never empty.
		if (border > 0) {
			base = makeNewLXT(text.substring(0, border), absoluteOffset, absoluteOffset + border);
			// baseWordLemma is null except for the n't words listed above.
			base.lemma = baseWordLemma;
			base.isContrac = true;
			if (markBase) {
				base.addToStore(enum_WordAttributes.isContractionBase, enum_WordAttributes.isContractionBase);
			}

			contra = makeNewLXT(text.substring(border), absoluteOffset + border, absoluteOffset + text.length());
			contra.addToStore(enum_WordAttributes.isContractionPiece, enum_WordAttributes.isContractionPiece);

			contra.lemma = contraLemma;
			return true;
		}

		return false;
	}

	/* {@link BreakIterator} */
	private void ThirdLevelTokenization(String text, int absoluteOffset) {

		// Word BreakIterator over text; offset holds the previous boundary, and each run is
		// classed as letters or digits, punctuation, or other.
		BreakIterator biWords = BreakIterator.getWordInstance(myLocale);
		biWords.setText(text);

		int offset = 0;
		while (biWords.next() != BreakIterator.DONE) {
			String aRun = OrigText.substring(offset, biWords.current());
			if (seqAnyLetter.matcher(aRun).matches() || seqAnyDigit.matcher(aRun).matches()) {
				makeNewLXT(text, offset + absoluteOffset, offset + absoluteOffset + text.length());
			} else if (isPunctuation(aRun)) {
				makePunctuationToken(text, offset + absoluteOffset, offset + absoluteOffset + text.length());
			} else {
				makeNewTextToken(text, offset + absoluteOffset, offset + absoluteOffset + text.length());
			}
			offset = biWords.current();
		}
	}


	/**
	 * Collects URI tokens for each website-pattern match the exclusion pattern rejects, skipping
	 * matches for which makeNewLXTURI returns null; match positions are shifted by absoluteOffset.
	 */
	private ArrayList<lexTokenURI> DetectWebAddresses(String text, int absoluteOffset) {
		ArrayList<lexTokenURI> webTokens = new ArrayList<lexTokenURI>();
		Matcher web = patterns.patternWebsite.matcher(text);
		while (web.find()) {
			if (patterns.patternWebsiteExclusion.matcher(text.substring(web.start(),web.end())).matches()) continue;
			lexTokenURI wt = makeNewLXTURI(text.substring(web.start(),web.end()), web.start() + absoluteOffset, web.end() + absoluteOffset);
			if (wt == null) continue;
			webTokens.add(wt);
		}
		return webTokens;
	}


} // endClass
