/*
 * Contract for a constituent-parse tree node that is also a text span. It exposes its tag, its
 * parent and its ordered children, and carries a replaceable parseDepth record of depth metrics.
 */
package norrania.Grammar;

import norrania.Enki.interface_TxtSpan;

public interface interface_ConstituentParseNode extends interface_TxtSpan {


    enum_postags getCParseTag();

    ParseNode getCParseParent();
    interface_ConstituentParseNode[] getCParseConstituents();
    interface_ConstituentParseNode getConstituentAt(int idx);
    int getConstituentsCount();
    int getIndex(interface_ConstituentParseNode node);
    boolean isCParseTerminal();

    void setCParent(ParseNode theparent);

    // depth metrics of this node
    public parseDepth getDepthObject();
    public void setDepthObject(parseDepth depObj);



}
