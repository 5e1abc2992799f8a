/*
 * Marks a token as punctuation by its type alone: it adds no fields or behaviour, and each
 * constructor passes its arguments to the matching textToken constructor.
 */
package norrania.Enki;

import norrania.Grammar.ParseNode;
import norrania.Grammar.enum_postags;
import norrania.span;

/** Punctuation token */
public class punctuationToken extends textToken
    {


    // Constructors
    public punctuationToken( String token, span aSpan ) // no anchor
        {super(token, aSpan);}
    public punctuationToken( String token, span aSpan, enum_postags postag ) // no anchor, with pos-tag
        {super(token, aSpan, postag);}
    public punctuationToken( String token, span aSpan, enum_postags somePOSTAG, ParseNode cParent )
        {super(token, aSpan, somePOSTAG, cParent);}


    } // end punctuationToken
