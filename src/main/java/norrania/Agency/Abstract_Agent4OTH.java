package norrania.Agency;

import Twingo.filing.FileSaveClerk;
import Twingo.logging.RRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norrania.Enki.CustomSegmentsPack;
import norrania.Enki.abstractTextSegment;
import norrania.Enki.customTextSegment;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.Thot.scopes.interface_scope4Analysis;
import norrania.export.assemblerOTH_TEXT;
import norrania.norraniaCommons;

/**
 * <b>Abstract_Agent4OTH</b> represents an abstract operative agent.
 * <p>
 * If an object is passed to the constructor, it will be set as "myOTH". If not,
 * "myOTH" will be null. THUS: the field myOTH IS FIXED and
 * can never point to a different OTH during this agent's life.
 * <p>
 * This is a specific base class focused on work with OTH objects.
 * 
 */
public abstract class Abstract_Agent4OTH extends Abstract_Agent {

	/**
	 * The OTH this agent works on (may be null).
	 */
	protected final OTH myOTH;

	/**
	 * <b>scopes4A</b> = scopes for analysis
	 * If empty and {@link Abstract_Agent4OTH#fillScopesIfEmpty} == true
	 * the default oth's scopes will be added.  
	 * Used by {@link Abstract_Agent4OTH#computeAnalysisByScopes(OTH)}
	 */
	protected ArrayList<interface_scope4Analysis> scopes4A = new ArrayList<interface_scope4Analysis>(1);

	/**
	 * if true and scopes4A list is empty (when computeAnalysisByScopes is called)
	 * then the default oth's scopes will be added. 
	 */
	protected boolean fillScopesIfEmpty = true;
	
	
	
	/**
	 * This is the key under which the agent records its status on each scope. Subclasses set it;
	 * otherwise unknown is used.
	 */
	protected enum_standardProSpecs myProcSpec = enum_standardProSpecs.unknown;

	public boolean checkRequirementsAtEQA = false;

	
	
	//--------------------------------------------------------------------------------------------- 

	/**
	 * Use only if needed ...
	 */
	public Abstract_Agent4OTH() {
		// myOTH is final, so an agent built this way never gets an OTH. MissingOTH() reports this
		// and aborts.
		myOTH = null;
	}

	/**
	 * Use this as abstract base constructor
	 * 
	 */
	public Abstract_Agent4OTH(OTH someOTH) {
		myOTH = someOTH;
		// The agent's logger also writes to the OTH's handlers, so its records show up with that
		// text's logs.
		if (myOTH != null)
			myLogger.addLogHandlers(myOTH.myLoggingHandlers);
	}

	@Override
	public void performWithTimer() {
		startTimer();
		try {
			perform();
		} catch (Throwable th) {
			myLogger.logWarning(this, "performWithTimer()", "Problem "
					+ (myOTH == null ? "" : myOTH.getDocNameSQBR()), th);
		}
		stopTimer();
	}	

	
	
	/**
	 * To add to the scopes4A scope (Analysis).
	 * So add when needed ...
	 */	
	public void addScope(interface_scope4Analysis scope) {if (scope != null  && ! scopes4A.contains(scope)) {scopes4A.add(scope);}}
	
	/**
	 * Will add the specified record to myOTH list of records.
	 *  
	 * @param LR
	 * @return true if added
	 * @see RRecord
	 */

	public boolean addRRecord(RRecord LR) {
		if (LR == null)
			return false;
		if (myOTH == null) {
			return false;
		}
		// The record list is created on first use.
		if (myOTH.RRecords == null)
			myOTH.RRecords = new ArrayList<RRecord>();
		return myOTH.RRecords.add(LR);
	}

	protected final boolean MissingOTH() {
		if (myOTH == null) {
			myLogger.logWarning(this, "No OTH !");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return true;
		}
		return false;
	}

	protected final boolean MissingText() {
		// Assumes myOTH is non-null, so call MissingOTH() first.
		if (myOTH.origTxtData == null) {
			myLogger.logWarning(this, "No text.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return true;
		}
		return false;
	}

	protected final boolean MissingAllTokens() {
		if (myOTH == null || myOTH.myAllTokens == null || myOTH.myAllTokens.size() < 1) {
			myLogger.logWarning(this, "No words found.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return true;
		}
		return false;
	}
	
	
	

	
	
	/**
	 * Prepares and exports separated tokenized text and returns the path to the file with this content.
	 * 
	 * @return full path to the file (or null)
	 */
	protected String exportSeparatedTokenizedText() {

		myLogger.logFINE(this, "Starts prepareTokenizedText().");
		
		assemblerOTH_TEXT assembler = new assemblerOTH_TEXT(myLogger);
		
		assembler.STEF.separateContractions = true;
		
		StringBuilder sbb = assembler.prepareTokenizedSeparatedSentences(myOTH.myTopSentences);

		myLogger.logFINE(this, "prepareTokenizedSeparatedSentences()",  "End loop on tokens.");
		
		if(sbb== null || sbb.length() <1) {
			myLogger.logWarning(this, "prepareTokenizedSeparatedSentences()", "Nothing to export!");
			return null;
		}
		
		// The file is named after the OTH number, so exporting the same OTH again overwrites the
		// previous file.
		File tempTextFile = new
				File(norraniaCommons.temporaryFolderPath, myOTH.getOTHnum() + ".txt");
		
		myLogger.logFINE(this, "exportTokenizedText()", "Exporting to " + tempTextFile.getAbsolutePath());

		FileSaveClerk myClerk = new FileSaveClerk();
		myClerk.myRainLogger.addLogHandlersAndLevelFrom(myLogger);
		
		boolean done = myClerk.saveStr2File(sbb.toString().trim(),
				tempTextFile);
		// null means either that nothing was exported or that the save failed.
		if(done) { return tempTextFile.getAbsolutePath();} else {return null;}
	}
	
	
	
	/** Empty
	 */
	protected void checkEQA() {}

	/**
	 * Empty
	 */
	public void computeAnalysis(OTH anOTH) {}
	public void computeAnalysis(abstractTextSegment ats) {}
	
	/**
	 * Perform analysis for each of the segments in the pack. 
	 * @param pack
	 */
	public void computeAnalysis(CustomSegmentsPack pack) {
		// A null pack, or a pack with no segment list, does nothing.
		if(pack == null || pack.customSegments == null) {
			return;
		}
		for (customTextSegment cts : pack.customSegments) {
			computeAnalysis(cts);
		}
		return;
	}
	/**
	 * Perform analysis for each of the segments in the list. 
	 * @param segments
	 */
	public void computeAnalysis(List<? extends abstractTextSegment> segments) { 
		if(segments == null) {return;}
			// Null elements are passed on as they are.
			for (abstractTextSegment seg : segments) {
				computeAnalysis(seg);
			}
	}
	
	
	/**
	 * Calls {@link Abstract_Agent4OTH#computeAnalysis(abstractTextSegment)} for each of the segments 
	 * available for the specified scope (bound to the specified OTH).
	 * @param scope
	 * @param anOTH
	 */
	public void computeAnalysisByScopes(interface_scope4Analysis scope, OTH anOTH) {
		if(scope == null || !scope.isScopeSelected()) {return;}

		//////////////////////////////////////////////////
		scope.setAnalysisStatus(myProcSpec, enum_ProcessStatus.InProcess);
		//////////////////////////////////////////////////
			switch(scope.getScopeType()) {
			case WT: computeAnalysis(anOTH); break;
			case BP: computeAnalysis(anOTH.myParagraphs); break;
			case BS: computeAnalysis(anOTH.myTopSentences); break;
			// A scope reporting type CS must be a CustomSegmentsPack, or this cast throws
			// ClassCastException.
			case CS: computeAnalysis( (CustomSegmentsPack) scope); break;
			// Other types return here, so the scope stays marked InProcess. An exception thrown
			// from any branch above leaves it InProcess as well.
			default: return;
		}
		//////////////////////////////////////////////////
		scope.setAnalysisStatus(myProcSpec, enum_ProcessStatus.Finished);
		//////////////////////////////////////////////////
		return;
	}
	
	
	
	/**
	 * For each of the suitable scopes in the {@link Abstract_Agent4OTH#scopes4A} <br>
	 * {@link Abstract_Agent4OTH#computeAnalysisByScopes(interface_scope4Analysis, OTH)} will be called.
	 *  
	 * @param anOTH
	 */
	public void computeAnalysisByScopes(OTH anOTH) {
		
		if(anOTH == null) {return;}
	
		//If required add the scopes from anOTH ...
		if(scopes4A.isEmpty() && fillScopesIfEmpty) {
			for(interface_scope4Analysis scope : anOTH.basicScopes) {
				scopes4A.add(scope);
			}
			if(anOTH.myCustomSegmentsPacks != null) {
				for(CustomSegmentsPack csp : anOTH.myCustomSegmentsPacks) {
					scopes4A.add(csp);
				}
			}
		}
		
		for(interface_scope4Analysis scoppp : scopes4A) {
			computeAnalysisByScopes(scoppp, anOTH);
		}
		
	}



}
