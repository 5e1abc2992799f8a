/*
 * Walks a list of span holders by index and returns each holder's span. Null holders are skipped
 * by both hasNext and next, and next also skips holders whose span is null.
 */
package norrania.Enki;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import norrania.span;

/**
 * <p>An Iterator wrapper over a list of naive span items</p>
 *
 */
public class IteratorOfSpans implements Iterator<span> {
	private final List<? extends interface_TxtSpan> mySpanItems;
	private int nextNdx = 0;
	/**
	 * Size is fixed at construction; elements added to the list later are never reached.
	 */
	private int size = 0;

	public IteratorOfSpans(List<? extends interface_TxtSpan> spanItems){
		super();
		mySpanItems = spanItems;
		if(mySpanItems!=null){
			size = mySpanItems.size();
		}
	}
	
	@Override
	public boolean hasNext() {
		if(size <= 0){
			return false;
		} else {
			// Advancing past null holders here means repeated hasNext calls do not rescan them.
			while(nextNdx < size){
				if(mySpanItems.get(nextNdx) != null){
					return true;
				} else {
					nextNdx++;
				}
			}
			return false;
		}
	}

	@Override
	public span next() throws NoSuchElementException {
		if((size <= 0) || (nextNdx >= size)){
			throw (new NoSuchElementException());
		} else {
			while(nextNdx < size){
				interface_TxtSpan spannable = mySpanItems.get(nextNdx);
				// A holder is consumed whether or not it yields a span, so each one is looked at
				// once.
				if((spannable != null) && (spannable.getSpan() != null)){
					nextNdx++;
					return (spannable.getSpan());
				} else {
					nextNdx++;
				}
			}
			throw (new NoSuchElementException());
		}

	}
	
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}


}
