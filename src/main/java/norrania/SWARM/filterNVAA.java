package norrania.SWARM;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;

/**
 * Only allow Words that are {Nouns, Verbs, Adjectives, Adverbs}
 */
public class filterNVAA implements interfaceFilterTokens4SWARM {
  /**
   * Non-lexical tokens are rejected first, so the cast cannot fail.
   */
  public boolean reject(textToken tkn) {
    if (!tkn.isLexToken()) {
      return true;
    }
    return !((lexToken)tkn).isNVAA();
  }
}
