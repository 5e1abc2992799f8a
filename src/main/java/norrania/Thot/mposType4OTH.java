/*
 * Aggregates POS types under one major POS tag. Each added POS type adds its count to a running
 * total and is linked back to this aggregate as its parent.
 */
package norrania.Thot;

import Twingo.codeAnnotations.ThreadSafe;

import java.util.ArrayList;

import norrania.Enki.textToken;
import norrania.Grammar.enum_MPOS;

public class  mposType4OTH 
         implements interface_aggregate4OTH {

    @ThreadSafe
    public final enum_MPOS mpos;
    public textToken[] textTokens;
    
    public int count = 0;
    
    public final ArrayList<posType4OTH> myPOSes = new ArrayList<posType4OTH>(0);

    public mposType4OTH(enum_MPOS mpos) {
        super();
        this.mpos = mpos;
    }
    
    public void add(posType4OTH posOTH) {
        if (posOTH==null) {
            return;
        }
        // Duplicates, judged by equals, are skipped so their count is not added twice.
        if (myPOSes.contains(posOTH)) {
            return;
        }
        myPOSes.add(posOTH);
        // Adds the POS type's count at the moment it is added; later growth of that type does not
        // change this total.
        this.count+=posOTH.getCount(); 
        posOTH.setMposType4OTH(this);
    }
    
    @Override
    public int getCount() {
        return this.count;
    };
    
    @Override
    public Double getRelativePercentInParent() {
        return null;
    }

    @Override
    public String getLabel() {
        if(this.mpos==null)
            return null;
        return this.mpos.GetPluralLabel();
    }
}
