package norrania.sensibility.smersh;

/** Small unit of Weight governing the calculations of final scoring, held by a featureBank per feature.
 */
public class featureAccount {
	public final int featureTypeID;
	/**
	 * Accrued by the Invest calls of every featureToken registered on this account.
	 */
	protected float 	Total = 0;
	
	public featureAccount(int ID) { featureTypeID =	ID; }
	protected featureAccount(int ID, float total) {	featureTypeID = ID;
													Total = total; }
	
	/**
	 * Returns the value at call time; later changes to Total do not show in it.
	 */
	public Float getTotal() { return new Float(Total); }

	@Override
	public String toString() {
		return "[featureID:"+featureTypeID+" total="+Total+"] ";
	}
}
