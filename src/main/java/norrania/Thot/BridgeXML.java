/*
 * Keeps an ordered list of pairs, each linking a JDOM element to a text token. addAssociation
 * appends the pairs, and getTokens returns only the tokens, in the order they were added.
 */
package norrania.Thot;

import java.util.ArrayList;

import org.jdom.Element;

import norrania.Enki.textToken;

public class BridgeXML {

	public class UA {
		public final Element xmlElement;
		public final textToken aToken;
		
		UA(Element e, textToken tkn) {
			this.xmlElement = e;
			this.aToken = tkn;
		}
		
	}
	
	public ArrayList<UA> myAssociations = new ArrayList<UA>();
	
	public ArrayList<textToken> getTokens() {
		// Returns null rather than an empty list when no pairs exist.
		if (myAssociations == null || myAssociations.isEmpty()) {
			return null;
		}
		ArrayList<textToken> tokens = new ArrayList<textToken>(myAssociations.size());
		for (UA ua : myAssociations) {
			tokens.add(ua.aToken);
		}
		return tokens;
	}
	
	public void addAssociation (Element  e, textToken tkn) {
		if (e == null || tkn == null) {
			return;
		}
		myAssociations.add(new UA(e, tkn));
	}
}
