package norrania.PROJECTS.PPI;

/**
 * Each parent tag (about, dv, ctype, polarity) is followed by its child values. The getOptions
 * methods return those children.
 */
public enum enum_matagsPPI {

    unknown,
    problem,
    cpy,
    about, // is the parent tag for the about dimension
    aboutppi, metacomment, unrelated, background, evaluation, // these elements are to be used concurrently with the "about" tag
    dv, // is the parent tag for desiredValue dimension's
    high, medium, low, // these elements are to be used concurrently with the "dv" tag
    ctype, // is the parent tag for content type
    generic, specific, example, // these elements are to be used concurrently with the "ctype" tag
    polarity, // is the parent tag for the polarity tag
    veryPositive, positive, neutral, negative, veryNegative, // these elements are to be used concurrently with the "polarity" tag
    dim; // refers to any of the PPI dimensions: kc, comm etc.

    /**
     * Matches name(), not toString(), because toString is overridden with display text. Null or no
     * match gives unknown.
     */
    public static enum_matagsPPI decode(String candidate) {
        if (candidate == null) {
            return unknown;
        }

        for (enum_matagsPPI checkEnum : enum_matagsPPI.values()) {
            if (candidate.trim().equalsIgnoreCase(checkEnum.name())) {
                return checkEnum;
            }
        }
        return unknown;
    }

    /**
     * Display text only. Constants without a case show their name.
     */
    @Override
    public String toString() {
        switch (this) {
            case aboutppi:
                return "About PPI";
            case metacomment:
                return "About evaluation process/situation";
            case unrelated:
                return "Unrelated content";
            case background:
                return "Background information";
            case evaluation:
                return "Student evaluation";
            case generic:
                return "Generic content";
            case specific:
                return "Specific content, but no examples ";
            case example:
                return "Provides concrete example";
            default:
                return this.name();
        }
    }

    /**
     * Each list starts with unknown and is a fresh array per call. It can be called on any
     * constant.
     */
    public enum_matagsPPI[] getOptionsABOUT() {
        enum_matagsPPI[] oa = {
            unknown, aboutppi, metacomment, unrelated, background, evaluation
        };

        return oa;
    }

    public enum_matagsPPI[] getOptionsDV() {
        enum_matagsPPI[] oa = {
            unknown, high, medium, low
        };

        return oa;
    }

    public enum_matagsPPI[] getOptionsCT() {
        enum_matagsPPI[] ct = {
            unknown, generic, specific, example
        };

        return ct;
    }

    public enum_matagsPPI[] getOptionsPOLARITY() {
        enum_matagsPPI[] oa = {
            unknown, veryPositive, positive, neutral, negative, veryNegative
        };

        return oa;
    }

    /**
     * Only evaluation allows the dv and ctype tags. Every other value, including unknown, returns
     * false.
     */
    public boolean allowDVCT() {
        switch (this) {
            case evaluation:
                return true;
            default:
                return false;
        }
    }

    /**
     * The same rule applies for polarity: only evaluation allows it.
     */
    public boolean allowPOLARITY() {
        switch (this) {
            case evaluation:
                return true;
            default:
                return false;
        }
    }
}
