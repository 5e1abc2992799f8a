package norrania.SWARM;

/**
 * AMWA represents Association Measure and Way of Aggregation of all the values that come from defining agency, onto one value.
 */
public enum enum_AMWA {
    unknown, mean,median, avgTop10, avgTop10pct, avgTopDynamic10, avgTopLog2;
    
    /**
     * Trims the input and ignores case. Null or an unmatched name gives unknown.
     */
    public static enum_AMWA decode(String m) {
        if (m==null) {
            return enum_AMWA.unknown;
        }
        m = m.trim();
        for (enum_AMWA em : enum_AMWA.values()) {
            if (em.name().equalsIgnoreCase(m)) {
                return em;
            }
        }
        return enum_AMWA.unknown;
    }//decode    
}//enum enum_AMWA
