/*
 * Groups the OTH's lexical tokens by lower-cased word form and stores one lexType4OTH per form,
 * holding every token of that form, as myLexTypes. Null tokens and tokens that are not lexToken
 * instances are ignored.
 */
package norrania.Agency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Thot.OTH;
import norrania.Thot.lexType4OTH;

public class agentLexTypesOTH extends Abstract_Agent4OTH {

    private HashMap<String,wfEntry> wfHash = null;
    
    public agentLexTypesOTH(final OTH theOTH) {
        super(theOTH);
        setProcessName("Collect word forms");
    }


    @Override
    public void perform() {
        setProcessStatus(enum_ProcessStatus.InProcess);

        // Returns early, without building or replacing myLexTypes, when either check reports true.
        if (MissingOTH()) return;
        if (MissingAllTokens()) return;
        
        int countTokens = myOTH.myAllTokens.size();
        // The capacity guesses about one form per five tokens with a 0.95 load factor; fewer than
        // five tokens gives capacity 0, which HashMap accepts and then grows.
        wfHash = new HashMap<String, wfEntry>(countTokens/5,0.95f);

        //group the lexical tokens by their lower-cased word form
        wfEntry wfe = null;
         for(final textToken tkn: myOTH.myAllTokens){
            if (tkn==null) continue;
            if (!(tkn instanceof lexToken)) continue;

            // Lower-casing uses the default locale and merges case variants, so "The" and "the"
            // share one entry keyed "the".
            wfe = wfHash.get(tkn.stringToken.toLowerCase());
            if (wfe==null){
               wfe = new wfEntry();
               wfHash.put(tkn.stringToken.toLowerCase(), wfe);
           }
           wfe.lxtns.add((lexToken)tkn);
        }

        // Types come out in HashMap iteration order, not text order; tokens inside each type keep
        // the order they appear in myAllTokens.
        ArrayList<lexType4OTH> theLexTypes = new ArrayList<lexType4OTH>(wfHash.size());

        Map.Entry<String, wfEntry> entry = null;
        Iterator<Map.Entry<String, wfEntry>> itera = wfHash.entrySet().iterator();
        while (itera.hasNext()){
            entry = itera.next();
            theLexTypes.add(new lexType4OTH(entry.getKey(), entry.getValue().getLXTArray()));
        }

        myOTH.myLexTypes = theLexTypes;
        
        setProcessStatus(enum_ProcessStatus.Finished);
    } //end override perform



    /**
     * tokens collected for one word form
     */
    private class wfEntry {
                private final ArrayList<lexToken> lxtns  =  new ArrayList<lexToken>(10);

                 /**
                  * returns an array version of the lexToken list
                  * @return
                  */
                protected lexToken[] getLXTArray(){
                    // Each call copies the current tokens into a new array.
                    return lxtns.toArray(new lexToken[0]);
                }
           }

    
}
