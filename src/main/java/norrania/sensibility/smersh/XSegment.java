package norrania.sensibility.smersh;

import Twingo.codeAnnotations.access2Bredefined;

import java.util.ArrayList;

import norrania.Enki.abstractTextSegment;
import norrania.Enki.textToken;

/**
 * An XSegment is similar to the notion of regional hippocampus, "area".
 * If there is a knowledge sentence one could claim that the feature-pairings
 * formed between 2 words somehow justify the linking of these words
 * within a sentence. For paragraphs this becomes more ambiguous...
 * As far as the code goes, an XSegment may only be the span of a
 * single paragraph. Depending on the coords and the subcutaneity value
 * the discount banks and/or the guests will be switched or not.
 * 
 */
public class XSegment extends abstractTextSegment {
    
    //...This is for checking how good the division by paragraphs is.
    //STM-relevant-tokens representation is used for this check..
    @access2Bredefined("TBD")
    public ArrayList<textToken> myTokensXS = null;
    
    /**
     * true when creation of data about the XSegment construction
     * has been made -- after things like features registration etc.
     */
    protected boolean hasData = false;
    
    /**
     * Final and only ever cleared, so references handed out by getContextualBank and registered
     * features stay valid across cycles.
     */
    protected final    featureBank   ContextualBank = new featureBank();
    protected final    ArrayList<Stomp> myStomps;
    
    public XSegment( int indexTokenFirst, int indexTokenLast){
        super();
        // Starts empty; stomps are added to myStomps after construction.
        myStomps = new ArrayList<>(0);
        this.indexTokenFirst = indexTokenFirst;
        this.indexTokenLast  = indexTokenLast;
    }

    public XSegment( abstractTextSegment abs){
        super(abs);
        myStomps = new ArrayList<>(0);
        this.setSpan(abs.getSpan());
        // The span and the token indexes are copied separately from the source segment.
        indexTokenFirst =  abs.indexTokenFirst;
        indexTokenLast  =  abs.indexTokenLast;
    }
    
    
    public featureBank getContextualBank(){ 
        return ContextualBank; 
    }

    
    /**
     * Clears the ContextualBank and then goes through all the Stomps
     * of the XSegment, asking each to invest the scores of its
     * senseTokens into their features' corresponding accounts.
     */
    public void Invest(){
        // Cleared before the stomps invest so only this cycle's amounts count; each stomp clears
        // its own DiscountBank.
        ContextualBank.clearValues();
        
        for (Stomp aStomp : myStomps)
            aStomp.Invest();
    }
    
    public void Harvest(float tfCon, float tfPro){
        if (myStomps == null) return;
        for (Stomp aStomp : myStomps)
            aStomp.Harvest(tfCon, tfPro);
    }
    
    
}
