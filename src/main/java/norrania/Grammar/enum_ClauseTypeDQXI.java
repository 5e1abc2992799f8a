/*
 * Names clause types, with question subtypes and unknown as fallback.
 */
package norrania.Grammar;

public enum enum_ClauseTypeDQXI 
{
    Declarative, Question, Exclamation, Imperative, QWH, QYN, QYN_dec, QYN_tag, unknown
}
