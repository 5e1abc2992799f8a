package norrania.sensibility.smersh;

import norrania.LCKB.featureRecord2;
import norrania.sensibility.fRelations.interface_readonlyRWMap;

/** A featureToken also carrying a relation-distance indicator, used in selecting its relation weight.
 */
public class featureToken2 extends featureToken {
	public final int	relationDist;	//	Contains the original value of the record entry

	public featureToken2(int featureID, byte relationID, int relationDist) {
		super(featureID, relationID);
		this.relationDist =	relationDist; }
	
	public featureToken2(featureRecord2 fR) {
		super(fR);
		// A null record gives distance 0, like a plain featureToken.
		if (fR!=null) 	relationDist	=	fR.relationDist;
		else 			relationDist	=	0;	}
	
	@Override
	public int getRelDist() { return relationDist; }
	

	/**
	 * Features with the same relation but different distances can get different weights.
	 */
	@Override
	protected void setRW(interface_readonlyRWMap RWMap) { RW	=	RWMap.getRW(relationID,relationDist); }
	
	@Override
	public String DEV_report() { return "Feature "+featureID+"  relationID:"+relationID+"["+relationDist+"] RW="+RW; }
	
}
