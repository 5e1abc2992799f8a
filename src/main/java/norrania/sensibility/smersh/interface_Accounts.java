package norrania.sensibility.smersh;

/**
 *
 * Keeps the feature accounts.
 * 
 */
public interface interface_Accounts {

	/** registers a feature and returns its account.
	 * 
	 * @param featureTypeID
	 * @return the featureAccount
	 */
	public featureAccount registerFeature(int featureTypeID);
	
	/** returns the number of features currently registered
	 * 
	 * @return
	 */
	public int getNumOfFeatures();
	
}
