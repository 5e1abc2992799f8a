package norrania.OilFilters;

/** Relations used by the filters
 * 
 */
public enum enum_FilteringRelation 
{
    /**
     * No filter setRelationEnum maps unknown to a comparator.
     */
    equal,     GE,    LE,      Between,     unknown;

    /**
       * Returns a symbol representing the relation for display
       */
      public String getDisplayLabel()
      {switch (this) {
            case equal: return "=";
            case LE: return "\u2264";
            case GE: return "\u2265";
            case Between: return "><";
            default: 
                break;
        }
        // unknown gets an empty symbol, so a label built from it shows only the number.
        return "";
      }
    
}
