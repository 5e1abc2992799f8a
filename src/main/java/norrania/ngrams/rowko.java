/*
 * Pairs a report key with a boolean flag, isType, choosing type or token statistics.
 */
package norrania.ngrams;

public class rowko {
    public final boolean isType;
    public final enum_ngramReport rkey;

    public rowko(boolean typeortoken, enum_ngramReport key) {
        isType = typeortoken;
        rkey = key;
    }


}
