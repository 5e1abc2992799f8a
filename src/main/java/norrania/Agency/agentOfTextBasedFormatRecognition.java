package norrania.Agency;

import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import norrania.Enumerations.enum_DataFormat;

/**
 * This is a simple method based on similarity to Penn Treebank parse notation
 * This might be applied to Link Parse notation as well. First version tests apply to the Penn Treebank-style parse.
 * Things this might be used for include:<br />
 * <ul><li>Distinguishing what sort of tokenizer to pass data to.</li>
 * </ul>
 * <b>Penn Treebank parsing notation Grammar</b><br />
 * <pre>
 * Phrase => ( syntacticCategory ( child_phrase | text_token )
 * child_phrase => Phrase
 * syntacticCategory => <a rather large set of possible labels>
 * text_token => word
 * word => [0-9]+(?:\p{L}+?(?:[\-&#093;\p{L}+?)*+||\p{L}+?(?:[\-&#093;(?:\p{L}+?)+)*+)?
 * </pre>
 */





public class agentOfTextBasedFormatRecognition extends Abstract_Agent {
/**
 * The phrase notation begins with an open brace
 */
    private String	openBrace	= "\\(" ;
/**
 * Some parts of speech.
 */
    private String commonPOStags = "DT|JJ|NN|NNS|NNP|MD|RB|VB|VBZ|VBD|IN" ;
/**
 * Not accurate, and not all, but still increased accuracy for some bottom-up parse formats.
 */
    private String commonParseHigherNodes = "NP|VP|PP|ADVP|S|SBAR|WHNP|WHADVP";
    private String commonParseElements = "DT|JJ|NN|MD|RB|VB|NNS|NP|VP|PP|ADVP|S|SBAR|WHNP|WHADVP";
    private Pattern commonParseRegex ;
    private Pattern commonPostagRegex;
    private Pattern commonPostagRegexTagWord;
    /**
     * Token scanner over the text, recreated for each pattern test.
     */
    private Scanner myScanner ;
    /**
     * Minimum number of matching tokens before a format is accepted, so a text with a single
     * matching token stays unrecognized by that pattern.
     */
    private int	evidenceThreshold = 2 ;
    private final String warnFRABORTED = " Format Recognition process aborted." ;
    private final String methodDFT = " detectFormatTextual() " ;
    private final String methodMightBE = " mightBe() " ;
    /**
     * The text whose format is to be recognized.
     */
    private final String myText ;
    private enum_DataFormat recognizedFormat = enum_DataFormat.unknown ;

public agentOfTextBasedFormatRecognition(String theText) {
	myText = theText ;
        setProcessName("Format recognition") ;
}

public enum_DataFormat getRecognizedFormat() {
	return recognizedFormat ;
}

@Override
public void perform() {
	this.setProcessStatus(enum_ProcessStatus.InProcess);
	if (myText == null) {
		myLogger.logWarning(this, "No textual data found. " + warnFRABORTED );
		this.setProcessStatus(enum_ProcessStatus.Aborted);
		return ;
	}
	
	initializePatterns() ;
	//Because of the nature of the Scanner, Separate processing needed with same data for different MatchRule tests
	myScanner = new Scanner(myText)  ;
	// Bracketed parse is tested before the slash-tagged forms, so a text that satisfies both is
	// reported as parsedPTBN.
	if (mightBe(commonParseRegex)) { 
		recognizedFormat = enum_DataFormat.parsedPTBN ;
		this.setProcessStatus(enum_ProcessStatus.Finished);
		return ; 
	}
	myScanner = new Scanner(myText)  ;
	if (mightBe(commonPostagRegex)) { 
		recognizedFormat = enum_DataFormat.postagged ; 
		this.setProcessStatus(enum_ProcessStatus.Finished);
		return ; 
	}
	myScanner = new Scanner(myText)  ;
	// Tag-before-word tokens such as NN_dog are tried only after word-then-tag failed; both report
	// postagged.
	if (mightBe(commonPostagRegexTagWord)) { 
		recognizedFormat = enum_DataFormat.postagged ; 
		this.setProcessStatus(enum_ProcessStatus.Finished);
		return ; 
	}
	// plain text as default
	
	this.recognizedFormat = enum_DataFormat.txt ;
	this.setProcessStatus(enum_ProcessStatus.Finished);
}







private void initializePatterns() {
    try {
    	// Scanner tests whole whitespace-delimited tokens, so "dog/NN", "dog|NNS" and "dog_VB"
    	// match, but "dog/NNP." does not.
    	commonPostagRegex	= Pattern.compile("\\w+[/\\|_](?:" + commonPOStags + ")") ;
    	commonPostagRegexTagWord	= Pattern.compile("(?:" + commonPOStags + ")" + "[/\\|_]" + "\\w+") ;
        // "(NP (DT the) (NN dog))" splits into "(NP", "(DT", "the)", "(NN", "dog))"; three tokens
        // match, and the count stops at 2. "(NNP" never matches because NNP is not in
        // commonParseElements.
        commonParseRegex	= Pattern.compile(openBrace + "(?:" + this.commonParseElements + ")") ;
	} catch (PatternSyntaxException pse) {
		// A pattern that failed to compile stays null, and mightBe() then returns false for it.
		myLogger.logFINE(this, "initializePatterns()", null, pse) ;
	}
}

/**
 * Scans the tokens of the text and stops as soon as enough of them match the pattern.
 * "Might be" is there to take into account the absence of evidence factor -- for example in short analytes.
 *
 * @return true if at least evidenceThreshold tokens match the pattern
 */
public boolean mightBe(Pattern p) {
	if (myScanner == null || p == null) return false ;
	int countPositiveEvidence = 0 ;
	boolean outcome = false ;
	try {
		while(myScanner.hasNext()) {
			// hasNext(p) only peeks; the token is consumed by next() below, so every token is
			// tested once.
			if (myScanner.hasNext(p)) {
				countPositiveEvidence++ ;
				if (countPositiveEvidence >= evidenceThreshold) {outcome = true ; break ;}
			}
			myScanner.next() ;
		}
	} catch (IllegalStateException ise) {
		myLogger.logFINE(this, methodMightBE, null, ise) ;
	} catch (NoSuchElementException nse) {
		myLogger.logFINE(this, methodMightBE, null, nse) ;
	} finally {
		myLogger.logFINE(this, methodMightBE, "Final countPositiveEvidence=" + countPositiveEvidence) ;
		return (countPositiveEvidence >= evidenceThreshold) ;
	}
}

/**
 * Counts closing brackets without a preceding open bracket, plus open
 * brackets left unclosed at the end. If text has no brackets, its result is 0.
 *
 * @return number of mismatched brackets
 */
public int checkBracketMatches(String someString) {
	if (someString == null) return 0 ;
    int countOpen = 0, countClosed = 0, bracketsMismatches = 0 ;
    char ch ;
    int length = someString.length() ;
    for (int j = 0 ; j < length ; j++) {
        ch = someString.charAt(j) ;
        if (ch == '(') {
            countOpen++ ;
        }
        if (ch == ')') {
            // An unmatched ')' is counted at once and never paired later: ")(" gives 2, "(()"
            // gives 1.
            if (countOpen < 1) {
                bracketsMismatches++ ;
            } else {
                countOpen-- ;
            }
        }
    }
    if (countOpen > 0) {
    	bracketsMismatches += countOpen ;
    }
    return bracketsMismatches ;
}

}
