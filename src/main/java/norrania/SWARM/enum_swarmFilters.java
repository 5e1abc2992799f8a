/*
 * Names the token filters as constants and turns a string into one, ignoring case.
 */
package norrania.SWARM;

public enum enum_swarmFilters {
	LexTok,
	CW2,
	NVAA,
	StopList,
	unknown;
	
	public static enum_swarmFilters decode(String m) {
		try {
			for (enum_swarmFilters emf : enum_swarmFilters.values()) {
				if (emf.name().equalsIgnoreCase(m)) {
					return emf;
				}
			}
			// No match, including null input, yields unknown rather than null.
			return unknown;
		} catch (Throwable th) {
			return unknown;
		}
	}
}
