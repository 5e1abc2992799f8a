/*
 * Declares just two constants, isPassive and PassivesCollection, with no methods.
 */
package norrania.Grammar;

public enum enum_syngra {
    isPassive,PassivesCollection
}
