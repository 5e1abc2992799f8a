package norrania.sensibility.vsf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import norrania.Enki.lexToken;
import norrania.sensibility.smersh.senseToken;

/**
 * Objects of this class provide the basic functionality for the computation of
 * similarity between two vectors of sense weights.
 * 
 * A focal vector has been already defined, through the constructor.
 * Subsequently we compute the similarity of all the comparison vectors, one at a
 * time, back and forth. 
 */
public class senseVectorsComparator {

	protected HashMap<Integer, jointEntry> myJentries = null;

	/**
	 * Constructor: A focal vector has been already defined, through copying jointEntries data.
	 * Subsequently we compute the similarity between this focal vector and all the comparison vectors, one at a time.
	 */
	public senseVectorsComparator(HashMap<Integer, jointEntry> someJentries) {
		myJentries = someJentries;
	}

	/**
	 * We include in the alignment only the senses that are included in the focal vector
	 */
	public float computeSVSimilarityTo(lexToken lxt) {
		// fill jentries with the sw's of lxt
		try {
			// Guest values must be cleared first, or weights left by the previous token would stay
			// in entries this token does not have.
			clearGuestData();
			populateGuestData(Arrays.asList(lxt.getStomp().getSenseTokens()));

		} catch (Throwable th) {
			// Any exception while reading the token's senses gives a similarity of 0.
			return 0;
		}

		double guestScore = 0;
		double homeScore = 0;
		double gh = 0;
		double sumCross = 0;
		double sumHomeSq = 0;
		double sumGuestSq = 0;

		// Cosine similarity over the focal senses only. Guest senses with no entry in myJentries
		// are ignored. Example: focal (1,0) and guest (1,1) give 1/(1*1.414) ≈ 0.707.
		Iterator<jointEntry> jIterator = myJentries.values().iterator();
		while (jIterator.hasNext()) {
			jointEntry je = jIterator.next();
			sumHomeSq += je.focalValue * je.focalValue;
			sumGuestSq += je.comparValue * je.comparValue;
			sumCross += je.focalValue * je.comparValue;
		}

		guestScore = Math.sqrt(sumGuestSq);
		homeScore = Math.sqrt(sumHomeSq);
		gh = guestScore * homeScore;
		// If either vector has zero length, this returns 0 instead of dividing by zero.
		if (gh == 0)
			return 0;
		else
			return (float) (sumCross / gh);
	}

	protected void clearGuestData() {
		if (myJentries == null)
			return;

		Iterator<jointEntry> jIterator = myJentries.values().iterator();
		while (jIterator.hasNext())
			jIterator.next().clearGuestData();
	}

	private void populateGuestData(List<senseToken> sTokens) {
		for (senseToken stkn : sTokens) {
			if (stkn == null)
				continue;

			jointEntry je = myJentries.get(stkn.senseTypeID);
			if (je != null)
				je.comparValue = stkn.getSW();
		}
	}
}
