/*
 * Names the evaluation dimensions, with unknown for anything not recognized. Supplies their
 * display labels and the canonic order used to decode forms and lay out their text.
 */
package norrania.PROJECTS.PPI;

public enum enum_Dims {

    KC,
    COMM,
    TEAM,
    RES,
    PLANORG,
    ETHICS,
    OVERALL,
    ADDITIONAL,
    unknown;

    /**
     * Trims and compares without case, so " comm" yields COMM; null or no match yields unknown.
     */
    public static enum_Dims decode(String candidate) {
        if (candidate == null) {
            return unknown;
        }

        for (enum_Dims checkEnum : enum_Dims.values()) {
            if (candidate.trim().equalsIgnoreCase(checkEnum.name())) {
                return checkEnum;
            }
        }
        return unknown;
    }

    public String getLabel() {

        switch (this) {

            case KC:
                return "Knowledge and creativity";
            case COMM:
                return "Communication skills";
            case TEAM:
                return "Teamwork";
            case RES:
                return "Resilience";
            case PLANORG:
                return "Planning and organization";
            case ETHICS:
                return "Ethics and integrity";
            case OVERALL:
            case ADDITIONAL:
                // OVERALL and ADDITIONAL use their own names as labels, so TransloaderPPINLP gives
                // them the headings OVERALL and ADDITIONAL.
                return this.name();
            default:
                return unknown.name();
        }
    }

    public boolean isActual() {

        switch (this) {
            case unknown:
                return false;
            default:
                return true;
        }
    }

    /**
     * Ignores the receiver and builds a new array on each call, so changing it affects no other
     * caller; unknown is left out.
     */
    public enum_Dims[] getCanonicOrderedArray() {
        enum_Dims[] e = {
            KC, COMM, TEAM, RES, PLANORG, ETHICS, OVERALL, ADDITIONAL
        };
        return e;
    }
}
