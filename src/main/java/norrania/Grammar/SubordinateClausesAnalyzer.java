package norrania.Grammar;

import java.util.Collection;
import java.util.List;

import norrania.Enki.TopSent;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Thot.OTH;

/**
 * Counts the presence of clauses that has been marked with
 * the syntactic tag of SBAR or SBARQ, and records in every parse node
 * its subordinate clause level and the count of subordinate clauses below it.
 */
public class SubordinateClausesAnalyzer {

    public void AnalyzeSubordinateClauses(OTH anOTH) {
        if (anOTH == null || anOTH.myTopSentences == null) return;
        for (TopSent ts : anOTH.myTopSentences) {
            this.AnalyzeSubordinateClauses(ts);
        }
    }
    
    /**
     * Sets subordinate clause data in the nodes of each sentence.
     * @param cts
     */
    public void AnalyzeSubordinateClauses(Collection<TopSent> cts) {
        if (cts == null) return;
        for (TopSent ts : cts) {
            AnalyzeSubordinateClauses(ts);
        }
    }
    
    public void AnalyzeSubordinateClauses(TopSent ts) {
        if (ts == null) return;
        // Stores the total number of SBAR and SBARQ nodes in the sentence.
        ts.addToStore(enum_TextSegmentAttributes.countDependentClauses, this.AnalyzeSubordinateClauses(ts.RootOfParseTree, 0, ts));
    }
 
    
    /**
     *
     * @param icpn
     * @param countSubAbove
     * @param ts
     * @return count of subordinate clauses in the subtree of the node, including the node itself
     */
    private int AnalyzeSubordinateClauses(interface_ConstituentParseNode icpn, int countSubAbove, TopSent ts) {
        if (icpn == null) return 0;
        parseDepth pd = icpn.getDepthObject();
        if (pd == null) {
            pd = new parseDepth();
            icpn.setDepthObject(pd);
        }
        // Terminals inherit the level and never count as clauses.
        if (icpn.isCParseTerminal()) {
            pd.SubordinateClauseLevel = countSubAbove;
            return 0;
        }
        int countSelf = 0;
        switch (icpn.getCParseTag()) {
            // mark the subordinate I find walking down
            case SBAR:
            case SBARQ:
                // The level counts the clauses on the path, including this one; an SBAR inside
                // another SBAR gets level 2.
                pd.SubordinateClauseLevel = countSubAbove + 1;
                countSelf = 1;
                if (ts != null) {
                    // The stored maximum is only raised, never lowered, and is read back as an
                    // Integer.
                    Object mdcl = ts.getFromStore(enum_TextSegmentAttributes.maxDependentClauseLevel);
                    if (mdcl == null || (Integer)mdcl < pd.SubordinateClauseLevel) {
                        ts.addToStore(enum_TextSegmentAttributes.maxDependentClauseLevel, pd.SubordinateClauseLevel);
                    }
                }
                break;
            default: // count what you still are inheriting
                pd.SubordinateClauseLevel = countSubAbove;
                break;
        }
        
        for (interface_ConstituentParseNode child : icpn.getCParseConstituents()) {
            // Counts are added to the existing value, so a second pass over the same nodes adds
            // them again. The node's own clause is excluded here.
            pd.countSubordinateClausesBelow += AnalyzeSubordinateClauses(child, pd.SubordinateClauseLevel, ts);
        }

        // The return value includes this node, unlike the stored count below it.
        return pd.countSubordinateClausesBelow + countSelf;
    }
    
    /**
     * Unlike the maximal-phrase collector, nested clauses are all collected, parent before child;
     * nodes that are not ParseNode instances stop the walk.
     */
    public void getDependentClauses(interface_ConstituentParseNode icpn, List<interface_ConstituentParseNode> listDCs) {
        if (listDCs == null || icpn == null || !(icpn instanceof ParseNode)) return;
        switch (icpn.getCParseTag()) {
            // mark the subordinate I find walking down
            case SBAR:
            case SBARQ:
                listDCs.add(icpn);
                break;
        }
        if (icpn.isCParseTerminal()) {
            return;
        }
        for (interface_ConstituentParseNode child : icpn.getCParseConstituents()) {
            getDependentClauses(child, listDCs);
        }
    }    
}
