package norrania.sensibility.smersh;

import norrania.LCKB.featureRecord;
import norrania.sensibility.fRelations.interface_readonlyRWMap;

/** A feature of a senseToken, holding its accounts and the relation-weight needed for harvesting the ratio for
 *  scoring each senseToken. */
public class featureToken {
	public final int 	featureID;
	public final byte 	relationID;				//	0 if built from a null featureRecord
	protected featureAccount	myAccountContextual;	//	All IN                                    
	protected featureAccount	myAccountDiscount;		//	All OUT, discounted later
	protected float	RW = 0;

	//===============
	//	CONSTRUCTORS
	//===============

	public featureToken(int fID, byte rID) {	
		featureID	=	fID;
		relationID	=	rID;
	}
	
	/**
	 * A null record yields featureID 0 and relationID 0.
	 */
	public featureToken(featureRecord fR) {
		if (fR!=null) {	featureID	=	fR.featureID;
						relationID	=	fR.relationID;
		} else {		featureID	=	0;
						relationID	=	0;	}
	}

	public int 	getFeatureID() {	return featureID;	}
	public byte getRelationID() {	return relationID;	}
	public float getRelationWeight() {		return RW;		}

	//================================
	//	REGISTER FOR ACCOUNTING VALUE	
	//================================

	protected final void registerForContextualAccount(interface_Accounts contextualBank) {
		myAccountContextual = contextualBank.registerFeature(featureID); 
	}

	protected void registerForDiscountAccount(interface_Accounts DiscountBank) {		
		myAccountDiscount =	DiscountBank.registerFeature(featureID);
	}

	/**
	 * RW depends on the relation alone here. It must be set before Invest, or every contribution
	 * is 0.
	 */
	protected void setRW(interface_readonlyRWMap RWMap) {
		RW	=	RWMap.getRW(relationID);
	}
	
	/**
	 * For example, SW 0.5 and RW 2 add 1.0 to both accounts.
	 */
	protected void Invest(float SenseWeight) {	myAccountContextual.Total	+= SenseWeight * RW;
												myAccountDiscount.Total	+= SenseWeight * RW;
	}
	
	/** Invests only into the discount account.
	 * @param SenseWeight
	 */
	public void InvestSpecial(float SenseWeight) {
		myAccountDiscount.Total	+= SenseWeight * RW;	
	}

	/**
	 * @return Harvest value, computed as
	 *  $$<br> $[(myAccountContextual - myAccountDiscount) *RW]$$<br> 
	 */
	protected float Harvest() {	return (	( myAccountContextual.Total -
				  				  	 myAccountDiscount.Total )   *   RW	); }

	/** Returns 0 for featureTokens carrying no relation-distance; overridden by {@link featureToken2}.
	 * @return the relation-distance of this feature
	 */
	public int getRelDist() { return 0;	}

	public String DEV_report() {
		return "Feature "+featureID+"  relationID:"+relationID+" RW="+RW;
	}
	
}
