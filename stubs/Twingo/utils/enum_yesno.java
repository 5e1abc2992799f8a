// Stand-in for the Twingo library (not available): yes/no parsing, written from its callers in norrania.
package Twingo.utils;

/** A yes/no value read from text: "yes"/"true" and "no"/"false" in any case, anything else is unknown. */
public enum enum_yesno {
	yes, no, unknown;

	/** @return yes, no, or unknown for null and any other text */
	public static enum_yesno FromString(String s) {
		if (s == null) return unknown;
		switch (s.trim().toLowerCase()) {
			case "yes": case "true": return yes;
			case "no": case "false": return no;
			default: return unknown;
		}
	}

	public boolean isPositive() {
		return this == yes;
	}

	/** @return true only for an explicit yes/true */
	public static boolean getAsBoolean(String s) {
		return FromString(s) == yes;
	}

	/** @return the value of s, or dflt when s is null or not a yes/no value */
	public static boolean readAsBooleanValidate(String s, boolean dflt) {
		enum_yesno v = FromString(s);
		return v == unknown ? dflt : v == yes;
	}

	/** @return false only for an explicit no/false, otherwise true */
	public static boolean readAsBooleanVerifyFalse(String s) {
		return FromString(s) != no;
	}
}
