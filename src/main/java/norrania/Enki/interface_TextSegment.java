package norrania.Enki;

/** Entities based on segments, which holds number of tokens for calculations */
public interface interface_TextSegment extends interface_TxtSpan
    {

    /** returns ordinal position of first token */
    public int getIndexTokenFirst();

    /** returns ordinal position of last token */
    public int getIndexTokenLast();

    /** returns count of tokens in this local segment */
    public int getCountTokens();


    } // end interface_TextSegment
