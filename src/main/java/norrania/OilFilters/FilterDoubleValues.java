package norrania.OilFilters;

/** Filter that works on numerical (double) values
 *
 */
public class FilterDoubleValues extends SimpleFilter_abstract
{
    /**
     * Comparator used by passed. setRelationEnum replaces it for GE, equal, LE and Between.
     */
    private comparatorDoubleAbstract myFilter = new comparatorDoubleLE();
    /**
     * Defaults hold until a constructor or setter changes them. Only the Between comparator reads
     * higher.
     */
    private double mainVal = 50.0, higher = 80.0;

    /** Constructor used when the labes for the dimension and relation are to be set elsewhere.
     * 
     * @param mainvalue 
     */
    public FilterDoubleValues(double mainvalue)
    {
        DomainLabel = this.getClass().getSimpleName();
        // setMainValue raises higher when needed, so new FilterDoubleValues(90) stores mainVal 90
        // and higher 90.
        setMainValue(mainvalue);
    }

    /** Constructor used when the labes for the dimension are to be set elsewhere.
     * 
     * @param mainvalue (double) the 'primary' (or lower) value
     * @param rel (enum_FilteringRelation) the relation enum
     */
    public FilterDoubleValues(double mainvalue, enum_FilteringRelation rel)
    {
        DomainLabel = this.getClass().getSimpleName();
        setMainValue(mainvalue);
        // The value is set before the relation so that the Between case sees the final mainVal.
        setRelationEnum(rel);
    }

    /** Multi-variable constructor used when getting all the info from the user
     * 
     * @param mainvalue (double)
     * @param highervalue (double) (ignored unless relation is Between)
     * @param rel (enum_FilteringRelation)
     */
    public FilterDoubleValues(double mainvalue, double highervalue, enum_FilteringRelation rel)
    {
        DomainLabel = this.getClass().getSimpleName();
        // setValues sorts the pair, so (70, 20) stores mainVal 20 and higher 70.
        setValues(mainvalue, highervalue);
        setRelationEnum(rel);
    }
         
    
    /** returns a String representing the comparison to be made  (e.g. x<=20)
     * 
     * Note that you need to call this AFTER you set all your values!
     * 
     * Intended for GUI use to describe the filter works
     * 
     * @return (String)
     */
    @Override
    public String getRelationLabel()
    {if(enum_FilteringRelation.Between == myRelation) return ""+mainVal + " to " + higher;
     // The doubles print with a decimal point, e.g. LE with mainVal 20 gives the symbol followed
     // by 20.0.
     return myRelation.getDisplayLabel() + mainVal;
    }

   /** Sets the two source values at once, making sure base is the lower of the
    *  two.
    * 
    * @param base (double)
    * @param higher (double)
    */
    public final void setValues(double base, double higher)
    {
        mainVal = Math.min(base,higher);
                   this.higher = Math.max(base,higher);
    }
    
    /** Sets the lower value (and raises the higher one, if necessary
     * 
     *  NB: can set any value so if mainvalue is to be the lower one
     *  in a Between, call this before setRelationEnum!
     * 
     * @param base 
     */
    public final void setMainValue(double base)
    {mainVal = base;
     // Keeps mainVal <= higher. With higher 80, a base of 95 raises higher to 95.
     if(higher < base) higher= base;
    }
    
   /** Sets the higher value (and lowers the other one, if necessary)
    * 
    *  NB: can set any value so if higher is to be the lower one
    *  in a Between, call this before setRelationEnum!
    * 
    * @param higherVal 
    */
    public final void setHigherValue(double higherVal)
    {higher = higherVal;
     // Keeps the same rule from the other side. With mainVal 50, a higherVal of 30 lowers mainVal
     // to 30.
     if(mainVal > higher) mainVal = higher;
    }

 
    /** Use this to set the NEW relation enumeration
     * 
     *  GE, LE, equal Between
     * 
     * @param elr (enum_FilteringRelation)
     */
    @Override
    public void setRelationEnum(enum_FilteringRelation elr)
    {   if(elr == null) return;
        // Null is ignored above. Any other value, including unknown, is stored here, and unknown
        // keeps the previous comparator.
        myRelation = elr;
        switch (elr) {
            case GE:    myFilter = new comparatorDoubleGE(); break;
            case equal:   myFilter = new comparatorDoubleEqual(); break;
            case LE:     myFilter = new comparatorDoubleLE(); break;
            case Between: myFilter = new comparatorDoubleBetween();
                          // The setters already keep mainVal <= higher, and this repeats that
                          // guarantee for Between.
                          if(mainVal > higher) higher = mainVal;
                          break;
            default: 
                break;
        }
    }
  
    /** This is the one you USE!
     * 
     * @param val (Double) number to match
     * @return (boolean)
     */
    public boolean passed(Double val)
    {
        // A null value never passes, whatever the relation.
        if(val == null) return false;
        return myFilter.passed(val, mainVal, higher);
    }
    
    @Override
    public boolean passed(Object val)
    {
        if(val == null) return false;
        if(val instanceof Number)
        {
            // Any Number is widened to double, so Integer 20 is compared as 20.0. Objects that are
            // not Numbers fail.
            return myFilter.passed(((Number)val).doubleValue(), mainVal, higher);
        }
        return false;
    }
    
}
