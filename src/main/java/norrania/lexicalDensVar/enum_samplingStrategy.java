/*
 * Five named sampling strategies, with no behavior of their own.
 */
package norrania.lexicalDensVar;

public enum  enum_samplingStrategy {
    AllWords,  firstXwords, firstXpercent,  RandomYsizeX,SequentialYsizeX
}
