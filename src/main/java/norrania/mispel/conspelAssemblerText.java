package norrania.mispel;

import Twingo.patterns;

import java.util.Collection;
import java.util.logging.Logger;

import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_WordAttributes;
import norrania.Thot.OTH;
import norrania.export.assemblerOTH_TEXT;

/**
 * This assembler treats all detections as if they are UNaccredited, and will thus always replace WHEN
 * a correction is available.
 *
 */
public
class conspelAssemblerText
extends
assemblerOTH_TEXT
{
		
		protected String	prfxLXT, prfxTKN ,
		separator ,
		prfxSentence,pstfxSentence,
		prfxParagraph,pstfxParagraph;
	
		protected caseMatcher myLetterCaseMatcher=new caseMatcher();
		protected settingsOfOutput settings4Output=null;
	
		public conspelAssemblerText(OTH anOTH,settingsOfOutput s4o){
			super(null,anOTH,null);
			prfxLXT=" ";
			prfxTKN=" ";
			separator=" ";
			prfxSentence="";
			pstfxSentence=" ";
			prfxParagraph="";
			pstfxParagraph=" ";
			settings4Output=s4o;
			// s4o is dereferenced here, so it must not be null. The real case matcher is used only
			// when outputMatchCase is set.
			if(settings4Output.outputMatchCase){
				myLetterCaseMatcher=new caseMatcherReal();
			}
		}
		
		public conspelAssemblerText(OTH anOTH,settingsOfOutput s4o,Logger L){
			super(null,anOTH,L);
			prfxLXT=" ";
			prfxTKN=" ";
			separator=" ";
			prfxSentence="";
			pstfxSentence=" ";
			prfxParagraph="";
			pstfxParagraph=" ";
			settings4Output=s4o;
			if(settings4Output.outputMatchCase){
				myLetterCaseMatcher=new caseMatcherReal();
			}
		}
		
	
	
	@Override
	public String assemble()
	{
		
		if(myOTH==null){myLogger.logError(this, "No OTH!");return null;}
		// Prefixes are reset on each call, then only the one for the chosen layout is set.
		// Paragraph mode wins over sentence mode.
		prfxSentence="";prfxParagraph="";
		StringBuilder resultSB = new StringBuilder();
		//prepareTokens prepares one sentence at a time! So add manual break here:
		
		
		if( STEF.paragraphPerLine ){
			prfxParagraph="\n";
			prepareParagraphs(myOTH.myParagraphs, resultSB,STEF.separateTokens);
		}else if ( STEF.sentencePerLine ){
			prfxSentence="\n";
			prepareSentences(myOTH.myTopSentences, resultSB,STEF.separateTokens);
		}else{
			getCorrectedTextPreservingOriginalFormat(resultSB);
		}
		
		if(settings4Output.addLineAtEOF){resultSB.append("\n");}
		
	return resultSB.toString();
	}// assemble()

	
	/**
	 * Simply concatenates the correction steps.
	 * By default we only use the paragraphs as separtes without much formatting.
	 * @param paragraphs
	 * @param sbb
	 * @param separated
	 */
	public void prepareParagraphs(Collection<Paragraph> paragraphs,StringBuilder sbb, boolean separated)
	{
		if(sbb==null || paragraphs==null || paragraphs.isEmpty()){return;}
		
		for (Paragraph para : paragraphs ){
			if(para==null){continue;}
			sbb.append(prfxParagraph);
			prepareTokens(para.getTokens(),sbb);
			sbb.append(pstfxParagraph);
		}
		
	}// prepareParagraphs()
	
	
	/**
	 * Simply concatenates the correction steps.
	 * @param sentences
	 * @param sbb
	 * @param separated : unimplemented
	 */
	public void prepareSentences(Collection<TopSent> sentences, StringBuilder sbb, boolean separated)
	{
		if(sbb==null || sentences==null || sentences.isEmpty()){return;}
		for(TopSent ts : sentences) {
			if(ts==null){continue;}
			sbb.append(prfxSentence);
			prepareTokens(ts.getTokens(), sbb);
			sbb.append(pstfxSentence);
		}//for
	}// prepareSentences()
	
	
	/**
	 * Main assembling work.
	 * @param tokens
	 * @param sbb
	 */
	public
	void prepareTokens(Collection<textToken>tokens, StringBuilder sbb)
	{
		if(sbb==null || tokens==null || tokens.isEmpty()){return;}
		boolean prevwasLXT=false;
		for(textToken tkn : tokens)
		{
			if(tkn==null){continue;}
			String outstr = getCorrection(tkn);
			// Punctuation gets a separator only when patternNeedsPrependSpace matches. A
			// contraction piece right after a lex token is glued to it. Everything else, including
			// the first token, is preceded by one.
			if(tkn.isPunctuationToken()){
				if( patterns.patternNeedsPrependSpace.matcher(outstr).matches() )
				{ sbb.append(separator); }
			}else if(tkn.isLexToken() ){
				if(tkn.getFromStore(enum_WordAttributes.isContractionPiece)!=enum_WordAttributes.isContractionPiece){
					sbb.append(separator);
				}else if(!prevwasLXT){
					sbb.append(separator);
				}
			}else{
				sbb.append(separator);
			}
			
			
			sbb.append(outstr);
			// Tracks the last non-null token only.
			prevwasLXT=tkn.isLexToken();
		}//for	
	}// prepareTokens
	
	
	/**
	 * Returns the correction string to output unchanged, accredited, or corrected token-string
	 * @param tkn
	 * @return
	 */
	public String getCorrection(textToken tkn){
		if(tkn==null){return "";}
		// If the token is not misspelled, or has no handler or no candidate, the original string
		// is returned.
		if(tkn.getFromStore(enum_conspelAttributes.isMisspelled)!=enum_conspelAttributes.isMisspelled){ return tkn.getTokenString(); }
		
		String outstr = null;
		oneMispelHandler omh=(oneMispelHandler)tkn.getFromStore(enum_conspelAttributes.mispelhandler);
		if(omh!=null){outstr=omh.getBestCandi();}
		if(outstr==null){return tkn.getTokenString();}
		return myLetterCaseMatcher.analyzeAndMatch(tkn.getTokenString(), outstr);
	}//getCorrection()
	
	
	/**
	 * Instead of using a tokenized token-list, we iterate the original text, and inject corrections where available -- keeps format!
	 * @param targetSB
	 */
	public void getCorrectedTextPreservingOriginalFormat(StringBuilder targetSB)
	{
		if(targetSB==null){return;}
		targetSB.append( myOTH.getDisplayText() );
		int[] mispelSites = null;
		try{
			mispelSites=(int[])myOTH.auxiliaryStore.getFromStore(enum_conspelAttributes.mispelhandlerS);
		}catch(Throwable ignore){}
		// A failed or mistyped store lookup is ignored, and the display text is left uncorrected.
		if(mispelSites==null || mispelSites.length<1){return;}
		oneMispelHandler omh;
		textToken tkn;
		String outstr;
		// Replaces from the last site backwards so earlier span offsets stay valid when a
		// correction changes length, e.g. replacing 5 characters with 3 shifts all later text by
		// 2. This assumes the sites are token indexes in text order and the spans are offsets into
		// the display text.
		for(int i=mispelSites.length-1;i>-1;i--){
			outstr=null;
			tkn = myOTH.myAllTokens.get( mispelSites[i] );
			if(tkn==null){continue;}
			// Sites are not rechecked for isMisspelled; any site with a candidate is replaced.
			omh = (oneMispelHandler)tkn.getFromStore(enum_conspelAttributes.mispelhandler);
			if(omh!=null){outstr=omh.getBestCandi();}
			if(outstr==null){continue;}
			outstr = myLetterCaseMatcher.analyzeAndMatch(tkn.getTokenString(), outstr);
			targetSB.replace(tkn.getSpan().start, tkn.getSpan().end, outstr);
		}	
	}// getCorrectedTextPreservingOriginalFormat()
	
}// class
