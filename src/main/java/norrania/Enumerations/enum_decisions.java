/*
 * Names the outcomes a decision can take, with undefined for a case where none has been made.
 */
package norrania.Enumerations;

public enum enum_decisions {

    accept,
    reject,
    maybe,
    undefined
}
