/*
 * Keys for each sentence's compound count and longest compound length, stored on that sentence.
 */
package norrania.NominalCompounds;

public enum enum_NominalCompound {
    countNCs,
    lengthOfLongestNC;
}
