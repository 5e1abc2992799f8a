package norrania.OilFilters;

/** Base class for all Filters that work on strings
 *
 */
public abstract class FilterWordString_abstract extends SimpleFilter_abstract
{
    /** Main method, called to test a string
     * 
     * @param stringToCheck (String)
     * @return (boolean)
     */
    abstract public boolean passed(String stringToCheck);
    
    
}
