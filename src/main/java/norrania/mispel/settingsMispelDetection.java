/*
 * Holds the flags that decide which kinds of tokens misspelling detection skips or always checks,
 * such as numbers, capitalized or uppercase words, words with digits, contraction pieces and
 * internet addresses. A new instance starts with fixed defaults; the copy constructor and setFrom
 * copy all nine flags from another instance, and report prints them one per line for logs.
 */
package norrania.mispel;

public class settingsMispelDetection {
	
	public boolean IgnoreSimpleNumbers = true;
	public boolean IgnorePunctuatedNumbers = true;
	public boolean IgnoreWordsInUPPERCASE = false;
	public boolean IgnoreWordsCapitalized = true;
	public boolean IgnoreWordsWithDigits = true;
	public boolean AlwaysCheckFWIS = true;
	public boolean IgnoreContractionPieces = true;
	public boolean IgnoreInternetAddresses = true;
	public boolean AllowCombiningFormsStandAlone = true;

	public settingsMispelDetection() { 
	}

	/**
	 * Starts from the field defaults, so a null source leaves a default-valued copy.
	 */
	public settingsMispelDetection(settingsMispelDetection mds) {
		setFrom(mds);
	}

	
	public void setFrom(settingsMispelDetection mds) {
		// A null source or this same object leaves every flag unchanged.
		if ((mds == null) || (mds == this)) return;

		IgnoreSimpleNumbers = mds.IgnoreSimpleNumbers; 
		IgnorePunctuatedNumbers = mds.IgnorePunctuatedNumbers; 
		IgnoreWordsInUPPERCASE = mds.IgnoreWordsInUPPERCASE;
		IgnoreWordsCapitalized = mds.IgnoreWordsCapitalized;
		IgnoreContractionPieces = mds.IgnoreContractionPieces;
		IgnoreInternetAddresses = mds.IgnoreInternetAddresses;
		AlwaysCheckFWIS  = mds.AlwaysCheckFWIS;
		AllowCombiningFormsStandAlone = mds.AllowCombiningFormsStandAlone;
		IgnoreWordsWithDigits = mds.IgnoreWordsWithDigits;
	}
	
	/**
	 * Starts with a newline and the simple class name, then prints each flag as a tab-indented
	 * name=value line.
	 */
	public String report() {
		StringBuilder sbb = new StringBuilder("\n");
		sbb.append(getClass().getSimpleName());
		sbb.append("\n\tIgnoreSimpleNumbers=").append(IgnoreSimpleNumbers);
		sbb.append("\n\tIgnorePunctuatedNumbers=").append(IgnorePunctuatedNumbers);
		sbb.append("\n\tIgnoreWordsCapitalized=").append(IgnoreWordsCapitalized);
		sbb.append("\n\tIgnoreWordsInUPPERCASE=").append(IgnoreWordsInUPPERCASE);
		sbb.append("\n\tIgnoreWordsWithDigits=").append(IgnoreWordsWithDigits);
		sbb.append("\n\tIgnoreContractionPieces=").append(IgnoreContractionPieces);
		sbb.append("\n\tIgnoreInternetAddresses=").append(IgnoreInternetAddresses);
		sbb.append("\n\tAlwaysCheckFWIS=").append(AlwaysCheckFWIS);
		sbb.append("\n\tAllowCombiningFormsStandAlone=").append(AllowCombiningFormsStandAlone);
		
		return sbb.toString();
	}
}
