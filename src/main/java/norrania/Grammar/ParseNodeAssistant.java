package norrania.Grammar;

import Twingo.codeAnnotations.ThreadSafe;

import java.util.ArrayList;

/**
 * Generic utilities for handling of Parse Nodes.
 */
public class ParseNodeAssistant {

    /**
     * Computes the array of reverse path from the node to the root.
     * 
     * @param icpn 
     * @return  null for a null node, otherwise the path starting with the node itself
     */
    @ThreadSafe
    public interface_ConstituentParseNode[] getBeamUp(interface_ConstituentParseNode icpn) {

        if (icpn == null) {
            return null;
        }
        ArrayList<interface_ConstituentParseNode> beam = new ArrayList<interface_ConstituentParseNode>(20);
        int k = 0;
        interface_ConstituentParseNode me = icpn;
        while (me != null) {
            // The cap stops the walk if parent pointers form a cycle: k is incremented before the
            // test, so at most 199 nodes are collected.
            if (++k >= 200) {
                break;
            }
            beam.add(me);
            me = me.getCParseParent();
        }
        // The list always holds at least the start node here, so the result array is sized to the
        // list.
        return beam.toArray(new interface_ConstituentParseNode[1]);
    }
}
