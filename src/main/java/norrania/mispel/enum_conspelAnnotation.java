/*
 * Names used as element and attribute names and values in ConSpel XML, plus file-name suffixes for
 * the exported variants.
 */
package norrania.mispel;

/**
 * Terminology as used in the exported ConSpel-XML files.
 */
public enum enum_conspelAnnotation
    { 
    unknown, ConspelAnnotation, mode, Correction, Detection, status, auto, human, verified, M, MWM, M2, MWM2, MU,
    c, k, o, span,
    ar, wrong,      //analysis "is-a" only .. never exported
    ed, cs,         //export to XML for debug only, these are not DTD or XSD valid
    score, TheText, CorrectedText;
    
    public static final String      fnxDT= ".conspel.dt.xml";
    public static final String      fnxCR= ".conspel.cr.xml";
    public static final String      fnxMA= ".conspel.ma.xml";
    public static final String      fnxEV= ".conspel.ev.xml";             //May store generated HTML report!
    
    
    /**
     * Matching trims the input and ignores case, so " mwm " gives MWM; null or any other name
     * gives unknown.
     */
    public static enum_conspelAnnotation convertName2Enum(String candidate)
        {
        if( candidate == null ) return unknown;
        for (enum_conspelAnnotation checkEnum : values() )
            {
            if (candidate.trim().equalsIgnoreCase(checkEnum.name()))  return checkEnum;
            }
        return unknown;
        }
    
    public static enum_conspelAnnotation[] getMispelElementNames()
        {
        // Returns a new array on each call, in the order M, MWM, M2, MWM2, MU; callers that
        // collect children by these names get them grouped in this order.
        enum_conspelAnnotation[]  Ms= { M, MWM, M2, MWM2, MU };
        return Ms;
        }
    
    /**
     * Accepts exactly the same five constants as isMispelElementName.
     */
    public boolean                      isElementName4XML()
        {
        switch(this)
            {
            case M:
            case M2:
            case MWM:
            case MWM2:
            case MU: return true;
            }
        return false;
        }
    
    public boolean                      isMispelElementName()
        {
        switch(this)
            {
            case M:
            case M2:
            case MWM:
            case MWM2:
            case MU: return true;
            }
        return false;
        }
    
    }
