/*
 * Names the token domains that counters and specs refer to; decode matches names
 * case-insensitively, so 'cw1' gives CW1, and null or unmatched input gives unknown.
 */
package norrania.lexicalDensVar;

public enum enum_Domains {
    unknown, AllWords, CW1, CW2, Verbs, Nouns, Adjectives,Adverbs, prepositions, determiners;

    public static enum_Domains decode(String m) {
        try {
            for (enum_Domains e : values()) {
                if (e.name().equalsIgnoreCase(m)) {
                    return e;
                }
            }
        } catch (Throwable th) {
        }
        return unknown;
    }
}
