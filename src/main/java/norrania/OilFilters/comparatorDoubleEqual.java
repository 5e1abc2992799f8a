package norrania.OilFilters;

/** Is the value = the 'criterialMin'?
 *
 */
public class comparatorDoubleEqual extends comparatorDoubleAbstract
{

    /** Compares a double to the primary criterial
     * 
     * @param valueToCompare (double) the value to check
     * @param criterialMin (double) the criterial to check (lower value)
     * @param criterialMax (double) ignored
     */
    @Override
    public boolean passed(double valueToCompare, double criterialMin, double criterialMax)
    {if(valueToCompare == criterialMin) return true;
     // Exact == with no tolerance, so 0.1 + 0.2 does not match 0.3. NaN never matches.
     return false;
    }
}
