package norrania.sensibility.smersh;

import java.util.HashMap;
import java.util.regex.Pattern;

import norrania.LCKB.senseType;
import norrania.norraniaCommons;

/** Collects candidate words (candicolas) out of the features of senseTokens.
 */
public class candiStore {
	protected String	word;
	protected HashMap<String,candicola> candies = new HashMap<String,candicola>();
	
	/**
	 * Maps relationID to the largest relation distance accepted. It must be set before add(),
	 * which reads it without a null check.
	 */
	protected HashMap<Byte,Integer>	acceptableFeatures = null;	//	Map on relations providing senseChildren/candidates
	
	/**
	 * Matches a word followed by at least one separator (underscore, hyphen or space) and
	 * alphanumerics, e.g. "ice_cream" or "well-known", but not "cream".
	 */
	protected Pattern ptrnMWE = Pattern.compile(".*(?:[_\\- ]+\\p{Alnum}+)+");
	
	/** Collects the words of the senses related to the given senseTokens, according to the 'acceptable'
	 *  relations in acceptableFeatures, where each relation maps to a maximum relationDistance.<br>
	 *  Collected candidates are paired to their original senseTokens.
	 * @param parentSensesArray
	 */
	protected void add(senseToken[] parentSensesArray) {
		if (parentSensesArray==null) return;
		// Only the array is null-checked; its entries and their feature arrays must be non-null.
		for (senseToken st : parentSensesArray) {	
			for (featureToken ft : st.getFeatures()) {
				Integer pass = acceptableFeatures.get(ft.getRelationID());
				// Relations missing from the map are rejected. The distance limit applies only to
				// featureToken2, e.g. a limit of 2 rejects distance 3.
				if ((pass==null) || ((ft instanceof featureToken2) && (ft.getRelDist()>pass))) continue;
				senseType styp = norraniaCommons.theLexMan.getRetrieve_SenseByID(ft.getFeatureID());
				if (styp==null) continue;
			
				String[] words = styp.getWords();
				if (words==null) continue;
				for (String word : words) {
					// Lowercasing merges case variants into one candidate.
					word = word.toLowerCase();
					
					if (ptrnMWE.matcher(word).matches()) {	//	MWE element!
						//	MWE underscore_hyphen_or_space separated are to be compressed to a single space separated MWE.
						String MWE = word.replaceAll("_", " ").replaceAll("-"," - ").replaceAll(" +", " ");
						candicola cc = candies.get(MWE);
						if (cc==null) {
							cc = new candicola(MWE,true);
							candies.put(MWE, cc);	}
						cc.add(st, ft.getRelationWeight());
						//	Let us add the MWE without hyphens also!
						if (MWE.contains(" - ")) {
							MWE = MWE.replaceAll(" - ", " ");
							cc = candies.get(MWE);
							if (cc==null)
								{	cc = new candicola(MWE,true);
									candies.put(MWE, cc);	}
							cc.add(st, ft.getRelationWeight()); }  }
					else {	//	Normal word filler
						candicola cc = candies.get(word);
						if (cc==null)
							{	cc = new candicola(word);
								candies.put(word, cc);	}
						// The same word reached through several features of one sense adds up its
						// weight in that candidate.
						cc.add(st, ft.getRelationWeight());	}  }  }  }  }

	protected void purgeCandies() {	candies.clear(); }
	protected int getCountWords() {	return candies.size();	}

}
