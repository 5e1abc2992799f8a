/*
 * Names lexical-diversity measures, each with a label giving its formula; decode maps a name
 * case-insensitively and returns unknown for null or unmatched input.
 */
package norrania.lexicalDensVar;

public enum enum_measuresLDV {
    NDW, MSNDW, TTR, MSTTR, CTTR, RTTR, BiLogTTR, Uber, unknown;

    public static enum_measuresLDV decode(String m) {
        try {
            for (enum_measuresLDV e : values()) {
                if (e.name().equalsIgnoreCase(m)) {
                    return e;
                }
            }
        } catch (Throwable th) {
        }
        return unknown;
    }

    /**
     * MSTTR and unknown have no case and get an empty string; as an example of a formula, RTTR for
     * 25 types over 100 tokens is 25/10 = 2.5.
     */
    public String getLabel() {
        switch (this) {

            case NDW:
                return "Number of Different Words (types)";

            case MSNDW:
                return "Mean Segmental NDW";

            case TTR:
                return "Types/Tokens Ratio";
            case CTTR:
                return "Corrected TTR [(T/sqrt(2N)]";
            case RTTR:
                return "Root TTR [T/sqrt(N)]";
            case BiLogTTR:
                return "BiLogarithmic TTR [LogT/LogN]";
            case Uber:
                return "Uber Index [Log(T)^2/Log(N/T)]";

        }
        return "";
    }
}
