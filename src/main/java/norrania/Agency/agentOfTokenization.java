/*
 * Picks a tokenizer from the OTH's data format, runs it, and copies its tokens, top sentences,
 * paragraphs and, when enabled, its bridge XML back into the OTH. perform() needs the data format
 * already set on the OTH, and it reads ReconstructText and useBridgeXML only after
 * assignTokenizer(), which may change those settings and overwrite origTxtData. Sentence and
 * paragraph scopes in basicScopes are created when absent and enabled only when more than one unit
 * exists. The status ends as Finished, or as Aborted when the format or a tokenizer is missing.
 */
package norrania.Agency;

import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.LCX.enum_LCX1;
import norrania.PROJECTS.PPI.TransloaderPPINLP;
import norrania.SegmentDetection.Contessa;
import norrania.Thot.OTH;
import norrania.Thot.scopes.ByParagraphs;
import norrania.Thot.scopes.BySentences;
import norrania.preposi.prEvalTokenizerXML;
import norrania.tokenizers.AbstractTransloader;
import norrania.tokenizers.AbstractTransloaderFromXML;
import norrania.tokenizers.AstractTokenizerFromString;
import norrania.tokenizers.ConSpelTokenizerXML;
import norrania.tokenizers.ETS_tokenizer;
import norrania.tokenizers.GreedySimpletextTokenizer2;
import norrania.tokenizers.Segmenter4PostaggedPTBnotation;
import norrania.tokenizers.cParsePTBNreader;
import norrania.tokenizers.semcorXMLtransloader;
import norrania.tokenizers.transloader4GTEXML;
import norrania.tokenizers.transloader4HOO;
import norrania.tokenizers.xml_AHS_tokenizer;
import norrania.tokenizers.xml_mteval_tokenizer;
import norrania.tokenizers.xml_nitf_tokenizer;

public class agentOfTokenization 
extends Abstract_Agent4OTH
{




/**
 * Stays null when the format has no case, when the needed text or document is missing, or when an
 * xml root name matches none of the known roots; perform() then aborts.
 */
private AbstractTransloader theTokenizer = null ;



public agentOfTokenization(OTH theOTH) {
	super(theOTH) ;
        setProcessName("Tokenization") ;
}




@Override
public void perform() {
	this.setProcessStatus(enum_ProcessStatus.InProcess);
	
	if ( this.MissingOTH()) {
		return ;
	}
	if (myOTH.getDataFormat() == null) {
		myLogger.logWarning(this, "Text format info missing.");
		this.setProcessStatus(enum_ProcessStatus.Aborted);
		return ;
	} 
	assignTokenizer() ;
	if (theTokenizer == null) {
		myLogger.logWarning(this, "Cannot assign tokenizer.");
		this.setProcessStatus(enum_ProcessStatus.Aborted);
		return ;
	}
	
	// The logging, reconstruction and bridge flags are copied before doTokenization(), so the
	// tokenizer runs with any settings assignTokenizer() has just changed.
	theTokenizer.myLogger.addLogHandlersAndLevelFrom(this.myLogger) ;
	theTokenizer.setReconstructionRequirement(this.myOTH.mySettings.ReconstructText) ;
	if (theTokenizer instanceof AbstractTransloaderFromXML) {
		((AbstractTransloaderFromXML)theTokenizer).setUseBridgeXML(this.myOTH.mySettings.useBridgeXML) ;
	}
	
	theTokenizer.doTokenization() ;
	// Many formats have this flag turned on by assignTokenizer(), so for them the display text is
	// always replaced by the tokenizer's reconstruction.
	if (this.myOTH.mySettings.ReconstructText) {
		myOTH.setDisplayText(theTokenizer.getReconstructedText()) ;
	}
	
	myOTH.myAllTokens = theTokenizer.getAllTokens() ;
	myOTH.myTopSentences = theTokenizer.getTopSentences() ;
	if (myOTH.myTopSentences != null) {
		for (TopSent tops : myOTH.myTopSentences) {
			// Runs after myAllTokens is assigned, so each sentence is linked to an OTH that
			// already holds this run's tokens.
			tops.setInterfaceAllTokens(myOTH);
		}
		// index 2: sentence scope
		if (myOTH.basicScopes[2] == null) {
			myOTH.basicScopes[2] = new BySentences();
		}
		// A single sentence leaves scopeEnabled unchanged; the scope is enabled only for two or
		// more sentences.
		if (myOTH.myTopSentences.size() > 1) {
			myOTH.basicScopes[2].scopeEnabled = true ;
		}
	}
	myOTH.myParagraphs = theTokenizer.getParagraphs() ;
	if (myOTH.myParagraphs != null) {
		for (Paragraph para : myOTH.myParagraphs) {
			para.setInterfaceAllTokens(myOTH);
		}
		// index 1: paragraph scope
		if (myOTH.basicScopes[1] == null) {
			myOTH.basicScopes[1] = new ByParagraphs();
		}
		if (myOTH.myParagraphs.size() > 1) {
			myOTH.basicScopes[1].scopeEnabled = true ;
		}
	}
	
	// assignTokenizer() forces useBridgeXML false for ConSpel, PPINLP and AmericanHeritageSociety
	// and true for preposiEval; when no bridge is taken, myBridgeXML keeps its earlier value.
	if (myOTH.mySettings.useBridgeXML == true && 
			(theTokenizer instanceof AbstractTransloaderFromXML)
			) 
	{
		myOTH.myBridgeXML = ((AbstractTransloaderFromXML)theTokenizer).getBridgeXML() ;
	}
	myLogger.logINFO(this, "settings.useBridgeXML=" + myOTH.mySettings.useBridgeXML + " BridgeCreated=" + (myOTH.myBridgeXML!=null)) ;
	// When sentence boundary detection produced a result that did not succeed, the paragraphs just
	// stored are used as the segments instead.
	if ( myOTH.mySBDResult != null && myOTH.mySBDResult.succeeded() == false) {
		Contessa sbd = new Contessa(myLogger) ;
		sbd.useParagraphsAsSegments(myOTH.mySBDResult, myOTH.myParagraphs);
	}
	
	
	
	this.setProcessStatus(enum_ProcessStatus.Finished);
}







/**
 * On a missing original text this marks the process Aborted and returns true; the caller returns
 * without a tokenizer, so perform() logs and sets Aborted again.
 */
private boolean noText() {
	if (myOTH.origTxtData== null) {
		myLogger.logWarning(this, "No text.") ;
		this.setProcessStatus(enum_ProcessStatus.Aborted);
		return true ;
	}
	return false ;
}

private boolean noDOM() {
	if (myOTH.getJDOMDocument() == null) {
		myLogger.logWarning(this, "No XML Document.") ;
		this.setProcessStatus(enum_ProcessStatus.Aborted);
		return true ;
	}
	return false ;
}
	
/**
 * Plain-text formats need origTxtData and XML formats need the JDOM document. Cases that end with
 * break reach the sentence boundary handoff at the bottom; cases that end with return skip it.
 */
private void assignTokenizer() {
	myLogger.logINFO(this, "assignTokenizer()", "dataformat: " + myOTH.getDataFormat());
	switch (myOTH.getDataFormat()) {
	case txt:
	case pdf:
		if (noText()) return ;
		theTokenizer = new GreedySimpletextTokenizer2(myOTH.origTxtData) ;
		break ;
	case MSWordDoc :
	case MSWordDocx :
	case rtf :
		if (noText()) return ;
		theTokenizer = new GreedySimpletextTokenizer2(myOTH.origTxtData) ;
		break ;
	case postagged :
		if (noText()) return ;
		theTokenizer = new Segmenter4PostaggedPTBnotation(myOTH.origTxtData) ;
		myOTH.mySettings.ReconstructText = true ;
		break ;
	case parsedPTBN :
		if (noText()) return ;
		theTokenizer = new cParsePTBNreader(myOTH.origTxtData) ;
		myOTH.mySettings.ReconstructText = true ;
		break ;
	case semcor_xml :
		if (noDOM()) return ;
		theTokenizer = new semcorXMLtransloader(myOTH.getJDOMDocument()) ;
		myOTH.mySettings.ReconstructText = true ;
		break ;
	case gte1 :
		if (noDOM()) return ;
		theTokenizer = new transloader4GTEXML(myOTH.getJDOMDocument()) ;
		myOTH.mySettings.ReconstructText = true ;
		break ;
	case ConSpel:
		if (noDOM()) return;
		theTokenizer = new ConSpelTokenizerXML(myOTH.getJDOMDocument()) ;
		myOTH.mySettings.useBridgeXML = false ;
		myOTH.mySettings.ReconstructText = true ;
		return ;
	case preposiEval:
		if (noDOM()) return;
		theTokenizer = new prEvalTokenizerXML(myOTH.getJDOMDocument()) ;
		myOTH.mySettings.useBridgeXML = true ;
		myOTH.mySettings.ReconstructText = true ;
		return ;
	case HOO :
		myOTH.setDataFormat(enum_DataFormat.HOO) ;
		theTokenizer = new transloader4HOO(myOTH.getJDOMDocument()) ;
		myOTH.mySettings.ReconstructText = true ;
		return ;	
	case ETS_comma_Annotation:	
		// The text is taken from the root's child named by enum_AnnotationXML.TheText and
		// tokenized as plain text; JDOM's getChildText gives null when that child is absent.
		myOTH.origTxtData = myOTH.getJDOMDocument().getRootElement().getChildText(enum_AnnotationXML.TheText.name()) ;
		theTokenizer = new GreedySimpletextTokenizer2(myOTH.origTxtData) ;
		
		myOTH.mySettings.ReconstructText = true ;
		return ;
	case ETS_Shell_Annotation:
			myOTH.origTxtData = myOTH.getJDOMDocument().getRootElement().getChildText(enum_AnnotationXML.TheText.name()) ;
			theTokenizer =  new GreedySimpletextTokenizer2(myOTH.origTxtData) ;
			myOTH.mySettings.ReconstructText = true ;
			return ;
	case Paradox:
			myOTH.origTxtData = myOTH.getJDOMDocument().getRootElement().getChildText(enum_AnnotationXML.TheText.name()) ;
			theTokenizer =  new GreedySimpletextTokenizer2(myOTH.origTxtData) ;
			return ;
	case PPINLP:
		if (noDOM()) return ;
		theTokenizer = new TransloaderPPINLP(myOTH) ;
		myOTH.mySettings.useBridgeXML = false ;
		myOTH.mySettings.ReconstructText = true ;
		return ;
	case nitf:
		if (noDOM()) return ;
		theTokenizer = new xml_nitf_tokenizer(myOTH.getJDOMDocument()) ;
		myOTH.mySettings.ReconstructText = true ;
		return ;
	case mteval:
		if (noDOM()) return ;
		theTokenizer = new xml_mteval_tokenizer(myOTH.getJDOMDocument()) ;
		myOTH.mySettings.ReconstructText = true ;
		return ;
	case AmericanHeritageSociety:
		if (noDOM()) return;
		theTokenizer = new xml_AHS_tokenizer(myOTH.getJDOMDocument()) ;
		myOTH.mySettings.useBridgeXML = false ;
		myOTH.mySettings.ReconstructText = true ;
		return ;
	case xml:
		if (noDOM()) return;
		// The generic xml format is refined by the root element name, compared case-insensitively:
		// set_leader or item_set become ETS_xml, HOO becomes HOO, and an LCX1 root is read as
		// plain text from its TheText child. The return in finally swallows any Throwable after
		// logging it and always skips the handoff below.
		try {
			String rootname = myOTH.getJDOMDocument().getRootElement().getName() ;
			String set_leader = "set_leader" ;
			String item_set = "item_set" ;
			if (set_leader.equalsIgnoreCase(rootname) || item_set.equalsIgnoreCase(rootname)) {
				myOTH.setDataFormat(enum_DataFormat.ETS_xml) ;
				theTokenizer = new ETS_tokenizer(myOTH.getJDOMDocument()) ;
				myOTH.mySettings.ReconstructText = true ;
			} else if ("HOO".equalsIgnoreCase(rootname)) {
				myOTH.setDataFormat(enum_DataFormat.HOO) ;
				theTokenizer = new transloader4HOO(myOTH.getJDOMDocument()) ;
				myOTH.mySettings.ReconstructText = true ;
			} else if (enum_LCX1.LCX1.name().equalsIgnoreCase(rootname)) {
					myOTH.origTxtData = myOTH.getJDOMDocument().getRootElement().getChildText(enum_AnnotationXML.TheText.name()) ;
					theTokenizer =  new GreedySimpletextTokenizer2(myOTH.origTxtData) ;
			}
		} catch (Throwable th) {
			myLogger.logWarning(this, "assignTokenizer()", null,th);
		} finally {
			return ;
		}
		
	
	default:
		break ;
	}
	// Only switch cases that break arrive here: txt, pdf, the Word formats, rtf, postagged,
	// parsedPTBN, semcor_xml, gte1 and default. The sentence boundary result is passed only when
	// the chosen tokenizer is string-based.
	if (theTokenizer != null && theTokenizer instanceof AstractTokenizerFromString) {
		((AstractTokenizerFromString)theTokenizer).setSBDResult(myOTH.mySBDResult);
	}
}




}
