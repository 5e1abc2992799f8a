package norrania.OilFilters;

/** Base class to compare double values
 *
 */
public abstract class comparatorDoubleAbstract
{
    
    /** Used when working with doubles
     * 
     * @param valueToCompare
     * @param criterial
     * @param ignore
     * @return 
     */
    abstract public boolean passed(double valueToCompare, double criterial, double ignore);
    
}
