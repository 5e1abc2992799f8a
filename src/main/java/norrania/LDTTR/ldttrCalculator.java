/*
 * Computes the selected measures for a token list by building one counter per requested kind and
 * passing each lexical token to all of them. It then stores each ratio in the owning text object
 * or segment under the measure constant. Both store-writing overloads go through the list
 * overload, which returns the counters so callers read getRatio, which is null when a counter saw
 * no tokens.
 */
package norrania.LDTTR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norrania.Enki.abstractTextSegment;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Thot.OTH;

public class ldttrCalculator 
{

    public void lexdens(OTH anOTH, List<enum_LxdTtr> ldkinds) {
        if(anOTH == null) return;
        List<countmeter> countmeters = this.lexdens(anOTH.myAllTokens,ldkinds);
        if(countmeters ==  null) return;
        for (countmeter cm : countmeters) {
            anOTH.myInfo.addToStore(cm.elt, cm.getRatio());
        }
    }
    /**
     * Each non-null segment is measured separately over its own tokens, so the ratios are per
     * segment rather than pooled.
     */
    public void lexdens(Collection<? extends abstractTextSegment> segments, List<enum_LxdTtr> ldkinds) {
        if(segments == null) return;
        if(ldkinds == null) return;
        for (abstractTextSegment seg : segments) {
            if(seg == null) continue;
            List<countmeter> countmeters = this.lexdens(seg.getTokens(),ldkinds);
            if(countmeters ==  null) continue;
            for (countmeter cm : countmeters) {
                seg.addToStore(cm.elt, cm.getRatio());
            }
        }
    }    
    
    /**
     * tokens.size() serves as the set capacity hint, because no counter can hold more distinct
     * strings than there are tokens; null and non-lexical tokens are skipped.
     */
    public List<countmeter> lexdens(List<textToken> tokens, List<enum_LxdTtr> ldkinds) {
        if(tokens == null) return null;
        List<countmeter> countmeters = getCountMeters(ldkinds, tokens.size());
        if(countmeters == null) return null;
        for(textToken tkn:tokens) {
            if(tkn == null) continue;
            if(tkn.isLexToken()) {
                lexToken lxt = (lexToken) tkn;
                for (countmeter cm : countmeters) {
                    cm.consider(lxt);
                }
            }
        }
        return countmeters;
    }
    
    /**
     * Null kinds are skipped, and a repeated kind gets its own independent counter.
     */
    private  List<countmeter> getCountMeters(List<enum_LxdTtr> ldkinds, int k) {
        if(ldkinds == null) return null;
        ArrayList<countmeter> cm = new ArrayList<>(ldkinds.size());
        for (enum_LxdTtr ld:ldkinds) {
            if(ld == null)
                continue;
            switch (ld) {
                case ttrAllWords:   cm.add(new countmeterWordForms(ld,k)); break;
                case ttrNVAA:       cm.add(new countmeter_ttrNVAA(ld,k)); break;
                case ttrLemmas2AllWords: cm.add(new countmeterLemmas(ld,k)); break;
                case ttrLemmas2W_NVAA: cm.add(new countmeterNVAA_Lemmas2W(ld,k)); break;
                case ld_Adj_AllWords: cm.add(new countmeterLD_Adj2All(ld,k)); break;
                case ld_Prepositions_AllWords: cm.add(new countmeterLD_Prepos2All(ld,k)); break;
                case ld_NVAA_AllWords: cm.add(new countmeterLD_NVAA2All(ld,k)); break;
                default:    
            }
        }
        return cm;
    }
    
}
