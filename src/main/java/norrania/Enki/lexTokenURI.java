package norrania.Enki;

import norrania.Grammar.ParseNode;
import norrania.Grammar.enum_postags;
import norrania.span;

/** Specialized token for URIs, treated as NVAA and ContentWordDef2 by default */
public class lexTokenURI extends lexToken
    {


    // Constructors
    public lexTokenURI( String token, span aSpan ) // no anchor
        {super( token, aSpan );}
    /**
     * The POS tag is stored as for any lexToken, but the isNVAA and isContentWordDef2 overrides
     * below ignore it and always return true.
     */
    public lexTokenURI( String token, span aSpan, enum_postags somePOSTAG ) // no anchor
        {super( token, aSpan, somePOSTAG );}
    public lexTokenURI( String token, span aSpan, enum_postags somePOSTAG, ParseNode cParent ) // with anchor to a parent
        {super( token, aSpan, somePOSTAG, cParent );}


    // semi-Getters
    /** URIs are always counted as NVAA */
    @Override
    public boolean isNVAA()
        {return true;}

    /** URIs are always counted as content words */
    @Override
    public boolean isContentWordDef2()
        {return true;}


    } // end class lexTokenURI
