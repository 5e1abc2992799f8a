package norrania.Agency;

import norrania.Thot.OTH;

/**
 * Hands the sentences to the external constituent parser (configured by &lt;parser command workDir&gt;)
 * and merges its Penn Treebank trees, with their tags, into the existing tokens.
 * <p>
 * If the parser is not available, the postagger is used anyway.
 */
public class agent_nlpParserHandler extends agent_nlpPostaggingHandler {

	public agent_nlpParserHandler(OTH someOTH) {
		super(someOTH);
		setProcessName("Parsing");
	}

	/** The parser if it is configured, else the postagger anyway. */
	@Override
	protected boolean parses() {
		if (!isParserConfigured()) myLogger.logWarning(this, "No parser command configured: POS tagging instead.");
		return isParserConfigured();
	}
}
