package norrania.Enki;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * <p>An Iterator wrapper over the iterator over a list of basic (single) Iterators over the text of lexTokens</p>
 * <p>if the Iterator single_iterator passed in the constructor is != null then</p>
 * <p>it's the behaving equivalent to <code>single_itr</code></p>
 *
 */
public class IteratorOfLexTokens implements Iterator<lexToken> {
	private final Iterator<lexToken> singleIterator;
	private final List<Iterator<lexToken>> multiIterator;
	private boolean isMulti = false;
	private int ndxInList = 0;
	private int cntIterators = 0;
	private int maxGoodNDX = 0;
	private boolean flagTryNextInMulti = false;
	private boolean flagThrow = false;
	
	public IteratorOfLexTokens(Iterator<lexToken> single_iterator){
		super();
		singleIterator = single_iterator;
		multiIterator = null;
	}
	
	/**
	 * With an empty list, maxGoodNDX is -1 and hasNext() is false straight away. With a null list
	 * it is always false.
	 */
	public IteratorOfLexTokens(List<Iterator<lexToken>> iterators){
		super();
		singleIterator = null;
		multiIterator = iterators;
		isMulti = true;
		if(multiIterator!=null){
			cntIterators = multiIterator.size();
			maxGoodNDX = cntIterators - 1;
		}
	}
	
	@Override
	public boolean hasNext() {
		if(isMulti){
			return hasNextMulti();
		}
		if(singleIterator==null){
			return false;
		} else {
			return (singleIterator.hasNext());
		}
	}
	
	/**
	 * Moves ndxInList past null and exhausted iterators until one has elements. It stops on the
	 * last index, so a later call checks the same exhausted iterator again.
	 */
	private boolean hasNextMulti(){
		if(multiIterator==null){
			return false;
		}
		if((ndxInList<0)||(ndxInList>=cntIterators)){
			return false;
		}
		Iterator<lexToken> itr = multiIterator.get(ndxInList);
		if(itr==null){
			ndxInList++;
			return hasNextMulti();
		}
		if(itr.hasNext()){
			return true;
		} else {
			if(ndxInList>=maxGoodNDX){
				return false;
			} else {
				ndxInList++;
				return (hasNextMulti());
			}
		}
	}

	@Override
	public lexToken next() throws NoSuchElementException {
		if(isMulti){ 
			if(multiIterator==null){throw new NoSuchElementException();}
			// A null or exhausted iterator sets flagTryNextInMulti and moves on to the next one.
			// Running past the end throws NoSuchElementException.
			while(ndxInList < cntIterators){
				lexToken lxt = nextOneInMulti();
				if(flagThrow){throw new NoSuchElementException();}
				if(!flagTryNextInMulti){ 
					return lxt;
				}
				ndxInList++;
			}
			throw new NoSuchElementException(); // while({...}) reached end without returning
		} else { 	// the single iterator throws NoSuchElementException itself when exhausted
			if(singleIterator==null){throw new NoSuchElementException();}
			return singleIterator.next();
		}
	}
	
	private lexToken nextOneInMulti(){ // the flags tell next() whether to return, move on to the following iterator or throw
		flagThrow=false; 
		flagTryNextInMulti = false;
		if((ndxInList<0)||(ndxInList > maxGoodNDX)){
			flagThrow=true;
			flagTryNextInMulti = false;
			return null;
		}
		try{
			// A null iterator at this index raises NullPointerException, which is caught and
			// treated like an exhausted one.
			return(multiIterator.get(ndxInList).next());
		} catch(NullPointerException npe){
			flagTryNextInMulti = true;
			return null;
		} catch(NoSuchElementException nsee){
			flagTryNextInMulti = true;
			return null;
		}
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
