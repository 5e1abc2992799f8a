package norrania.sensibility.smersh;

import Twingo.codeAnnotations.ThreadSafe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.LCKB.enum_LexicalAccessStatus;
import norrania.LCKB.featureRecord;
import norrania.LCKB.featureRecord2;
import norrania.LCKB.lexRecord;
import norrania.LCKB.senseType;
import norrania.LCKB.wordForm;
import norrania.norraniaCommons;

/** widgetOfSemanticAccess is single class required to populate lexToken.Stomp with tokens - Stomp is an adaptative view of 
 *  senseType tailored to the context and the words of the linguistic sequence.
 * 
 * CHOKE-POINT ALERT : many/most implemented queries necessitates accessing a LCKB_XXXXS 
 * 
 *
 */
public class widgetOfSemanticAccess {
	
	/** takes a collection of text tokens and generates the senseTokens of their lexTokens.
	 * 
	 * Returns the number of senseToken extracted.  
	 * 
	 * This function modifies the stomps of the lexTokens in txt_tokens
	 * 
	 * @param txt_tokens: the tokens to process
	 * @return the number of senses extracted
	 */
	@ThreadSafe
	public int generateSenseTokens(final Collection<? extends textToken> txt_tokens) {
		if (txt_tokens == null)
			return 0;
		int count = 0;
		for (textToken tkn : txt_tokens) {
			// DEFENSIVE if it's not lexToken, no sense
			if ( (tkn == null) || !(tkn instanceof lexToken)) continue; 
			count += generateSenseTokens((lexToken) tkn);
		}
		return count;
	}
	
	/** Generates the senseToken for the individual token in lexToken form.
	 * 
	 * It is a specialized feed, called by generateSenseTokens(final Collection<? extends textToken> txt_tokens)
	 * 
	 * The structure being modified is ltkn.Stomp - which is created if missing
	 * 
	 * @param ltkn
	 * @return number of senses
	 */
	public int generateSenseTokens(final lexToken ltkn) {
		if (ltkn == null)
			return 0;
		// DEFENSIVE token is unknown
		else if (ltkn.getLexAccessStatus() != enum_LexicalAccessStatus.found)
			return 0;
		// WORKING putting and init
		Stomp aStomp = ltkn.getStomp();
		// A missing stomp is created. An existing one has its senses replaced below.
		if (aStomp == null) {
			aStomp = new Stomp();
			ltkn.setStomp(aStomp);
		}
		
		return generateSenseTokens(
				norraniaCommons.theLexMan.getRetrieve_WordForm(ltkn.getTokenString()),
				aStomp);

	}
	
	/** yields text senses, all, from wordForms
	 * 
	 * @param wf
	 * @param stomp: the stomp must be non-null
	 * @return number of senses
	 */
	public int generateSenseTokens(final wordForm wf, final Stomp stomp) {
		// DEFENSIVE
		if ((wf == null) || (stomp == null))
			return 0;

		// all senses (take all and let POS filter)
		lexRecord lexRecords[] = wf.getLexRecords();

		// WORKING
		if ((lexRecords == null) || (lexRecords.length < 1))
			return 0;
		else {
			// Keyed by senseTypeID, so records for the same sense keep only the last token and the
			// count is of distinct senses. Capacity length+1 with load factor 1 avoids rehashing.
			HashMap<Integer, senseToken> HashOfSenseTokens = 
							new HashMap<Integer, senseToken>(lexRecords.length + 1, 1);
			senseToken stkn = null;
			for (lexRecord lxr : lexRecords) {
				stkn = generateSenseToken(lxr);
				if (stkn != null)
					HashOfSenseTokens.put(stkn.senseTypeID, stkn);
			}

			// Sense order follows HashMap iteration, not record order. If every record fails, the
			// stomp receives an empty array, whereas no records at all leave it untouched.
			stomp.setSenses(HashOfSenseTokens.values().toArray(new senseToken[0]));
			return HashOfSenseTokens.size();
		}
	}

	
	/** yields individual senseToken from lexRecord
	 * 
	 * @param lxr
	 * @return
	 */
	public senseToken generateSenseToken (final lexRecord lxr) {
		// DEFENSIVE NULL
		if (lxr == null) 
			return null;

		// init
		senseType aSenseType = norraniaCommons.theLexMan
				.getRetrieve_SenseByID(lxr.getSSID());
		// defensive
		if (aSenseType == null) {
			// A record whose sense is not found is dropped, and only a console message is printed.
			System.out.println("requesting senseType " + lxr.getSSID() + " - NONE");
			return null;
		}

		// Features stay null when the senseType has none, and getFeaturesCount then reports 0.
		senseToken sTkn = new senseToken(
				aSenseType.senseTypeID,
				lxr.getValueSW(),
				aSenseType.senseMPOS,
				generateFeatureTokens(aSenseType.getFeatures()));
		return sTkn;
	}
	
	/** Generates the featureToken holding the featureRecord underneath.
	 * 
	 * It returns null when fRecords is null. 
	 * 
	 * We do not check for duplicates.
	 * 
	 * @param fRecords
	 * @return a new set of featureToken
	 */
	private featureToken[] generateFeatureTokens(final featureRecord[] fRecords) {
		// DEFENSIVE list
		if (fRecords == null)
			return null;

		// INIT new arrayList to hold all the stuff
		ArrayList<featureToken> ftokens = new ArrayList<featureToken>(fRecords.length);

		for (featureRecord fR : fRecords) {
			// DEFENSIVE null
			if (fR == null)
				continue;

			// WORK parsing between ft and ft2
			if (fR instanceof featureRecord2)
				ftokens.add(new featureToken2((featureRecord2) fR));
			else
				ftokens.add(new featureToken(fR));
		}

		// Null records are dropped, so the result can be shorter than fRecords.
		return ftokens.toArray(new featureToken[0]);
	}
	
	/** expansion for an individual ft/ft2 feature*
	 * 
	 * @note function made protected for sandbox unit-test
	 * 
	 * @param ftknX  the original feature to deploy
	 * @param GrandTourismo  an array of invested features to be adjoined to the "main" nerve
	 */
	protected void OneExpansion(featureToken ftknX, List<featureToken> GrandTourismo) {
		// DEFENSIVE
		if ((ftknX ==null) || (GrandTourismo == null))
			return;
		
		// retrieve senseType / DEFENSIVE
		senseType stypX = norraniaCommons.theLexMan.getRetrieve_SenseByID(ftknX.featureID);
		if ((stypX == null) || (stypX.getFeatures() == null))
			return;
		
		// WORKING reading through xFeatures and safely negotiating
		for (featureRecord expan : stypX.getFeatures()) {
			if (expan == null)
				continue;
			// skip when both relative distances have the same sign
			if ((ftknX.getRelDist() * expan.getRelDist()) > 0)
				continue;
			// For example, 2 and -3 give -1, which yields a plain featureToken, while 3 and -1
			// give 2, which yields a featureToken2.
			int newRelDist = ftknX.getRelDist() + expan.getRelDist();
			// INIT case feature2
			if (newRelDist > 0) {
				// reminder : ft2 - getRD= distance between word et target expansion
				featureToken2 expTmp = new featureToken2(expan.featureID, (byte) 126, newRelDist);
				GrandTourismo.add(expTmp);
			}
			// INIT case feature
			else { 
				featureToken expTmp = new featureToken(expan.featureID, (byte) 126);
				GrandTourismo.add(expTmp);
			}
		}
		
	}
	
	/** expansion for an individual senseToken
	 * 
	 * @param sTkn
	 */
	protected void doExpansion(senseToken sTkn) {
		// DEFENSIVE
		if ((sTkn ==null) || (sTkn.features == null))
			return;
		
		// INIT working in (xxx)Tmp
		ArrayList<featureToken> GrandTourismo = new ArrayList<featureToken>();
		
		// WORKING reading through Features and safely negotiating
		for (featureToken fTkn : sTkn.features) {
			if (fTkn == null)
				continue;
			// Each original feature is added before its own expansions, so expansions follow their
			// source.
			GrandTourismo.add(fTkn);
			// A feature pointing at the token's own sense is kept but not expanded.
			if (fTkn.featureID != sTkn.senseTypeID) 
				OneExpansion(fTkn, GrandTourismo);
		}
		// When the list fits, the existing array is overwritten in place and the slot after the
		// last element is set to null. Otherwise a new array is allocated.
		sTkn.features = GrandTourismo.toArray(sTkn.features);
		
	}
	
	/** expansion of the features for all senseTokens in a Stomp
	 * 
	 * @param aStomp
	 */
	protected void doExpansion(Stomp aStomp) {
		// DEFENSIVE null
		if (aStomp == null)	
			return;
		
		// DEFENSIVE can't find senseTokens !!
		senseToken[] sensetokens = aStomp.getSenseTokens();
		if (sensetokens == null)	
			return;
		
		// WORKING
		for (senseToken sTkn : sensetokens) {
			// Each call expands the current features, so a second call also expands earlier
			// expansions.
			doExpansion(sTkn);
		}
		
	}

	
}
