/*
 * Names the three countable layers, tokens, types and lemmas, plus unknown; decode matches names
 * case-insensitively and falls back to unknown.
 */
package norrania.lexicalDensVar;

public enum enum_strata {
    unknown, tokens, types, lemmas;

    public static enum_strata decode(String m) {
        try {
            for (enum_strata e : values()) {
                if (e.name().equalsIgnoreCase(m)) {
                    return e;
                }
            }
        } catch (Throwable th) {
        }
        return unknown;
    }
}
