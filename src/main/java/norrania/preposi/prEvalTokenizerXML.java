/*
 * Rebuilds plain text from a preposition evaluation XML document, tokenizes that text, then ties
 * each marked preposition element back to its matching token. decode walks the root's direct
 * children, appending normalized text and the text of PR and M2 elements to one shared
 * StringBuilder, and stamps each PR element with its start offset in that buffer. doTokenization
 * runs the tokenizer on the rebuilt text, copies its tokens, sentences and paragraphs, and only
 * then calls conductBridgingXML, which needs the offsets that decode wrote.
 */
package norrania.preposi;

import java.util.List;

import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;

import norrania.Enki.textToken;
import norrania.Enumerations.enum_DataFormat;
import norrania.tokenizers.AbstractTransloaderFromXML;
import norrania.tokenizers.GreedySimpletextTokenizer2;

public class prEvalTokenizerXML extends AbstractTransloaderFromXML {
    
	/**
	 * Element names that decode recognizes, compared ignoring case; PR also selects the elements
	 * that conductBridgingXML bridges.
	 */
	protected final String PR = "PR";
    protected final String M2 = "M2";
	protected final String c = "c";
	/**
	 * Attribute name under which decode stores each PR element's buffer offset and from which
	 * conductBridgingXML reads it back.
	 */
	protected final String o = "o";
	protected GreedySimpletextTokenizer2 myTextTokenizer = null;
    /**
     * Holds the rebuilt text. Only decode appends to it and nothing here clears it, so every
     * decode call adds to what is already there.
     */
    protected StringBuilder sbCollector = new StringBuilder();
    
	public prEvalTokenizerXML(Document jdomDocument){
             
		myjdomDocument = jdomDocument;
	}
        
	@Override
	public void doTokenization(){
		if(myjdomDocument==null){
			myLogger.logError(this, "XML Document is null.");
			return;
		}
		if(!myjdomDocument.hasRootElement()){
			myLogger.logError(this, "XML Document has no root.");
			return;
		}
		Element root = myjdomDocument.getRootElement();
                // The root name must equal the preposiEval constant's name, ignoring case; any
                // other root is logged and nothing is tokenized.
                if(!root.getName().equalsIgnoreCase(enum_DataFormat.preposiEval.name())){
			String msg = "Wrong Root. Expected Z1, found Z2.";
			myLogger.logError(this, msg.replace("Z1", enum_DataFormat.preposiEval.name()).replace("Z2", root.getName()));
			return;
		}
		decode(root);
                // The rebuilt text begins with a space, because decode puts a space before every
                // piece it appends.
                ReconstructedText = sbCollector.toString();
                myTextTokenizer = new GreedySimpletextTokenizer2(ReconstructedText);
		myTextTokenizer.myLogger.addLogHandlersAndLevelFrom(this.myLogger);
		myTextTokenizer.setReconstructionRequirement(false);
		myTextTokenizer.doTokenization();
		myTokens = myTextTokenizer.getAllTokens();
		myTopSentences = myTextTokenizer.getTopSentences();
		myParagraphs = myTextTokenizer.getParagraphs();
		AdjustIndexesLastSentence();
		AdjustIndexesLastParagraph();
		useBridgeXML = true;
		createNewBridge();
		// This has to run after decode, because it reads the offset attributes that decode set on
		// the PR elements.
		conductBridgingXML(root);
	}
        
        /**
         * Only direct children of the given element are read. Text nodes, PR elements and M2
         * elements each add a space and then their text, and any other element adds nothing.
         */
        private void decode(Element e){
            List <Content> allco = e.getContent();
            for(Content co : allco){
                if(co instanceof Text){
                    sbCollector.append(" ").append(((Text) co).getTextNormalize());
                    continue;
                }
                if(co instanceof Element){
                    Element ee = (Element) co;
                    if(ee.getName().equalsIgnoreCase(PR)){
                        // offset
                        int offset = sbCollector.length();
                        sbCollector.append(" ").append(ee.getText());
                        // * define attribute o: offset of the preposition
                        ee.setAttribute(o, String.valueOf(offset));
                        continue;
                    }
                    if(ee.getName().equalsIgnoreCase(M2)){
                        sbCollector.append(" ").append(ee.getText());
                        continue;
                    }
                }
            }
        }
        
	private void conductBridgingXML(Element e){
            // getChildren matches the name exactly, while decode accepts PR in any case.
            List<Element> Ms = e.getChildren(PR);
            boolean found = false;
            for(Element em : Ms){
                try{
                    int offs = em.getAttribute(o).getIntValue();
                    String prepo = em.getText();
                    found = false;
                    for(textToken t : myTokens){
                        if(t.getTokenString().equalsIgnoreCase(prepo)){
                            // A token matches when its text equals the preposition ignoring case
                            // and its span start lies within 3 of the stored offset. For offset
                            // 10, a start of 11 matches and a start of 14 does not. The first such
                            // token is bridged.
                            if(Math.abs(offs - t.getSpan().start) < 4){
                                bridgeAsNeeded(em, t);
                                found = true;
                                break;
                            }
                        }
                    }
                    if(!found) {
						System.out.println("can't BRIDGE PREPO " + prepo + " off=" + offs);
					}
                }catch(Throwable th){
                    continue;
                }
            }
	}
}
