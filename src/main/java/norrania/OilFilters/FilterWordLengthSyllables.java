package norrania.OilFilters;

import com.representqueens.lingua.en.Syllable;

import norrania.Enumerations.enum_WordAttributes;

/** Filters words (strings) by their length in syllables
 *
 */
public class FilterWordLengthSyllables extends FilterWordString_abstract
{    private comparatorStringAbstract_byLength myFilter = new comparatorStringGE();
    /**
     * These defaults apply to whatever a constructor does not set.
     */
    private int reqLen = 5, higherLen = 8;
        
    /** constructs a 'blank' filter 
     */
    public FilterWordLengthSyllables()
    {DomainLabel = enum_WordAttributes.WordLengthSyllables.getLabel();
    }
    
    /** constructs a (one-variable) filter
     * 
     * @param len (int)
     */
    public FilterWordLengthSyllables(int len)
    {DomainLabel = enum_WordAttributes.WordLengthSyllables.getLabel();
     // higherLen keeps its default of 8, so a len above 8 makes Between match nothing until
     // setRelationEnum raises it.
     reqLen = len;
    }
    
    /** constructs a (two-variable) filter
     * 
     * @param len (int)
     * @param highLen (int)
     */
    public FilterWordLengthSyllables(int len, int highLen)
    {DomainLabel = enum_WordAttributes.WordLengthSyllables.getLabel();
     // The pair is stored unsorted. The Between case below is the only place that raises higherLen
     // to reqLen.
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
  
    /** Called when the length is ALREADY KNOWN!
     * 
     * Syllable lengths are expensive to compute, so do this if it's known.
     * 
     * @param syllablesCount (int) (this is the word/token length)
     * @return (boolean)
     */
    public boolean passed(int syllablesCount)
    {if (syllablesCount < 1) return false;
     // Counts below 1 fail first. Otherwise a count of 0 would pass LE 5.
     return myFilter.passed(syllablesCount, reqLen, higherLen);
    }
    
    /** This is the one you USE!
     * 
     * @param stringToCheck (String) word to match
     * @return (boolean)
     */
    @Override
    public boolean passed(String stringToCheck)
    {
        // The count goes to the int overload, so equal means an exact syllable count and Between
        // is inclusive. This path does not apply the below-1 check.
        return myFilter.passed(Syllable.syllable(stringToCheck), reqLen, higherLen);
    }
    
}
