package norrania.OilFilters;

/** Is the value <= the 'criterial'?
 *
 */
public class comparatorDoubleLE extends comparatorDoubleAbstract
{

    /** returns true if valueToCompare is <= criterial
     * 
     * @param valueToCompare (double)
     * @param criterial (double)
     * @return (boolean)
     */
    @Override
    public boolean passed(double valueToCompare, double criterial, double ignore)
    {if(valueToCompare <= criterial) return true;
     // The third argument is never read. NaN always fails.
     return false;
    }
}
