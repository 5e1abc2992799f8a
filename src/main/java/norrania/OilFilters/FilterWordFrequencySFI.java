package norrania.OilFilters;

import norrania.Enki.lexToken;
import norrania.Enumerations.enum_WordAttributes;
import norrania.wordfrequency.WFreqSupplier;

/** Filters lexToken objects based on their SFI word-frequency value
 * 
 */
public class FilterWordFrequencySFI extends SimpleFilter_abstract
{
    private comparatorStringAbstract_byLength myFilter = new comparatorStringGE();
    private int reqSFI = 50, higherSFI= 80;
    /**
     * While this is null, every token fails in passed.
     */
    private WFreqSupplier myWFreqSupplier = null;
    
    /** constructs a (one-variable) filter
     * 
     * @param cutoffSFI (int)
     * @param someWFreqSupplier (WFreqSupplier)
     * 
     */
    public FilterWordFrequencySFI(int cutoffSFI, WFreqSupplier someWFreqSupplier)
    {myWFreqSupplier = someWFreqSupplier;
     DomainLabel = enum_WordAttributes.WordFrequencySFI.getLabel();
     // A cutoff outside 0..100 is ignored and the default kept, e.g. 150 leaves reqSFI at 50.
     if( (cutoffSFI >=0) && (cutoffSFI <= 100)) reqSFI = cutoffSFI;
     // Keeps reqSFI <= higherSFI. A cutoff of 90 raises higherSFI from 80 to 90.
     if(reqSFI > higherSFI) higherSFI = reqSFI;
    }
    /** 
     * @param cutoffSFI (int)
     * @param highcutoffSFI (int)
     * @param someWFreqSupplier (WFreqSupplier)
     * 
     */
    public FilterWordFrequencySFI(int cutoffSFI, int highcutoffSFI, WFreqSupplier someWFreqSupplier)
    {myWFreqSupplier = someWFreqSupplier;
     DomainLabel = enum_WordAttributes.WordFrequencySFI.getLabel();
     if( (cutoffSFI >=0) && (cutoffSFI <= 100)) reqSFI = cutoffSFI;
     // An out-of-range high cutoff keeps the default 80, and the next check may still raise it to
     // reqSFI.
     if( (highcutoffSFI >=0) && (highcutoffSFI <= 100)) higherSFI = highcutoffSFI;
     if(reqSFI > higherSFI) higherSFI = reqSFI;
    }
    
    /** returns a String representing the comparison to be made  (e.g. x<=20)
     * 
     * Intended for GUI use to describe the filter works
     * 
     * @return (String)
     */
    @Override
    public String getRelationLabel()
    {if(enum_FilteringRelation.Between == myRelation) return ""+reqSFI + " to " + higherSFI;
     return myRelation.getDisplayLabel() + reqSFI;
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
        // myRelation changes only in the four handled cases, so unknown leaves both the relation
        // and the comparator as they were.
        switch (elr) {
            case GE:    myFilter = new comparatorStringGE(); myRelation = elr; break;
            case equal:   myFilter = new comparatorStringExactLength(); myRelation = elr; break;
            case LE:     myFilter = new comparatorStringLE(); myRelation = elr; break;
            case Between: myFilter = new comparatorStringBetween(); 
                          myRelation = elr;
                          if(reqSFI > higherSFI) higherSFI = reqSFI;
                          break;
            default: 
                break;
        }
    }
  
    /** Use this to actually do the filtering
     * 
     * @param lxt (lexToken)
     * @return 
     */
    public boolean passed(lexToken lxt)
    {if((lxt==null) || (myWFreqSupplier == null)) return false;
     // A null token or a null supplier fails before the supplier is called.
     return myFilter.passed(myWFreqSupplier.provideSFI(lxt), reqSFI, higherSFI);
    }

}
