package norrania.Enki;

import java.util.HashMap;

import norrania.Grammar.ParseNode;
import norrania.Grammar.enum_postags;
import norrania.LCKB.enum_LexicalAccessStatus;
import norrania.LCKB.wordForm;
import norrania.sensibility.interface_senseAssignable;
import norrania.sensibility.smersh.Stomp;
import norrania.span;

/** For tracking lexical entities inside text, cross-corresponding with lexicon entities */
public class lexToken extends textToken implements interface_senseAssignable
    {
    public enum_LexicalAccessStatus myLexAccStatus = enum_LexicalAccessStatus.ini; // status -- whether exists in LCKB, as another form, etc
    public wordForm myWordFormEntry = null; // reference to word-form object in the lexical knowledgebase, NOT a local one (belonging to text)
    public int countSyllables = 0;
    /**
     * Stays null until assigned; readers must check before use.
     */
    public String lemma = null;
    public String MRF = null; // Morphological Function String
    public int morelemmas = 0;
    public boolean isContrac = false;
    /**
     * Null until a map is assigned; readers must check before looking up synonyms.
     */
    public HashMap<String,Float> hmSynonyms = null;
    protected Stomp myStomp = null; // may be null

    // Constructors
    public lexToken( String token, span aSpan ) // no anchor
        {super( token, aSpan );}
    public lexToken( String token, span aSpan, enum_postags somePOSTAG ) // no anchor
        {super( token, aSpan, somePOSTAG );}
    public lexToken( String token, span aSpan, enum_postags somePOSTAG, ParseNode cParent ) // with anchor to a parent
        {super( token, aSpan, somePOSTAG, cParent );}

    // Getters
    @Override
    public void setStomp( Stomp aStomp ) // for setting, out of responsibility to interface_senseAssignable
        {this.myStomp = aStomp;}
    @Override
    public Stomp getStomp()
        {return this.myStomp;} // may be null -- up to outside entity that's using the stomp to test
    public enum_LexicalAccessStatus getLexAccessStatus()
        {return this.myLexAccStatus;}

    /** whether this token is counted among nouns, verbs, adjectives or adverbs,
      * as determined by the main POS (norrania.Grammar.enum_MPOS); false if no POS tag */
    public boolean isNVAA()
        {
        // A null POS tag, a null main POS or any other failure is caught and gives false.
        try {return this.ePOStag.getMPOS().isNVAA();}
        catch(Throwable t) {return false;}
        }

    /** Whether [the part-of-speech tag of] this token belongs to def2 of content-words */
    public boolean isContentWordDef2() {
        // A null POS tag or any failure in the check is caught and gives false.
        try {return this.ePOStag.isContentWordDef2();}
        catch(Throwable t) {return false;}
        } // end isContentWordDef2



    } // end class lexToken
