package norrania.Enki;

import norrania.span;

/** To be implemented by all entities that can be positioned against a char span (like a sentence or paragraph). */
public interface interface_TxtSpan {


    /**
     * Callers such as collectionOfTxtSpan allow for this returning null.
     */
    public span getSpan();

    public void setSpan(span aSpan);


    }// end interface_TxtSpan
