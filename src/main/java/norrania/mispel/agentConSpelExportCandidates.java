/*
 * Builds a table of correction candidates for annotated misspellings that the system also
 * detected, one row per candidate in the token's handler. Each row holds a label of 1 or 0 for
 * whether the candidate equals the annotated correction, the candidate word, and its evidence
 * values for each active evidence type. perform collects the detected tokens as the evaluation
 * agent does, aborts when there are none or no evidence types are active, walks the annotation
 * kinds listed in CandidateExport_types, and appends the rows to one destination file, adding a
 * header when the file is new. Tokens are consumed on match, so two annotations cannot claim the
 * same detection.
 */
package norrania.mispel;

import Twingo.filing.FileSaveClerk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jdom.Element;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_DataFormat;
import norrania.Thot.OTH;
import norrania.span;

/**
 * Match candidates with their evidences and export them in an evaluation-ready table.
 * */
public class agentConSpelExportCandidates extends Abstract_AgentConSpel{
	Pattern patternMWEsplitter= Pattern.compile("\\s+",Pattern.CASE_INSENSITIVE);
	
	protected int topsLimit=5;
	protected span spanDecoder=new span(0,1);
	/**
	 * Separates columns in both the header and the data rows.
	 */
	protected String delimiter="\t";
	
	/**
	 * Each row starts with a newline, so the header can be inserted at the front without a
	 * trailing newline.
	 */
	protected StringBuilder sbData;

	public agentConSpelExportCandidates(OTH someOTH, ConSpelKit aConSpelKit) {
		super(someOTH, aConSpelKit);
		setProcessName("ConSpel Candidates Export");
		this.sbData=new StringBuilder();
	}

	List <Element> annoMs=null;

	@SuppressWarnings("unchecked")
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);

		if (MissingOTH()) return;
		
		if (MissingAllTokens()) return;

		if (MissingConSpelKit()) return;
		
		// Export turned off counts as Finished, not Skipped or Aborted.
		if ((myKit.settings4Output == null) || (! myKit.settings4Output.CandidateExport)) {
			setProcessStatus(enum_ProcessStatus.Finished);
			return;
		}
		
		// get & collect detections
		mispelSites=(int[])myOTH.auxiliaryStore.getFromStore(enum_conspelAttributes.mispelhandlerS);
		ArrayList<textToken> sysMisspeledTokens=new ArrayList<textToken>(); 
		if (mispelSites!=null){
			int i;
			textToken tknn=null;
			for (int ii=0,ee=mispelSites.length;ii<ee;ii++){
				i=mispelSites[ii];
				tknn=myOTH.myAllTokens.get(i);
				if (tknn!=null)
					sysMisspeledTokens.add(tknn);
			}//for ii
		}//if
		// With no detections there are no handlers to draw candidates from, so nothing is written.
		if (sysMisspeledTokens.isEmpty()){
			myLogger.logINFO(this, "No misspellings found in text.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}

		// check for activeEvidences
		if ((myKit.settings4CorrNW == null) || (myKit.settings4CorrNW.getActiveEvidenceTypes().isEmpty())){
			myLogger.logINFO(this, "No ActiveEvidenceTypes.");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}
		
		// get annotated corrections
		Element conspelRoot=myOTH.getJDOMDocumentRoot();
		if (conspelRoot!=null)
			if (myOTH.getDataFormat()==enum_DataFormat.Paradox)
				conspelRoot=conspelRoot.getChild(enum_DataFormat.ConSpel.name());

		// loop over elements to export
		if (conspelRoot!=null)
		for (String types : myKit.settings4Output.CandidateExport_types.split(",")){
			enum_conspelAnnotation mtype =enum_conspelAnnotation.convertName2Enum(types);
			annoMs=conspelRoot.getChildren(mtype.name());
			if ((annoMs!=null) && (!annoMs.isEmpty())){
				for (Element m: annoMs ){
					exportCandidates(m, sysMisspeledTokens);
				} // for M
			} // if
		}//for types
		
		File outfile=new File(myKit.settings4Output.CandidateExport_destination);
		FileSaveClerk myClerk=new FileSaveClerk(myLogger);
		myClerk.checkFolderExists(outfile.getParent(), true);
		myClerk.AppendMode=true;
		// Evidence columns follow the same getActiveEvidenceTypes order used for the values in
		// each row.
		if (!outfile.exists()){
			StringBuilder hsb=new StringBuilder("TV");
			hsb.append(delimiter).append("candidate");
			for (enum_evType evt : myKit.settings4CorrNW.getActiveEvidenceTypes()) {
				hsb.append(delimiter).append(evt.name());
			} // for
			sbData.insert(0, hsb.toString());
		}
		// Appended, so rows from successive documents accumulate in one file.
		myClerk.saveStr2File(this.sbData, outfile);

		setProcessStatus(enum_ProcessStatus.Finished);
	}//perform
	
	
	private textToken findMispelTokenForSpan (span aspan, ArrayList<textToken> tokens){
		if (aspan==null)
			return null;
		for (textToken tkn: tokens){
			if (tkn.getSpan().overlaps(aspan)){
				tokens.remove(tkn);
				return tkn;
			}
		}
		return null;
	}
	
	
	/**
	 * 
	 * @param EM annotation
	 * @param sysMisspeledTokens detection results
	 */
	@SuppressWarnings("unchecked")
	private void exportCandidates(Element EM, ArrayList<textToken> sysMisspeledTokens){
		if (EM==null)
			return;
    	// The correction is trimmed before it is compared with candidate words.
    	EvUnit evu=new EvUnit(); // just a wrapper
    	evu.setAnno(EM);
    	// if there is no Annotation for correction, there is nothing to export
		if (evu.aCorr==null){
			return;
		}
		evu.aCorr=evu.aCorr.trim();
    	oneMispelHandler handler=null;
		
    	span aspan=spanDecoder.FromXML(evu.aSpan);
		if (aspan==null){
			return;
		}
		
		switch (evu.aTag){
		case M:
		case M2:
			textToken tknn=findMispelTokenForSpan(aspan, sysMisspeledTokens);
			if (tknn==null){ // not detected
				return; // ignore
			} else { // relate this M annotation to the detection
				// A null handler produces no rows, but the token is still consumed.
				handler = (oneMispelHandler) (tknn.getFromStore(enum_conspelAttributes.mispelhandler));
				this.exportCandidates(evu.aCorr, handler);
			}
			break; // export
		case MU:
			// MU annotations and the multi-word kinds produce no rows and consume no tokens.
			return;
		case MWM:
		case MWM2:
			break;
		} // switch
	
	} //exportCandidates

	/**
	 * For correction "receive" and candidates "receive" and "relieve" with two active evidence
	 * types, the rows are "1, receive, two values" and "0, relieve, two values", tab-separated;
	 * each value is looked up by the evidence type's ordinal.
	 */
	private void exportCandidates(String corr, oneMispelHandler handler){
		if ((corr!=null) && (handler!=null)){
			for (spelcoCandi candi : handler.myCandidates.values()){
				sbData.append("\n").append(candi.candiWord.equalsIgnoreCase(corr)?"1":"0");
				sbData.append(delimiter).append(candi.candiWord);
				for (enum_evType evt : myKit.settings4CorrNW.getActiveEvidenceTypes()){
					sbData.append(delimiter).append(candi.evide[evt.ordinal()]);
				} // for evt
			} // for candi
		}
	}
} //agentConSpelExportCandidates
