/*
 * Keys under which misspelling data, such as handlers and the misspelled flag, is stored on
 * tokens.
 */
package norrania.mispel;

/**
 * Used for TokenStore keys.
 */
public enum      enum_conspelAttributes
    {
    mispelhandlerS, mispelhandler, myMElement, 
    countOfMisspellings, isMisspelled, misspellingsReport, DigestReport, DigestMisspellingsList;
    }
