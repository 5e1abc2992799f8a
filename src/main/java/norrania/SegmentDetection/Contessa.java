/*
 * Classifies each line of a text by a one-character motif, picks a document layout by matching the
 * whole motif string against a fixed list of regex types, and then cuts the text into paragraph,
 * title and junk segments. analyse drives the steps in order: linebylineAnalysis builds the motif
 * string and a parallel list of spans, detectPatternType chooses the type, and interpretPattern
 * maps regex matches on the motif string back to text offsets. The key shared invariant is that
 * character i of the motif string and element i of the span list describe the same line or inset
 * marker. Every segment span is taken from those two indices.
 */
package norrania.SegmentDetection;

import Twingo.logging.rainLogger;

import java.util.ArrayList;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norrania.Enki.Paragraph;
import norrania.span;

/**
 * Segment Boundaries Detection (SBD): finds the boundaries of the body chunks (paragraphs, titles,
 * junk lines) in a given text.
 *
 * Steps:
 * (1) The text is broken into *lines* at the new line chars (\n).  Multiple newlines give empty lines.
 *     A line that starts with a tab or at least three blanks is additionally marked as an inset.
 * (2) For each line a one-character 'motif' is identified:
 *         e  empty line
 *         o  no alphanumeric content
 *         t  seems to be a title
 *         I  inset
 *         s  short,  no punctuation
 *         q  short,  punctuation inside the line
 *         Q  short,  ends with punctuation
 *         S  short,  both
 *         m / n / N / M  medium, same distinctions
 *         l / k / K / L  long, same distinctions
 * (3) The resulting motif string is matched against a list of pattern types, the first matching type wins.
 * (4) The motif string is cut into segments according to the type, span-wise.
 **/
public class Contessa {
    public final rainLogger myLogger = new rainLogger();

  // first-pass short/medium/long line boundaries, in string length
    int lenlimShort = 50;                      //These initial measures cause character differentiation only (i.e. between s, m, and l)
    /**
     * Line length decides the size class in analyseLineContent: a line longer than lenlimMedium is
     * long, one longer than lenlimShort is medium, otherwise it is short. With 50 and 100, a
     * 50-character line is short, 51 to 100 characters are medium and 101 or more are long.
     */
    int lenlimMedium = 100;

    /**
     * Values written into sbdSegment.segType: interpretPattern uses Document for the root and p,
     * Title or Junk for its children.
     */
    protected final String labelD = "Document";    //segment labels
    protected final String labelP = "p";        // Actually, this describes a single paragraph and not a segment of a document
    protected final String labelCH = "Chapter";
    protected final String labelT = "Title";
    protected final String labelJ = "Junk";
    protected final String codeEmptyLine = "e";
    protected final String codeNoTokensLine = "o";
    protected final String codeTitle = "t";
    protected final String codeLineUnknown = "u";

    protected final String codeLineShortNOTP = "s";    //short, no punctuation
    protected final String codeLineShortTPIN = "q";   //short, punctuation inside
    protected final String codeLineShortTPEND = "Q";   //short, ends with punctuation
    protected final String codeLineShortTPBO = "S";   //short, both
    protected final String codeLineMediumNOTP = "m";    //medium, no punctuation
    protected final String codeLineMediumTPIN = "n";  //medium, punctuation inside
    protected final String codeLineMediumTPEND = "N";   //medium, ends with punctuation
    protected final String codeLineMediumTPBO = "M";   //medium, both
    protected final String codeLineLongNOTP = "l";     //long, no punctuation
    protected final String codeLineLongTPIN = "k";    //long, punctuation inside
    protected final String codeLineLongTPEND = "K";   //long, ends with punctuation
    protected final String codeLineLongTPBO = "L";    //long, both
    protected final String codeInset = "I";    //Inset
    protected final String codeDigits = "D";   //Digits - Digit string line
    /**
     * Motif characters that count as content lines in FindAverageNumLinesBetweenEmptyLines. Title,
     * empty, no-token and unknown motifs are left out, so they end a block there.
     */
    protected final String inventory = "DIsqQSmnNMlkKL";
    protected Pattern pInventory = Pattern.compile("[" + inventory + "]+");

    /**
     * Both patterns must match the whole line. Only whitespace, including the empty string, gives
     * 'e'; only non-word characters gives 'o'. Underscore is a word character, so a line of
     * underscores is not 'o'.
     */
    protected Pattern patternEmptyLine = Pattern.compile("\\s*");
    protected Pattern patternNonAlNum = Pattern.compile("\\W+");

    /**
     * Used with find, so it returns the leftmost position from which the rest of the motif string
     * is only title and empty motifs, starting with a title; in "sNete" the match starts at index
     * 2.
     */
    protected Pattern patternTTrail = Pattern.compile("(?:t+e*)+e*\\z");    //trailing run of title lines (and empty lines) at the end of the pattern
    /**
     * Matched against all the text from the start of the trailing title run. Only when that text
     * is nothing but digit groups and whitespace, such as a page number "12", are those titles
     * rewritten to digit motifs and later labelled junk.
     */
    protected Pattern patternDigi = Pattern.compile("(?:\\d+\\s*)+");

    String RomanNumComponents = "IVXLCDM";

    /**
     * A title is an optional chapter, part or section keyword followed by one number, a Roman
     * numeral run, a number word or a single letter, e.g. "Chapter 12." or "Part IV". A lone
     * letter such as "A" or a bare number also qualifies.
     */
    protected Pattern patternTitleX = Pattern.compile("\\s*(?:(?:ch|cha|chap|chapter|part|section|<title>)[.:-]*)?\\s*(?:\\p{Alpha}|(?:\\d+[.]?)+|(?:["+RomanNumComponents+"][. ]?)+|one|two|three|four|five|six|seven|eight|nine|ten)\\s*", Pattern.CASE_INSENSITIVE);
    /**
     * Date-like title lines: a month name or abbreviation with an optional dot, then one or two
     * digits, e.g. "March 3" or "Sept. 14".
     */
    protected Pattern patternTitleD = Pattern.compile("\\s*(?:(?:january|february|march|april|may|june|july|august|september|october|november|december)|(?:jan|feb|mar|apr|jun|jul|aug|sep|sept|oct|nov|dec)\\s*\\.?)\\s*\\d{1,2}\\s*", Pattern.CASE_INSENSITIVE);
    protected Pattern patTitleOld = Pattern.compile("\\s*<title>\\s*.*", Pattern.CASE_INSENSITIVE);
    protected Pattern pattern4TPinline = Pattern.compile("\\.|!|\\?|;");
    /**
     * End punctuation needs two alphanumerics in a row and then a final ; : ! . or ?, which may be
     * followed only by whitespace and a closing quote or bracket, e.g. "He left." or "Really?\"".
     */
    protected Pattern patternLineTPEND = Pattern.compile(".*\\p{Alnum}{2,}.*[;:!\\.\\?]\\s*(?:''|’’´|'\"|' \"|[)'’´`”\"])?\\s*");
    /**
     * Inner punctuation needs one of . ? ! ; followed later by an alphanumeric. A stop inside the
     * line counts, but one that only ends the line does not.
     */
    protected Pattern patternLineTPIN = Pattern.compile(".*[\\.\\?!;].*\\p{Alnum}+.*");
    /**
     * Checked in linebylineAnalysis on each newline-terminated line: a leading tab or three
     * whitespace characters, followed by content, marks an inset.
     */
    protected Pattern patternLineInset = Pattern.compile("(?:\\t|\\s{3,}).*\\p{Alnum}+.*");
   //sbdType(id, definition pattern)
    sbdType type0 = new sbdType(0, Pattern.compile(".*"));
    /**
     * Optional leading empties and at most one title, then one unbroken run of body lines, then
     * trailing empty and no-token lines, e.g. "etsNNee".
     */
    sbdType type201 = new sbdType(201, Pattern.compile(codeEmptyLine+"*"+codeTitle+"?["+codeLineShortNOTP+codeLineShortTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumNOTP+codeLineMediumTPIN+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongNOTP+codeLineLongTPIN+codeLineLongTPEND+codeLineLongTPBO+"]+"+codeEmptyLine+"*"+codeNoTokensLine+"*"+codeEmptyLine+"*"));
    /**
     * Starts with a single short line that has no inner punctuation, optionally after an inset
     * marker. Then come one or more empty lines and body lines separated by at most one empty line
     * each. detectPatternType also rejects this type when there are more than three empty-line
     * separators.
     */
    sbdType type2011 = new sbdType(2011, Pattern.compile(codeEmptyLine+"*"+codeInset+"?["+codeLineShortNOTP+codeLineShortTPEND+"]"+codeEmptyLine+"+(?:"+codeInset+"?["+codeLineShortNOTP+codeLineShortTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumNOTP+codeLineMediumTPIN+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongNOTP+codeLineLongTPIN+codeLineLongTPEND+codeLineLongTPBO+"]"+codeEmptyLine+"?)+"+codeEmptyLine+"*"+codeNoTokensLine+"*"+codeEmptyLine+"*"));
    /**
     * Exactly two body blocks separated by one or more empty lines, e.g. "sNNeemN", with optional
     * empty and no-token lines at the end.
     */
    sbdType type2012 = new sbdType(2012, Pattern.compile(codeEmptyLine+"*["+codeLineShortNOTP+codeLineShortTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumNOTP+codeLineMediumTPIN+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongNOTP+codeLineLongTPIN+codeLineLongTPEND+codeLineLongTPBO+"]+"+codeEmptyLine+"+"+"["+codeLineShortNOTP+codeLineShortTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumNOTP+codeLineMediumTPIN+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongNOTP+codeLineLongTPIN+codeLineLongTPEND+codeLineLongTPBO+"]+"+codeEmptyLine+"*"+codeNoTokensLine+"*"+codeEmptyLine+"*"));
    /**
     * A body block followed by one or more title lines, each group optionally followed by empties,
     * e.g. "sNNet" or "NNette".
     */
    sbdType type2013 = new sbdType(2013, Pattern.compile(codeEmptyLine+"*["+codeLineShortNOTP+codeLineShortTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumNOTP+codeLineMediumTPIN+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongNOTP+codeLineLongTPIN+codeLineLongTPEND+codeLineLongTPBO+"]+"+codeEmptyLine+"*"+"(?:"+codeTitle+"+"+codeEmptyLine+"*)+"+codeEmptyLine+"*"));
    /**
     * Body lines, each followed by up to three empties and an optional no-token line, so
     * blank-separated single lines like "NeeNeN" fit. detectPatternType rejects it when blocks
     * average more than two lines.
     */
    sbdType type202 = new sbdType(202, Pattern.compile(codeEmptyLine+"*(?:"+codeInset+"?["+codeLineShortNOTP+codeLineShortTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumNOTP+codeLineMediumTPIN+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongNOTP+codeLineLongTPIN+codeLineLongTPEND+codeLineLongTPBO+"]"+codeEmptyLine+"{0,3}"+codeNoTokensLine+"?)+"+codeEmptyLine+"*"+codeNoTokensLine+"*"+codeEmptyLine+"*"));
    /**
     * One unbroken run of body or inset lines, then any mix of title and short no-punctuation
     * lines with empties, e.g. "NNNeeset".
     */
    sbdType type206 = new sbdType(206, Pattern.compile(codeEmptyLine+"*["+codeInset+codeLineShortNOTP+codeLineShortTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumNOTP+codeLineMediumTPIN+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongNOTP+codeLineLongTPIN+codeLineLongTPEND+codeLineLongTPBO+"]+"+codeEmptyLine+"*(?:["+codeTitle+codeLineShortNOTP+"]+"+codeEmptyLine+"*)*"+codeEmptyLine+"*"));

    /**
     * Blocks separated by empties, where every block, the last included, ends with an
     * end-punctuation line, then optional trailing titles, e.g. "sNeenKet".
     */
    sbdType type304 = new sbdType(304, Pattern.compile(codeEmptyLine+"*(?:["+codeLineShortNOTP+codeLineShortTPIN+codeLineMediumNOTP+codeLineMediumTPIN+codeLineLongNOTP+codeLineLongTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"]*["+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"]"+codeEmptyLine+"+)+(?:["+codeLineShortNOTP+codeLineShortTPIN+codeLineMediumNOTP+codeLineMediumTPIN+codeLineLongNOTP+codeLineLongTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"]*["+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"])"+codeEmptyLine+"*(?:"+codeTitle+"+"+codeEmptyLine+"*)*"+codeEmptyLine+"*"));
    /**
     * Same shape as type304, but inset markers are allowed inside blocks and among the trailing
     * titles.
     */
    sbdType type3042 = new sbdType(3042, Pattern.compile(codeEmptyLine+"*(?:["+codeInset+codeLineShortNOTP+codeLineShortTPIN+codeLineMediumNOTP+codeLineMediumTPIN+codeLineLongNOTP+codeLineLongTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"]*["+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"]"+codeEmptyLine+"+)+(?:["+codeInset+codeLineShortNOTP+codeLineShortTPIN+codeLineMediumNOTP+codeLineMediumTPIN+codeLineLongNOTP+codeLineLongTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"]*["+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"])"+codeEmptyLine+"*(?:["+codeInset+codeTitle+"]+"+codeEmptyLine+"*)*"+codeEmptyLine+"*"));

    /**
     * Blocks separated by empties. Each non-final block is either one short or medium line without
     * inner punctuation, or ends with a line that is not short-without-punctuation. The final
     * block may be any body lines.
     */
    sbdType type305 = new sbdType(305, Pattern.compile(codeEmptyLine+"*(?:(?:["+codeLineShortNOTP+codeLineMediumNOTP+codeLineShortTPEND+codeLineMediumTPEND+"]|["+codeLineShortNOTP+codeLineShortTPIN+codeLineMediumNOTP+codeLineMediumTPIN+codeLineLongNOTP+codeLineLongTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"]*["+codeLineMediumNOTP+codeLineMediumTPIN+codeLineLongNOTP+codeLineLongTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"])"+codeEmptyLine+"+)+(?:["+codeLineShortNOTP+codeLineShortTPIN+codeLineMediumNOTP+codeLineMediumTPIN+codeLineLongNOTP+codeLineLongTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongTPEND+codeLineLongTPBO+"]+)"+codeEmptyLine+"*"));
    /**
     * Any string of body and empty motifs, with no title, inset or no-token lines.
     */
    sbdType type306 = new sbdType(306, Pattern.compile("["+codeLineShortNOTP+codeLineShortTPIN+codeLineShortTPEND+codeLineShortTPBO+codeLineMediumNOTP+codeLineMediumTPIN+codeLineMediumTPEND+codeLineMediumTPBO+codeLineLongNOTP+codeLineLongTPIN+codeLineLongTPEND+codeLineLongTPBO+codeEmptyLine+"]+"));

    public Contessa() {
    }

    public Contessa(Logger alogger) {
      myLogger.addLogHandlersAndLevelFrom(alogger);
    }

    /**
     * Breaks the text into lines, adds the span of each line (and of each inset) to gSpans
     * and returns the string of line motifs.
     */
  public String linebylineAnalysis(String txt, ArrayList<span> gSpans) {
    myLogger.logFINE("SBD2", "start linebylineAnalysis");
    int textlength = txt.length();
    StringBuilder sb = new StringBuilder();
    // Each newline ends a line: the span runs from posi through the newline (m.end()), while the
    // content handed to analyseLineContent excludes it.
    Pattern patternNL = Pattern.compile("\n");
    Matcher m = patternNL.matcher(txt);
    String lineContent = null;
    int posi = 0;
    while (m.find()) {
      span lineSpan = new span(posi, m.end());
      lineContent = txt.substring(posi, m.start());
      // For an inset line, an extra span and an 'I' are added before the line's own span and
      // motif, both covering the same range, so motif and span indices stay aligned; e.g. "
      // Hi.\n" adds two spans and "IQ".
      if (patternLineInset.matcher(lineContent).matches()){
        gSpans.add(new span(posi, m.start()+1));
        sb.append(codeInset);
      }
      gSpans.add(lineSpan);
      sb.append(analyseLineContent(lineContent));
      posi = m.end();
    }
    // Text after the last newline becomes a final line whose span has no newline and which gets no
    // inset check. It is absent when the text ends with a newline, and an empty text yields an
    // empty motif string.
    if (posi < textlength) {
      span lineSpan = new span(posi, textlength);
      lineContent = txt.substring(posi, textlength);
      gSpans.add(lineSpan);
      sb.append(analyseLineContent(lineContent));
    }
    myLogger.logFINE("SBD2", "fin linebylineAnalysis");
    return sb.toString();
  }

  /**
   * Tests run in priority order: empty, no-token, title (keyword or number, then date), and only
   * then size and punctuation. So "Chapter 3." is a title even though it ends with punctuation.
   */
  public String analyseLineContent(String lineContent) {
    if (patternEmptyLine.matcher(lineContent).matches()) {
      return codeEmptyLine;
    } else if (patternNonAlNum.matcher(lineContent).matches()) {
      return codeNoTokensLine;
    } else if (patTitleOld.matcher(lineContent).matches()
          || patternTitleX.matcher(lineContent).matches()
          )
    {
      return codeTitle;
    } else if (patternTitleD.matcher(lineContent).matches()) {
      return codeTitle;
    } else {
      int len = lineContent.length();
      // Size gives the tens digit (10, 20, 30), inner punctuation adds 1 and end punctuation adds
      // 2. A 60-character line with a full stop mid-line and one at the end scores 20+1+2=23 and
      // yields 'M'.
      int typlin = 10;
      if (len > lenlimMedium) {
        typlin = 30;
      } else if (len > lenlimShort) {
        typlin = 20;
      }
      if (patternLineTPIN.matcher(lineContent).matches()) {
        typlin++;
      }
      if (patternLineTPEND.matcher(lineContent).matches()) {
        typlin += 2;
      }
      switch (typlin) {
        case 10:
          return codeLineShortNOTP;
        case 11:
          return codeLineShortTPIN;
        case 12:
          return codeLineShortTPEND;
        case 13:
          return codeLineShortTPBO;
        case 20:
          return codeLineMediumNOTP;
        case 21:
          return codeLineMediumTPIN;
        case 22:
          return codeLineMediumTPEND;
        case 23:
          return codeLineMediumTPBO;
        case 30:
          return codeLineLongNOTP;
        case 31:
          return codeLineLongTPIN;
        case 32:
          return codeLineLongTPEND;
        case 33:
          return codeLineLongTPBO;
        default:
          return codeLineUnknown;
      }
    }
  }

  /**
   * Runs the whole pipeline. With interpret false, only the motif pattern and the chosen type are
   * filled in, and whole stays null.
   */
  public sbdResult analyse(String txt, boolean interpret) {
    myLogger.logFINE("SBD2", "start analysis");
    sbdResult spdr = new sbdResult();
    ArrayList<span> gSpans = new ArrayList<span>();
    spdr.SPDpattern = linebylineAnalysis(txt, gSpans);
    myLogger.logFINE("SBD2", "SBD2 Doc pattern is");
    myLogger.logFINE("SBD2", spdr.SPDpattern);
    // gSpans is filled by linebylineAnalysis and afterwards only read by index.
    sbdType ptrnType = detectPatternType(spdr.SPDpattern, txt, gSpans);
    if (labelT == null) {
      return spdr;
    }
    // When no type matches, type0 is returned with id 0. interpretPattern has no case for it, so
    // whole ends up with no children.
    spdr.SPDtype = ptrnType.id;
    spdr.SPDpatternTypeLabel = ptrnType.getLabel();
    myLogger.logINFO("SBD2", "Analysis Result: " + spdr.SPDpatternTypeLabel);
    if (interpret) {
      spdr.whole = interpretPattern(spdr.SPDpattern, ptrnType, gSpans, txt);
      if (spdr.whole != null) {
        myLogger.logFINE("SBD2", "Segments LVL1: " + spdr.whole.children.size());
      }
    }
    myLogger.logFINE("SBD2", "fin analyse");
    return spdr;
  }

  public sbdType detectPatternType(String pattern, String txt, ArrayList<span> gSpans) {
    if (pattern==null)  return null;
    myLogger.logFINE("SBD2", "start detectPatternType");
    String cty = "";
    Double[] ane;
    // Order matters, because the first type whose pattern matches the whole motif string and
    // passes its extra check wins. "sNN" matches type206 before any later type is tried.
    sbdType[] typesToTry = {type206, type2011, type2012, type305, type304, type3042, type201, type202, type2013, type306};
    for (sbdType tryT : typesToTry) {
      try {
        myLogger.logFINE(this, "detectPatternType()", "Trying " + tryT.getLabel());
        if (!tryT.defPat.matcher(pattern).matches())  continue;
        switch (tryT.id) {
          case 202:
            ane = FindAverageNumLinesBetweenEmptyLines(pattern);
            // Rejects type202 when blocks between empties average more than two lines; "sNNeNN"
            // averages (3+2)/2 = 2.5.
            if (ane!=null && ane[2]!=null && ane[2]>2)  continue;
           break;
          case 2011:
            ane = FindAverageNumLinesBetweenEmptyLines(pattern);
            // Rejects type2011 when there are more than three empty-line separators; "seNeNeNeN"
            // has four.
            if (ane!=null && ane[0] > 3.0d)  continue;
          default:
        }
        return tryT;
      } catch (Throwable th) {
        myLogger.logError(this, "detectPatternType()", null, th);
      }
    }
    return type0;  //if none matches
 }

 /**
 * @returns: 0: number of empty-line markers,  1: number of non-empty blocks,  2: average block length in lines;
 *           null if the pattern has no empty line
 */
 public Double[] FindAverageNumLinesBetweenEmptyLines(String patternStr) {
   Double[] d = new Double[3];
   // Without any empty motif the result is null, which the checks in detectPatternType treat as
   // passing.
   if (!patternStr.contains(codeEmptyLine))  return null;
   // Worked example: "eesseNNeeeoe" collapses to "esseNNeoe", loses its one leading empty to give
   // "sseNNeoe", then loses trailing empties and no-token lines to give "sseNN". That leaves one
   // separator and two blocks, "ss" and "NN", for an average of 2.0.
   String reduced = patternStr.replaceAll("e+", "e");
   reduced = reduced.replaceAll("(?<=\\A)e", "");
   reduced = reduced.replaceAll("e*o*e*(?=\\z)", "");
   String r2 = reduced.replaceAll("e", "");
   d[0] = (double)(reduced.length()-r2.length());
   d[1] = 0d;
   d[2] = 0d;
   // Blocks are maximal runs of inventory characters, so a title motif inside a run splits it in
   // two.
   Matcher m = pInventory.matcher(reduced);
   double sum = 0d;
   double count = 0d;
   while(m.find()) {
     sum += (double)(m.end() - m.start());
     count += 1d;
   }
   d[1] = count;
   if (count > 0d)  d[2] = sum/count;
   return d;
 }

  /**
   * Cuts the motif pattern into segments according to the given type.
   */
  public sbdSegment interpretPattern(String patt, sbdType type, ArrayList<span> gSpans, String txt) {
    // Returns null for a null type, a null pattern or an empty pattern. Otherwise it returns a
    // Document segment whose children are the segments found, possibly none.
    if (type==null || patt==null || patt.isEmpty())  return null;
    Pattern blockSplitter;
    Matcher blockMatcher;
    int ndxS, ndxS1, ndxS2, ndxE;
    String segLabel;
    span sspan;
    myLogger.logFINE("SBD2", "start interpretPattern");
    sbdSegment whole = new sbdSegment();
    whole.segType = labelD;
    // Each case runs a splitter regex over the motif string. The match start and end-1 index
    // gSpans, so each segment runs from the first line's start to the last line's end.
    switch (type.id) {
      case 201:
      case 202:
      case 2012:
        // Every title or body line becomes its own one-motif segment, labelled Title for 't' and p
        // otherwise. Empty, no-token and inset motifs produce nothing.
        blockSplitter = Pattern.compile(codeTitle + "|[" + codeLineShortNOTP + codeLineShortTPIN + codeLineShortTPEND + codeLineShortTPBO + codeLineMediumNOTP + codeLineMediumTPIN + codeLineMediumTPEND + codeLineMediumTPBO + codeLineLongNOTP + codeLineLongTPIN + codeLineLongTPEND + codeLineLongTPBO + "]");
        blockMatcher = blockSplitter.matcher(patt);
        while (blockMatcher.find()) {
          ndxS = blockMatcher.start();
          ndxE = blockMatcher.end();
          segLabel = labelP;
          if (codeTitle.equals(patt.substring(ndxS, ndxE))) {
            segLabel = labelT;
          }
          sspan = new span(gSpans.get(ndxS).start, gSpans.get(ndxE - 1).end);
          whole.addChild(new sbdSegment(sspan, segLabel));
        }
        break;
      case 203:
        // Runs of short no-punctuation lines closed by a short or medium end-punctuation line form
        // one paragraph each.
        blockSplitter = Pattern.compile(codeLineShortNOTP + "*[" + codeLineShortTPEND + codeLineMediumTPEND + "]");
        blockMatcher = blockSplitter.matcher(patt);
        while (blockMatcher.find()) {
          ndxS1 = blockMatcher.start();
          ndxE = blockMatcher.end();
          sspan = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE - 1).end);
          whole.addChild(new sbdSegment(sspan, labelP));
        }
        break;
      case 206:
        // There are three alternatives: a single title, a run of lines without end punctuation
        // closed by one with it, or one line without end punctuation followed only by empties.
        // "snNet" gives "snN" and "t". All of them are labelled p, titles included.
        blockSplitter = Pattern.compile(codeTitle + "|" + "[" + codeLineShortNOTP + codeLineShortTPIN + codeLineMediumNOTP + codeLineMediumTPIN + codeLineLongNOTP + codeLineLongTPIN + "]*" + "[" + codeLineShortTPEND + codeLineShortTPBO + codeLineMediumTPEND + codeLineMediumTPBO + codeLineLongTPEND + codeLineLongTPBO + "]" + "|[" + codeLineShortNOTP + codeLineShortTPIN + codeLineMediumNOTP + codeLineMediumTPIN + codeLineLongNOTP + codeLineLongTPIN + "](?=" + codeEmptyLine + "*\\z)");
        blockMatcher = blockSplitter.matcher(patt);
        while (blockMatcher.find()) {
          ndxS1 = blockMatcher.start();
          ndxE = blockMatcher.end();
          sspan = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE - 1).end);
          whole.addChild(new sbdSegment(sspan, labelP));
        }
        break;
      case 304:
      case 3042:
        // trailing title lines that hold only digits are marked as junk
        blockMatcher = patternTTrail.matcher(patt);
        if (blockMatcher.find()) {
          ndxS1 = blockMatcher.start();
          int S = gSpans.get(ndxS1).start;
          String tmp = txt.substring(S);
          if (patternDigi.matcher(tmp).matches()) {
            patt = patt.substring(0,ndxS1)+patt.substring(ndxS1).replace('t','D');
            myLogger.logFINE("SBD2", type.toString()+" pattern changed to\n"+patt);
          }
        }
        // A block ends with one or more end-punctuation or inset motifs. Title motifs that remain
        // 't' are not matched here and get no segment.
        blockSplitter = Pattern.compile("[" + codeInset + codeLineShortNOTP + codeLineShortTPIN + codeLineMediumNOTP + codeLineMediumTPIN + codeLineLongNOTP + codeLineLongTPIN + codeLineShortTPEND + codeLineShortTPBO + codeLineMediumTPEND + codeLineMediumTPBO + codeLineLongTPEND + codeLineLongTPBO + "]*" + "[" + codeInset + codeLineShortTPEND + codeLineShortTPBO + codeLineMediumTPEND + codeLineMediumTPBO + codeLineLongTPEND + codeLineLongTPBO + "]+|"+codeDigits);
        blockMatcher = blockSplitter.matcher(patt);
        while (blockMatcher.find()) {
          ndxS2 = blockMatcher.start();
          ndxE = blockMatcher.end();
          segLabel = labelP;
          if (codeDigits.equals(patt.substring(ndxS2, ndxE))) {
            segLabel = labelJ;
          }
          sspan = new span(gSpans.get(ndxS2).start, gSpans.get(ndxE - 1).end);
          whole.addChild(new sbdSegment(sspan, segLabel));
        }
        break;
      case 305:
        // Takes maximal body runs directly followed by an empty motif or directly preceded by one.
        // "sNesN" gives "sN" and "sN".
        blockSplitter = Pattern.compile("(?:[" + codeLineShortNOTP + codeLineShortTPIN + codeLineMediumNOTP + codeLineMediumTPIN + codeLineLongNOTP + codeLineLongTPIN + codeLineShortTPEND + codeLineShortTPBO + codeLineMediumTPEND + codeLineMediumTPBO + codeLineLongTPEND + codeLineLongTPBO + "]+)" + "(?=" + codeEmptyLine + ")" + "|(?<=" + codeEmptyLine + ")(?:[" + codeLineShortNOTP + codeLineShortTPIN + codeLineMediumNOTP + codeLineMediumTPIN + codeLineLongNOTP + codeLineLongTPIN + codeLineShortTPEND + codeLineShortTPBO + codeLineMediumTPEND + codeLineMediumTPBO + codeLineLongTPEND + codeLineLongTPBO + "]+)" + "");
        blockMatcher = blockSplitter.matcher(patt);
        while (blockMatcher.find()) {
          ndxS2 = blockMatcher.start();
          ndxE = blockMatcher.end();
          sspan = new span(gSpans.get(ndxS2).start, gSpans.get(ndxE - 1).end);
          whole.addChild(new sbdSegment(sspan, labelP));
        }
        break;
      case 306:
        // Each maximal run of body lines between empties or other motifs becomes one paragraph.
        blockSplitter = Pattern.compile("[" + codeLineShortNOTP + codeLineShortTPIN + codeLineMediumNOTP + codeLineMediumTPIN + codeLineLongNOTP + codeLineLongTPIN + codeLineShortTPEND + codeLineShortTPBO + codeLineMediumTPEND + codeLineMediumTPBO + codeLineLongTPEND + codeLineLongTPBO + "]+");
        blockMatcher = blockSplitter.matcher(patt);
        while (blockMatcher.find()) {
          ndxS2 = blockMatcher.start();
          ndxE = blockMatcher.end();
          sspan = new span(gSpans.get(ndxS2).start, gSpans.get(ndxE - 1).end);
          whole.addChild(new sbdSegment(sspan, labelP));
        }
        break;
      case 2011:
        // Every body line becomes its own segment, and only the first one found is labelled Title,
        // matching type2011's opening short line before an empty line.
        blockSplitter = Pattern.compile("[" + codeLineShortNOTP + codeLineShortTPIN + codeLineShortTPEND + codeLineShortTPBO + codeLineMediumNOTP + codeLineMediumTPIN + codeLineMediumTPEND + codeLineMediumTPBO + codeLineLongNOTP + codeLineLongTPIN + codeLineLongTPEND + codeLineLongTPBO + "]");
        blockMatcher = blockSplitter.matcher(patt);
        while (blockMatcher.find()) {
          ndxS = blockMatcher.start();
          ndxE = blockMatcher.end();
          segLabel = labelP;
          if (whole.children.isEmpty()) {
            segLabel = labelT;
          }
          sspan = new span(gSpans.get(ndxS).start, gSpans.get(ndxE - 1).end);
          whole.addChild(new sbdSegment(sspan, segLabel));
        }
        break;
      case 2013:
        // trailing title lines that hold only digits are marked as junk
        blockMatcher = patternTTrail.matcher(patt);
        if (blockMatcher.find()) {
          ndxS = blockMatcher.start();
          int S = gSpans.get(ndxS).start;
          String tmp = txt.substring(S);
          if (patternDigi.matcher(tmp).matches()) {
            patt = patt.substring(0,ndxS)+patt.substring(ndxS).replace(codeTitle.toCharArray()[0], codeDigits.toCharArray()[0]);
            myLogger.logFINE("SBD2", "type2013 pattern changed to\n"+patt);
          }
        }
        blockSplitter = Pattern.compile(codeDigits + "|" + codeTitle + "|" + "[" + codeLineShortNOTP + codeLineShortTPIN + codeLineShortTPEND + codeLineShortTPBO + codeLineMediumNOTP + codeLineMediumTPIN + codeLineMediumTPEND + codeLineMediumTPBO + codeLineLongNOTP + codeLineLongTPIN + codeLineLongTPEND + codeLineLongTPBO + "]");
        blockMatcher = blockSplitter.matcher(patt);
        while (blockMatcher.find()) {
          ndxS1 = blockMatcher.start();
          ndxE = blockMatcher.end();
          segLabel = labelP;
          if (codeTitle.equals(patt.substring(ndxS1, ndxE))) {
            segLabel = labelT;
          } else if (codeDigits.equals(patt.substring(ndxS1, ndxE))) {
                     segLabel = labelJ;
          }
          sspan = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE - 1).end);
          whole.addChild(new sbdSegment(sspan, segLabel));
        }
        break;

    }
    // Types without a case, such as type0, leave whole without children.
    myLogger.logFINE("SBD2", "fin interpretPattern");
    return whole;
  }

  /**
   * Appends one p segment per paragraph span to the result's top segment, creating that segment if
   * it is missing. Existing children are kept, and null or empty input changes nothing.
   */
  public void useParagraphsAsSegments(sbdResult spdr, ArrayList<Paragraph> paragraphs) {
    if (spdr==null || paragraphs==null || paragraphs.isEmpty())  return;
    if (spdr.whole==null)  spdr.whole = new sbdSegment();
    for(Paragraph para : paragraphs) {
      spdr.whole.addChild(new sbdSegment(para.getSpan(),labelP));
    }
    return;
  }

}
