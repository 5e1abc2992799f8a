// Stand-in for the Twingo library (not available): enum_GSI, written from its callers in norrania.
package Twingo.filing;

/** Where an output file goes: next to its input (inplace), its path grafted under a target folder (graft), or flat in the target folder (spill). */
public enum enum_GSI {
	inplace, graft, spill;

	/** The constant of this name (case and surrounding blanks ignored); inplace for null or unknown names. */
	public static enum_GSI convertName2Enum(String name) {
		if (name != null) {
			for (enum_GSI g : values()) {
				if (g.name().equalsIgnoreCase(name.trim())) return g;
			}
		}
		return inplace;
	}
}
