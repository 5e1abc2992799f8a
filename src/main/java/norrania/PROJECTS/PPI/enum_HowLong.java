/*
 * Sorts a known-for duration into five ranges, plus missing and other for absent or unmatched
 * input.
 */
package norrania.PROJECTS.PPI;

public enum enum_HowLong {

    upto6, upto12, upto24, upto48, beyond48, missing, other;
    public static final String u6 = "1-5 months";
    public static final String u12 = "6-11 months";
    public static final String u24 = "12-24 months";
    public static final String u48 = "25-48 months";
    public static final String b48 = "More than 4 years";

    /**
     * Matches constant names, not labels: " UPTO12 " gives upto12 and "6-11 months" gives other.
     * Null or blank input gives missing, and the words "other" or "missing" match those constants
     * directly.
     */
    public static enum_HowLong ConsvertFromString(String value) {
        if (value == null) {
            return missing;
        }
        String v = value.trim();
        if (v.isEmpty()) {
            return missing;
        }

        for (enum_HowLong eHL : enum_HowLong.values()) {
            if (eHL.name().equalsIgnoreCase(v)) {
                return eHL;
            }
        }
        return other;
    }

    /**
     * The labels repeat the strings held in u6 through b48.
     */
    public String getLabel() {
        switch (this) {
            case upto6:
                return "1-5 months";
            case upto12:
                return "6-11 months";
            case upto24:
                return "12-24 months";
            case upto48:
                return "25-48 months";
            case beyond48:
                return "More than 4 years";
            case missing:
                return "missing";
            default:
                return "other";
        }
    }
}
