/*
 * Aspects of SWARM analysis. decode trims the text and matches names regardless of case. Unmatched
 * input gives unknown, and so does null, because the trim throws and the catch returns unknown.
 */
package norrania.SWARM;

public enum enum_SWARM_aspects {
    intra, inter, unknown;
    
    public static enum_SWARM_aspects decode(String m) {
        try {
            for (enum_SWARM_aspects ems : enum_SWARM_aspects.values()) {
                if (ems.name().equalsIgnoreCase(m.trim())) {
                    return ems;
                }
            }
            return enum_SWARM_aspects.unknown;
        } catch (Throwable th) {
            return enum_SWARM_aspects.unknown;
        }
    }//decode
      
}//enum_SWARM_aspects
