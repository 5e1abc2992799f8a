/*
 * Groups the lexical tokens that share one lemma and labels the collection with the lemma text.
 * The second constructor also adds every token from the given array.
 */
package norrania.Thot;

import Twingo.codeAnnotations.ThreadSafe;

import java.util.Arrays;

import norrania.Enki.collectionOfLexTokens;
import norrania.Enki.lexToken;

public class  lemmaType4OTH extends collectionOfLexTokens {
    
    @ThreadSafe
    public final String lemma;
    
    
    public lemmaType4OTH(String alemmastring) {
        super();
        lemma = alemmastring;
        setLabels();
    }
    
    public lemmaType4OTH(String alemmastring, lexToken[] lexTokens) {
        super();
        lemma = alemmastring;
        // A null array throws here, before the labels are set.
        myLexTokens.addAll(Arrays.asList(lexTokens));
        setLabels();
    }
    
    private void setLabels() {
        setLabelContentDomain("Instances of lemma");
        setLabelSpecific (lemma);
    }
}
