package norrania.export;

import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;

import norrania.Enki.TopSent;
import norrania.Enki.lexToken;
import norrania.Enki.punctuationToken;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_DataFormat;
import norrania.Enumerations.enum_formatGTE1;
import norrania.Thot.BridgeXML;
import norrania.Thot.OTH;
import norrania.sensibility.enum_senseFields;
import norrania.sensibility.smersh.compareSenseTokensDescending;
import norrania.sensibility.smersh.senseToken;

/** assemblerOTH_GTE1 assembles an XML document in GTE1 format from an OTH.
 */
public class assemblerOTH_GTE1
	extends assemblerOTH_XML {

    // model GTE1:
    protected final String elementSynonyms = enum_formatGTE1.synonyms.name();
    protected final String elementSyn = enum_formatGTE1.syn.name();
    protected final String attrScore = enum_formatGTE1.score.name();
    protected final String attrCount = enum_formatGTE1.count.name();
    protected final String elementSentence = enum_formatGTE1.s.name();
    protected final String elementWord = enum_formatGTE1.w.name();
    protected final String elementPunc = enum_formatGTE1.punc.name();
    protected final String attrPOS = enum_formatGTE1.pos.name();

    private Document theDoc = null;
    private compareSenseTokensDescending comparatorSenses = new compareSenseTokensDescending();
    private settingsOfExport theSettingsOX = null;

    public assemblerOTH_GTE1(OTH anOTH) {
	super(anOTH);
    }

    public assemblerOTH_GTE1(OTH anOTH, Logger L) {
	super(anOTH, L);
    }

    /** Assembles the GTE1 document: enriches the OTH's existing GTE1 document
     * if there is one, otherwise builds a new one.
     */
    @Override
    public Document assemble() {
	if (MissingOTH()) {
		return null;
	}
	theSettingsOX = myOTH.getSettingsOfExport();
	theDoc = myOTH.getJDOMDocument();
	// Enrichment happens only for an OTH whose data format is gte1 and that already holds a
	// document. Everything else is rebuilt from its sentences.
	if ((theDoc != null) && (enum_DataFormat.gte1.equals(myOTH.getDataFormat()))) {
	    encodeAllViaBridgeXML();
	} else {
	    theDoc = encodeOTH_GTE1(); // start from scratch
	}
	// Both paths are stamped.
	stamp(theDoc);
	return theDoc;
    }

    /** Enriches an XML Document (with BridgeXML associations)
     * by the information that is included in an OTH.
     */
    protected void encodeAllViaBridgeXML() {
	// With no associations the existing document is returned unenriched.
	if ((myOTH.myBridgeXML == null) || (myOTH.myBridgeXML.myAssociations.isEmpty())) {
	    myLogger.logWarning(this, "BridgeXML is empty. Enrichment aborted.");
	    return;
	}
	encoderOfSynonyms encoSyn = null;
	if ((theSettingsOX != null) && (theSettingsOX.includeSynonyms)) {
	    encoSyn = new encoderOfSynonyms(myOTH.getSettingsForSynonyms(),
			theSettingsOX.synonymsFormat);
	}
	myLogger.logFINE(this, "BridgeXML has " + myOTH.myBridgeXML.myAssociations.size() + " associations");
	for (BridgeXML.UA ua : myOTH.myBridgeXML.myAssociations) {
	    // Only associations with both an element and a lex token are enriched.
	    if ((ua.xmlElement == null) || (ua.aToken == null)) { continue; }
		if (!ua.aToken.isLexToken()) { continue; }
		// remove any syn child of the word element
		ua.xmlElement.removeChildren(elementSyn);
		if (encoSyn != null) {
		    encoSyn.encodeSynonymsTypeB((lexToken) ua.aToken, ua.xmlElement);
		}
		encodeSensesIfNeeded((lexToken) ua.aToken, ua.xmlElement);
	} // next
    }

    /** Assembles an XML Document for a GTE1 file
     * from the information that is included in an OTH.
     * Always starts the document from scratch!
     * @return an XML document
     */
    protected Document encodeOTH_GTE1() {
	Element root = new Element(enum_formatGTE1.TextElements.name());
	Element eSentence = null;
	encoderOfSynonyms encoSyn = null;
	if ((theSettingsOX != null) && (theSettingsOX.includeSynonyms)) {
	    encoSyn = new encoderOfSynonyms(myOTH.getSettingsForSynonyms(),
			theSettingsOX.synonymsFormat);
	}
	// Sentences keep OTH order. Ones that yield null are left out.
	for (TopSent tops : myOTH.myTopSentences) {
		eSentence = encodeSentence(tops, encoSyn);
		if (eSentence != null) {
		    root.addContent(eSentence);
		}
	} // next
	return new Document(root);
    }

    /** Creates a new element for a sentence in GTE1 format.
     * Cares about inclusion of Synonyms and of Senses, if desired.
     * @param tops the sentence
     * @param encoSyn encoder of synonyms, or null if synonyms are not included
     * @return  An XML Element for the sentence, or null on error.
     */
    protected Element encodeSentence(TopSent tops,
	    encoderOfSynonyms encoSyn) {
	if ((tops == null) || (tops.getTokens() == null)) {
		return null;
	}
	Element eSentence = new Element(elementSentence);
	for (textToken tkn : tops.getTokens()) {
		if (null == tkn) { continue; }
		// Punctuation is checked before isLexToken, so a punctuation token always becomes a punc
		// element.
		if (tkn instanceof punctuationToken) {
			Element eTkn = new Element(elementPunc);
			eTkn.setText(tkn.stringToken);
			eSentence.addContent(eTkn);
		} else if (tkn.isLexToken()) {
			Element eTkn = new Element(elementWord);
			eTkn.setText(tkn.stringToken);
			// pos is written only when a parse tag exists.
			if (tkn.getCParseTag() != null) {
				eTkn.setAttribute(attrPOS,
					tkn.getCParseTag().name());
			}
			if (encoSyn != null) {
			    encoSyn.encodeSynonymsTypeB((lexToken) tkn, eTkn);
			}
			encodeSensesIfNeeded((lexToken) tkn, eTkn);
			eSentence.addContent(eTkn);
		} else { // any other kind of textToken
			Element eTkn = new Element(elementWord);
			eTkn.setText(tkn.stringToken);
			eSentence.addContent(eTkn);
		}

	} // next
	return eSentence;
    }

    /** Checks if senses are desired to be included and if they are available,
     * adds them to an element for a word;
     * using encodeSenses().
     * @param lxt
     * @param eWord
     */
    protected void encodeSensesIfNeeded(lexToken lxt, Element eWord) {
	// Senses are added only when settings exist and includeSenses is not no.
	if ((theSettingsOX == null) || (theSettingsOX.includeSenses == enum_SensesExportSettings.no)) { return; }
	if (eWord == null) { return; }
	if (lxt == null) { return; }
	Element eSenses = encodeSenses(lxt);
	if (eSenses != null) {
	    eWord.addContent(eSenses);
	}
    }

    /** Creates an Element for the senses of a word/token.
     * @param lxt
     */
    protected Element encodeSenses(lexToken lxt) {
	try {
	    // The top case depends on this array being in descending score order.
	    senseToken[] senses = comparatorSenses.OrderSensesByDescendingScore(lxt);
	    if (senses == null) { return null; }
	    Element e_senses = new Element(enum_senseFields.senses.name());
	    switch (theSettingsOX.includeSenses) {
		// Every sense tied with the best score is kept. Scores 0.9, 0.9, 0.4 give two sense
		// elements.
		case top:
		    float bestscore = -1;
		    for (senseToken stkn : senses) {
			if (stkn.getSW() < bestscore) { continue; }
			bestscore = stkn.getSW();
			Element e_s = new Element(enum_senseFields.sense.name());
			e_s.setAttribute(enum_senseFields.ssid.name(),
				Integer.toString(stkn.senseTypeID));
			e_s.setAttribute(enum_senseFields.score.name(),
				Float.toString(stkn.getSW()));
			e_senses.addContent(e_s);
		    } // next sense token
		    break;
		case all:
		    for (senseToken stkn : senses) {
			Element e_s = new Element(enum_senseFields.sense.name());
			e_s.setAttribute(enum_senseFields.ssid.name(),
				Integer.toString(stkn.senseTypeID));
			e_s.setAttribute(enum_senseFields.score.name(),
				Float.toString(stkn.getSW()));
			e_senses.addContent(e_s);
		    }
		    break;
		// Other settings add no senses element.
		default:
		    return null;
	    }
	    return e_senses;
	} catch (Throwable th) { }
	return null;
    }

} // end of public class assemblerOTH_GTE1
