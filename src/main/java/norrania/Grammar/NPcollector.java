/*
 * Finds the highest parse nodes carrying a given tag. Each sentence's tree is searched from its
 * root, and a matching node is added without searching below it. Results from all sentences build
 * up in one list, in iteration order.
 */
package norrania.Grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norrania.Enki.TopSent;

public class NPcollector {

    public List<ParseNode> collectMaximalPhrases(Collection<TopSent> cts, enum_postags phraseTag) {
        // A null collection yields null, and an empty one yields an empty list.
        if (cts == null) return null;
        ArrayList<ParseNode> listNPs = new ArrayList<ParseNode>();
        for (TopSent ts : cts) {
            collectMaximalPhrases(ts, listNPs, phraseTag);            
        }
        return listNPs;
    }

    /**
     * collects maximal phrases
     * @param ts
     * @param listNPs, not null!
     * @param phraseTag
     */
    public void collectMaximalPhrases(TopSent ts, List<ParseNode> listNPs, enum_postags phraseTag) {
        if (ts == null || listNPs == null) return;
        collectMaximalPhrases(ts.getRootOfParseTree(), listNPs, phraseTag);
    }

    public void collectMaximalPhrases(interface_ConstituentParseNode icpn, List<ParseNode> listNPs, enum_postags phraseTag) {
        if (icpn == null || listNPs == null || phraseTag == null) return;
        if (icpn.getCParseTag() == phraseTag) {
            listNPs.add((ParseNode) icpn);
            // Stopping here keeps nested phrases out: an NP inside an NP adds only the outer one.
            return;
        }
        if (icpn.getConstituentsCount() < 1) return;        
        for (interface_ConstituentParseNode icpnChild : icpn.getCParseConstituents()) {
            collectMaximalPhrases(icpnChild, listNPs, phraseTag);
        }
    }
}
