package norrania.sensibility.smersh;

import Twingo.codeAnnotations.NotThreadSafe;
import Twingo.codeAnnotations.ThreadSafe;

import java.util.ArrayList;

import norrania.Grammar.enum_MPOS;

/** a SenseToken is a sense endogenized in a stomp and made active for processing.
 * 
 *  Features, penaltyPM and the scores are maintained in the tokens.
 *
 */
public class senseToken  implements  Comparable<senseToken> {
	/** ID of the stored senseType mirrored in the token **/
	public final int senseTypeID;
	public final enum_MPOS mpos;

	/**
	 * Non-final: may be replaced by the expansion.
	 * the toString is still safe as senseTypeID is final
	 */
	@NotThreadSafe
	public featureToken[] features;
	protected double ngramScore = 0;
	protected float SW = 0; // universal SENSE WEIGHT
	/**
	 * transient: only exists in the current state of operations
	 */
	protected transient float TCD = 0;
	protected float penaltyPM = 1;
	protected ArrayList<Float> scoreHistory;

	public senseToken(int senseTypeID, Float initialSW, enum_MPOS mpos,
			featureToken[] features) {
		super();
		this.senseTypeID = senseTypeID;
		// Unboxing initialSW means a null Float throws NullPointerException here.
		this.SW = initialSW;
		this.mpos = mpos;
		this.features = features;
	}

	@Override
	public int compareTo(senseToken sTkn) {
		// Ordering uses SW only, so tokens of different senses with equal SW compare as 0, and an
		// ascending sort puts the lowest SW first.
		if (this.SW > sTkn.SW)  return 1;
		else if (this.SW < sTkn.SW) return -1;
		else  return 0;
	}

	/**
	 * @return the sW
	 */
	public final float getSW() {
		return SW;
	}

	/**
	 * @return the features
	 */
	public final featureToken[] getFeatures() {
		return features; 
	}
	/**
	 * a convenience: getFeatures().length
	 * @return the features.length
	 */
	public final int getFeaturesCount() {
		if (features == null) return 0; 
		else return features.length; 
	}
	

	/**
	 * @return the scoreHistory
	 */
	public final ArrayList<Float> getScoresHistory() {
		return scoreHistory;
	}

	/**
	 * @return the penaltyPM
	 */
	public final float getPenaltyPM() {
		return penaltyPM;
	}

	/**
	 * @return the ngramScore
	 */
	public double getNgramScore() {
		return ngramScore;
	}

	/**
	 * @param newval
	 *            the SW to set
	 */
	public final void setSW(final float newval) {
		SW = newval;
	}

	/**
	 * @param pmp
	 *            the penaltyPM to set
	 */
	public final void setPenaltyPM(float pmp) {
		// Values outside 0..1, and NaN, are ignored and the previous penalty is kept.
		if (pmp >= 0 && pmp <= 1)
			penaltyPM = pmp;
	}

	/** Investing consists in distributing Sw to linked trigger-senses
	 * 
	 */
	protected final void Invest() {
		if (features == null) return;
		for (featureToken fTkn : features)
			fTkn.Invest(SW);
	}
	
	/**  harvesting returns the summation of features weighted on sw of trigger
	 *  
	 */
	protected void Harvest() {
		if (features == null) return;

		// Reset before summing so that repeated harvests don't accumulate. When features is null,
		// TCD keeps its previous value.
		TCD = 0;
		for (featureToken fTkn : features)
			TCD += fTkn.Harvest();

		// automatically toxified by permanent penalties
		TCD *= penaltyPM;
	}

	/** adds the value of the SW to the scoreHistory
	 * 
	 */
	protected final void  addScoreHistory() {
		// History is recorded only once scoreHistory has been set; otherwise SW is not kept.
		if (scoreHistory != null) {
			scoreHistory.add(SW);
		}
	}
	
	/**
	 * 
	 * @see java.lang.String#toString()
	 */
	@Override
	@ThreadSafe // only reads the final senseTypeID
	public String toString() {
		return "" + senseTypeID;
	}

}
