package norrania.OilFilters;

import norrania.Thot.OTH;

/** Holds the OTH used for filtering
 * 
 */
public class FilteringEngine 
{
   /**
    * Set once in the constructor and never reassigned.
    */
   private final OTH myOTH;

    public FilteringEngine(OTH someOTH)
    {myOTH = someOTH;
    }
}
