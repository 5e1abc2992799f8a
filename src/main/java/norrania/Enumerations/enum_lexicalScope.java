package norrania.Enumerations;

/**
 * Words or lemmas, broadest and narrowest. Used to define scope of analysis in
 * several areas.
 */
public enum enum_lexicalScope {

    wordtokens,
    lemmas,
    unknown;

    /**
     * A null input gives null rather than unknown; otherwise matching ignores case and outer
     * blanks, e.g. " Lemmas " gives lemmas.
     */
    public static enum_lexicalScope convertName2Enum(String candidate) {
        if (candidate == null) {
            return null;
        }
        for (enum_lexicalScope checkEnum : values()) {
            if (checkEnum.name().equalsIgnoreCase(candidate.trim())) {
                return checkEnum;
            }
        }
        return unknown;
    }
}
