package norrania.OilFilters;

/** Base class to compare string by length
 *
 */
public abstract class comparatorStringAbstract_byLength
{
    
    /** Main method called
     * 
     * @param stringToCheck (String) any string to test
     * @param criterial (int) first criterial to check
     * @param higherCriterial (int) second (higher) criterial to check
     * @return 
     */
    abstract public boolean passed(String stringToCheck, int criterial, int higherCriterial);
   
    /** Used when working with ints
     * 
     * @param valueToCompare
     * @param criterial
     * @param higherCriterial
     * @return 
     */
    abstract public boolean passed(int valueToCompare, int criterial, int higherCriterial);
    
    /** Used when working with doubles
     * 
     * @param valueToCompare
     * @param criterial
     * @param higherCriterial
     * @return 
     */
    abstract public boolean passed(double valueToCompare, double criterial, double higherCriterial);
    
}
