/*
 * Read access to a sense's part of speech, features and gloss.
 */
package norrania.LCKB;

import norrania.Grammar.enum_MPOS;

public interface senseType_Interface {  
    
    enum_MPOS getMPOS();
    
    featureRecord[] getFeatures();
    
    GlossRecord getGlossRecord();
}
