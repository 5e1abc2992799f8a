package norrania.Grammar;

public enum enum_inflection {
     /**
      * plural and pl both display as "plural".
      */
     bf,plural,pl,
            p3ps,prp,spt,psp,sv,com,sup,sg,
            unknown;

    /**
     * unknown has an empty label, so replaceInListing deletes the whole word "unknown" from a
     * listing.
     */
    public String getDisplayLabel() {
        switch (this) {
            case bf: return "base-form";
            case plural: return "plural";
            case pl: return "plural";
            case p3ps: return "present 3rd-person singular";
            case prp: return "present progressive (gerund)";
            case spt: return "simple past";
            case psp: return "past perfect";
            case sv: return "spelling variant";
            case com: return "comparative";
            case sup: return "superlative";
            case sg: return "singular";
        }
        return "";
    }

    /**
     * Replaces every inflection code in the listing with its display label.
     * @param listing text containing inflection codes
     * @return the listing with codes replaced, or the input unchanged if null or blank
     */
    public String replaceInListing(String listing) {
        if ( listing==null ||listing.trim().length()<1) {return listing;}

        String newListing=listing;
        // Codes are replaced in declaration order, case-sensitively and as whole words only. The
        // regex uses the bare constant names.
        for (enum_inflection ei: values()) {
            // \b .... \b matches whole words only
            newListing=newListing.replaceAll("\\b"+ei.toString()+"\\b",ei.getDisplayLabel());
        }
        return newListing;
    }
}
