package norrania.tokenizers;

import org.jdom.Document;
import org.jdom.Element;

import norrania.CharacterRepair;
import norrania.Enki.textToken;
import norrania.Thot.BridgeXML;

/**
 * extends @see AbstractTransloader
 *
 */
public abstract class AbstractTransloaderFromXML extends AbstractTransloader {

    protected Document myjdomDocument;
    protected BridgeXML myBridgeXML = null;
    protected boolean useBridgeXML = false;
    protected CharacterRepair CPR = null;

    public boolean getUseBridgeXML() {
        return this.useBridgeXML;
    }

    public BridgeXML getBridgeXML() {
        return this.myBridgeXML;
    }

    public void setUseBridgeXML(boolean useBridge) {
        this.useBridgeXML = useBridge;
    }

    protected void setCharacterRepair() {
        this.CPR = new CharacterRepair();
    }

    /**
     * creates the bridge, unless one exists already
     */
    protected void createNewBridge() {
        // Calling it again keeps the existing bridge and its associations.
        if (myBridgeXML == null) {
            myBridgeXML = new BridgeXML();
        }
    }//end protected void createNewBridge()

    protected void checkRequirementBridgeXML() {
        if (useBridgeXML) {
            createNewBridge();
        }
    }

    /**
     * associates element and token, if bridging is on
     *
     * @param e
     * @param tkn
     */
    protected void bridgeAsNeeded(Element e, textToken tkn) {
        if (useBridgeXML) {
            // myBridgeXML must exist: after turning bridging on, call checkRequirementBridgeXML or
            // createNewBridge before this.
            myBridgeXML.addAssociation(e, tkn);
        }
    }

    protected void normalizeSpecialChars(StringBuilder sbb) {
        if (sbb == null) {
            return;
        }
        
        final int len = sbb.length();
        for (int i = 0; i < len; i++) {
            // Every handled code point is a single UTF-16 char, so setCharAt keeps the length and
            // len stays valid.
            switch (sbb.codePointAt(i)) {
                case 160: 
                    // 160 is the no-break space.
                    sbb.setCharAt(i, ' '); break; // 'NO BREAK'
                case 8217: 
                    sbb.setCharAt(i, '\''); break; // right single quote
                case 8220: 
                    sbb.setCharAt(i, '\u201c'); break; // left double quote
                case 8221: 
                    sbb.setCharAt(i, '\u201d'); break;  // right double quote
                default:
                    break;
            }
        }
    }//end protected normalizeSpecialChars(StringBuilder sb)
}//end AbstractTransloaderFromXML
