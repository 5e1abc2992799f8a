package norrania.sensibility.smersh;

import Twingo.codeAnnotations.NotThreadSafe;
import Twingo.codeAnnotations.ThreadConfinementExpected;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/** Contains featureAccounts against which featureTokens of senseTokens are accrued.
 */
public class featureBank implements interface_Accounts {
	/**
	 * Not thread-safe; a bank must stay confined to one thread.
	 */
	@ThreadConfinementExpected @NotThreadSafe
	private HashMap<Integer,featureAccount>	accounts = new HashMap<Integer,featureAccount>(10);	//	ID, account. 

	@Override
	public int getNumOfFeatures() {
		if (accounts==null) return 0;
		return accounts.size();
	}

	protected featureAccount[] getFeatureAccounts() {
		if (accounts==null) return null;
		return accounts.values().toArray(new featureAccount[accounts.size()]);
	}

	/**
	 * Both return live views of the map, so later registrations show through them.
	 */
	public Collection<featureAccount> getAccounts()	{ return accounts.values(); }
	public Set<Integer> getAccountIDs()				{ return accounts.keySet(); }
	
	/** Returns the account of the feature, creating it if not yet present.
	 */
 	@Override @NotThreadSafe //Without protective locking
	public featureAccount registerFeature(int featureID) {
		featureAccount fAcc = accounts.get(featureID);
		if (fAcc==null) {	fAcc = new featureAccount(featureID);
							accounts.put(featureID, fAcc);	}
		return fAcc;
	}
	
	/**
	 * Zeroes the totals but keeps the accounts, so featureTokens registered on them stay linked.
	 */
	protected void clearValues() { for (featureAccount fAcc : accounts.values())
												fAcc.Total = 0f; }
	
	protected float computeTotalFunds() {
		float totalFunds = 0;
		for (featureAccount fAcc : accounts.values())
			totalFunds += fAcc.Total;
		return totalFunds;
	}

	/**
	 * Sums in float, then widens to double. For example, totals 3 and 4 give 25.
	 */
	public double computeSumOfSquaredValues()	{
		float ssv = 0;
		for (featureAccount fAcc : accounts.values())
			ssv += fAcc.Total * fAcc.Total;
		return ssv;
	}

	/** Presents the value of the featureAccount with the given id.
	 * @param accnum an id of a featureAccount in the bank
	 * @return the account's total, or null if there is no such account
	 */
	protected Float getValueOfAccount(int accnum) { try	{	return accounts.get(accnum).getTotal();	}
																catch (Throwable th) {}
																return null; }

	//	Same as getValueOfAccount(), but 0 if there is no such account
	protected double getValueOfAccountOrZero(int accnum) {
		try {	return accounts.get(accnum).getTotal();	}
		catch (Throwable th) { }
		return 0;
	}

	/** Cosine similarity in asymmetric mode: the squared sum of this bank covers all its accounts,
	 *  while the other bank contributes only the accounts it shares with this one.
	 */
	public double AsymmetricCosine(featureBank comparobank) {
		if (comparobank==null) return 0.0;
		double	sumCross = 0f;
		double	sumHomeSq = 0f;
		double	sumGuestSq = 0f;
		for (featureAccount fa : accounts.values()) {
				sumHomeSq += (fa.Total * fa.Total);
				featureAccount guestAcc = comparobank.accounts.get(fa.featureTypeID);
				if (guestAcc==null) continue;	//	RATIONALE: prob. guest-account is
												//	brought in only by the context-features of the examined candi.
												//	Not useful for predicting coincidences.
				guestAcc.getTotal();
				sumGuestSq += (guestAcc.getTotal()*guestAcc.getTotal());
				sumCross   += (fa.Total * guestAcc.getTotal());
				}
		// Also covers the case of no shared accounts, which would otherwise divide by zero.
		if ((sumHomeSq==0) || (sumGuestSq==0)) return 0.0;
		return (sumCross / (Math.sqrt(sumHomeSq)*Math.sqrt(sumGuestSq)));
	}

	protected String DEV_report() {
		return "featureBank: "+accounts.toString();
	}
	
}
