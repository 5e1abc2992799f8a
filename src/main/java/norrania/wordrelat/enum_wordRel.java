package norrania.wordrelat;

/** Kinds of relation between two tokens */
public enum enum_wordRel {
    /**
     * The comparators in this package return only sameword, samelemma or nr.
     */
    sameword, samelemma, nr, association, unknown
}
