/*
 * Keeps custom text segments in a list sorted by span and serves them as one analysis scope.
 * Adding inserts a segment before the first held one with a greater span and rejects one whose
 * span compares equal. Analysis status per analysis type is kept in the inherited store. The
 * overlap count is cached and recomputed only on request.
 */
package norrania.Enki;

import java.util.ArrayList;
import java.util.Iterator;

import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.scopes.enum_scopeType;
import norrania.Thot.scopes.interface_scope4Analysis;
import norrania.span;

public class CustomSegmentsPack extends collectionAbsLing implements interface_scope4Analysis {
	/**
	 * Adding to this list directly bypasses the ordering and the equal-span check that
	 * add(customTextSegment) keeps.
	 */
	public ArrayList<customTextSegment> customSegments 	=  new ArrayList<customTextSegment>();
	
	/**
	 * -1 means not yet counted; add and remove leave it untouched, so only a refresh brings it up
	 * to date.
	 */
	protected int overlaps	= -1;
	
	public boolean scopeSelected 	= true;
	public boolean check 			= false;
	
	public CustomSegmentsPack(){
		super();
		LabelContentDomain = "Custom Segments";
	}
	
	@Override
	public Iterator<customTextSegment> getIteratorOfSpannables() {
		return customSegments.iterator();
	}

	@Override
	public span getFirstSpan() {
		// Any failure, including an empty list, gives null.
		try {return((customSegments.get(0)).getSpan());} 
		catch (Throwable e) {return null;}
	}

	@Override
	public boolean isEmpty() {return customSegments.isEmpty();}

	@Override
	public int getCount() {
		if(customSegments.isEmpty()){return 0;}
		return customSegments.size();
	}

	@Override
	public void setLabelContentDomain(String labelContentDomain) {
		// Ignored, so the domain label stays "Custom Segments".
		return;
	}

	@Override
	public String getLabelOfScope() {return getLabelSpecific();}

	@Override
	public boolean isScopeSelected() {return scopeSelected;}

	@Override
	public void setScopeSelected(boolean v) {scopeSelected = v;}

	@Override
	public enum_scopeType getScopeType() { return enum_scopeType.CS;}

	@Override
	public enum_ProcessStatus getAnalysisStatus(Object analysisType) {
		try {
			// A stored value of another type throws ClassCastException, which is caught below and
			// gives unknown.
			enum_ProcessStatus status = (enum_ProcessStatus) this.getFromStore(analysisType);
			if(status != null){return status;}
			return enum_ProcessStatus.unknown;
		} catch (Throwable e) {return (enum_ProcessStatus.unknown);}
	}

	@Override
	public void setAnalysisStatus(Object analysisType, enum_ProcessStatus status) { add2store(analysisType, status);}
	
	public int getOverlapsCountWithRefresh(boolean refresh){
		if(refresh){countOverlaps();}
		return overlaps;
	}
	
	@Override
	public boolean add(interface_TxtSpan its){
		// Spans of any other kind are refused with false.
		if(its instanceof customTextSegment){	return(add((customTextSegment)its));}
		else{return false;}
	}
	
	@Override
	public boolean remove(interface_TxtSpan its) {
		if(its instanceof customTextSegment){return(customSegments.remove((customTextSegment) its));}
		else{return false;}
	}
	
	public boolean add(customTextSegment newCS){
		if(newCS==null){return false;}
		if(customSegments.isEmpty()){
			customSegments.add(newCS);
			return true;
		}
		
		for(customTextSegment cts : customSegments){
			// Only exactly -1 inserts. With held spans A then C and new B: B against A is greater,
			// so the loop moves on; B against C gives -1, so B goes in at C's index, ahead of C.
			switch(newCS.getSpan().compareTo(cts.getSpan())){
			case -1: customSegments.add(customSegments.indexOf(cts), newCS);
				return true; // NB: early exit
			// An equal span leaves the list unchanged.
			case 0:	return false; 	// NB: early exit
			default: break;
			}
		}
		customSegments.add(newCS); // greater than every segment already held
		return true;
	}
	
	/**
	 * <p>Counts the pairs of segments whose spans overlap; each pair is counted once</p>
	 */
	private void countOverlaps(){
		if(customSegments.isEmpty()){overlaps = 0; return;}
		// Local counter shadows the field, so the field is written once, after the full scan.
		int overlaps = 0;
		for(customTextSegment cts1 : customSegments){
			if(cts1==null){continue;}
			for(customTextSegment cts2 : customSegments){
				if((cts2!=null)&&(cts2!=cts1)){
					if(cts1.getSpan().overlaps(cts2.getSpan())){overlaps++;}
				}
			}
		}
		// Each overlapping pair is met twice, as (a,b) and (b,a); three mutually overlapping
		// segments give 6 hits, stored as 3.
		this.overlaps = (overlaps/2);
		return;
	}
	
	/** 
	 * <p>Creates a new pack holding the same segment objects</p>
	 * @return
	 */
	public CustomSegmentsPack createShallowCopy(){
		CustomSegmentsPack newPack = new CustomSegmentsPack();
		for(customTextSegment cts : this.customSegments){
			// Re-adding through add sorts again and drops any equal-span duplicates, while the
			// segment objects themselves are shared with this pack.
			newPack.add(cts);
		}
		// Refreshes so the copy's cached count is not -1.
		newPack.getOverlapsCountWithRefresh(true);
		newPack.sealed = this.sealed;
		newPack.setLabelSpecific("Copy of " + this.getLabelSpecific());
		
		return newPack;
	}
	
}
