/*
 * Finds candidate lexical-cohesion links in a token list: perform() resolves settings, picks focal
 * tokens, picks associate tokens, and pairs each focal with earlier associates within a maximum
 * token distance. Both selections pass each lexical token through exclusion and inclusion sets, a
 * content-word filter and a frequency filter chosen from the settings, and drop repeats of an
 * admitted word, lemma or MRF value. The resulting focal-to-associates map is kept in themap,
 * optionally put in the OTH store, and optionally written by lcxAssemblerXML through fileExporter.
 * generateAssociatesForFocal() applies the same associate filtering to one span, scanning
 * backwards from it.
 */
package norrania.LCX;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.SorterForTokens;
import norrania.Enki.interface_TxtSpan;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.export.fileExporter;
import norrania.span;
import norrania.norraniaCommons;
import norrania.wordfrequency.WFreqSupplier;

/** lexical cohesion experiments.
 * 
 * <p> Code implements the first tryout on simplest ideas for lexical cohesion. 
 * <P> Sends a by product: the candidate relations stored in themap, and optionally written
 * as LCX1 edges into an XML file.
 */

public class 
AgentLCX1
extends Abstract_Agent4OTH
{
	
	/**
	 * May be assigned before perform(); if left null, selfAdjust() takes it from the common store
	 * or falls back to defaults.
	 */
	public settings mySettings;

	/**
	 * Set in selfAdjust() only when a focal or associate maxFreq is positive; while null, the
	 * frequency filters skip nothing and focals get no support check.
	 */
	private WFreqSupplier myWFreqSupplier;

	/** potential focal -> candidate associates */
	public HashMap<lexToken, List<lexToken>> themap;
	
	/**
	 * doExport writes the map to XML after it is built; storeMapInOTH puts it in the OTH auxiliary
	 * store under the LCX1 key.
	 */
	public boolean doExport= true, storeMapInOTH=false;
	
	/**
	 * Raw-frequency threshold above which a focal needs a relative elsewhere in the text;
	 * selfAdjust() replaces it with the focal settings' maxFreq2.
	 */
	double stringentCutoff= .0001;
	
	public 
	AgentLCX1(OTH theOTH){ super(theOTH); this.setProcessName("LexCohesion Experiments 1"); }

	/**
	 * Runs in a fixed order: checks for an OTH and tokens, resolves settings, builds themap, then
	 * stores and exports it. The early returns leave the status short of Finished, while an empty
	 * or null map only logs a warning and still ends Finished.
	 */
	public void
	perform(){
		
		setProcessStatus(enum_ProcessStatus.InProcess);
		if(MissingOTH()) return;
		if(this.MissingAllTokens()) return;
		
		if(!this.selfAdjust()) return;
		
		this.themap= this.generatePotentials(myOTH);
		
		if(storeMapInOTH) this.myOTH.auxiliaryStore.addToStore(enum_LCX1.LCX1, themap);
		
		if(doExport){
			if(themap==null || themap.isEmpty())
				myLogger.logWarning(this, "No LCX1 export. Map missing or empty.");
			else{
				lcxAssemblerXML assembler= new lcxAssemblerXML(myOTH, myLogger, mySettings);
				assembler.themap= themap;
				assembler.myWFreqSupplier= this.myWFreqSupplier;
				
				fileExporter xpo= new fileExporter(myLogger);
				xpo.setti.FNX= ".lcx1.p.xml";
				xpo.setti.path= mySettings.destinationFolder;
				xpo.setti.placement= mySettings.dMode;
				xpo.adjustAndWrite(myOTH, assembler.assemble());
			}
		}
			
		setProcessStatus(enum_ProcessStatus.Finished);
	}
	
	/**
	 * Resolves settings in order: the existing field, then the common store entry under the LCX1
	 * name if it is a settings instance, then fresh defaults. Returns false and marks the process
	 * Aborted when either side wants content words only but the OTH has no POS tags. A missing
	 * frequency supplier only logs a warning.
	 */
	public boolean
	selfAdjust(){
		if(this.mySettings==null){
			Object oLS= norraniaCommons.commonStore.get(enum_standardProSpecs.LCX1.name());
			if(oLS instanceof settings) mySettings= (settings) oLS;
		}
		if(this.mySettings==null){
			myLogger.logWarning(this, "No LCX1 settings found. Using defaults.");
			this.mySettings= new settings();
		}
		if((mySettings.settings4focals.onlyNVAA ||
			mySettings.settings4associates.onlyNVAA)
		  && !myOTH.nlpInfo.postags){
			myLogger.logWarning(this, "POS tags required, but unavailabe!");
			this.setProcessStatus(enum_ProcessStatus.Aborted);
            return false;
		}
		if(mySettings.settings4focals.maxFreq>0
		   || mySettings.settings4associates.maxFreq>0){
			norraniaCommons.theLexMan.loadWordFreqSupplier4Default();
			this.myWFreqSupplier= norraniaCommons.theLexMan.theWordFreqSupplier;
			if(myWFreqSupplier== null)
				myLogger.logWarning(this, "Word Frequncy supplier unavailable!");
		}
		
		this.stringentCutoff= this.mySettings.settings4focals.maxFreq2;
		
		this.myLogger.logINFO(this, mySettings.report());
		return true;
	}
	
	/**
	 * The set holds the lowercased strings and MRF values of all non-null focals, with the null
	 * left by missing MRFs removed. Null or empty input returns null, which the associate
	 * selection treats as no restriction.
	 */
	public HashSet<String>
	generateMandatoryMembershipSetForAssociates(List<lexToken> somefocals){
		if(somefocals==null|| somefocals.isEmpty()) return null;
		HashSet<String> mms= new HashSet<String>();
		for(lexToken lxt: somefocals){
			if(lxt==null) continue;
			mms.add(lxt.getTokenStringLower());
			mms.add(lxt.MRF);
		}
		mms.remove(null);
		return mms;
	}

	/**
	 * Spans with no tokens are skipped; the gathered tokens go to the list overload.
	 */
	public HashSet<String>
	generateMandatoryMembershipSetForAssociates(Collection<interface_TxtSpan> focalspans, OTH anOTH){
		if(focalspans==null|| focalspans.isEmpty() || anOTH==null) return null;
		ArrayList<lexToken> fLXTs= new ArrayList<lexToken>();
		List<lexToken> z;
		for(interface_TxtSpan isp: focalspans){
		  z= anOTH.getLexTokensForSpan(isp.getSpan()); 
		  if(z!=null) fLXTs.addAll(z);
		}
		return this.generateMandatoryMembershipSetForAssociates(fLXTs);
	}
	
	/** brings all rules and filters into work */
	protected HashMap<lexToken, List<lexToken>>
	generatePotentials(OTH someOTH){
		if(someOTH==null) return null;
		
		// Focals come first so that, when associateMustBeFromFocalFamilies is set, the associate
		// restriction can be built from them.
		List<lexToken> focals= this.selectPotentialFocals(someOTH);
		if(focals==null || focals.isEmpty()) return null;
		
		HashSet<String> mandatorymembership4asso= null;
		if(this.mySettings.associateMustBeFromFocalFamilies)
		  mandatorymembership4asso= this.generateMandatoryMembershipSetForAssociates(focals);
		
		ArrayList<lexToken> associates= this.selectPotentialAssociates(someOTH, mandatorymembership4asso);
		if(associates==null || associates.isEmpty()) return null;
		
		// Sorting once puts every focal's associate list in span-offset order.
		SorterForTokens sorter= new SorterForTokens();
		sorter.SortTokensBySpanOffsetInPlace(associates, 2);
		
		HashMap<lexToken, List<lexToken>> lcx1map= new HashMap<lexToken, List<lexToken>>();
		HashSet<String> admittedLabels= new HashSet<String>();
		HashSet<String> admittedMRFs= new HashSet<String>();
		// An associate is skipped if it is the focal, if the focal precedes it, or if it lies more
		// than maxDistF2A ordinals before the focal. The label and MRF sets restart per focal, so
		// a word repeated in the text is kept once per focal: after 'Run' is admitted, a later
		// 'running' with lemma 'run' is skipped.
		for(lexToken f: focals){
			ArrayList<lexToken> as4f= new ArrayList<lexToken>();
			admittedLabels.clear(); admittedMRFs.clear();
			for(lexToken lxt: associates){
				if
				(f==lxt || f.precedes(lxt)
				|| (f.ordinalNumInDocument - lxt.ordinalNumInDocument) > this.mySettings.maxDistF2A
				|| admittedLabels.contains(lxt.getTokenStringLower()) 
				|| admittedLabels.contains(lxt.lemma) 
				|| (lxt.MRF!=null && admittedMRFs.contains(lxt.MRF))
				) continue;
				as4f.add(lxt);
				admittedLabels.add(lxt.getTokenStringLower());
				if(!lxt.getTokenString().equalsIgnoreCase(lxt.lemma))
					admittedLabels.add(lxt.lemma);
				if(lxt.MRF!=null) admittedMRFs.add(lxt.MRF);
			}
			lcx1map.put(f, as4f);
		}
		
		return lcx1map;
	}
	
	/** rules for selecting the focals. */	
	protected ArrayList<lexToken>
	selectPotentialFocals(OTH someOTH){
		if(someOTH==null || someOTH.myAllTokens == null) return null;
		ArrayList<lexToken> admittedFocalLextokens= new ArrayList<lexToken>();
		HashSet<String> admittedLabels= new HashSet<String>();
		HashSet<String> admittedMRFs= new HashSet<String>();
		// A BaseFilter, which skips nothing, is used when content-word-only is off, or when there
		// is no supplier or no positive maxFreq.
		BaseFilter 
		filterByNVAA= this.mySettings.settings4focals.onlyNVAA ? new FilteByNVAA() : new BaseFilter(),
		filterByFreq= this.myWFreqSupplier != null && this.mySettings.settings4focals.maxFreq>0.0 ? 
				new FilterByFreq(this.mySettings.settings4focals.maxFreq) : new BaseFilter(); 
		String word;
		int support;
		for(textToken tkn: someOTH.myAllTokens){
			if(tkn==null || !tkn.isLexToken()) continue;
			lexToken lxt= (lexToken) tkn ;
			word= lxt.getTokenStringLower();
			myLogger.logINFO(this,  "selectPotentialFocals()", "trying: " + word);
			// Exclusion is checked first and wins over inclusion; the inclusion set bypasses only
			// the content-word and frequency filters, not the MRF and label checks below.
			if(this.mySettings.settings4focals.exclusionSet.contains(word)){
				myLogger.logINFO(this,  "selectPotentialFocals()", "[" +word+"] rejected by exclusion");
				continue;
			}
			if(!this.mySettings.settings4focals.inclusionSet.contains(word)){
				if(filterByNVAA.skip(lxt)){
					myLogger.logINFO(this,  "selectPotentialFocals()", "[" +word+"] rejected by NVAA");
					continue;
				}if(filterByFreq.skip(lxt)){
					myLogger.logINFO(this,  "selectPotentialFocals()", "[" +word+"] rejected by Freq");
					continue;
				}
			}
			// Only the first token of each word, lemma or MRF becomes a focal: once 'Houses' with
			// lemma 'house' is admitted, a later 'house' is rejected.
			if(lxt.MRF!=null && admittedMRFs.contains(lxt.MRF)){
				myLogger.logINFO(this,  "selectPotentialFocals()", "[" +word+"] rejected by MorphoFamily");
				continue;
			}
			if(admittedLabels.contains(word) || admittedLabels.contains(lxt.lemma)){
				myLogger.logINFO(this,  "selectPotentialFocals()", "[" +word+"] rejected by AlreadyWorL");
				continue;
			}
			// frequent words need at least one relative elsewhere in the text
			if(this.myWFreqSupplier != null && this.myWFreqSupplier.provideFreqRaw(lxt) > stringentCutoff){
				// Support counts the other lexical tokens of myOTH that match the candidate's
				// lowercased word, lemma or MRF ignoring case, each token at most once; zero
				// support rejects the candidate.
				support=0;
				for(textToken tknn: myOTH.myAllTokens){
					if(tknn==null || !tknn.isLexToken() ||tkn==tknn) continue;
					if(tknn.getTokenStringLower().equalsIgnoreCase(word))
						{ support++; continue; };
					if(lxt.lemma!=null && lxt.lemma.equalsIgnoreCase(((lexToken)tknn).lemma))
						{ support++; continue; };
					if(lxt.MRF!=null && lxt.MRF.equalsIgnoreCase(((lexToken)tknn).MRF))
						{ support++; continue; };
				}
				if(support<1){
					myLogger.logINFO(this,  "selectPotentialFocals()", 
							"[" +word+"] rejected - Freq2 and no relatives in text");
					continue;
				}
			}
			
			admittedFocalLextokens.add(lxt);
			admittedLabels.add(word);
			if(lxt.MRF!=null) admittedMRFs.add(lxt.MRF);
			if(lxt.lemma!=null && !lxt.lemma.equals(word)) admittedLabels.add(lxt.lemma);
			myLogger.logINFO(this,  "selectPotentialFocals()", "admitted: " +word);
		}
		
		return admittedFocalLextokens;
	}
	
	/** rules for selecting the associates. */	
	protected ArrayList<lexToken>
	selectPotentialAssociates(OTH someOTH, Collection<String> mandatoryMembership){
		// Associates are not deduplicated here: every passing occurrence is kept, and repeats are
		// trimmed per focal in generatePotentials().
		if(someOTH==null || someOTH.myAllTokens == null) return null;
		if(mandatoryMembership!=null)
			myLogger.logINFO(this,  "selectPotentialAssociates()", 
					"mandatoryMembership:\n"+ mandatoryMembership.toString() );
		
		ArrayList<lexToken> admittedLextokens= new ArrayList<lexToken>();
		HashSet<String> admittedLabels= new HashSet<String>();
		BaseFilter 
		filterByNVAA= this.mySettings.settings4associates.onlyNVAA ? new FilteByNVAA() : new BaseFilter(),
		filterByFreq= this.myWFreqSupplier != null && this.mySettings.settings4associates.maxFreq>0.0 ? 
				new FilterByFreq(this.mySettings.settings4associates.maxFreq) : new BaseFilter(); 
		String word;
		for(textToken tkn: someOTH.myAllTokens){
			if(tkn==null || !tkn.isLexToken()) continue;
			lexToken lxt= (lexToken) tkn ;
			word= lxt.getTokenStringLower();
			myLogger.logINFO(this,  "selectPotentialAssociates()", "trying: " + word);
			if(this.mySettings.settings4associates.exclusionSet.contains(word)){
				myLogger.logINFO(this,  "selectPotentialAssociates()", "[" +word+"] rejected by exclusion");
				continue;
			}
			if(!this.mySettings.settings4associates.inclusionSet.contains(word)){
				if(filterByNVAA.skip(lxt)){
					myLogger.logINFO(this,  "selectPotentialAssociates()", "[" +word+"] rejected by NVAA");
					continue;
				}
				if(filterByFreq.skip(lxt)){
					myLogger.logINFO(this,  "selectPotentialAssociates()", "[" +word+"] rejected by Freq");
					continue;
				}
			}
			// With a restriction set, a token passes if its lowercased word or its MRF is in the
			// set.
			if(mandatoryMembership!=null && !mandatoryMembership.contains(word) && 
					!mandatoryMembership.contains(lxt.MRF)){
				myLogger.logINFO(this,  "selectPotentialAssociates()", "[" +word+"] rejected by MorphoFamily");
				continue;
			}
			admittedLextokens.add(lxt);
			myLogger.logINFO(this,  "selectPotentialAssociates()", "admitted: " +word);
		}
		
		return admittedLextokens;
	}

	/** attempts to obtain the relevant associates for a specific focal, by simply
	 * [re-]using the filters in the basic experiment. The result is ordered by
	 * increasing distance to the focal.
	 * */	
	public ArrayList<lexToken>
	generateAssociatesForFocal(span aspan, OTH anOTH, Collection<String> mandatoryMembership){ 
	try{	
		if(aspan==null || anOTH==null) return null;
		List<lexToken> lxts= anOTH.getLexTokensForSpan(aspan);
		if(lxts==null || lxts.isEmpty()) return null;
		// Only the span's first token is the focal; its position anchors the backward scan, and
		// position 0 or -1 (not found) yields null.
		int ndx= anOTH.myAllTokens.indexOf(lxts.get(0));
		if(ndx<1) return null; //no tokens precede the focal
		
		this.selfAdjust();
		if(mandatoryMembership!=null)
			myLogger.logINFO(this,  "generateAssociatesForFocal()", 
					"mandatoryMembership:\n"+ mandatoryMembership.toString() );
		myLogger.logINFO(this,  "generateAssociatesForFocal()", 
					"Focal: "+ lxts.get(0).stringToken );
		
		BaseFilter 
		filterByNVAA= this.mySettings.settings4associates.onlyNVAA ? new FilteByNVAA() : new BaseFilter(),
		filterByFreq= this.myWFreqSupplier != null && this.mySettings.settings4associates.maxFreq>0.0 ? 
				new FilterByFreq(this.mySettings.settings4associates.maxFreq) : new BaseFilter();
		HashSet<String> admittedLabels= new HashSet<String>(), admittedMRFs= new HashSet<String>();
		ArrayList<lexToken> associates= new ArrayList<lexToken>();
		lexToken lxt; textToken tkn;
		// Scans from just before the focal back to at most maxDistF2A positions earlier, so the
		// nearest tokens come first; ndx 10 with maxDistF2A 4 visits 9, 8, 7, 6.
		int minndx= Math.max(0, ndx- this.mySettings.maxDistF2A);
		String word;
		for(int i= ndx-1; i>=minndx; i--){
			tkn= anOTH.myAllTokens.get(i);
			if(tkn==null || !tkn.isLexToken()) continue;
			lxt= (lexToken)tkn;
			word= lxt.getTokenStringLower();
			myLogger.logINFO(this,  "generateAssociatesForFocal()", "trying: " + word);
			if(this.mySettings.settings4associates.exclusionSet.contains(word)){
				myLogger.logINFO(this,  "generateAssociatesForFocal()", "[" +word+"] rejected by exclusion");
				continue;
			}
			if(!this.mySettings.settings4associates.inclusionSet.contains(word)){
				if(filterByNVAA.skip(lxt)){
					myLogger.logINFO(this,  "generateAssociatesForFocal()", "[" +word+"] rejected by NVAA");
					continue;
				}if(filterByFreq.skip(lxt)){
					myLogger.logINFO(this,  "generateAssociatesForFocal()", "[" +word+"] rejected by Freq");
					continue;
				}
			}
			// Repeats are caught by lowercased word and MRF only, not by lemma as in
			// generatePotentials().
			if(admittedLabels.contains(word)){
				myLogger.logINFO(this,  "generateAssociatesForFocal()", "[" +word+"] rejected by AlreadyWorL");
				continue;			
			}
			if(lxt.MRF!=null && admittedMRFs.contains(lxt.MRF)){
				myLogger.logINFO(this,  "generateAssociatesForFocal()", "[" +word+"] rejected by MorphoFamily");
				continue;
			}
			if(mandatoryMembership!=null && !mandatoryMembership.contains(word) && 
					!mandatoryMembership.contains(lxt.MRF)){
				myLogger.logINFO(this,  "generateAssociatesForFocal()", 
						"[" +word+"] rejected - not in 'mandatory set by focals'");
				continue;
			}
			
			associates.add(lxt);
			admittedLabels.add(word);
			admittedMRFs.add(lxt.MRF);
		}
		
		return associates;
	}catch(Throwable th){ myLogger.logError(this, "generateAssociatesForFocal()", null, th); }
	return null;
	}

//-------------------------------- sub-classes and filters
	
	/** filter that skips nothing; base for the other filters */
	protected class 
	BaseFilter{
		boolean skip(lexToken lxt){ return false; }
	}
	
	protected class 
	FilteByNVAA
	extends
	BaseFilter
	{
		@Override boolean
		skip(lexToken lxt){ return !lxt.isContentWordDef2(); }
	}

	protected class 
	FilterByFreq
	extends
	BaseFilter
	{ 
		/**
		 * The only constructor replaces this default with its argument.
		 */
		double cutoff= 1.0;
		
		FilterByFreq(double c){ this.cutoff = c; }
		
		/**
		 * Skips a token when the raw frequency of its form or of its lemma exceeds the cutoff;
		 * every place that builds this filter first checks that the outer supplier is non-null.
		 */
		@Override boolean
		skip(lexToken lxt){
			return myWFreqSupplier.provideFreqRaw(lxt)> cutoff 
					|| myWFreqSupplier.provideFreqRaw(lxt.lemma)> cutoff
					; 
		}
	}
	
}
