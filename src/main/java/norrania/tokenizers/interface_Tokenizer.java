/*
 * Contract for tokenizers: tokenize preset text, a given string or a range of one, then return all
 * tokens.
 */
package norrania.tokenizers;

import java.util.ArrayList;

import norrania.Enki.textToken;

//*********************************************************
public interface interface_Tokenizer {
//*********************************************************

   public void doTokenization();

   public void doTokenization(String s);

   public void doTokenization(String s, int start, int end);

   public ArrayList<textToken> getAllTokens();

} //interface
