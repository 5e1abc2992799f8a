package norrania.SWARM;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;

/**
 * Only allow Words that are definition-2 Content Words
 */
public class filterCW2 implements interfaceFilterTokens4SWARM {
  /**
   * Non-lexical tokens are rejected first, so the cast cannot fail.
   */
  public boolean reject(textToken tkn) {
    if (!tkn.isLexToken()) {
      return true;
    }
    return !((lexToken)tkn).isContentWordDef2();
  }
}
