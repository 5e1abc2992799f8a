/*
 * Penn Treebank tag set as an enum, with converters between raw tag strings and constants, and
 * predicates used to classify tokens. Raw strings pass through convertSpecials, which renames tags
 * that are not legal Java identifiers (punctuation symbols, $-suffixed tags, hyphenated bracket
 * tags and -NONE-), before valueOf. convertEnumPT2orig maps back, but bracket tags and
 * PUNCellipsis come back as their enum names. getMPOS folds the fine tags into enum_MPOS for
 * coarser grouping.
 */
package norrania.Grammar;

/**
 * Penn Treebank part-of-speech and phrase tags, plus a few artificial labels
 * and finer sub-categories of punctuation.
 */
public enum enum_postags {
unknown,
        NONE, // -NONE-
        WRAPPER, // no Penn ID: it's an artificial label for a secondary tree wrapper
        ROOT,
        SuperROOT,
        TOP,

        AUX,
        /**
         * PRPS and WPoss stand for PRP$ and WP$, which are not valid Java names.
         */
        CC,CD,DT,EX,FW,IN,JJ,JJR,JJS,LS,MD,NN,NNS,NNP,NNPS,PDT,POS,PRP,PRPS,RB,RBR,RBS,RP,SYM,TO,UH,VB,VBD,VBG,VBN,VBP,VBZ,WDT,WP,WPoss,WRB,
        PUNC,PUNCdot,PUNCellipsis,PUNCcomma,PUNCxmark,PUNCqmark,PUNCquot1,PUNCquot2,PUNCcolon,PUNCsemicolon,PUNCdash,PUNCslash,
        LRB,RRB,LCB,RCB,LSB,RSB,

        S,SBAR,SBARQ,SINV,SQ,
        ADJP,ADVP,CONJP,FRAG,INTJ,LST,NAC,NP,NX,PP,PRN,PRT,QP,RRC,UCP,VP,WHADJP,WHADVP,WHNP,WHPP,
        X;



    /**
     * The input is trimmed before renaming, so ' PRP$ ' becomes PRPS; valueOf is case-sensitive,
     * so 'nn' or an empty string gives unknown.
     */
    public static enum_postags convertName2Enum(String candidate) {
        if (candidate==null) {return unknown;}
        candidate=candidate.trim();
        String candidateConvert = convertSpecials(candidate);
        try {
            return valueOf(candidateConvert);
        } catch (IllegalArgumentException iae) { return unknown; }
    }


    /**
     * Matching ignores case, so '-lrb-' also gives LRB. Any other input comes back unchanged, and
     * the three double-quote spellings all collapse to PUNCquot2.
     */
    public static String convertSpecials(String special) {
        if (special==null) {return "";}
        if (special.equalsIgnoreCase(";")) {return "PUNCsemicolon";}
        if (special.equalsIgnoreCase(":")) {return "PUNCcolon";}
        if (special.equalsIgnoreCase(".")) {return "PUNCdot";}
        if (special.equalsIgnoreCase(",")) {return "PUNCcomma";}
        if (special.equalsIgnoreCase("!")) {return "PUNCxmark";}
        if (special.equalsIgnoreCase("?")) {return "PUNCqmark";}
        if (special.equalsIgnoreCase("-")) {return "PUNCdash";}
        if (special.equalsIgnoreCase("WP$")) {return "WPoss";}
        if (special.equalsIgnoreCase("PRP$")) {return "PRPS";}
        if (special.equalsIgnoreCase("\"")) {return "PUNCquot2";}
        if (special.equalsIgnoreCase("''")) {return "PUNCquot2";}
        if (special.equalsIgnoreCase("``")) {return "PUNCquot2";}
        if (special.equalsIgnoreCase("'")) {return "PUNCquot1";}

        if (special.equalsIgnoreCase("-LRB-")) {return "LRB";}
        if (special.equalsIgnoreCase("-RRB-")) {return "RRB";}
        if (special.equalsIgnoreCase("-LCB-")) {return "LCB";}
        if (special.equalsIgnoreCase("-RCB-")) {return "RCB";}
        if (special.equalsIgnoreCase("-LSB-")) {return "LSB";}
        if (special.equalsIgnoreCase("-RSB-")) {return "RSB";}

        if (special.equalsIgnoreCase("-NONE-")) {return "NONE";}
        return special;
    }
    public static String convertEnumPT2orig(enum_postags ept) {
        if (ept==null) {return "";}
        switch (ept) {
            // Labels with no raw tag, including the generic PUNC, print as an underscore.
            case unknown: case WRAPPER: case ROOT:  case SuperROOT: case PUNC: return "_";
            case PRPS: return "PRP$"; case WPoss: return "WP$";

            case PUNCdot: return "."; case PUNCcomma: return ","; case PUNCxmark: return "!"; case PUNCqmark: return "?";
            // PUNCquot2 always prints as a plain double quote, so '' and `` do not survive a round
            // trip.
            case PUNCquot1: return "'"; case PUNCquot2: return "\"";
            case PUNCcolon: return ":"; case PUNCsemicolon: return ";";
            case PUNCdash: return "-"; case PUNCslash: return "/";
            case NONE: return "-NONE-";

        }
        // Everything else, including LRB and PUNCellipsis, prints as its constant name.
        return ept.toString();
    }


    /**
     * Word-level tags only: the artificial labels, NONE, and clause and phrase tags such as NP are
     * left out. A new array is built on each call.
     */
    public static enum_postags[] getJustPOSTAGS() {
        enum_postags[] postags={AUX,CC,CD,DT,EX,FW,IN,JJ,JJR,JJS,LS,MD,NN,NNS,NNP,NNPS,PDT,POS,PRP,PRPS,RB,RBR,RBS,RP,SYM,TO,UH,VB,VBD,VBG,VBN,VBP,VBZ,WDT,WP,WPoss,WRB,
                PUNC,PUNCdot,PUNCellipsis,PUNCcomma,PUNCxmark,PUNCqmark,PUNCquot1,PUNCquot2,PUNCcolon,PUNCsemicolon,PUNCdash,PUNCslash,
                LRB,RRB,LCB,RCB,LSB,RSB};
        return postags;
    }


    /**
     * MD counts as verb and WDT as det. Tags without a case here, such as EX, FW, WP, AUX and
     * every phrase tag, fall through to other.
     */
    public enum_MPOS getMPOS() {
        switch (this) {
            case unknown: return enum_MPOS.unknown;

            case PUNC: case PUNCdot: case PUNCcomma: case PUNCxmark: case PUNCqmark:
            case PUNCquot1: case PUNCquot2: case PUNCcolon: case PUNCsemicolon:
            case PUNCdash: case PUNCslash: case PUNCellipsis:
            case LRB:case RRB:case LCB:case RCB:case LSB:case RSB:
                return enum_MPOS.PUNC;


            case PRPS: case PRP:  return enum_MPOS.pronoun;

            case CC: return enum_MPOS.conjunction;

            case JJ: case JJR: case JJS:    return enum_MPOS.adjective;

            case VB: case VBD: case VBG:  case VBN: case VBP: case VBZ: case MD:
                return enum_MPOS.verb;

            case NN: case NNS: case NNP: case NNPS: return enum_MPOS.noun;

            case RB: case RBR: case RBS: return enum_MPOS.adverb;

            case DT: case WDT: return enum_MPOS.det;

            case IN: case TO: case RP: return enum_MPOS.preposition;

        }
        return enum_MPOS.other;
    }



    /**
     * Content words: adjectives, verbs (excluding modals), nouns and adverbs.
     *
     * @return
     */
    public boolean isContentWordDef2() {
        // Unlike includeForWordFreqReport, this leaves out pronouns, wh-words, numbers and foreign
        // words.
        switch (this) {
            case JJ: case JJR: case JJS: case VB: case VBD:
            case VBG: case VBN: case VBP:  case VBZ:
            case NN: case NNS: case NNP: case NNPS: case RB: case RBR:
            case RBS:

                return true;
        }
        return false;
    }

    /**
     * Extends the content-word set with modals, AUX, pronouns, wh-words, predeterminers, cardinal
     * numbers and foreign words. Conjunctions, prepositions, plain determiners and all punctuation
     * are left out.
     */
    public boolean includeForWordFreqReport() {
        switch (this) {
            case PRPS:
            case WPoss:
                case JJ: case JJR: case JJS: case VB: case VBD:
            case VBG: case VBN: case VBP:  case VBZ: case MD:
            case NN: case NNS: case NNP: case NNPS: case RB: case RBR:
            case RBS:
            case PRP: case WDT: case FW: case AUX: case WP: case WRB:
            case PDT: case CD:

                return true;
        }
        return false;
    }



        public boolean mightEndSentence() {
        switch (this) {
            // PUNCellipsis, colons and semicolons are not treated as possible sentence ends.
            case PUNCdot: case PUNCxmark: case PUNCqmark: return true;
            default: return false;
        }
    }

/**
 * Tags that are wrapper or root labels rather than the sentence's real top constituent.
 * @return
 */
    public boolean isSpuriousAsTopSentRoot() {
        switch (this) {
            case WRAPPER: case ROOT:  case SuperROOT: case TOP:
                return true;

        }
        return false;
    }
}
