/*
 * Evaluates one document's spell-check detections and correction candidates against the ConSpel
 * annotations in its XML tree. perform resolves the stored token indices into a working list of
 * flagged tokens, then walks each annotation kind; evaluate4AnnotationM1 and evaluate4AnnotationMW
 * take matching tokens out of that list through findMispelTokenForSpan, so whatever remains
 * afterwards is recorded as a false detection. Each non-null annotation and each leftover token
 * becomes an EvUnit in an evaluationCollector2. That collector is consolidated and logged,
 * optionally written as a per-document report and an appended details file, and merged into the
 * kit's cumulative collector. Single-word annotations are matched before multi-word ones, so a
 * token overlapping both goes to the single-word annotation.
 */
package norrania.mispel;

import Twingo.filing.FileSaveClerk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_DataFormat;
import norrania.Thot.OTH;
import norrania.export.fileExporter;
import norrania.span;

public class agentConSpelEval2 extends Abstract_AgentConSpel{
	Pattern patternMWEsplitter= Pattern.compile("\\s+",Pattern.CASE_INSENSITIVE);
	
	/**
	 * Default only; perform overwrites it with the kit's evalTops before handing it to the
	 * collector.
	 */
	protected int topsLimit=5;
	/**
	 * Used only as the receiver for FromXML, which parses annotation span strings; its own 0..1
	 * range plays no part in the result.
	 */
	protected span spanDecoder=new span(0,1);
	protected XMLOutputter myXMLOutputter=new XMLOutputter();
	
	protected StringBuilder sbFalseDetections, sbWrongCorrections, sbProblems;
	
	public agentConSpelEval2(OTH someOTH, ConSpelKit aConSpelKit) {
		super(someOTH, aConSpelKit);
		setProcessName("Evaluate ConSpel");
		sbFalseDetections=new StringBuilder();
		sbWrongCorrections=new StringBuilder();
		sbProblems=new StringBuilder();
	}

	/**
	 * Child lists from the most recent perform call, kept as fields so they remain reachable after
	 * it returns.
	 */
	List <Element> Ms=null, MWMs=null, MUs=null, M2s=null, MWM2s=null;
	HashMap<Element, ArrayList<textToken> > detectedpiecesMWM=new HashMap<Element, ArrayList<textToken> >();
	HashMap<Element, ArrayList<textToken> > detectedpiecesMWM2=new HashMap<Element, ArrayList<textToken> >();

	@SuppressWarnings("unchecked")
	public void perform() {
		setProcessStatus(enum_ProcessStatus.InProcess);

		// Stops at the first missing prerequisite: document, its token list, then the kit.
		if (MissingOTH()) return;
		
		if (MissingAllTokens()) return;

		if (MissingConSpelKit()) return;

		if (myKit.spellingDict==null){
			myLogger.logWarning(this, "No Dictionary !");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}
		
		// compare the information found in the ConSpel section in the XML document
		//   with what is available as Spellchecker info in AllTokens
		
		//  - count files
		//  - collect wordcount
		//  - get system detections from AllTokens
		//  - get annotatedcorrections from XML information
		//  - get mispelhandler from AllTokens
		//  - report results
		
		this.topsLimit=myKit.evalTops;

    	// simplified Eval
		evaluationCollector2 myEVC=new evaluationCollector2(myOTH.getAbsoluteDocName());
    	// This collector covers exactly one document; the cumulative collector adds its counts and
    	// increments its own file count separately.
    	myEVC.files=1;
    	myEVC.topsLimit=topsLimit;
		
		// WordCount
		Integer wc=myOTH.getWordCount();
		// A null word count leaves the collector's default in place.
		if (wc!=null)
			myEVC.wordcount=wc;
		
		// get & check detections
		mispelSites=(int[])myOTH.auxiliaryStore.getFromStore(enum_conspelAttributes.mispelhandlerS);
		// The stored array holds indices into myAllTokens; an index that resolves to null is
		// dropped, so sites {3,7,12} with token 7 null give a count of 2.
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
		myEVC.countCheckSysTokensDT=sysMisspeledTokens.size();
		
		// get annotations, optimize
		// single word detections' annotations
		Element conspelRoot=myOTH.getJDOMDocumentRoot();
		// For the Paradox format the annotations sit under a ConSpel child element; other formats
		// use the root itself, and a missing root aborts before anything is reported.
		if (conspelRoot!=null)
			if (myOTH.getDataFormat()==enum_DataFormat.Paradox)
				conspelRoot=conspelRoot.getChild(enum_DataFormat.ConSpel.name());
		if (conspelRoot==null){
			myLogger.logWarning(this, "No ConSpel annotations !");
			setProcessStatus(enum_ProcessStatus.Aborted);
			return;
		}
		Ms=conspelRoot.getChildren(enum_conspelAnnotation.M.name());
		if (Ms!=null){
			// Every annotation element is counted here, including ones later rejected as
			// anomalies.
			myEVC.countCheckAnnotations+=Ms.size();
			for (Element m: Ms ){
				evaluate4AnnotationM1(m, sysMisspeledTokens, myEVC);
			} // for
		} // if
		// unknown single word detections' annotations
		MUs=conspelRoot.getChildren(enum_conspelAnnotation.MU.name());
		if (MUs!=null){
			myEVC.countCheckAnnotations+=MUs.size();
			for (Element mu: MUs ){
				evaluate4AnnotationM1(mu, sysMisspeledTokens, myEVC);
			}// for
		} //	if
		// single word detections with double correction annotations
		M2s=conspelRoot.getChildren(enum_conspelAnnotation.M2.name());
		if (M2s!=null){
			myEVC.countCheckAnnotations+=M2s.size();
			for (Element m2: M2s ){
				// M2 goes through the same single-word evaluation as M and MU.
				evaluate4AnnotationM1(m2, sysMisspeledTokens, myEVC);
			}// for
		} //	if
		// MWE annotations
		MWMs=conspelRoot.getChildren(enum_conspelAnnotation.MWM.name());
		if (MWMs!=null){
			myEVC.countCheckAnnotations+=MWMs.size();
			for (Element mwm: MWMs ){
				// Multi-word annotations run last, so they can only claim tokens that no
				// single-word annotation has taken.
				evaluate4AnnotationMW(mwm, sysMisspeledTokens, myEVC);
			}// for
		} //	if
		// MWE annotations with double correction
		MWM2s=conspelRoot.getChildren(enum_conspelAnnotation.MWM2.name());
		if (MWM2s!=null){
			myEVC.countCheckAnnotations+=MWM2s.size();
			for (Element mwm2: MWM2s ){
				evaluate4AnnotationMW(mwm2, sysMisspeledTokens, myEVC);
			}// for
		} //	if 

		// leftovers in sysMisspeledTokens are false detections
		for (textToken tkn:sysMisspeledTokens){
			EvUnit evu=new EvUnit();
			myEVC.evUnits.add(evu);
			evu.sysSpan=tkn.getSpan().toString4XML();
			evu.sysTxt=tkn.getTokenString();
			evu.DTstatus=enum_evalStatus.FA;
			
			// mispelhandler from token
			oneMispelHandler handler=(oneMispelHandler)(tkn.getFromStore(enum_conspelAttributes.mispelhandler));
			if (handler==null){
				myEVC.countNoHandler++;
				evu.Note="no handler";
				continue;
			}
			evu.BestCandi=handler.getBestCandi();
			evu.CRstatus=enum_evalStatus.FA;
		}//for tkn: sysMisspeledTokens
				
		// finish
		myEVC.consolidate();
		String myReport=myEVC.report();
		myLogger.logFINE(this, myReport);
		
		// Written with the .evalReport extension; a failed write is logged as an error but the
		// evaluation still continues.
		if (myKit.settings4Output.arrangement4EvalReport.generate){
			fileExporter xporter=new fileExporter(myLogger);
			xporter.setti.setFrom(myKit.settings4Output.arrangement4EvalReport.destination);
			xporter.setti.FNX=".evalReport";
			final boolean result = xporter.adjustAndWrite(myOTH, myReport);
			if (!result) {
				myLogger.logError(this, "Report NOT exported to file!");
			}
		}

		if (myKit.settings4Output.evaluationDetails){
			StringBuilder sbEvunits=myEVC.reportEvUnits();
			FileSaveClerk myClerk=new FileSaveClerk(myLogger);
			File detailsCumulativeFile=new File(myKit.settings4Output.evaluationDetails_destination);
			// The header is prepended only when the file does not exist yet, so the appended
			// details file starts with a single header line.
			if (!detailsCumulativeFile.exists())
				sbEvunits.insert(0, myEVC.getUnitsHeader());
			final boolean result2 = myClerk.saveAppend2File(sbEvunits, detailsCumulativeFile);
			if(result2) {
				myLogger.logINFO(this, "Details exported to file");
			}
		}
		
		// collect results and overall situation
		if (myKit.evCollector!=null){
			// The kit collector is shared across documents; Baggage notes which document had
			// problems or issues, and the full cumulative report is rewritten (AppendMode false)
			// after each document with the totals accumulated so far.
			myKit.evCollector.addDataFrom(myEVC);
			myKit.evCollector.files++;
			if (myEVC.reportedProblems)
				myKit.evCollector.Baggage.append("\nProblems in ").append(myEVC.myIdentity);
			if (myEVC.reportedIssues)
				myKit.evCollector.Baggage.append("\nIssues in ").append(myEVC.myIdentity);
			
			// export
			myReport=myKit.evCollector.report();
			
			File outfile=new File(myKit.settings4Output.CumulativeEvalReport_destination);
			FileSaveClerk myClerk=new FileSaveClerk(myLogger);
			myClerk.checkFolderExists(outfile.getParent(), true);
			myClerk.AppendMode=false;
			myClerk.saveStr2File(myReport, outfile);
		}//if(myKit.evCollector!=null)
		
		setProcessStatus(enum_ProcessStatus.Finished);
	}//perform
	
	
	/**
	 * Linear scan that returns the first token whose span overlaps the annotation and removes it
	 * from the caller's list; returning right after the removal keeps the iteration valid. Removal
	 * is what leaves the unmatched tokens as false detections and stops any token from being
	 * matched twice; a null span or no overlap returns null and leaves the list unchanged.
	 */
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
	
	@SuppressWarnings("unchecked")
	private void evaluate4AnnotationM1(Element EM, ArrayList<textToken> sysMisspeledTokens, evaluationCollector2 myEVC){
		if (EM==null)
			return;
    	// The unit is added to the collector before validation, so anomalous annotations still
    	// appear among the units.
    	EvUnit evu=new EvUnit();
    	oneMispelHandler handler=null;
    	myEVC.evUnits.add(evu);
    	evu.setAnno(EM);
    	// An unparseable span counts as an anomaly, the serialized element goes into Baggage, and
    	// no token is consumed.
    	span aspan=spanDecoder.FromXML(evu.aSpan);
		if (aspan==null){
			myEVC.countAnnotationAnomalies++;
			myEVC.Baggage.append("\nAnomaly:\t").append(myXMLOutputter.outputString(EM));
			return;
		}
		
		switch (evu.aTag){
		case M:
		case M2:
		case MU:
			// check for this M the sysTokens and count
			// for each token get the mispelhandler
			// report count and matches
			textToken tknn=findMispelTokenForSpan(aspan, sysMisspeledTokens);
			
			if (tknn==null){
				evu.DTstatus=enum_evalStatus.miss;
				break; // break the switch, report and this method
			} else {
				// report this M annotation and search the MWE's for it
				evu.sysSpan=tknn.getSpan().toString4XML();
				evu.sysTxt=tknn.getTokenString();
				evu.DTstatus=enum_evalStatus.hit;
			}
			// break the switch, if this is an MU
			if (evu.aTag==enum_conspelAnnotation.MU) break;
			
			// break the switch, if there is no Annotation for correction
			if (evu.aCorr==null){
				// enter count for aberrant withOUT corrections and report annotation
				myEVC.countNoCorrectionInAnnotation++;
				myEVC.Baggage.append("\nNoCorrectionAnnotated:\t").append(myXMLOutputter.outputString(EM));
				break;
			}
			
			// mispelhandler from token
			handler=(oneMispelHandler)(tknn.getFromStore(enum_conspelAttributes.mispelhandler));
			if (handler==null){
				myEVC.countNoHandler++;
				evu.Note="no handler";
				break;
			}
			evu.BestCandi=handler.getBestCandi();
			
			// Case-insensitive comparison; for correction "their" and best candidate "there", the
			// status is wrong and foundAtK takes the handler's 1-based position of "their" among
			// its candidates.
			if (evu.aCorr.equalsIgnoreCase(evu.BestCandi)){
				evu.CRstatus=enum_evalStatus.hit;
				evu.foundAtK=1;
			}else{
				evu.CRstatus=enum_evalStatus.wrong;
				evu.foundAtK=handler.positionOfCorr_1based(evu.aCorr);
			}
			break;

		// perform never routes MWM or MWM2 here; such an element would leave the unit with only
		// its annotation data.
		case MWM:
		case MWM2:
			break;// break the switch and report M count
		default:
			myEVC.countAnnotationAnomalies++;
			myEVC.Baggage.append("\nAnomaly:\t").append(myXMLOutputter.outputString(EM));
		}
	
	} //evaluate4AnnotationM1
	
	/**
	 * Claims every remaining detected token that overlaps the span, counting detections. For
	 * "recieve teh" annotated "receive the" with best candidates "receive" and "the", the sequence
	 * becomes " receive the" and both count as correction-adequate; had the second been "ten",
	 * only 1 would count.
	 */
	private void evaluate4AnnotationMW(Element EM, ArrayList<textToken> sysMisspeledTokens, evaluationCollector2 myEVC){
		if (EM==null)
			return;
    	EvUnit evu=new EvUnit();
    	myEVC.evUnits.add(evu);
    	
		// for the MWE best candi assembly
    	evu.setAnno(EM);
		// Starting from the empty string keeps += from producing a leading "null".
		evu.MWbestCandiSequence="";
		
    	span aspan=spanDecoder.FromXML(evu.aSpan);
    	if (aspan==null){
    		myEVC.countAnnotationAnomalies++;
    		myEVC.Baggage.append("\nAnomaly:\t").append(myXMLOutputter.outputString(EM));
    		return;
    	}
    	
    	textToken tkn;
    	// Terminates because each found token is removed, so the next search eventually finds no
    	// overlap.
    	do {  // MWM*
    		tkn=findMispelTokenForSpan(aspan, sysMisspeledTokens);
    		if (tkn!=null) {    // MWM
    			evu.MWcountTokensDTAdequate++;
    			oneMispelHandler handler=(oneMispelHandler)(tkn.getFromStore(enum_conspelAttributes.mispelhandler));
    			if (handler==null){
    				myEVC.countNoHandler++;
					evu.Note="no handler";
    			} else {
    				String bestc= handler.getBestCandi();
    				// An empty best candidate is skipped, which also avoids a pattern of bare word
    				// boundaries.
    				if (bestc.length()>=1){
    					evu.MWbestCandiSequence+=" "+bestc;
    					// look for sequence in real corr.
		    			java.util.regex.Pattern s=Pattern.compile("\\b"+Pattern.quote(bestc)+"\\b", Pattern.CASE_INSENSITIVE);
    					// A missing correction is searched as an empty string, so no candidate
    					// counts as adequate.
    					Matcher matcherS=s.matcher(evu.aCorr==null ? "" : evu.aCorr);
    					if (matcherS.find())
    						evu.MWcountTokensCRAdequate++;
    				}
    			}//if
    		} 
    	} while (tkn!=null);
    	
		return;
	}

}
