package norrania.Enki;

import Twingo.codeAnnotations.ThreadSafe;

import norrania.Grammar.ParseNode;
import norrania.Grammar.enum_MPOS;
import norrania.Grammar.enum_postags;
import norrania.Grammar.interface_ConstituentParseNode;
import norrania.Grammar.parseDepth;
import norrania.span;

/** Textual written token (word), with optional POS tag and constituent-parse parent.
  * Acts as a terminal node in the constituent parse tree. */
public class textToken extends abstractToken implements interface_ConstituentParseNode, interface_TokenString
    {
    /**
     * Final, but may be null, since every constructor stores the argument as given.
     */
    @ThreadSafe
    public final String stringToken;

    private String stringTokenLower = null; // lazily cached lower-case form of stringToken
    public enum_postags ePOStag = null;
    public ParseNode myCParent = null;
    protected parseDepth depth = null; // depth of this token in the parse tree


    // Constructors
    public textToken( String token )
        {this.stringToken = token;}
    public textToken( String token, span aSpan ) // no anchor, pos TBD
        {super( aSpan );
        this.stringToken = token;
        }
    public textToken( String token, span aSpan, enum_postags somePOSTAG ) // with pos, no parent
        {super( aSpan );
        this.stringToken = token;
        if(somePOSTAG!=null) // to not break it
            {this.ePOStag = somePOSTAG;}
        }
    public textToken( String token, span aSpan, enum_postags somePOSTAG, ParseNode cParent ) // with POS, with parent
        {super( aSpan );
        this.stringToken = token;
        if(somePOSTAG!=null) // to not break it
            {this.ePOStag = somePOSTAG;}
        this.myCParent = cParent;
        }


    // Getters
    /** token string */
    @Override
    public String getTokenString()
        {return this.stringToken;}
    /**
     * Lower-cases with the default locale and interns the result, so equal lower-case forms share
     * one instance. Filled on first call; concurrent first calls may each compute it, with equal
     * results. A null token string throws here.
     */
    public String getTokenStringLower()
        {if(this.stringTokenLower==null) {this.stringTokenLower = this.stringToken.toLowerCase().intern();}
        return this.stringTokenLower;
        }
    /**
     * A null or whitespace-only token counts as empty.
     */
    public boolean isEmpty()
        {return (this.stringToken==null || this.stringToken.trim().isEmpty());}

    /**
     * Null is ignored, so an existing tag cannot be cleared through this method.
     */
    public void setPOStag(enum_postags somePOSTAG)
        {if(somePOSTAG==null) return; this.ePOStag = somePOSTAG;}

    @Override // interface_ConstituentParseNode
    public enum_postags getCParseTag() // retrieves the POS tag
        {return this.ePOStag;}

    @Override
    public ParseNode getCParseParent()
        {return this.myCParent;}

    /**
     * Without a tag this returns enum_MPOS.unknown rather than null.
     */
    public enum_MPOS getMPOS()
        {if(this.ePOStag!=null)  return this.ePOStag.getMPOS();
        else return enum_MPOS.unknown;
        }

    // Constituent-Parse tree functions
    // a token is always a leaf, so the tree-structure methods return empty values (null, 0, -1)
    @Override
    public interface_ConstituentParseNode[] getCParseConstituents()
        {return null;}
    @Override
    public interface_ConstituentParseNode getConstituentAt(int childIndex)
        {return null;}
    @Override
    public int getConstituentsCount()
        {return 0;}
    @Override
    public int getIndex(interface_ConstituentParseNode node)
        {return -1;}
    @Override
    public boolean isCParseTerminal()
        {return true;}

    @Override // a setter
    public void setCParent(ParseNode pn)
        {this.myCParent = pn;}


    @Override // depth keeper object  access
    public parseDepth getDepthObject()
        {return this.depth;}
    @Override // setter
    public void setDepthObject(parseDepth d)
        {this.depth = d;}


    // Supporting type-determination functions
    public boolean isPunctuationToken()
        {if(this instanceof punctuationToken) return true;
        else return false;
        }
    /**
     * Also true for subclasses such as lexTokenURI.
     */
    public boolean isLexToken()
        {if(this instanceof lexToken) return true;
        else return false;
        }

    /** returns true if tkn is a token that exists in the document after this one */
    public boolean precedes(textToken tkn)
        {if(this==tkn || tkn == null) return false;
        // Order rests on ordinalNumInDocument alone: a token with ordinal 4 precedes one with
        // ordinal 7. Two distinct tokens with equal ordinals give false both ways.
        return this.ordinalNumInDocument < tkn.ordinalNumInDocument;
        }


    /**
     * Returns the raw token string, which may be null.
     */
    @Override
    public String toString()
        {return this.stringToken;}


    } // end textToken
