package norrania.OilFilters;

/** Is the stringToCheck length between the 'criterial' and the 'higherCriterial' (inclusive)?
 *
 */
public class comparatorStringBetween extends comparatorStringAbstract_byLength
{

    /** Main method called
     * 
     * @param stringToCheck (String) any string to test
     * @param criterial (int) first (lower) criterial to check
     * @param higherCriterial (int) second (higher) criterial to check
     */
    @Override
    public boolean passed(String stringToCheck, int criterial, int higherCriterial)
    {if(stringToCheck == null) return false;
     // length() counts UTF-16 code units, so a character outside the Basic Multilingual Plane
     // counts as 2.
     int len = stringToCheck.length();
     // Inclusive at both ends. With 3 and 5, lengths 3, 4 and 5 pass. If criterial >
     // higherCriterial nothing passes.
     if((len >= criterial) && (len <= higherCriterial) ) return true;
     return false;
    }

    /** Convenience method to compare numbers to both criterials
     * 
     * @param valueToCompare (int) the value to check
     * @param criterial (int) the criterial to check (lower value)
     * @param higherCriterial (int) the criterial to check (higher value)
     */
    @Override
    public boolean passed(int valueToCompare, int criterial, int higherCriterial)
    {if((valueToCompare >= criterial) && (valueToCompare <= higherCriterial) ) return true;
     // Inclusive at both ends, the same as the string form.
     return false;
    }

    /** Convenience method to deal with doubles
     * 
     * @param valueToCompare (double) the value to check
     * @param criterial (double) the criterial to check (lower value)
     * @param higherCriterial (double) the criterial to check (higher value)
     */
    @Override
    public boolean passed(double valueToCompare, double criterial, double higherCriterial)
    {if((valueToCompare >= criterial) && (valueToCompare <= higherCriterial) ) return true;
     // NaN fails both comparisons and never passes.
     return false;
    }
}
