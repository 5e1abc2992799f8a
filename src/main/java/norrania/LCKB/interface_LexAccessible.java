package norrania.LCKB;

/**
 * Interface for classes that suppose lexico-semantic access to external LKB
 */
public interface interface_LexAccessible {
  
    String getWord();
    
    wordForm getWordFormEntry();
    
    boolean hasWordFormEntry();    
    
    void setWordFormEntry(wordForm wfe);
  
    /**
     * Status tracks the lookup, for example delayed while a request is pending.
     */
    void setLexaStatus(enum_LexicalAccessStatus newstatus);
    
    enum_LexicalAccessStatus getLexaStatus();
    
}
