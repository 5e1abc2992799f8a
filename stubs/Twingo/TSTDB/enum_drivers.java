// Stand-in for the Twingo library (not available): enum_drivers, written from its callers in norrania.LCKB.
package Twingo.TSTDB;

/** Storage drivers named by the callers. The stand-in store loads the whole file into memory with any of
 * them; the name is kept in the store's description. */
public enum enum_drivers {
	/** file-chain: building a store */
	FC,
	/** reading a store */
	DMM,
	/** reading a store (the default for the LCKB in norraniaCommons) */
	AMM2;

	/** @return the driver with this name (case ignored), or null if there is none */
	public static enum_drivers decode(String name) {
		if (name == null) return null;
		for (enum_drivers d : values()) if (d.name().equalsIgnoreCase(name.trim())) return d;
		return null;
	}
}
