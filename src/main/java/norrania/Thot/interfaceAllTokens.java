/*
 * Contract for getting the tokens that belong to a text segment.
 */
package norrania.Thot;

import java.util.List;

import norrania.Enki.abstractTextSegment;
import norrania.Enki.textToken;

public interface interfaceAllTokens {
    List<textToken> getTokensFor(abstractTextSegment atseg);

}
