package norrania.sensibility.smersh;

import java.util.ArrayList;
import java.util.List;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Thot.OTH;
import norrania.sensibility.settings.enum_xsegmentBY;
import norrania.span;

/**
 * Agent undertaking X-segmentation i.e. the segmentation of the text into its programmed units for scoring co-occurrences, or
 *  presenting the disambiguation results to the consumer by unit.
 */
public class agentOfXSegmentation extends Abstract_AgentSmersh {

	/**
	 * Capacity 1 fits the whole-text case, which adds a single segment; the sentence and paragraph
	 * cases grow it beforehand.
	 */
	private final ArrayList<XSegment>	myXSegments = new ArrayList<XSegment>(1);
	private final OTH	myOTH;

	public agentOfXSegmentation(
			ManagerWSD aManagerWSD, 
			norrania.Thot.OTH anOTH) {
		super(aManagerWSD);
		this.myOTH = anOTH;
		this.setProcessName("Context Segmentation");
	}

	@Override
	public void perform() {
		this.setProcessStatus(enum_ProcessStatus.InProcess);
		if (ManagerMissing())
			return;
		if (SETU_Missing())
			return;

		if (myOTH == null) {
			myLogger.logWarning(this,"No OTH!");
			this.setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}
		if (TokensMissing())
			return;

		try {
			//	Divide the token list into XSegments (by sentences, by paragraphs or the whole text)
			switch (mySETU.xsegmentUnitRequested) {
			case Sentence: 		xsegmentationBySentences();
								break;
			case Paragraph:		xsegmentationByParagraphs();
								break;
			default:			xsegmentationWholeText();
			}
		} catch (Throwable th) { myLogger.logWarning(this, "perform()", null, th); 
									  this.setProcessStatus(enum_ProcessStatus.Aborted);
									  return; }

		//	Assign stomps, appropriately present in the segments of text across the segments.
		setStompsInXSegments();
				
		//	Publish the results to the manager
		myManagerWSD.myXSegments = myXSegments;
		myManagerWSD.XSegmentation = true;
		this.setProcessStatus(enum_ProcessStatus.Finished);
	}

	//====================
	//	UTILITY METHODS	(PRIVATES)
	//	===================	

	private void xsegmentationBySentences() {
		// One sentence gives nothing to segment by, so the whole text is used and
		// xsegmentUnitActual records WholeText.
		if ((myOTH.myTopSentences==null) || (myOTH.myTopSentences.size()<2)) {
			this.xsegmentationWholeText();
			return; }
		myXSegments.ensureCapacity(myOTH.myTopSentences.size());
		// Null sentences are skipped, so there can be fewer segments than sentences.
		for (TopSent tps : myOTH.myTopSentences) {	if (tps==null) continue;
													myXSegments.add(new XSegment(tps));	}	
		mySETU.xsegmentUnitActual = enum_xsegmentBY.Sentence;
	}
	
	private void xsegmentationByParagraphs() {
		if ((myOTH.myParagraphs==null) || (myOTH.myParagraphs.size()<2)) {
			this.xsegmentationWholeText();
			return; }
		myXSegments.ensureCapacity(myOTH.myParagraphs.size());
		for (Paragraph para : myOTH.myParagraphs) { if (para==null) continue;
												    myXSegments.add(new XSegment(para));	  }
	}
	
	private void xsegmentationWholeText() {
		// Covers token indices 0 to size-1 inclusive, e.g. 120 tokens give 0..119.
		XSegment xxx = new XSegment(0,myOTH.myAllTokens.size()-1);
		xxx.setInterfaceAllTokens(myOTH);
		myXSegments.add( xxx );
		mySETU.xsegmentUnitActual = enum_xsegmentBY.WholeText;
		// The character span runs from 0 to the end of the last token's span.
		try {	int end =	myOTH.myAllTokens.get(myOTH.myAllTokens.size()-1).getSpan().end;
					xxx.setSpan(new span(0,end));	}
		catch (Throwable th) { 	}	//	span stays unset if the last token or its span is unavailable
	}
	
	
	private void setStompsInXSegments() {
		Stomp aStomp = null;
		for (XSegment xseg : myXSegments) {
				if (xseg==null) return; 
				List<textToken> tokens = xseg.getTokens();
				if (tokens==null) continue;
				for (textToken tkn : tokens) {
					xseg.myStomps.ensureCapacity(tokens.size());
					// Only lexTokens carry stomps; other tokens and lexTokens without a stomp add
					// nothing.
					if ((tkn==null) || (!(tkn.isLexToken()))) continue;
					aStomp	=	((lexToken) tkn).getStomp();
					if (aStomp==null) continue;
					//	Maintain also a separate list of the stomps involved in this segment of text.
					xseg.myStomps.add( aStomp );
				}
				// Capacity was reserved for every token, but only lexTokens with a stomp were
				// added, so the excess is released.
				xseg.myStomps.trimToSize();
		}
	}

}
