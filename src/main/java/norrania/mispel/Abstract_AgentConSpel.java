package norrania.mispel;

import Twingo.filing.FileSaveClerk;

import java.util.Collection;

import jedimorph.morphAdapter;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

/**
 * Base for ConSpel agents. Holds the kit, the misspelling token indexes read from the document
 * store, and an optional morph adapter.
 */
public abstract class Abstract_AgentConSpel extends Abstract_Agent4OTH {

	/**
	 * ConSpelKit for this method 
	 */
	protected ConSpelKit myKit = null;
	
	/**
	 * Indexes of Mispels
	 */
	protected int[] mispelSites = null;
	
	/**
	 * Morphology/Lemmatization adapter
	 */
	protected morphAdapter theMorphAdapter = null;
	
	/**
	 * Protected Constructor. This one should be used from any agent Constructors 
	 * @param someOTH the document to handle
	 * @param aConSpelKit the kit with the settings
	 */
	protected Abstract_AgentConSpel(OTH someOTH, ConSpelKit aConSpelKit){
		super(someOTH);
		this.myKit = aConSpelKit;
	}
	
	/**
	 * Final check if Kit exists. Sets Abort status if Kit missing. Returns true if Kit does not exist
	 * @return true if the Kit is missing
	 */
	final protected boolean MissingConSpelKit(){
		// Without a kit the agent is marked Aborted. The return value is the only signal, so
		// callers must check it before using myKit.
		if(myKit == null){
			myLogger.logWarning(this, "No ConSpelKit !");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return true;
		}

		return false;
	}
	
	/**
	 * Loads the Mispel sites; sets Aborted status if they cannot be read, Skipped if there are none
	 * @return true if there is nothing to handle
	 */
	final protected boolean NoMisspellingsFound(){
		
		try {
			// A failing read or a non-int[] value is caught and aborts the agent. An absent entry
			// gives null and is treated below as Skipped.
			this.mispelSites = (int[]) this.myOTH.auxiliaryStore.getFromStore(enum_conspelAttributes.mispelhandlerS);
		} catch(Throwable th){
			myLogger.logINFO(this, "No Mispel_Handlers !");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return true;
		}

		if(this.mispelSites == null || this.mispelSites.length < 1) {
			myLogger.logINFO(this, "No Misspelings !");
			setProcessStatus(enum_ProcessStatus.Skipped);
			return true;
		}
			
		return false;
		
	} /* end NoMisspellingsFound() */


	/**
	 * Get hook for MorphAdapter
	 * @return true if a MorphAdapter is available
	 */
	protected boolean GetMorphAdapter(){
		
		theMorphAdapter   = norraniaCommons.theLexMan.getMorphAdapter();
		if(theMorphAdapter == null) {
			myLogger.logWarning(this, "No morphAdapter available!");
			return false;
		}
		
		return true;
		
	} // end GetMorphAdapter()
	

	/**
	 * Report a Digest to a output file (appended)
	 *  
	 * @param data text to write
	 * @param filepath path of the output file
	 */
	synchronized protected void reportDigest2file(String data, String filepath){
		
		try {
			
			// Append mode makes repeated digests pile up in one file. synchronized only serializes
			// calls on this same agent instance.
			FileSaveClerk myClerk = new FileSaveClerk(this.myLogger);
			myClerk.AppendMode = true;
			myClerk.saveStr2File(data, filepath);
			
		} catch (Throwable th) { myLogger.logError(this, "report2file()", null, th); }
		
	} // end reportDigest2file()
 
	
	/**
	 * Eliminate weak candidates from all Mispels 
	 */
	protected boolean EliminateWeakCandidates(){
		
		float cntOrig 		= 0;
		float cntRemain 	= 0;
		
		try {
			
			if(!this.myKit.settings4CorrNW.eliminateWeakCandidates)
				return false;
			
			Double maxGain = (Double) this.myOTH.auxiliaryStore.getFromStore(enum_evType.maxGain);
			myLogger.logFINE(this, "maxGain=" + maxGain);
			// A missing or non-positive maxGain turns elimination off. AdjustMaxGain can cause
			// this by subtracting weights.
			if(maxGain == null || maxGain <= 0){
				myLogger.logWarning(this, "maxGain=" + maxGain);
				return false;
			}
			
			float booster = this.myKit.settings4CorrNW.eliminationBooster;
			
			// Boosters outside 0..0.9 fall back to 0, so the factor stays within 0.1..1. For
			// example, booster 0.25 turns maxGain 8 into 6.
			if((booster < 0) || (booster > 0.9f)) booster = 0; // Identity
			booster = 1 - booster;
			
			maxGain = maxGain * booster;
			myLogger.logFINE(this, "Weighted maxGain = " + maxGain);
			
			oneMispelHandler handler  = null;
			
			// Needs mispelSites loaded by NoMisspellingsFound first. If it is null, the loop
			// throws and the catch returns false.
			for(int x=0; x<this.mispelSites.length; x++) {
				
				handler = (oneMispelHandler) this.myOTH.myAllTokens.get(mispelSites[x]).getFromStore(enum_conspelAttributes.mispelhandler);
				if(handler == null) continue;
				
				cntOrig += handler.myCandidates.size();

				handler.eliminateWC(this.myKit.settings4CorrNW, maxGain);
				
				cntRemain += handler.myCandidates.size();
				
			}/* end for all Mispels */
			
			// With no candidates at all, cntOrig is 0 and the float division logs NaN instead of
			// throwing.
			myLogger.logFINE(this, "Elimination: \norig=" + cntOrig + " remain=" + cntRemain + " %remain=" + (cntRemain*100f/cntOrig));
			
			return true;
			
		} catch (Throwable th) { myLogger.logWarning(this, "EliminateWeakCandidates", null, th); return false; }
		
	} // end EliminateWeakCandidates()
	
	
	/**
	 * In case of Weak Candidate Elimination reduce the MAX maxGain
	 * @param evtypes2reduce evidence types whose weights are subtracted
	 */
	protected void AdjustMaxGain(Collection <enum_evType> evtypes2reduce) {
		
		try {
			
			if(evtypes2reduce == null) 						return;
			if(!this.myKit.settings4CorrNW.eliminateWeakCandidates) return;

			Double maxGain = (Double) this.myOTH.auxiliaryStore.getFromStore(enum_evType.maxGain);
			if(maxGain == null) return;
			
			double reduc = 0f;
			// evideWeights is indexed by enum ordinal, so it needs one entry per evidence type. An
			// out-of-range index is caught and leaves the store unchanged.
			for(enum_evType evt : evtypes2reduce)
				reduc += this.myKit.settings4CorrNW.evideWeights[evt.ordinal()];
			
			// The result can reach zero or below, which disables EliminateWeakCandidates. For
			// example, 5 minus weights 2 and 3 gives 0.
			this.myOTH.auxiliaryStore.addToStore(enum_evType.maxGain,  maxGain - reduc);

		} catch(Throwable th) { myLogger.logWarning(this,  "AdjustMaxGain<>", null, th); }
		
	} // end AdjustMaxGain<>
	
	/**
	 * In case of Weak Candidate Elimination reduce the MAX maxGain
	 * @param evt2reduce evidence type whose weight is subtracted
	 */
	protected void AdjustMaxGain(enum_evType evt2reduce) {
		
		try {
			
			if(evt2reduce == null) 							return;
			if(!this.myKit.settings4CorrNW.eliminateWeakCandidates) return;

			Double maxGain = (Double) this.myOTH.auxiliaryStore.getFromStore(enum_evType.maxGain);
			if(maxGain == null) return;
			
			double reduc = this.myKit.settings4CorrNW.evideWeights[evt2reduce.ordinal()];
			
			this.myOTH.auxiliaryStore.addToStore(enum_evType.maxGain,  maxGain - reduc);

		} catch(Throwable th) { myLogger.logWarning(this,  "AdjustMaxGain", null, th); }
		
		
	} // end AdjustMaxGain
	
	
	
} /* end Abstract_AgentConSpel */
