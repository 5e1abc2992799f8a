/*
 * Represents one distinct word form in a document: the lowercased word, the tokens that carry it,
 * and the lexicon lookup state filled in later through the interface_LexAccessible setters. The
 * status starts at ini and the syllable length at -1 until a lexical service sets them.
 */
package norrania.Thot;

import Twingo.codeAnnotations.ThreadSafe;

import java.util.Arrays;

import norrania.Enki.collectionOfLexTokens;
import norrania.Enki.lexToken;
import norrania.LCKB.enum_LexicalAccessStatus;
import norrania.LCKB.interface_LexAccessible;
import norrania.LCKB.wordForm;

public class  lexType4OTH  extends collectionOfLexTokens
       implements interface_LexAccessible {
    
    @ThreadSafe
    public final String word; // lowercase
    public wordForm myWordFormEntry = null;
    public enum_LexicalAccessStatus  myLexAccStatus=enum_LexicalAccessStatus.ini;
    
    // lex svcs data
    public int lengthInSyllables=-1;
    
    public Float complexityLenBySFI=null;
    
    /**
     * Lowercasing uses the default locale. A null word stays null, so getWord and the specific
     * label can be null.
     */
    public lexType4OTH(String aWord) { // ideally this entry is and will be in lowercase
        super();
        if (aWord!=null)
            word = aWord.toLowerCase();
        else 
            word =aWord;    
        this.LabelSpecific=word;
    }
    
    /**
     * Same as the single-argument constructor, and then adds every element of the array; a null
     * array throws.
     */
    public lexType4OTH(String aWord, lexToken[] lexTokens) {
        super();
        if (aWord!=null)
            word = aWord.toLowerCase();
        else 
            word =aWord;
        this.LabelSpecific=word;
        this.myLexTokens.addAll(Arrays.asList(lexTokens));
    }
    
    @Override
    public String getWord() { return this.word; };
    
    @Override
    public void setWordFormEntry(wordForm wf) {
        this.myWordFormEntry = wf;
    }
    
    @Override
    public void setLexaStatus(enum_LexicalAccessStatus lexaStatus) {
        // A null status is ignored, and the previous status is kept.
        if(lexaStatus!=null) {
            myLexAccStatus=lexaStatus;
        }
    }
    
    @Override
    public enum_LexicalAccessStatus getLexaStatus() {
        return this.myLexAccStatus;
    }
    
    @Override
    public wordForm getWordFormEntry() {
        return this.myWordFormEntry;
    }
    
    @Override
    public boolean hasWordFormEntry() {
        if (myWordFormEntry!=null)
            return true;
        return false;
    }
    
}
