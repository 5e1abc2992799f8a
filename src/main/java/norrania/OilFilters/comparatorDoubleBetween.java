package norrania.OilFilters;

/** Is the value between the two criterials (inclusive)?
 *
 */
public class comparatorDoubleBetween extends comparatorDoubleAbstract
{

    /** Compares a double to both criterials
     * 
     * @param valueToCompare (double) the value to check
     * @param criterialMin (double) the criterial to check (lower value)
     * @param criterialMax (double) the criterial to check (higher value)
     */
    @Override
    public boolean passed(double valueToCompare, double criterialMin, double criterialMax)
    {if((valueToCompare >= criterialMin) && (valueToCompare <= criterialMax) ) return true;
     // Both ends are inclusive. With 20 and 70, both 20 and 70 pass and 70.5 fails. If min > max
     // nothing passes, and NaN always fails.
     return false;
    }
}
