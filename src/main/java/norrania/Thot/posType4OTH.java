/*
 * Collects the tokens tagged with one POS tag and reports them as a share of the major POS
 * aggregate that adopted it through mposType4OTH.add. The share and the plural label are each
 * computed on first request and then cached.
 */
package norrania.Thot;

import Twingo.codeAnnotations.ThreadSafe;

import java.util.Arrays;

import norrania.Enki.collectionOfTextTokens;
import norrania.Enki.textToken;
import norrania.Grammar.enum_postags;
import norrania.Grammar.postags2Labels;

public class  posType4OTH extends collectionOfTextTokens
         implements interface_aggregate4OTH {

    @ThreadSafe
    public final enum_postags ePOStag;
    private mposType4OTH myParentMPOS4OTH = null;
    private Double relativePercentInParent = null;
    private String Label = null;

    public posType4OTH(enum_postags ePOStag, textToken[] Tokens) {
        super();
        this.ePOStag = ePOStag;
        this.addList(Arrays.asList(Tokens));
        this.setLabels();
    }
    
    private void setLabels() {
        setLabelContentDomain("Instances of POS");
        setLabelSpecific (ePOStag.toString()); // for now ...
    }

    protected mposType4OTH getMposType4OTH() {
        return this.myParentMPOS4OTH;
    }
    
    protected void setMposType4OTH(mposType4OTH mpostypeobj) {
        this.myParentMPOS4OTH=mpostypeobj;
    }

    @Override
    public Double getRelativePercentInParent() {
        if (this.relativePercentInParent!=null) {
            return this.relativePercentInParent;
        }
        try {
            // Own count times 100 over the parent's total, e.g. 30 of 120 gives 25.0. With no
            // parent yet, the exception is caught and null is returned without caching.
            this.relativePercentInParent = this.getCount()*100.0/this.myParentMPOS4OTH.count;
            return this.relativePercentInParent;
        } catch (Throwable th) {
            return null;
        }
    }

    @Override
    public String getLabel() {
        if (Label!=null) {
            return Label;
        }
        postags2Labels p2L = new postags2Labels();
        // A null label is not cached, so the lookup repeats on the next call.
        this.Label= p2L.getGenericPluralLabel(ePOStag);
        return this.Label;
    }
}
