package norrania.SegmentDetection;

import Twingo.logging.rainLogger;

import java.util.ArrayList;
import java.util.Scanner;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import norrania.span;

/**
 * This class contains methods for analysing the input document (a String) and to report it in terms of 
 * sections (like Chapters, Appendices) or blocks (Paragraphs, Lists, ...) 
 *
 */
public class SBDetector {

// *****************************************************************************************************


  /**
   * 
   * The logger.
   */
  public final rainLogger myLogger  = new rainLogger();

  String dq = "\"";

// *****************************************************************************************************
  /**
   * ***** regular expressions for recognizing certain kinds of lines.
   */
  protected Pattern patternParaBreak  = Pattern.compile("\\n[\\t\\x0B\\f\\r\\n]+"  +  "|\\n {3,}") ;
  /**
   * Used with matches(), so the whole line must be whitespace; the empty string also matches.
   */
  protected Pattern patternEmptyLine  = Pattern.compile("\\s*") ;
  /**
   * The whole line consists of non-word characters, for example "* * *" or "-----".
   */
  protected Pattern patternNonAlNum   = Pattern.compile("\\W+") ;
  
  /*
   * "title patterns" may also crop up within paragraphs; examples:
   * "was stated in Chapter One,"
   * "These lovers were alike in only one thing:"
   */
  String RomanNumComponents = "IVXLCDM";
  /**
   * Whole-line match with an optional chapter word, then one letter, a dotted number, a roman
   * numeral or a number word. Examples: "Chapter 3.", "Part IV", "ten", "A".
   */
  protected Pattern patternTitleX = Pattern.compile(
       "\\s*(?:" +                                                                               // beginning of line
         "(?:ch|cha|chap|chapter|part|section|<title>)[.:-]*" +               // chapter, part, section, title tag
       ")?\\s*" +                                                                                 // letter, number, roman number or number word
       "(?:"+
          "\\p{Alpha}" +    
          "|(?:\\d+[.]?)+" +
          "|(?:[IiVvXxLlCcDdMn][. ]?)+" +
          "|one|two|three|four|five|six|seven|eight|nine|ten"+
       ")\\s*",
       Pattern.CASE_INSENSITIVE);
  /**
   * Whole-line match with a month name and a one- or two-digit day, for example "Mar. 15" or
   * "December 3".
   */
  protected Pattern patternTitleD = Pattern.compile(  // month name followed by day, e.g. Mar 15
        "\\s*(?:" +                                                                                    // beginning of line
             "(?:january|february|march|april|may|june|july|august|september|october|november|december)|" +
             "(?:jan|feb|mar|apr|jun|jul|aug|sep|sept|oct|nov|dec)\\s*\\.?" +
        ")\\s*\\d{1,2}\\s*",
        Pattern.CASE_INSENSITIVE);
  protected Pattern patTitleOld = Pattern.compile("\\s*<title>\\s*.*",Pattern.CASE_INSENSITIVE); // <title> tag at the beginning of the line

  /**
   * Used with find(), so a breaker anywhere in the line is enough.
   */
  protected Pattern pattern4TPinline = Pattern.compile("\\.|!|\\?|;");   //  .!?; Indikatoren für echte Satzenden

  /**
   * Needs a word of at least two alphanumerics and must end in ;:!.? with an optional closing
   * quote or parenthesis. For example, "He left.”" matches and "Hi" does not.
   */
  protected Pattern patternLineTP = Pattern.compile(
       ".*\\p{Alnum}{2,}.*[;:!\\.\\?]"+                    // alphanumeric word and punctuation at end of line
       "\\s*(?:''|’’´|[)'’´”\"])?\\s*");                   // optionally followed by a closing quote or parenthesis

  int lenlimShort  = 50;   // upper limit for codeLineShort
  int lenlimMedium = 100;  // upper limit for codeLineMedium, longer lines are codeLineLong

  /**
   * Every code is a single character. The type regexes, countOccur and the index-to-span alignment
   * rely on this.
   */
  protected String codeEmptyLine      = "e";   // might be paragraph break
  protected String codeNoTokensLine   = "n";
  protected String codeTitle          = "t";
  protected String codeLineShort      = "S";
  protected String codeLineMedium     = "M";
  protected String codeLineLong       = "L";
  protected String codeLineIsTP       = "P";   // line ends with sentence breaker
  protected String codeLineHasTP      = "R";   // line contains a sentence breaker
  protected String codeLineUnknown    = "U";
  
// *****************************************************************************************************
  /*
   * regular expressions for the pattern types
   */
  sbdType type100 = new sbdType( 100, Pattern.compile("e*[tLMPRSe]+e*") );
  sbdType type0   = new sbdType(0,    Pattern.compile(".*")); // fallback
  sbdType type1   = new sbdType( 1, Pattern.compile("e*L+e*"));
  sbdType type2   = new sbdType( 2, Pattern.compile("e*(?:Le)+L?e*"));
  sbdType type3   = new sbdType( 3, Pattern.compile("e*[LP]+e*") );
  sbdType type10  = new sbdType( 10,Pattern.compile("e*(?:[LMPRS]*[LP]e)+e*"));
  sbdType type13  = new sbdType( 13,Pattern.compile("e*Se+(?:[LMPRS]*[LP]e)+e*"));  // short title at the beginning
  // type 14 is too easily catching everything
  sbdType type14  = new sbdType( 14,Pattern.compile("e*[SRPMLe]+t?e*"));
  sbdType type15  = new sbdType( 15,Pattern.compile("e*(?:[tLMPRS]+e+)+[tLMPRS]*e*"));

  sbdType type30  = new sbdType( 30, Pattern.compile("e*[SPR]+e*"));
  sbdType type31  = new sbdType( 31, Pattern.compile("e*(?:[SPR]+e+)+[SPR]?e*"));
  sbdType type32  = new sbdType( 32, Pattern.compile("e*[LSMP]+e*"));
  sbdType type33  = new sbdType( 33, Pattern.compile("e*[SRMPL][SRtLMP]+[SRMPL]e*"));
  sbdType type34  = new sbdType( 34, Pattern.compile("e*(?:[SR]*[PL])+e*"));

  sbdType type40  = new sbdType( 40, Pattern.compile("e*(?:t[SPL]+)+e*"));
  sbdType type41  = new sbdType( 41, Pattern.compile("e*(?:[SPL]+e+)?(?:te(?:[SPL]+e)+)+e*"));   // Titles and "Paragraphs", also text before any Title
  sbdType type42  = new sbdType( 42, Pattern.compile("\\s*(?:te?(?:[SRPML]*[PL]e)+)+\\s*"));
  sbdType type43  = new sbdType( 43, Pattern.compile("\\s*(?:te*(?:[SRPML]+[en]+)+)+\\s*"));
  sbdType type44  = new sbdType( 44, Pattern.compile("\\s*(?:te*[SRPMlLenU]+)+\\s*"));
  sbdType type45  = new sbdType( 45, Pattern.compile("\\s*(?:t[SRt]{0,3}e+[SRPMLenU]+)+e*\\s*"));
  sbdType type46  = new sbdType( 46, Pattern.compile("(?:(?:e+[SRP]e+|e*t+S{0,3}e+)|(?:[tnSRMPL]+[PLS]))+e*"));  // depends on the cleanup in alternateAnalysis()

  sbdType type12  = new sbdType(12 , Pattern.compile("e*(?:[MP]+e)+e*"));
  sbdType type11  = new sbdType( 11, Pattern.compile("e*(?:(?:[SMPR]e)+e+)+e*"));


// *****************************************************************************************************
/**
 * The default constructor.
 */
public SBDetector() {
}

/**
 * The constructor. It receives a logger for logging.
 * @param alogger the given logger to be used
 */
public SBDetector(Logger alogger) {
  this.myLogger.addLogHandlersAndLevelFrom(alogger);
}

// *****************************************************************************************************
// *****************************************************************************************************
//*  U T I L I T I E S
// *****************************************************************************************************
/**
 * private utility: count occurences of what in where
 * @param what the given string to be counted in where
 * @param where the given string to look for what
 * @return the number of occurences
 */
private int countOccur(String what, String where) {
  // replaceAll reads what as a regular expression. The length difference equals the count only
  // because every code is one character.
  if ( what == null || where == null)
    return 0;
  String r = where.replaceAll(what, "");
  return where.length() - r.length();
}

// *****************************************************************************************************
// *****************************************************************************************************
//*  A N A L Y S I S  and  I N T E R P R E T A T I O N
// *****************************************************************************************************
/**
 * This is the main program. It starts the analysis of part 1, the string matching of document into pattern 
 * and its interpretation
 * @param txt the input string document
 * @param interpret if true, continue analysing pattern(s)
 * @return the found pattern and possible segmentation structures
 */
public sbdResult analyse(String txt, boolean interpret) {
  myLogger.logFINE("SBD", "start analyse");
  sbdResult spdr = new sbdResult();
  sbdType t ;
    
  ArrayList<span> gSpans = new ArrayList<span>();
  // Fills gSpans in step with the pattern: character i of SPDpattern codes the line whose span is
  // gSpans.get(i). interpretPattern depends on this alignment.
  spdr.SPDpattern = this.linebylineAnalysisViaP(txt, gSpans);
  t = this.detectPatternType(spdr.SPDpattern, txt.length());
  if (t == null)
    return spdr;
  // Only the fallback type0 triggers a second coding with other title detection.
  switch (t.id) {
    case 0:
       t = this.alternateAnalysis(txt, spdr, gSpans);
       break;
    default:
     break;
  }
  if (t == null)
    return spdr;
  spdr.SPDtype = t.id;
  spdr.SPDpatternTypeLabel = t.getLabel();
  // Receives the possibly replaced SPDpattern, which still lines up with gSpans.
  if (interpret)
    spdr.whole = this.interpretPattern(spdr.SPDpattern, t, gSpans);
  myLogger.logFINE("SBD", "fin analyse");
  return spdr;
}

// *****************************************************************************************************
/**
 * This method analyses a given text and finds patterns of matching lines according to regular expressions
 * @param txt the given text
 * @return the string of coded lines
 */
public String linebylineAnalysis (String txt) {
  
  StringBuilder sb = new StringBuilder();

  Scanner lineScanner = new Scanner(txt).useDelimiter("\n");  //delimiter becomes lineseparator
  String lineContent = null;
  while (lineScanner.hasNext()) {
    /*
     * the order of the checks matters: lines containing no tokens
     * would match most of the other patterns
     */

    lineContent = lineScanner.next();
    // Empty lines are tested before \W+ so that whitespace-only lines become e rather than n. Any
    // line over lenlimMedium becomes L before punctuation is checked.
    if (patternEmptyLine.matcher(lineContent).matches()) {
      sb.append(codeEmptyLine);
      continue;
    }
    if (patternNonAlNum.matcher(lineContent).matches()) {
      sb.append(codeNoTokensLine);
      continue;
    }
    if (patTitleOld.matcher(lineContent).matches()) {
      sb.append(codeTitle);
      continue;
    }
    if (patternTitleX.matcher(lineContent).matches()) {
      sb.append(codeTitle);
      continue;
    }
    if (patternTitleD.matcher(lineContent).matches()) {
      sb.append(codeTitle);
      continue;
    }
    int len = lineContent.length();
    if (len > this.lenlimMedium) {
      sb.append(codeLineLong);
      continue;
    }
    if (patternLineTP.matcher(lineContent).matches()) {
      sb.append(codeLineIsTP);
      continue;
    }
    if(pattern4TPinline.matcher(lineContent).find()) {
      sb.append(codeLineHasTP);
      continue;
    }
    if (len <= this.lenlimShort) {
      sb.append(codeLineShort);
      continue;
    }
    if (len <= this.lenlimMedium) {
      sb.append(codeLineMedium);
      continue;
    }

   }  //while Scanner
  lineScanner.close();
  return sb.toString();
}

// *****************************************************************************************************
/**
 * This method analyses a given text and records the span of each line in the passed gSpans.
 * It searches for line breaks that indicate the content of single lines
 * and codes according to the results of regular expressions 
 *
 * @param txt the given text
 * @param gSpans the passed spans for each line 
 * @return the string of coded lines
 */
public String linebylineAnalysisViaP ( String txt, ArrayList<span> gSpans) {

  myLogger.logFINE("SBD", "start linebylineAnalysisViaP");
  int textlength = txt.length();
  StringBuilder sb = new StringBuilder(); 

  Pattern patternNL = Pattern.compile("\n");  //line-break pattern

  Matcher m = patternNL.matcher(txt);
  String lineContent = null;
  int posi = 0;
  while (m.find()) {   //Line-breaking in m, Line-Span remembered 
      // The span includes the line break, while lineContent excludes it. An empty txt yields an
      // empty pattern and no spans.
      span lSpan = new span(posi, m.end());   // the span includes the line break
      lineContent = txt.substring(posi, m.start());
      gSpans.add(lSpan);
      sb.append(this.analyseLineContent(lineContent));
      posi = m.end();
  }
  // The last line has no line break. If txt ends with "\n", no extra empty line is added.
  if (posi < textlength) {  
    span lSpan = new span(posi, textlength);
    lineContent = txt.substring(posi, textlength);
    gSpans.add(lSpan);
    sb.append(this.analyseLineContent(lineContent));
  }
  myLogger.logFINE("SBD", "fin linebylineAnalysisViaP");
  return sb.toString();
}

// *****************************************************************************************************
/**
 * This method analyses a given line and returns the code according to regular expressions
 * @param lineContent the passed line
 * @return the code for this lines
 */
public String analyseLineContent (String lineContent) {
    if (patternEmptyLine.matcher(lineContent).matches()) {
      return codeEmptyLine;
    }
    if (patternNonAlNum.matcher(lineContent).matches()) {
      return codeNoTokensLine;
    }
    if (patTitleOld.matcher(lineContent).matches()) {
      return codeTitle;
    }
    if (patternTitleX.matcher(lineContent).matches()) { 
      return codeTitle;
    }
    if (patternTitleD.matcher(lineContent).matches()) {
      return codeTitle;
    }
    int len = lineContent.length();
    if (len > this.lenlimMedium) {
      return codeLineLong;
    }
    if (patternLineTP.matcher(lineContent).matches()) { 
      return codeLineIsTP;
    }
    if(pattern4TPinline.matcher(lineContent).find()) {
      return codeLineHasTP;
    }
    if (len <= this.lenlimShort) {
      return codeLineShort;
    }
    if (len <= this.lenlimMedium) {
      return codeLineMedium;
    }
    return codeLineUnknown;  
}

// *****************************************************************************************************
/**
 * This method analyses a given pattern and tries to identify its type.
 * It detects a match between the pattern and the predefined pattern types.
 * @param pattern the given pattern
 * @param textlenChars the length of the text in characters
 * @return the String label of the pattern type   
 */
// return null on error
public String detectPatternTypeReturnLabel(String pattern, int textlenChars) {
  sbdType t = this.detectPatternType(pattern, textlenChars);
  if (t == null)
    return null;
  return t.getLabel();
}

/**
 * The first type whose regex matches the whole pattern wins, so the order matters. Narrow types
 * are tried before broad ones like type14, which matches almost any pattern. Returns null only for
 * a null pattern and falls back to type0.
 */
public sbdType detectPatternType(String pattern, int textlenChars) {
  if (pattern == null)
    return null;
  myLogger.logFINE("SBD", "start detectPatternType");

  // type32 is tried only for texts of at most 2000 characters.
  if  (textlenChars <= 2000) {   // only for short texts
    if (type32.defPat.matcher(pattern).matches())  // LSMP
      return type32;
  }
  if (type30.defPat.matcher(pattern).matches())  // SPR 
    return type30;
  if (type31.defPat.matcher(pattern).matches())  //    SPR SPR ..
    return type31;
  
  if (type1.defPat.matcher(pattern).matches()) {//    LLL..L
    return type1;
  }

  // Share of long lines among L and P. For example, "LPPP" gives 1/4 = 0.25, which is not enough,
  // while "LLPP" gives 0.5. The divisor is never zero because type3 requires at least one L or P.
  if (type3.defPat.matcher(pattern).matches()) {
    double countL = this.countOccur(this.codeLineLong,pattern);
    double countP = this.countOccur(this.codeLineIsTP,  pattern);
    // require a minimum share of long lines
    if (countL / (countL+countP) > 0.25)
      return type3; 
  }

  if (type34.defPat.matcher(pattern).matches()) {
    return type34;
  }

  if (type10.defPat.matcher(pattern).matches())
    return type10;

  if (type13.defPat.matcher(pattern).matches())
    return type13;

  if (type40.defPat.matcher(pattern).matches()) 
    return type40;
  
  if (type41.defPat.matcher(pattern).matches())   // Title before Paragraphs,  eligible for chapter order
    return type41;
  
  if (type42.defPat.matcher(pattern).matches())   // Title before Paragraphs,  eligible for chapter order
    return type42;
  
  if (type2.defPat.matcher(pattern).matches()) {  // LeLeL
    return type2;
  }

  if (type11.defPat.matcher(pattern).matches())
    return type11;
  if (type12.defPat.matcher(pattern).matches())
    return type12;
 
  if (type33.defPat.matcher(pattern).matches())
    return type33;

   if (type15.defPat.matcher(pattern).matches())
     return type15;

  // replace paragraph blocks by B before checking for type43
  String try43 = pattern.replaceAll("[SRPML]+[ne]+", "B");
  Pattern pB43 = Pattern.compile("(?:te+B+)+");
  if (pB43.matcher(try43).matches()) 
    return type43;

  
  if (type45.defPat.matcher(pattern).matches())   // Title before Paragraphs,  eligible for chapter order
    return type45;
  
  if (type14.defPat.matcher(pattern).matches()) {
    return type14;
  }

  myLogger.logFINE("SBD", "fin detectPatternType");
  return type0;

}

/*
 *  used only when we encounter type0: codes the text again with a different title detection
 *  and tries the types 44 and 46
 */
public sbdType alternateAnalysis ( String txt, sbdResult spdr, ArrayList<span> gSpans) {
  if (txt == null || txt.isEmpty() || spdr == null || gSpans == null)
    return null;
  myLogger.logFINE("SBD", "start alternateAnalysis");
  ArrayList<span> tmpSpans = new ArrayList<span>();
  // tmpSpans replaces gSpans, and the new pattern replaces SPDpattern, only when type 44 or 46
  // matches. On type0 the caller's pattern and spans stay unchanged.
  String pattern = this.linebylineAnalysis_type44(txt, tmpSpans);
  char[] aschars  = pattern.toCharArray();
  span spann;
  // Case type44:
  if (type44.defPat.matcher(pattern).matches()) {
    // Text lines that do not end in [.!?;:] become s, m or l. The case 44 splitter "[Rsml]+[PML]"
    // then joins them with the next line that does end a sentence.
    for (int i=0; i<aschars.length; i++) {
      switch (aschars[i]) {
      case 'S':
      case 'M':
      case 'L':
        // für alle Zeilen, die nicht auf [.!?;:] enden: setze Kleinbuchstaben
        spann = tmpSpans.get(i);
        if (!this.patternLineTP.matcher(txt.substring(spann.start, spann.end)).matches()) 
          aschars[i] = Character.toLowerCase(aschars[i]);
        break;
      default:
        break;
      }
    }
    gSpans.clear();
    gSpans.addAll(tmpSpans);
    spdr.SPDpattern = new String(aschars);
    return type44;
  }
 
  // For example, "eSeePPe" first becomes "BPPe" and then "#PPe". Isolated short lines and title
  // runs with their empty lines are reduced to # before the check.
  String try46_0 = pattern.replaceAll("e+[SRP]e+", "B"); 
  String try46_1 = try46_0.replaceAll("t+S{0,3}e+", "B");  
  String try46 = try46_1.replaceAll("e*Be*", "#");
  
  Pattern pB = Pattern.compile("(?:#|[etnSRMPL]+)+e*");
  if (pB.matcher(try46).matches()) {
    // Only L is lowercased here. The case 46 splitter "[SRMl]*[PL]e?" uses l to join unterminated
    // long lines to a following P or L.
    for (int i=0; i<aschars.length; i++) {
      switch (aschars[i]) {
      case 'L':
        // für alle L's, die nicht auf [.!?;:] enden: setze kleines l
        spann = tmpSpans.get(i);
        if (!this.patternLineTP.matcher(txt.substring(spann.start, spann.end)).matches()) 
          aschars[i] = Character.toLowerCase(aschars[i]);
        break;
      default:
        break;
      }
    }
    gSpans.clear();
    gSpans.addAll(tmpSpans);
    spdr.SPDpattern = new String(aschars);
    return type46;
  }
  myLogger.logFINE("SBD", "fin alternateAnalysis");
  return type0;
   
}

// *****************************************************************************************************


/**
 * This method detects lines that may be Titles.
 * It searches for title candidates (lines mainly in upper case) and codes them as Titles;
 * the lines between them are coded line by line according to regular expressions
 * @param txt the passed text
 * @param gSpans the passed spans for each line 
 * @return the string of coded lines
 */
public String linebylineAnalysis_type44 (String txt, ArrayList<span> gSpans) {
  
  int textlength = txt.length();
  StringBuilder sb = new StringBuilder();
  
  // A title candidate starts at a line break or at the text start, skips lines of digits or
  // blanks, and must end with an upper-case letter followed by a line break. Its span includes
  // both breaks and can cover several lines, yet it is coded as one t.
  Pattern pTitle44  = Pattern.compile("(?:\\r|\\n|\\A)(?:\\d*[\\n\\r]?\\s*)+[myA-Z][myA-Z,\\s\\n\\r]*\\p{Upper}+[\\r\\n]");
  Pattern patternNL = Pattern.compile("\n");  //line-break pattern

  Matcher m  = pTitle44.matcher(txt);
  Matcher mNL = patternNL.matcher(txt);
  int posi = 0;
  int found = 0;
  span titleSpan;
  while (m.find()) {
    found++;
    titleSpan = new span(m.start(), m.end());
    // A gap of one character or less between titles is not coded and gets no span.
    if (titleSpan.start - posi > 1) {
      // code the lines between the previous and this title
      mNL.region(posi, titleSpan.start);
      this.linebylineAnalysisRegionMatcher(mNL, sb, gSpans, txt);
    }
    sb.append(this.codeTitle);
    gSpans.add(titleSpan);
    posi = m.end();
  }
  // If no title is found, the whole text is coded line by line from position 0.
  if (posi < textlength) {
    mNL.region(posi, textlength);
    this.linebylineAnalysisRegionMatcher(mNL, sb, gSpans, txt);
  }
  return sb.toString();
}

/**
 * This method codes the lines within the region of the given line-break matcher
 * @param mr the given Matcher m
 * @param collector the collected lines
 * @param gSpans the passed list of spans
 * @param txt the given text
 */
private void linebylineAnalysisRegionMatcher (Matcher mr,StringBuilder collector,ArrayList<span> gSpans, String txt) {
  // Each line span starts at the region start. A last line without a break ends at the region end.
  int posi = mr.regionStart();
  while (mr.find()) {   //Line-breaking in m, Line-Span remembered 
      span lSpan = new span(posi, mr.end());
      gSpans.add(lSpan);
      // This substring keeps the trailing line break, unlike linebylineAnalysisViaP. The lengths
      // compared with lenlimShort and lenlimMedium are therefore one larger, and the \s* patterns
      // absorb the break.
      collector.append(this.analyseLineContent(txt.substring(lSpan.start,lSpan.end)));
      posi = mr.end();
  }
  if (posi < mr.regionEnd()) {  
    span lSpan = new span(posi, mr.regionEnd());
    gSpans.add(lSpan);
    collector.append(this.analyseLineContent(txt.substring(lSpan.start,lSpan.end)));
  }

}
// *****************************************************************************************************
/**
 * This method interprets the detected pattern type into structures consisting of chapters, titles and paragraphs
 * @param patt the detected pattern
 * @param type the detected pattern type 
 * @param gSpans the passed list of spans
 * @return the segment of the whole document 
 */
public sbdSegment interpretPattern(String patt, sbdType type, ArrayList<span> gSpans) {
  // Each block's span runs from the start of its first line to the end of its last line, so patt
  // and gSpans must have equal length.
  if (type == null || patt == null)
    return null;
  myLogger.logFINE("SBD", "start interpretPattern");
  int patlen = patt.length();
  Pattern blockSplitter;  
  Matcher blockMatcher; 
  int ndxS, ndxE;
  sbdSegment whole = new sbdSegment();
  sbdSegment chseg = null;
  whole.segType = "Document";
  String p = "p";
  String ch = "Chapter";
  String t = "Title";
  span sspan, sspan1, sspan2;
  int i, ndxS1, ndxE1, ndxS2, ndxE2;
  switch (type.id) {
    case 100:
      char n;
      for (i=0;  i<patt.length(); i++) {
        n = patt.charAt(i);
        if (n != 'e') {
          sspan2 = gSpans.get(i);
          whole.addChild(new sbdSegment(sspan2, n== 't'? t : p));
        }
      }
      break;
  case 1:
  case 2:
    // every long line is a paragraph
    for  (i=0; i<patlen; i++) {
      if (this.codeLineLong.equals(patt.substring(i, i+1)))
        whole.addChild(new sbdSegment(gSpans.get(i), p));
    }
    break;
    
  case 3:
    // Single-character matches, so each L or P line is its own paragraph.
    blockSplitter = Pattern.compile( "L|P");   
    blockMatcher  = blockSplitter.matcher(patt);
    while (blockMatcher.find()) {   // finds all L or P "blocks"
      ndxS=blockMatcher.start();
      ndxE=blockMatcher.end();
      sspan = new span(gSpans.get(ndxS).start, gSpans.get(ndxE-1).end);
      whole.addChild(new sbdSegment(sspan, p));
    }
    break;
    
  case 10:
  case 12:
    blockSplitter = Pattern.compile( "[LMPRS]+");  //nur die nicht leeren Zeilen
    blockMatcher  = blockSplitter.matcher(patt);
    while (blockMatcher.find()) {   
      ndxS=blockMatcher.start();
      ndxE=blockMatcher.end(); 
      sspan = new span(gSpans.get(ndxS).start, gSpans.get(ndxE-1).end);
      whole.addChild(new sbdSegment(sspan, p));
    }
    break;
    
  case 11:
    blockSplitter = Pattern.compile( "((?:[SMPR]e)+)e+");
    blockMatcher  = blockSplitter.matcher(patt);
    chseg = new sbdSegment();
    while (blockMatcher.find()) {
      ndxS=blockMatcher.start();
      ndxE=blockMatcher.end(1); 
      sspan = new span(gSpans.get(ndxS).start, gSpans.get(ndxE-1).end);
      whole.addChild(new sbdSegment(sspan, p));
    }
    break;

  case 13:  // the first short line is the title
    int t13 = patt.indexOf(this.codeLineShort);

    blockSplitter = Pattern.compile( "[LMPRS]+");  //nur die nicht leeren Zeilen
    blockMatcher  = blockSplitter.matcher(patt);
    while (blockMatcher.find()) {   
      ndxS=blockMatcher.start();
      // type13 guarantees a leading S followed by e, so the first S block is a single line.
      if (ndxS == t13) {
        whole.addChild(new sbdSegment(gSpans.get(ndxS), t));
        continue;
      }
      ndxE=blockMatcher.end(); 
      sspan = new span(gSpans.get(ndxS).start, gSpans.get(ndxE-1).end);
      whole.addChild(new sbdSegment(sspan, p));
    }
    break;
    
  case 14:
    // One character per match, so each non-empty line is its own segment.
    blockSplitter = Pattern.compile( "[SMPRLt]");  // every non-empty line
    blockMatcher  = blockSplitter.matcher(patt);
    while (blockMatcher.find()) {   
      ndxS=blockMatcher.start();
      ndxE=blockMatcher.end(); 
      sspan = new span(gSpans.get(ndxS).start, gSpans.get(ndxE-1).end);
      whole.addChild(new sbdSegment(sspan, p));
    }
    break;
    
  case 15:
    blockSplitter = Pattern.compile( "e+");    // blocks are separated by empty lines
    blockMatcher  = blockSplitter.matcher(patt);
    int pos=0;
    while (blockMatcher.find()) {
      ndxS=blockMatcher.start();
      ndxE=blockMatcher.end();
      // A leading run of empty lines produces no block.
      if (ndxS <= pos) {
        pos=ndxE;
        continue;
      }
      sspan = new span(gSpans.get(pos).start, gSpans.get(ndxS-1).end);
      // For example, "tePPeS" gives title "t", paragraph "PP" and a rest "S", which is always a
      // paragraph.
      whole.addChild(new sbdSegment(sspan, patt.substring(pos,ndxS).equals("S")||patt.substring(pos,ndxS).equals("t") ? 
                                           t : p));    // a single S or t line is a title
      pos=ndxE;
    }
    if (pos < patt.length()) {  //rest
      sspan1 = new span(gSpans.get(pos).start, gSpans.get(patt.length()-1).end);
      whole.addChild(new sbdSegment(sspan1, p));
    }
    break;
    
  case 30:
  case 31:
    blockSplitter = Pattern.compile( "[SPR]+");
    blockMatcher  = blockSplitter.matcher(patt);
    while (blockMatcher.find()) {   // finds all S, P or R "blocks"
      ndxS1=blockMatcher.start();
      ndxE1=blockMatcher.end(); 
      sspan1 = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE1-1).end);
      whole.addChild(new sbdSegment(sspan1, p));
    }
    break;
  case 32:
    blockSplitter = Pattern.compile( "[LSMP]");
    blockMatcher  = blockSplitter.matcher(patt);
    while (blockMatcher.find()) {   
      ndxS1=blockMatcher.start();
      ndxE1=blockMatcher.end(); 
      sspan1 = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE1-1).end);
      whole.addChild(new sbdSegment(sspan1, p));
    }
    break;    
    
  case 33:
    // Trailing S, R and t lines form a block only when nothing but e follows them to the end.
    blockSplitter = Pattern.compile( "(?:[SRt]*[LMP])|(?:[SRt]+(?=e*\\z))");  // blocks ending with L, M or P, or trailing S, R, t at the end
    blockMatcher  = blockSplitter.matcher(patt);
    while (blockMatcher.find()) {  
      ndxS1=blockMatcher.start();
      ndxE1=blockMatcher.end(); 
      sspan1 = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE1-1).end);
      whole.addChild(new sbdSegment(sspan1, p));
    }
    break;
    
  case 34:
    blockSplitter = Pattern.compile( "[SR]*[PL]");
    blockMatcher  = blockSplitter.matcher(patt);
    while (blockMatcher.find()) {   // finds all blocks ending with P or L
      ndxS1=blockMatcher.start();
      ndxE1=blockMatcher.end(); 
      sspan1 = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE1-1).end);
      whole.addChild(new sbdSegment(sspan1, p));
    }
    break;
    
  case 40:
    blockSplitter = Pattern.compile("(?:t[SPL]+)");  // a title followed by its lines
    blockMatcher  = blockSplitter.matcher(patt);
    while (blockMatcher.find()) {   
      ndxS1=blockMatcher.start();
      ndxE1=blockMatcher.end(); 
      chseg = new sbdSegment();
      chseg.thespan = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE1-1).end);
      chseg.segType = ch;
      whole.addChild(chseg);
      chseg.addChild(new sbdSegment(gSpans.get(ndxS1       ), t));      //addiere innere Titlesection
      // t[SPL]+ guarantees at least one line after the title, so ndxS1+1 is at most ndxE1-1.
      chseg.addChild(new sbdSegment(new span(gSpans.get(ndxS1+1).start, gSpans.get(ndxE1-1).end), p));
    }
    break;
    
  case 41:
    blockSplitter = Pattern.compile( "t|[SPL]+");   // Titles, otherwise the paragraphs
    blockMatcher  = blockSplitter.matcher(patt);
    chseg=null;
    while (blockMatcher.find()) {   
      ndxS1=blockMatcher.start();
      ndxE1=blockMatcher.end(); 
      sspan1 = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE1-1).end);
      if (this.codeTitle.equals(patt.substring(ndxS1, ndxE1))) {
        chseg = new sbdSegment(gSpans.get(ndxS1), ch);           // neue Ebene-1-Einheit
        whole.addChild(chseg);
        chseg.addChild(new sbdSegment(sspan1, t));  //addiere innere Titlesection
      } else {
        if (chseg == null) {                                    // text before the first title
          chseg = new sbdSegment(sspan1, "prologue");           // neue Ebene-1-Einheit
          whole.addChild(chseg);
          // Resetting to null makes each text block before the first title its own prologue.
          chseg=null;
        } else {
          // The chapter starts with the title's span and grows with each paragraph.
          chseg.thespan = new span(chseg.thespan.start, sspan1.end);
          chseg.addChild(new sbdSegment(sspan1, p));
        }
      }
    }
    break;
    
  case 42:
  case 43:
    blockSplitter = Pattern.compile( "t|[SRPML]+");   // Titles, otherwise the paragraphs
    blockMatcher  = blockSplitter.matcher(patt);
    chseg=null;
    while (blockMatcher.find()) {   
      ndxS1=blockMatcher.start();
      ndxE1=blockMatcher.end(); 
      sspan1 = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE1-1).end);
      if (this.codeTitle.equals(patt.substring(ndxS1, ndxE1))) {
        chseg = new sbdSegment(gSpans.get(ndxS1), ch);           // neue Ebene-1-Einheit
        whole.addChild(chseg);
        chseg.addChild(new sbdSegment(sspan1, t));  //addiere innere Titlesection     
      } else {                                                    
          chseg.thespan = new span(chseg.thespan.start, sspan1.end);
          chseg.addChild(new sbdSegment(sspan1, p));
      }
    }
    break;
    
  case 44:
    blockSplitter = Pattern.compile( "t|[Rsml]+[PML]|[SRPML]");   // Titles, otherwise the paragraphs
    
    blockMatcher  = blockSplitter.matcher(patt);
    chseg=null;
    Pattern pAnythinguseful = Pattern.compile(".*[SRPMLsml]+.*");   
    int posi=0;
    while (blockMatcher.find()) {
      ndxS1=blockMatcher.start();
      ndxE1=blockMatcher.end(); 
      
      // Codes the splitter skipped, such as e, n or a lowercase run without a closing P, M or L.
      // They become a paragraph only if they hold text lines.
      if (ndxS1 > posi) {  // lines skipped since the previous match
        if (pAnythinguseful.matcher(patt.substring(posi, ndxS1)).matches()) {  // they contain text lines
          (chseg==null ? whole : chseg).addChild(new sbdSegment(new span(gSpans.get(posi).start, gSpans.get(ndxS1-1).end), p));
        }
      }
      sspan1 = new span(gSpans.get(ndxS1).start, gSpans.get(ndxE1-1).end);
      
      if (this.codeTitle.equals(patt.substring(ndxS1, ndxE1))) {
        chseg = new sbdSegment(gSpans.get(ndxS1), ch);           // neue Ebene-1-Einheit
        whole.addChild(chseg);
        chseg.addChild(new sbdSegment(sspan1, t));  //addiere innere Titlesection     
      } else {                                                    // neues Segment
          chseg.thespan = new span(chseg.thespan.start, sspan1.end);
          chseg.addChild(new sbdSegment(sspan1, p));
      }
      posi=ndxE1;
    }
    if (posi < patt.length()) {  // lines after the last match
      if (pAnythinguseful.matcher(patt.substring(posi, patt.length())).matches()) {
        (chseg==null ? whole : chseg).addChild(new sbdSegment(new span(gSpans.get(posi).start, gSpans.get(patt.length()-1).end), p));
      }
    }
    break;
    
  case 45:
    // A title absorbs up to three following S, R or t lines only when an empty line follows.
    blockSplitter = Pattern.compile( "(?:t[SRt]{0,3}(?=e))|[SRPML]");   // a title with up to three following short lines, otherwise single lines
    blockMatcher  = blockSplitter.matcher(patt);
    Pattern pt = Pattern.compile( "t[SRt]{0,3}");
    chseg=null;
    while (blockMatcher.find()) {   
      ndxS2=blockMatcher.start();
      ndxE2=blockMatcher.end(); 
      sspan2 = new span(gSpans.get(ndxS2).start, gSpans.get(ndxE2-1).end);
      if (pt.matcher(patt.substring(ndxS2, ndxE2)).matches()) {   // title: start of a new chapter
        chseg = new sbdSegment(gSpans.get(ndxS2), ch);           // neue Ebene-1-Einheit
        whole.addChild(chseg);
        chseg.addChild(new sbdSegment(sspan2, t));  //addiere innere Titlesection     
      } else {
           chseg.thespan = new span(chseg.thespan.start, sspan2.end);
           chseg.addChild(new sbdSegment(sspan2, p));
      }
    }
    break;
    
  case 46:
    blockSplitter = Pattern.compile( "(?:(?<=e)[SRP](?=e))|(?:t+S{0,3}(?=e))|L(?=e)|[LP]{2,}+(?=e)|[SRMl]*[PL]e?");
    blockMatcher  = blockSplitter.matcher(patt);
    Pattern pt46 = Pattern.compile( "(?<=e)[SRP](?=e)|tS{0,3}(?=e)");
    chseg=null;
    while (blockMatcher.find()) {   
      ndxS2=blockMatcher.start();
      ndxE2=blockMatcher.end(); 
      sspan2 = new span(gSpans.get(ndxS2).start, gSpans.get(ndxE2-1).end);
      // Transparent bounds let the lookbehind (?<=e) and the lookahead (?=e) see the codes just
      // outside the block, so a lone S, R or P counts as a title only when empty lines surround it
      // in the whole pattern.
      if (pt46.matcher(patt).region(ndxS2, ndxE2).useTransparentBounds(true).matches()) {   // title: start of a new chapter
        chseg = new sbdSegment(gSpans.get(ndxS2), ch);           // neue Ebene-1-Einheit
        whole.addChild(chseg);
        // Chapter segments get no children here. Titles and paragraphs are added to whole as
        // siblings, and only the chapter span grows.
        whole.addChild(new sbdSegment(sspan2, t));  
      } else {
        if (chseg==null) {
          whole.addChild(new sbdSegment(sspan2, p));
        } else {
             chseg.thespan = new span(chseg.thespan.start, sspan2.end);
             whole.addChild(new sbdSegment(sspan2, p));
        }
      }
    }
    break;
    
  } //switchType

  myLogger.logFINE("SBD", "fin interpretPattern");
  return whole;
}

}
