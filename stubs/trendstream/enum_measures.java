// Stand-in for the trendstream library (not available), written from the project's callers:
// the frequency and association measures that the n-gram and SWARM adapters compute.
package trendstream;

public enum enum_measures {
	count, frequency, PMI, CP, njPMI, posnjPMI, TScore, LL, unknown;

	/** @return the measure named by s (case and surrounding blanks ignored), unknown if none */
	public static enum_measures decode(String s) {
		if (s != null) {
			for (enum_measures m : values()) {
				if (m.name().equalsIgnoreCase(s.trim())) return m;
			}
		}
		return unknown;
	}

	/** @return true if the adapters can compute this measure */
	public boolean isWorkable() {
		return this != unknown;
	}
}
