package norrania;

/**
 * Enumeration that relates two spans when inspecting location of one span relatively to the other
 * SpanA "relationType" SpanB
 */
public enum enum_spanRelation {
    /**
     * Returned by getRelationAtoB when either span is null.
     */
    unknown,
    isIn,
    isBefore,
    isAfter,
    contains,
    isPartBefore,
    isPartAfter,
    same
}
