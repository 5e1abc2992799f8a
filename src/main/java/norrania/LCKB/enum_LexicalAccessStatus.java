package norrania.LCKB;

/**
 * Helper class for encapsulating status of lexicalAccess
 */
public enum enum_LexicalAccessStatus {
    
    /**
     * Status of one item's lexical lookup, kept via set/getLexaStatus.
     */
    ini,  // initial
    found,
    notfound,
    delayed, // lexical access request sent, pending
    skip,   // drop this branch, ignore
    unknown;
    
}
