package norrania.OilFilters;

/** Is the stringToCheck length <= the 'criterial'?
 *
 */
public class comparatorStringLE extends comparatorStringAbstract_byLength
{

    /** Main method called
     * 
     * @param stringToCheck (String) any string to test
     * @param criterial (int) first criterial to check (higher criterial ignored)
     * @param higherCriterial (int) second (higher) criterial to check (ignored!)
    */
    @Override
    public boolean passed(String stringToCheck, int criterial, int higherCriterial)
    {if(stringToCheck == null) return false;
     // An empty string has length 0 and passes any criterial >= 0. Null always fails.
     if(stringToCheck.length() <= criterial) return true;
     return false;
    }

    /** Convenience method to deal with compare numbers to the primary criterial
     * 
     * @param valueToCompare (int) the value to check
     * @param criterial (int) the criterial to check (lower value)
     * @param higherCriterial (int) (ignored)
     */
    @Override
    public boolean passed(int valueToCompare, int criterial, int higherCriterial)
    {if(valueToCompare <= criterial) return true;
     // Inclusive, so a value equal to criterial passes. The second criterial is never read.
     return false;
    }

    /** Convenience method to deal with doubles
     * 
     * @param valueToCompare (double) the value to check
     * @param criterial (double) the criterial to check (lower value)
     * @param higherCriterial (double) (ignored)
     */
    @Override
    public boolean passed(double valueToCompare, double criterial, double higherCriterial)
    {if(valueToCompare <= criterial) return true;
     // Inclusive, and NaN always fails.
     return false;
    }
}
