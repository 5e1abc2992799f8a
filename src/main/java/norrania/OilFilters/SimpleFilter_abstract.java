package norrania.OilFilters;

/** Base class for all Filters
 *
 */
public abstract class SimpleFilter_abstract
{
    /**
     * Every filter starts as GE until setRelationEnum changes it.
     */
    protected enum_FilteringRelation myRelation = enum_FilteringRelation.GE;
    /**
     * Subclass constructors overwrite this with the label of the dimension they test.
     */
    protected String DomainLabel = "";

    /**
     * This can be unknown in subclasses that store any non-null relation.
     */
    public enum_FilteringRelation getRelationEnum()
    {return myRelation;
    }
    
     /**  Use this to get the Dimension label (so the user knows what it's about)
     *
     * @return (String)
     */
    public String getDomainLabel()
    {return DomainLabel;
    }
    
    /** returns a String representing the comparison to be made  (e.g. x<=20)
     * 
     * Intended for GUI use to describe the filter
     * 
     * @return (String)
     */
    public abstract String getRelationLabel();

    /** Use this to set the NEW relation enumeration
     * 
     *  GE, LE, equal, Between
     * 
     * @param elr (enum_FilteringRelation)
     */
    public abstract void setRelationEnum(enum_FilteringRelation elr);
  
    /** Default (fallback) 'passed' method
     * 
     * @param val (Object) whatever it is you want to test
     * @return (boolean) true if it meets your criteria
     */
    public boolean passed(Object val)
    {return false;
    }
    
}
