/*
 * Measures constituent parse trees, writing per-node values into a parseDepth object attached to
 * each node and per-sentence maxima into the sentence's store. The depth pass records each node's
 * level from the root and its height above the leaves. The Yngve pass records branch scores and
 * Yngve depth. Both passes create the parseDepth object when a node has none and otherwise
 * overwrite fields of the existing one, so they can run in either order.
 */
package norrania.Grammar;

import java.util.Collection;

import norrania.BureauOfDescriptiveStatistics.SampleStatisticsIncremental;
import norrania.Enki.TopSent;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Thot.OTH;

/**
 * Constituent Parse Tree depth measures 
 */
public class ParseTreeDepthAnalyzer {

    public void AnalyzeConstituentDepth(OTH anOTH) {
        if (anOTH == null || anOTH.myTopSentences == null) return;
        SampleStatisticsIncremental ssi = new SampleStatisticsIncremental();
        for (TopSent ts : anOTH.myTopSentences) {
            AnalyzeConstituentDepth(ts);
            // The sentence's maximum is read only after the call above has stored it.
            ssi.update(ts.getFromStore(enum_TextSegmentAttributes.maxConstituentParseDepth));
        }
    }
    
    /**
     * Sets depth objects in the nodes of each sentence.
     * @param cts
     */
    public void AnalyzeConstituentDepth(Collection<TopSent> cts) {
        if (cts == null) return;
        for (TopSent ts : cts) {
            AnalyzeConstituentDepth(ts);
        }
    }

    public void AnalyzeConstituentDepth(TopSent ts) {
        if (ts == null) return; 
        // The root's height is stored as the sentence's maximum depth; a null root stores 1.
        ts.addToStore(enum_TextSegmentAttributes.maxConstituentParseDepth, this.AnalyzeConstituentDepth(ts.RootOfParseTree, 0));
    }

    /**
     * Sets depth objects in the given nodes and their subtrees.
     * @param cicpn
     */
    public void AnalyzeConstituentDepth4nodes(Collection<interface_ConstituentParseNode> cicpn) {
        if (cicpn == null) return;
        for (interface_ConstituentParseNode icpn : cicpn) {
            // Each given node is treated as a root, so its top-down level is 1 whatever its real
            // position in the tree.
            this.AnalyzeConstituentDepth(icpn, 0);
        }
    }
    
    /**
     *
     * @param icpn
     * @param prevTDLevel
     * @return bottom-up level of the current node, starting from 1
     */
    private int AnalyzeConstituentDepth(interface_ConstituentParseNode icpn, int prevTDLevel) {
        if (icpn == null) return 1;
        parseDepth pd = icpn.getDepthObject();
        if (pd == null) {
            pd = new parseDepth();
            icpn.setDepthObject(pd);
        }
        pd.constituentTopDown = prevTDLevel + 1;
        if (icpn.isCParseTerminal()) {
            pd.constituentBottomUp = 1;
            return 1;
        }
        // Starting at 1 makes every non-terminal at least 2: a node over two terminals gets 2, and
        // its parent gets 3.
        int childsBUMAX = 1;
        int childsBUlevel = 0;
        for (interface_ConstituentParseNode child : icpn.getCParseConstituents()) {
            childsBUlevel = AnalyzeConstituentDepth(child, pd.constituentTopDown);
            if (childsBUlevel > childsBUMAX) {
                childsBUMAX = childsBUlevel;
            }
        }
        pd.constituentBottomUp = childsBUMAX + 1;
        return pd.constituentBottomUp;
    }

    /**
     * Computes the Yngve depth of each sentence.
     * @param cts
     */
    public void AnalyzeYngveDepth(Collection<TopSent> cts) {
        if (cts == null) return; 
        for (TopSent ts : cts) {
            AnalyzeYngveDepth(ts);
        }
    }
    
    public int AnalyzeYngveDepth(TopSent ts) {
        if (ts == null) return -1;
        int maxYD = AnalyzeYngveDepth(ts.RootOfParseTree, 0, 0);
        ts.addToStore(enum_TextSegmentAttributes.maxYngveDepth, maxYD);
        return maxYD;
    }
    
    private int AnalyzeYngveDepth(interface_ConstituentParseNode icpn, int parentYngveDepth, int YngveLocalScoreUnderParent) {
        if (icpn == null) return 0;
        parseDepth pd = icpn.getDepthObject();
        if (pd == null) {
            pd = new parseDepth();
            icpn.setDepthObject(pd);
        }
        pd.YngveLocalBranchScore = YngveLocalScoreUnderParent;
        pd.YngveDepth = parentYngveDepth + YngveLocalScoreUnderParent;
        if (icpn.isCParseTerminal()) {
            return pd.YngveDepth;
        }
        int maxYD = 0;
        interface_ConstituentParseNode[] children = icpn.getCParseConstituents();
        if (children == null) return pd.YngveDepth;
        interface_ConstituentParseNode child = null;
        int branchScore = 0;
        int childRetVal = 0;
        // children are scored right to left, punctuation is skipped
        for (int i = children.length-1; i > -1; i--) {                
            child = children[i];
            // Skipped punctuation gets no depth values and does not raise the score, so a final
            // period leaves its siblings' scores unchanged.
            if (child == null || enum_MPOS.PUNC.equals(child.getCParseTag().getMPOS())) {
                continue;
            }
            // The rightmost non-punctuation child gets branch score 0, and each one further left
            // gets one more; a child's Yngve depth adds its score to the parent's. For S over NP
            // VP with NP over DT NN, NP gets 1, NN gets 1 and DT gets 2, so the maximum is 2.
            childRetVal = AnalyzeYngveDepth(child, pd.YngveDepth, branchScore);
            branchScore++;
            if (childRetVal > maxYD) {
                maxYD = childRetVal;
            }
        }
        // Only values returned by children count, so a node whose children are all punctuation
        // returns 0.
        return maxYD;
    }    
}
