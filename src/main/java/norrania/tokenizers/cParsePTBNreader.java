/*
 * Builds constituent parse trees and tokens by scanning a bracketed parse string one character at
 * a time. Each bracket group opened at depth zero starts a new TopSent. A "(" directly after
 * another "(" creates a ParseNode tagged with the text between them. A ")" directly after "("
 * turns the enclosed "TAG word" into a token on the current node. doTokenization runs this scan
 * inside a new paragraph, replaces single-child spurious roots, closes the paragraph and, when
 * reconstruction is required, rebuilds node spans from their constituents.
 */
package norrania.tokenizers;

import norrania.Enki.TopSent;
import norrania.Enki.lexToken;
import norrania.Enki.punctuationToken;
import norrania.Enki.textToken;
import norrania.Grammar.ParseNode;
import norrania.Grammar.enum_MPOS;
import norrania.Grammar.enum_postags;
import norrania.Grammar.interface_ConstituentParseNode;
import norrania.span;

public class cParsePTBNreader extends AstractTokenizerFromString implements interface_Tokenizer {

    //attributes -----------------
    private ParseNode RootPTN = new ParseNode();
    /**
     * Bracket nesting depth during the scan; zero means between top-level groups, so the next "("
     * begins a new sentence.
     */
    private int tdDepthWORK = 0;

    /**
     * Node that new child nodes and tokens attach to; moves down when a node is created and up on
     * closing brackets.
     */
    private ParseNode currentNode  = null;

    //methods --------------------

    //****************************************************************************
    public cParsePTBNreader(String text) {
    //****************************************************************************

        OrigText = text;
        // By default the string is read from absoluteStart to its full length.
        if (OrigText!=null) absoluteEnd = OrigText.length();
    }


    //****************************************************************************
    @Override
    public void doTokenization() {
    //****************************************************************************

        String parsedText = getRelevantString();
        // With no text, no paragraph or sentence is opened.
        if (parsedText==null) return; //early exit-------------------------------

        //----------------------------------------------
        newParagraph();
        //----------------------------------------------

        doIterativeRead(parsedText);

        // Runs after the scan because it needs each TopSent's RootOfParseTree.
        adjustParseTreeRoots4TopSent();
        //LATER - insert control on ParseNode that are null or have only a terminal child

        AdjustIndexesLastParagraph();
        //... and reconstruct raw text
        if (ReconstructionRequired) {
            // Node spans are then rebuilt bottom-up from their constituents' spans.
            TextReconstruction();
            //Must adjust spans on all parseNode of every TopSent
            AdjustSpansOnParseTrees();
        }

    }


    //****************************************************************************
    public void doIterativeRead(String parsedText) {
    //****************************************************************************
    // this works because only terminals can draw text

        if (parsedText==null) return; //--------------------------

        tokUtility ut = new tokUtility();
        // On mismatched brackets nothing is built and no sentence is opened.
        if (!ut.checkBracketMatches(parsedText)) {
            myLogger.logINFO(this, "Brackets mismatch!");
            return; //-----------------------------------
        }

        //initializing before looping - - - - - - - - - - - -
        currentNode  = RootPTN;
        // The root covers the whole scanned range and collects every top-level group.
        currentNode.setSpan(new span(absoluteStart, absoluteEnd));
        currentNode.setCParseTag(enum_postags.ROOT);
        int nodeSpanStart = absoluteStart;
        char prevBracket = ' ';

        // Trace of "(S (NP (DT the)))": "(" at 0 opens a sentence; "(" at 3 creates S at depth 2,
        // making it the parse root; "(" at 7 creates NP under S; ")" at 14 makes token "the"
        // tagged DT on NP; ")" at 15 and 16 close NP, then S.
        for (int i = absoluteStart; i < absoluteEnd; i++) {
            char ch = parsedText.charAt(i);
            if (ch == '(') {

                if (tdDepthWORK == 0 ) {
                    // Ends the previous sentence's span at this bracket before the next sentence
                    // opens.
                    AdjustSpanEndForCurrentTopSent(i);
                    //create new sentence
                    newSentence();
                    currentTopSent.setSpan(new span(i,i));
                }

                tdDepthWORK++;
                // The text between two consecutive "(" labels the outer group, so nodes are
                // created one bracket late; a leaf label such as DT never becomes a node, because
                // the leaf becomes a token instead.
                if (prevBracket == '(') {
                    ParseNode newNode = new ParseNode();
                    interpretPotentialTag(parsedText, nodeSpanStart, i, newNode);

                    newNode.setSpan(new span(nodeSpanStart, i)); // TODO: to be adjusted later
                    currentNode.add(newNode);
                    currentNode = newNode;

                    // A node created at depth 2 carries the label of the top-level group and
                    // becomes the sentence's parse root.
                    if (tdDepthWORK == 2 && currentTopSent!=null)  currentTopSent.RootOfParseTree = currentNode;
                };
                // Label text for the next node or leaf starts just after this bracket.
                nodeSpanStart = i + 1;
                prevBracket = '(';

            } else if (ch == ')') {

                if (prevBracket == '(' ) {
                    // A ")" right after "(" closes a leaf; currentNode stays current, since no
                    // node was opened for the leaf.
                    interpretPotentialTagWithWord(parsedText, nodeSpanStart, i, currentNode);
                } else if (prevBracket == ')') {
                    //close up disclosed node
                    span aSpan = currentNode.getSpan();
                    if (aSpan==null) {
                        currentNode.setSpan(new span(nodeSpanStart, i)); //TODO - compute it here
                    } else {
                        // Keeps the node's start and ends it at this closing bracket.
                        currentNode.setSpan(new span(aSpan.start, i)); //TODO - compute it here
                    }

                    // Never climbs above RootPTN.
                    if (currentNode != RootPTN) currentNode = currentNode.getCParseParent();
                }
                nodeSpanStart= i + 1;
                prevBracket= ')';
                // Clamped at zero so that the next "(" still starts a sentence.
                if (tdDepthWORK > 0) tdDepthWORK--;

            }

        }

        //finalizing after looping- - - - - - - - -
        AdjustSpanEndForCurrentTopSent(absoluteEnd);

        // The last sentence ends at the last token read, or at -1 when no token was made.
        currentTopSent.indexTokenLast = myTokens.size() - 1;


    } //method


    //****************************************************************************
    private void interpretPotentialTag(String parsedText, int nodeSpanStart, int end, ParseNode currentPTN) {
    //****************************************************************************
        try {
            String potentialTag = parsedText.substring(nodeSpanStart, end);
            //this brings no span in case of (error) empty string
            potentialTag = potentialTag.replace("=H", "");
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
            // A leaf without a space has no word and yields no token.
            if (spacepos <= 0) return;

            enum_postags PTAG;

            //this is an exception to manage here first by yourself
            if (TandW.equals(". .")) {
                // Treebank labels "." and ":" cover several marks, so the word picks the specific
                // tag, e.g. ". ?" gives PUNCqmark.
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
            } else {
                //revert to automatic
                String tag = TandW.substring(0, spacepos);
                tag = tag.replace("=H", "");
                PTAG = enum_postags.convertName2Enum(tag);
            }

            //this switch is capable of recognize regular for non regular words
            switch (PTAG) {
                // Bracket tags yield the literal bracket padded with two spaces on each side,
                // whatever the word text was.
                case LRB: Word = "  (  " ;                             break;
                case RRB: Word = "  )  " ;                             break;
                case LCB: Word = "  {  " ;                             break;
                case RCB: Word = "  }  " ;                             break;
                case LSB: Word = "  [  " ;                             break;
                case RSB: Word = "  ]  " ;                             break;
                // The word is everything after the first space, trimmed: "NN dog" gives "dog".
                default:  Word = TandW.substring(spacepos, TandW.length()).trim();
            }

            // E.g. "(NN dog)" with nodeSpanStart 8 and spacepos 2 gives span(11, end), where end
            // is the index of ")".
            span wordSpan = new span(nodeSpanStart + spacepos +1 , end);

            textToken tt = null;
            // Tags whose MPOS is PUNC give punctuationTokens; all other tags give lexTokens.
            if (enum_MPOS.PUNC.equals(PTAG.getMPOS())) {
                tt = new punctuationToken(Word, wordSpan, PTAG, currentPTN);
            } else {
                tt = new lexToken(Word, wordSpan, PTAG, currentPTN);
            }

             //attach token to parseTree
            currentPTN.add(tt);
            //attach token to the token list
            myTokens.add(tt);


        } catch (Throwable th) {
            //no span in this case
            myLogger.logWarning(this, "interpretPotentialTagWithWord()", "", th);
        }

    }


     //****************************************************************************
    protected void adjustParseTreeRoots4TopSent() {
    //****************************************************************************
        if (myTopSentences == null) return; //------- early exit
        // For a root with exactly one constituent and a tag flagged as spurious for a sentence
        // root, its only child node becomes the root and is detached, e.g. ROOT over S leaves S as
        // the root.
        for (TopSent tps : myTopSentences) {
            if (tps==null) continue;
            if (tps.RootOfParseTree==null) continue;
            if (tps.RootOfParseTree.getConstituentsCount()!=1) continue;
            //first check: the root is located spuriously
            if (tps.RootOfParseTree.getCParseTag()==null) continue;
            if (!(tps.RootOfParseTree.getCParseTag().isSpuriousAsTopSentRoot())) continue;
            //look for a descendant that is a ParseNode
            interface_ConstituentParseNode icpn = tps.RootOfParseTree.getConstituentAt(0);
            if (icpn==null || !(icpn instanceof ParseNode)) continue;
            //now switch
            tps.RootOfParseTree = (ParseNode) icpn;
            tps.RootOfParseTree.myCParent = null;
        }
    }


    //****************************************************************************
    protected void AdjustSpansOnParseTrees() {
    //****************************************************************************
        if (myTopSentences == null) return; //------- early exit
        for (TopSent tps : myTopSentences) {
            if (tps==null) continue;
            AdjustSpansOnParseNode(tps.RootOfParseTree);
        }
    }


    //****************************************************************************
    private void AdjustSpansOnParseNode(ParseNode pn) {
    //****************************************************************************
        if (pn==null || pn.getConstituentsCount()<1) return; //------- early exit
        //here we're for sure examining a non-terminal
        for (interface_ConstituentParseNode icpn : pn.getCParseConstituents()) {
            if (icpn==null) continue;
            // Children are handled first, so their spans are final before this node reads them.
            if (icpn instanceof ParseNode) AdjustSpansOnParseNode( (ParseNode) icpn ); //---> recursive call
        }

        //adjust span from the first and last constituents
        int starT = pn.getConstituentAt(0).getSpan().start;
        int enD   = pn.getLastImmediateConstituent().getSpan().end;
        pn.setSpan( new span( starT,  enD   ) );

    }


} //class
