package norrania.OilFilters;

/** Is the stringToCheck length >= the 'criterial'?
 *
 */
public class comparatorStringGE extends comparatorStringAbstract_byLength
{

    /** Main method called
     * 
     * @param stringToCheck (String)
     * @param criterial (int) length stringToCheck should be >=
     * @param higherCriterial (int) (ignored)
     * @return (boolean)
     */
    @Override
    public boolean passed(String stringToCheck, int criterial, int higherCriterial)
    {if(stringToCheck == null) return false;
     // Null fails even when criterial is 0, although any non-null string, including an empty one,
     // passes then.
     if(stringToCheck.length() >= criterial) return true;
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
    {if(valueToCompare >= criterial) return true;
     // Inclusive, so a value equal to criterial passes.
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
    {if(valueToCompare >= criterial) return true;
     // Inclusive, and NaN always fails.
     return false;
    }
}
