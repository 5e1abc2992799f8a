/*
 * Defines the negation categories as a fixed tree that also serves as a Swing TreeNode. getParent
 * is the single source of the hierarchy. Children are found by scanning every constant for a
 * matching parent, descent is tested by walking parents up to ALLtypes, and each grouping
 * constant's leaf set is derived from that and cached. Leaves are the concrete words and suffixes
 * the agent counts, while non-leaf constants hold the summed counts of their leaves.
 */
package norrania.negation;

import Twingo.utils.EnumerationTreeNodes;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.tree.TreeNode;

public enum enum_negationTypes implements TreeNode {
	ALLtypes, 
	ExplicitNegation, // internal
	NBased, // internal
	no, not, none, never, neither, nor,
	NContracted, // internal +++
	dont, doesnt, didnt, wont, wouldnt,
	cant, cannot, couldnt, shouldnt, mustnt, neednt, isnt, aint, werent, wasnt, havent,hasnt, 
	NegPSfx, //internal
	npsfx_less, npsfx_in,
	ImlicitNegation; // internal

	
	
	
	
	public enum_negationTypes[] getMyLeaves() {
		// Each constant holds its own map, built on its first call; leaf constants are not keys,
		// so they get null.
		if ( this.map2leaves == null ) this.Map2Leaves();
		return this.map2leaves.get(this);
		
	}
	
	/**
	 * These fixed lists differ from getMyLeaves: NBased here lacks the contracted forms, and every
	 * other constant, ALLtypes included, yields null.
	 */
	public enum_negationTypes[] getMyLeavesOLD() {
		switch ( this ) {
		case NBased: 
			enum_negationTypes[] a1 = { no,not,none,never,neither,nor };
			return a1;
		case NContracted:
			enum_negationTypes[] a3 = {dont, doesnt, didnt, wont, wouldnt,
					cant, cannot, couldnt, shouldnt, mustnt, neednt, isnt, aint, werent, wasnt, havent,hasnt, };
			return a3;
		case NegPSfx:
			enum_negationTypes[] a2 = {npsfx_less, npsfx_in };
			return a2;
		default: return null;
		}
		
	}

	@Override
	public Enumeration children() {
		return new EnumerationTreeNodes (this.getDirectChildren());
	}

	@Override
	public boolean getAllowsChildren() {
		if ( this.isLeaf() ) return false;
		else return true;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		try {
			// A leaf or any out-of-range index gives null instead of throwing.
			if ( this.isLeaf() ) return null;
			enum_negationTypes[] children = this.getDirectChildren();
			return children[childIndex];
		}
		catch ( Throwable th ) {
			return null;
		}
	}

	@Override
	public int getChildCount() {
		if ( this.isLeaf() ) return 0;
		else return this.getDirectChildren().length;
	}

	@Override
	public int getIndex(TreeNode node) {
		if ( node == null || this.isLeaf() ) return -1;
		enum_negationTypes[] children = this.getDirectChildren();
		for ( int i =0; i < children.length; i++ ) {
			if ( node  == children[i] ) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public TreeNode getParent() {
		
		// ALLtypes falls to the default and has no parent, so it is the root; NContracted sits
		// under NBased rather than directly under ExplicitNegation.
		switch ( this ) {
		
		case NBased:
		case NegPSfx:
			return enum_negationTypes.ExplicitNegation;
		case NContracted:
			return enum_negationTypes.NBased;
		case no:
		case not:
		case none:
		case never:
		case neither:
		case nor:
			return enum_negationTypes.NBased;
		case dont:
		case doesnt:
		case didnt:
		case wont:
		case wouldnt:
		case cant:
		case cannot:
		case couldnt:
		case shouldnt:
		case mustnt:
		case neednt:
		case isnt:
		case aint:
		case werent:
		case wasnt:
		case havent:
		case hasnt:
			return enum_negationTypes.NContracted;
		case npsfx_less:
		case npsfx_in:
			return enum_negationTypes.NegPSfx;
		case ExplicitNegation:
		case ImlicitNegation:
			return enum_negationTypes.ALLtypes;
		default: return null;
		}
		
	}

	@Override
	public boolean isLeaf() {
		// ImlicitNegation counts as a leaf, so it has no children and appears among the leaves of
		// ALLtypes.
		switch ( this ) {
		case NBased:
		case NContracted:
		case NegPSfx:
		case ExplicitNegation:
		case ALLtypes:
			return false;
		default:
			return true;
		}
	}
	
	
	public enum_negationTypes[] getDirectChildren() {
		if ( this.isLeaf() ) return null;
		ArrayList<enum_negationTypes> arr = new ArrayList<enum_negationTypes>(10);
		// Children come in declaration order; e.g. NBased yields no, not, none, never, neither,
		// nor, NContracted.
		for ( enum_negationTypes e : enum_negationTypes.values() ) {
			if ( this == e.getParent()) arr.add(e);
		}
		return arr.toArray(new enum_negationTypes[0]);
	}
	
	public boolean isDescendantOf ( enum_negationTypes eNT ) {
		// Only a non-leaf other than this constant can be an ancestor.
		if ( eNT == null || eNT.isLeaf() == true || eNT == this ) return false;
		TreeNode p = this.getParent();
		// Example: cant reaches NContracted, NBased, ExplicitNegation, then ALLtypes, whose null
		// parent ends the loop.
		while ( p != null ) {
			if ( eNT == p ) return true;
			p= p.getParent();
		}
		return false;
	}
	
	// -----------------------
	
	private HashMap<enum_negationTypes,enum_negationTypes[]> map2leaves = null;
	
	
	private void Map2Leaves() {
		this.map2leaves = new HashMap<enum_negationTypes,enum_negationTypes[]>();
		
		ArrayList<enum_negationTypes> allLeaves = new ArrayList<enum_negationTypes>();
		ArrayList<enum_negationTypes> allNONleaves = new ArrayList<enum_negationTypes>();
		for ( enum_negationTypes e : enum_negationTypes.values() ) {
			if ( e.isLeaf() ) allLeaves.add(e);
			else allNONleaves.add(e);
		}
		
		for ( enum_negationTypes eNL : allNONleaves ) {
			ArrayList<enum_negationTypes> leaves = new ArrayList<enum_negationTypes>();
			for ( enum_negationTypes oe : allLeaves ) {
				// Collects all leaf descendants, not just direct children: NBased maps to its six
				// words plus the seventeen contracted forms.
				if ( oe.isLeaf() && oe.isDescendantOf(eNL)) leaves.add(oe); 
			}
			
			this.map2leaves.put(eNL, leaves.toArray(new enum_negationTypes[0]));
			
			
		}
		
	}
	
	
}
