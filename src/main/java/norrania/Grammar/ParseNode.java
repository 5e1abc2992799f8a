package norrania.Grammar;

import java.util.ArrayList;

import norrania.Enki.interface_TxtSpan;
import norrania.span;

/**
 * A part of parse tree, including terminals.
 * Supports building of trees bottom-up or top-down.
 * However, the final structures need to have properly set reverse pointers (parent-child).
 */
public class ParseNode implements interface_ConstituentParseNode, interface_TxtSpan {

    private span mySpan = null;
    public enum_postags ParseTag = null;
    public ParseNode myCParent;
    /**
     * Children in insertion order; only add, replaceChild and removeChild change this list.
     */
    private final ArrayList<interface_ConstituentParseNode> myConstituents = new ArrayList<interface_ConstituentParseNode>(5);
    /**
     * Depth measures of this node, set by the parse tree analyzers.
     */
    protected parseDepth depth = null;

    @Override
    public enum_postags getCParseTag() {
        return ParseTag;
    }

    @Override
    public ParseNode getCParseParent() {
        return myCParent;
    }

    @Override
    public interface_ConstituentParseNode[] getCParseConstituents() {
        // Returns a new array, so changing it leaves the node's children untouched.
        return myConstituents.toArray(new interface_ConstituentParseNode[myConstituents.size()]);
    }

    @Override
    public interface_ConstituentParseNode getConstituentAt(int childIndex) {
        // Any index out of range, including every index on a node with no children, gives null.
        if ((childIndex < 0) || (childIndex >= myConstituents.size())) {
            return null;
        } else {
            return myConstituents.get(childIndex);
        }
    }

    @Override
    public int getConstituentsCount() {
        return myConstituents.size();
    }

    @Override
    public int getIndex(interface_ConstituentParseNode node) {
        if (node == null) {
            return -1;
        }
        // Matching uses equals, and only the first occurrence is reported.
        return myConstituents.indexOf(node);
    }

    @Override
    public boolean isCParseTerminal() {
        // A node is terminal whenever it has no children, including a phrase node whose children
        // were all removed.
        if (getConstituentsCount() < 1) {
            return true;
        }
        return false;
    }

    @Override
    public void setCParent(ParseNode pn) {
        myCParent = pn;
    }

    @Override
    public parseDepth getDepthObject() {
        return depth;
    }

    @Override
    public void setDepthObject(parseDepth d) {
        depth = d;
    }

    @Override
    public final span getSpan() {
        return mySpan;
    }

    /**
     * A null span is ignored.
     * @param aSpan
     */
    @Override
    public void setSpan(span aSpan) {
        // Once a span is set it cannot be cleared back to null through this method.
        if (aSpan != null) mySpan = aSpan;
    }

    /**
     * Returns the last *immediate* constituent.
     * Might be NULL, might be a terminal.
     * @return
     */
    public interface_ConstituentParseNode getLastImmediateConstituent() {
        // On a node with no children the index is -1, so this returns null.
        return getConstituentAt(myConstituents.size() - 1);
    }

    /**
     * @param aParseTag
     */
    public void setCParseTag(enum_postags aParseTag) {
        ParseTag = aParseTag;
    }

    /**
     * Use this exclusively to add a new constituent. The method is required to attach the
     * consitutent node to the parent and ensure that a reverse pointer is present in the child object.
     *
     * @param cpn
     */
    public void add(interface_ConstituentParseNode cpn) {
        // The parent pointer is set after insertion; a node already under another parent stays
        // listed there as well.
        if (cpn == null) {
            return;
        }
        myConstituents.add(cpn);
        cpn.setCParent(this);
    }

    public void replaceChild(interface_ConstituentParseNode oldChild, interface_ConstituentParseNode newChild) {
        // A null replacement is ignored; the replaced child keeps its parent pointer.
        if (newChild == null) {
            return;
        }
        int ndx = myConstituents.indexOf(oldChild);
        if (ndx == -1) {
            return;
        }
        myConstituents.set(ndx, newChild);
        newChild.setCParent(this);
    }

    public void removeChild(interface_ConstituentParseNode oldChild) {
        // Only the first occurrence is removed, and its parent pointer is then cleared.
        int ndx = myConstituents.indexOf(oldChild);
        if (ndx == -1) {
            return;
        }
        myConstituents.remove(ndx);
        if (oldChild != null) {
            oldChild.setCParent(null);
        }
    }
}
