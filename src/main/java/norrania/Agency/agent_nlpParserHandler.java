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

	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		if (MissingOTH() || MissingAllTokens()) return;
		if (myOTH.nlpInfo.constituent_parse) {
			myLogger.logINFO(this, "Text has parses already.");
			setProcessStatus(enum_ProcessStatus.Skipped);
			return;
		}
		boolean done;
		if (isParserConfigured()) done = runParser();
		else if (myOTH.nlpInfo.postags) {
			myLogger.logINFO(this, "No parser command configured; text has POS tags already.");
			setProcessStatus(enum_ProcessStatus.Skipped);
			return;
		} else {
			myLogger.logWarning(this, "No parser command configured: POS tagging instead.");
			done = runTagger();
		}
		setProcessStatus(done ? enum_ProcessStatus.Finished : enum_ProcessStatus.Aborted);
	}
}
