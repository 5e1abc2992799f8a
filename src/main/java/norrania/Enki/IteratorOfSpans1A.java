/*
 * Returns the span of each item by delegating to the list's own iterator; a null list gives an
 * iterator that is empty from the start.
 */
package norrania.Enki;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import norrania.span;

/**
 * Iterator wrapper over a list of naive span items
 *
 */
public class IteratorOfSpans1A implements Iterator<span> {
	private final List<? extends interface_TxtSpan> mySpanItems;
	private int nextNdx = 0;
	private int size = 0;
	/**
	 * Stays null when the list is null, which both hasNext and next treat as exhausted.
	 */
	Iterator<? extends interface_TxtSpan> internalIterator = null;

	public IteratorOfSpans1A(List<? extends interface_TxtSpan> spanItems){
		super();
		mySpanItems = spanItems;
		if(mySpanItems!=null){
			internalIterator = mySpanItems.iterator();
		}
	}
	
	@Override
	public boolean hasNext(){
		if (internalIterator==null)	{	return(false);	}
		else{	return(internalIterator.hasNext());		}
	}

	@Override
	public span next() throws NoSuchElementException {
		if (internalIterator==null)	{	throw (new NoSuchElementException());	}
		// A null item surfaces as NoSuchElementException instead of NullPointerException; a null
		// span is returned as it is.
		try{return(internalIterator.next().getSpan());}
		catch (NoSuchElementException nsee){throw (new NoSuchElementException());}
		catch (NullPointerException npe){throw (new NoSuchElementException());}
	}	
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
