package norrania.OilFilters;

import norrania.Enumerations.enum_WordAttributes;

/** Filters words (strings) by their length in letters
 * 
 */
public class FilterWordLengthLetters extends FilterWordString_abstract
{
    /**
     * GE matches the relation the base class starts with.
     */
    private comparatorStringAbstract_byLength myFilter = new comparatorStringGE();
    /**
     * These defaults apply to whatever a constructor does not set.
     */
    private int reqLen = 10, higherLen= 12;
    
    public FilterWordLengthLetters()
    {DomainLabel = enum_WordAttributes.WordLengthLetters.getLabel();
    }
    
    
    /** constructs a (one-variable) filter
     * 
     * @param len (int)
     */
    public FilterWordLengthLetters(int len)
    {DomainLabel = enum_WordAttributes.WordLengthLetters.getLabel();
     reqLen = len;
    }
    
    /** constructs a (two-variable) filter
     * 
     * @param len (int)
     * @param highLen (int)
     */
    public FilterWordLengthLetters(int len, int highLen)
    {DomainLabel = enum_WordAttributes.WordLengthLetters.getLabel();
     // The pair is stored as given. Only the Between case in setRelationEnum raises higherLen when
     // it is below reqLen.
     reqLen = len; higherLen = highLen;
    }
    
    /** returns a String representing the comparison to be made  (e.g. x<=20)
     * 
     * Intended for GUI use to describe the filter works
     * 
     * @return (String)
     */
    @Override
    public String getRelationLabel()
    {if(enum_FilteringRelation.Between == myRelation) return ""+reqLen + " to " + higherLen;
     // With LE and reqLen 10, this gives the LE symbol followed by 10.
     return myRelation.getDisplayLabel() + reqLen;
    }

    /** Use this to set the NEW relation enumeration
     * 
     *  GE, LE, equal, Between (any other is ignored)
     * 
     * @param elr (enum_FilteringRelation)
     */
    @Override
    public void setRelationEnum(enum_FilteringRelation elr)
    {   if(elr == null) return;
        // Null and unknown are ignored, and the relation and comparator stay unchanged.
        switch (elr) {
            case GE:    myFilter = new comparatorStringGE(); myRelation = elr; break;
            case equal:   myFilter = new comparatorStringExactLength(); myRelation = elr; break;
            case LE:     myFilter = new comparatorStringLE(); myRelation = elr; break;
            case Between: myFilter = new comparatorStringBetween(); 
                          myRelation = elr;
                          if(reqLen > higherLen) higherLen = reqLen;
                          break;
            default: 
                break;
        }
    }
  
    /** This is the one you USE!
     * 
     * @param stringToCheck (String) word to match
     * @return (boolean)
     */
    @Override
    public boolean passed(String stringToCheck)
    {return myFilter.passed(stringToCheck, reqLen, higherLen);
    }
    
   
   
}
