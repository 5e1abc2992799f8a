/*
 * Turns a run of tokens into one text segment. Its span runs from the first token's start to the
 * last token's end, and it carries a lowercased form and a count of its lexical tokens.
 */
package norrania.NominalCompounds;

import java.util.ArrayList;

import norrania.Enki.abstractTextSegment;
import norrania.Enki.textToken;
import norrania.span;

/**
 * What are NCs like? Sequence of nouns that were identified as such by
 * the POS-tagger.
 *
 */
public class NominalCompoundToken extends abstractTextSegment {
    public String lowerForm = null;
    public int belongs2sentenceNum = -1;
    private int wordcount = 0;

    public NominalCompoundToken(ArrayList<textToken> theSequence) {
        // A null sequence leaves lowerForm null and sets no span here; an empty sequence throws on
        // get(0).
        if (theSequence != null) {
            int start = theSequence.get(0).mySpan.start;
            int end = theSequence.get(theSequence.size() - 1).mySpan.end;
            mySpan = new span(start, end);
            StringBuilder sb = new StringBuilder();
            for (textToken tkn : theSequence) {
                // Each token is followed by one space, so "Data Base" gives "data base " with a
                // trailing space.
                sb.append(tkn.getTokenString()).append(" ");
                if (tkn.isLexToken())
                    wordcount++;
            }
            lowerForm = sb.toString().toLowerCase();

        }
    }

    @Override
    public String getLabelContentDomain() {
        return "Nominal Compound";
    }

    public int getWordCount() {
        return wordcount;
    }
}
