package norrania.tokenizers;

import Twingo.logging.rainLogger;

import java.util.ArrayList;
import java.util.List;

import norrania.Enki.TopSent;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Grammar.ParseNode;
import norrania.Grammar.enum_postags;
import norrania.Grammar.interface_ConstituentParseNode;
import norrania.span;

/**
 * Attaches a bracketed parse to a sentence that already has tokens. Leaves are matched in order to
 * the existing tokens, which take the parse's tags and are hung in the new tree.
 */
public class cParsePTBNretrofitter {

    //attributes
    private final tokUtility ut = new tokUtility();
    private int absoluteStart = 0;
    private int absoluteEnd = 0;

    private ParseNode RootPTN = null;
    private ParseNode currentNode  = null;

    private ArrayList<textToken> localTextTokens = null;
    private final rainLogger myLogger;

    private TopSent theTopSent = null;
    private List<textToken> origTokens = null;
    int countOrigTokens = 0;
    private int ndx4NextToken = 0;


    /** Regular constructor **/
    public cParsePTBNretrofitter(rainLogger someLogger) {
        if (someLogger==null) {
            myLogger = new rainLogger();
        } else {
            myLogger = someLogger;
        }
    }


    /** Return a positive answer if the candidate parse tree roughly fits this sentence. **/
    public boolean ApproximateFit(TopSent ts, String parse) {
        if (ts==null || parse==null) return false; //early exit ------------------

        // Two-character possessive endings that the treebank splits off as separate words.
        final String charsWhichSplitWords = "'s 'S ’s ’S s' S' s’ S’";

        int countMatches = 0;
        int origLexTokens = 0;

        // Only lexical tokens are counted. A token matches if its text occurs anywhere in the
        // parse, or if it ends in one of these endings and its first part does, so "John's"
        // matches when "John" is present.
        for (textToken tkn : ts.getTokens() ) {
            if (tkn!=null && tkn.isLexToken()) {
                origLexTokens++;
                if (parse.contains( ((lexToken) tkn ).stringToken)) {
                    countMatches++;
                } else {
                    //string check if something sensible for Penn Treebank: this split in two words (True's => True + 's)
                    String origword = ( (lexToken) tkn ).stringToken;
                    // Words shorter than two characters cannot carry such an ending.
                    if (origword.length() >= 2) {
                        String ending = origword.substring( origword.length() - 2 );
                        origword = origword.substring( 0, origword.length() - 2 );
                        if (charsWhichSplitWords.contains(ending) && parse.contains( origword )) {
                            countMatches++;
                        }
                    }
                }
            }
        }

        // Every lexical token must match. A sentence with no lexical tokens also fits.
        if (countMatches < origLexTokens ) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * Read the parse for this topSentence and retrofit it with the existing tokens.
     * There must be a 1:1 between the lexical tokens on the top sentence compared with the
     * number of terminal in the parse.
     */
    public void ReadParseAndMerge(TopSent ts, String parse) {
        if (ts==null || parse==null) return; //early exit ------------------
        theTopSent = ts;

        // On unbalanced brackets or a sentence without tokens, the sentence's tree is left
        // untouched.
        if (!ut.checkBracketMatches(parse)) {
            myLogger.logINFO(this, "Brackets mismatch!");
            return; //early exit -----------------------------------
        }

        //lengthy preparation
        origTokens = theTopSent.getTokens();
        if (origTokens==null) return; //early exit -----------------------
        //else
        countOrigTokens = origTokens.size();
        if (countOrigTokens<1) return; //early exit -----------------------

        //go
        doIterativeReadAndMerge(parse);
        adjustParseTreeRoots4TopSent();

        adjustParseTreeRoots4TopSent();
        // Terminals already carry the spans of the existing tokens, so node spans are derived from
        // them after the root is settled.
        computeSpans4ParseNode(ts.getRootOfParseTree() );
    }


    //****************************************************************************
    public void doIterativeReadAndMerge(String parsedText) {
    //****************************************************************************
    // this works because only terminals can draw text

        if (parsedText==null) return; //--------------------------

        //initializing before looping - - - - - - - - - -
        //LATER: originalText should be the one inside the TopSentence
        absoluteStart = 0;
        absoluteEnd = parsedText.length();
        localTextTokens = new ArrayList<>(absoluteEnd/7);

        RootPTN = new ParseNode();
        // The new tree replaces whatever tree the sentence had before, even if no leaf is later
        // matched.
        theTopSent.RootOfParseTree = RootPTN;
        currentNode  = RootPTN;

        currentNode.setCParseTag(enum_postags.ROOT);
        int tdDepthWORK = 0;
        // Matching always restarts from the sentence's first token.
        ndx4NextToken = 0;
        int nodeSpanStart = absoluteStart;
        char prevBracket = ' ';

        for (int i = absoluteStart; i < absoluteEnd; i++) {
            char ch = parsedText.charAt(i);
            if (ch == '(') {

                tdDepthWORK++;
                // Nodes are built as in the reader: a '(' following '(' creates a node tagged with
                // the text after the earlier bracket.
                if (prevBracket == '(') {
                    ParseNode newNode = new ParseNode();
                    interpretPotentialTag(parsedText, nodeSpanStart, i, newNode);

                    currentNode.add(newNode);
                    currentNode = newNode;
                };
                nodeSpanStart = i + 1;
                prevBracket = '(';

            } else if (ch == ')') {

                if (prevBracket == '(' ) {
                    interpretPotentialTagWithWord(parsedText, nodeSpanStart, i, currentNode);
                } else if (prevBracket == ')') {
                    //close up disclosed node
                    if (currentNode != RootPTN) currentNode = currentNode.getCParseParent();
                }
                nodeSpanStart= i + 1;
                prevBracket= ')';
                if (tdDepthWORK > 0) tdDepthWORK--;
            }
        }

    } //method



    //****************************************************************************
    private void interpretPotentialTag(String parsedText, int nodeSpanStart, int end, ParseNode currentPTN) {
    //****************************************************************************
        try {
            String potentialTag = parsedText.substring(nodeSpanStart, end);
            currentPTN.setCParseTag( enum_postags.convertName2Enum(potentialTag) );
        } catch (Throwable t) {
            //ignored: the node keeps no tag
        }
    }


    //****************************************************************************
    private void interpretPotentialTagWithWord(String parsedText, int nodeSpanStart, int end, ParseNode currentPTN) {
    //****************************************************************************
        if (nodeSpanStart>=end) return; //==> early EXIT ----------------------------
        final String Word;

        try {
            String TandW = parsedText.substring(nodeSpanStart, end).trim(); //OK but cant set span
            int spacepos = TandW.indexOf(" ");
            if (spacepos <= 0) return;

            enum_postags PTAG;

            //this is an exception to manage here first by yourself
            if (TandW.equals(". .")) {
                PTAG = enum_postags.PUNCdot;
            } else if (TandW.equals(". !")) {
                PTAG = enum_postags.PUNCxmark;
            } else if (TandW.equals(". ?")) {
                PTAG = enum_postags.PUNCqmark;
            } else if (TandW.equals(": :")) {
                PTAG = enum_postags.PUNCcolon;
            } else if (TandW.equals(": ;")) {
                PTAG = enum_postags.PUNCsemicolon;
            } else if (TandW.equals(": -")) {
                PTAG = enum_postags.PUNCdash;
            } else if (TandW.equals("'' \"")) {
                PTAG = enum_postags.PUNCquot2;
            } else {
                //revert to automatic
                String tag = TandW.substring(0, spacepos);
                tag = tag.replace("=H", "");
                PTAG = enum_postags.convertName2Enum(tag);
            }

            //this switch already manages regular for non regular words, but it's essential that brackets be alone
            switch (PTAG) {
                // Bracket leaves become the bare bracket so they can equal the sentence's token
                // text in findToken.
                case LRB: Word = "(" ;                             break;
                case RRB: Word = ")" ;                             break;
                case LCB: Word = "{" ;                             break;
                case RCB: Word = "}" ;                             break;
                case LSB: Word = "[" ;                             break;
                case RSB: Word = "]" ;                             break;
                default:  Word = TandW.substring(spacepos, TandW.length()).trim();
            }

        //finds corresponding token
        textToken tkn = findToken(Word);

        if (tkn!=null) {
            // The matched token's existing tag is overwritten with the parse's tag.
            tkn.setPOStag(PTAG);
        } else {
            myLogger.logWarning(this, "Can't fit: " + Word);
            // The index is not advanced, so the next leaf is compared with the same token.
            return; //---------------------------------
        }

        //attach token to parseTree
        currentPTN.add(tkn);
        // The index advances only after a match, which keeps leaves and tokens in step.
        ndx4NextToken++;

        } catch (Throwable th) {
            //no span in this case
            myLogger.logWarning(this, "interpretPotentialTagWithWord()", "", th);
        }

    }


    //****************************************************************************
    private textToken findToken(String word) {
    //****************************************************************************
        if (ndx4NextToken >= countOrigTokens) return null; //early exit ----
        // Matching is strictly sequential. Only the token at the current index is compared,
        // ignoring case.
        textToken tkn = origTokens.get(ndx4NextToken);
        if (tkn.stringToken.equalsIgnoreCase(word)) {
            //take all
            return tkn;
        } else if (tkn.stringToken.startsWith(word)
                   && "'s 'S ’s ’S s' S' s’ S’" .contains(tkn.stringToken.substring( tkn.stringToken.length() - 2) ) ) {
            return tkn; //word is just start part of tkn
        } else {
            return null;
        }
    }


     //****************************************************************************
    protected void adjustParseTreeRoots4TopSent() {
    //****************************************************************************
        if (theTopSent == null) return; //------- early exit
        if (theTopSent.RootOfParseTree==null) return; //early exit
        if (theTopSent.RootOfParseTree.getConstituentsCount()!=1) return; //early exit
        if (theTopSent.RootOfParseTree.getCParseTag()==null) return; //early exit
        if (!(theTopSent.RootOfParseTree.getCParseTag().isSpuriousAsTopSentRoot())) return; //early exit
        //if yes ...
        interface_ConstituentParseNode icpn = theTopSent.RootOfParseTree.getConstituentAt(0);
        if (icpn==null || !(icpn instanceof ParseNode)) return; //early exit
        //now switch
        theTopSent.RootOfParseTree = (ParseNode) icpn;
        theTopSent.RootOfParseTree.myCParent = null;
    }


    /** This recursive method exploits the fact that the terminals spans are already computed.
     *  Notice that any ParseNode in the provided tree should have constituents **/
    protected span computeSpans4ParseNode(interface_ConstituentParseNode iCPN) {
        // Null constituents contribute nothing. A node whose children have no span keeps its
        // previous span.
        if (iCPN==null) return null;
        if (iCPN.isCParseTerminal()) {
            return iCPN.getSpan();
        } else {
            //main part
            final interface_ConstituentParseNode [] myConsti = iCPN.getCParseConstituents();
            span firstSpan = null, lastSpan = null, currentSpan;
            if (myConsti!=null && myConsti.length>0) {
                for (interface_ConstituentParseNode cpn : myConsti) {
                    currentSpan = computeSpans4ParseNode(cpn); //WITH RECURSION
                    if (currentSpan!=null) {
                        if (firstSpan==null) firstSpan = currentSpan;
                        lastSpan = currentSpan; //always jump to the last
                    }
                }
                if (firstSpan!=null && lastSpan!=null) {
                    iCPN.setSpan(new span(firstSpan.start, lastSpan.end));
                }
            }
        }
        return iCPN.getSpan(); //the main returned value is here
    }




} //class
