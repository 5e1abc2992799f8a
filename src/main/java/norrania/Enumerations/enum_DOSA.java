package norrania.Enumerations;

/**
 * this Class is designed to support DerivedOrStandAlone (DOSA),
 *      an abstract interface to dictionaries, derived data and stand alone enumerations
 *
 */
public enum enum_DOSA {

    // General Operators
    Negation,
    /**
     * The lone semicolon ends the constant list.
     */
    ;


    /**
     * A constant not listed gets a null label but an empty description.
     */
    public String getLabel() {
        switch (this) {
            case Negation:
                return "Negation";
        }
        return null;
    }

    public String getDescription() {
        switch (this) {
            case Negation:
                return "Negation terms";
        }
        return "";
    }

    /**
     * class of the data carried by each entry
     * @return
     */
    public Class DataClass() {
        
        switch( this) {

            case Negation:
                return String.class;
                
            default:
        }

        // Any constant other than Negation falls through to Integer.class.
        return Integer.class;

    }
    


}
