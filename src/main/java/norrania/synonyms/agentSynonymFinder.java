package norrania.synonyms;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Thot.OTH;

/**
 * Objects of this class are in charge of calling the actual synonym finder
 * (kSynPatia) for every lexical token of an OTH.
 */
public class agentSynonymFinder extends Abstract_Agent4OTH {

	private settingsForSynonyms set4syn = null;
	private kSynPatia mySynPatia = null;

	public agentSynonymFinder(OTH theOTH) {
		super(theOTH);
		setProcessName("Synonyms Finder");
	}

	@Override
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);
		if (MissingOTH())
			return;
		if (MissingAllTokens())
			return;

		if (!myOTH.nlpInfo.wordSenses) {
			myLogger.logWarning(this, "Word Senses not assigned.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}

		// revise settings
		set4syn = myOTH.getSettingsForSynonyms();
		myLogger.logINFO(this, set4syn.toString());

		// set up synonyms finder
		mySynPatia = new kSynPatia(set4syn);

		// search & assign synonyms
		for (textToken tkn : myOTH.myAllTokens) {

			if (tkn == null)
				continue;
			if (tkn.isLexToken()) {
				lexToken lxt = (lexToken) tkn;
				lxt.hmSynonyms = mySynPatia.getPotentialSynonymsStrings(lxt);

			}
		}
		myOTH.nlpInfo.wordSynonyms = true;
		setProcessStatus(enum_ProcessStatus.Finished);
	} // perform
}
