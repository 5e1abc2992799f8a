/*
 * Computes the classic readability scores for a text and stores them where they belong. perform
 * checks that the text has paragraphs and sentences, then computeReadabilityByScopes handles each
 * selected scope. Depending on its type, a scope puts its results in the whole text's info store
 * or in each paragraph, sentence or custom segment. For each target, computeData counts words,
 * syllables, words of three or more syllables, and letters from the lexical tokens. The private
 * dispatcher then feeds those counts to one formula per metric and returns the result as a Float,
 * or null.
 */
package norrania.readability;

import java.util.List;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.CustomSegmentsPack;
import norrania.Enki.TopSent;
import norrania.Enki.abstractTextSegment;
import norrania.Enki.customTextSegment;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.Thot.scopes.abstractScope;
import norrania.Thot.scopes.interface_scope4Analysis;

public class agentOfClassicReadability extends Abstract_Agent4OTH {
	
	public agentOfClassicReadability(){
		super();		
	}
	
	public agentOfClassicReadability(OTH theOTH){
		super(theOTH);
		setProcessName("Classic Readability Analysis");
	}
	
		
	@Override
	public void perform() {
		try{
			// perform ends as Aborted when the paragraph or sentence lists are missing or when
			// anything throws, and as Finished otherwise.
			setProcessStatus(enum_ProcessStatus.InProcess);
			if(MissingOTH()) 	return;
                        if(myOTH.myParagraphs==null) {
                            myLogger.logWarning(this, "No paragraphs found.");
                            setProcessStatus(enum_ProcessStatus.Aborted);
                            return;
                        }
                        if(myOTH.myTopSentences==null) {
                            myLogger.logWarning(this, "No sentences found.");
                            setProcessStatus(enum_ProcessStatus.Aborted);
                            return;
                        }
			computeReadabilityByScopes(myOTH);
			setProcessStatus(enum_ProcessStatus.Finished);
		}catch(java.lang.Throwable th){
			myLogger.logWarning(this, "perform()", "", th);
			setProcessStatus(enum_ProcessStatus.Aborted);
		}
	}
	
	
	
		
	//============================================================================================
	
	public void computeReadabilityByScopes(OTH anOTH){
		if(anOTH==null)	return;
		// scopes4A is filled only while it is empty, so a later call keeps the scopes gathered on
		// the first call, even for a different text.
		if(scopes4A.isEmpty()){
			// fill scopes4A
			for(interface_scope4Analysis scope : anOTH.basicScopes)	scopes4A.add(scope);
			if(anOTH.myCustomSegmentsPacks != null)
				for(CustomSegmentsPack csp : anOTH.myCustomSegmentsPacks)
					scopes4A.add(csp);
		}
		for(interface_scope4Analysis scoppp : scopes4A) computeReadabilityByScope(scoppp, anOTH);
	}
	
	public void computeReadabilityByScope(interface_scope4Analysis scope, OTH anOTH){
		if(scope==null || !scope.isScopeSelected())	return;
		// Scope types not handled below return at the default branch, which leaves this status at
		// InProcess.
		scope.setAnalysisStatus(enum_standardProSpecs.ClassicReadability, enum_ProcessStatus.InProcess);
		switch(scope.getScopeType()){
			case WT : {
					computeReadability(anOTH, enum_traditionalReadability.values());
					break;
				}
			case BP	: {
					computeReadability(anOTH.myParagraphs, enum_traditionalReadability.values());
					break;
				}
			case BS : {
					computeReadability(anOTH.myTopSentences, enum_traditionalReadability.values());
					break;
				}
			case CS : {
					// The cast requires every CS scope to be a CustomSegmentsPack, as the packs
					// added in computeReadabilityByScopes are.
					computeReadability((CustomSegmentsPack)scope, enum_traditionalReadability.values());
					break;
				}
			default : return;
		}
		scope.setAnalysisStatus(enum_standardProSpecs.ClassicReadability, enum_ProcessStatus.Finished);
	}
	
	
	//===============================================================

	public void computeReadability(OTH anOTH){
		computeReadability(anOTH, enum_traditionalReadability.values());
	}
	
    public void computeReadability(OTH anOTH, enum_traditionalReadability[] etrs){
        if(anOTH==null)    return;
        // The counts come from myAllTokens, and the sentence count comes from myTopSentences.
        componentData coD = computeData(anOTH.myAllTokens);
        coD.countSentences = anOTH.myTopSentences.size();
        // The averages are stored only when there is at least one word. For example, 120 syllables
        // over 80 words gives 1.5 syllables per word.
        if(coD.countWords>0f) {
			anOTH.myInfo.addToStore(enum_TextSegmentAttributes.averageSYLPW, (double)(coD.countAllSyllables/coD.countWords));
			anOTH.myInfo.addToStore(enum_TextSegmentAttributes.averageLPW, (double)(coD.countLetters/coD.countWords));
		}

        for(enum_traditionalReadability etr : etrs) anOTH.myInfo.addToStore(etr, computeReadability(coD, etr));
    }

	public void  computeReadability(CustomSegmentsPack pack, enum_traditionalReadability[] etrs){
		if(pack==null || pack.customSegments == null) return;
		for(customTextSegment cts : pack.customSegments)	
			computeReadability(cts, etrs);				
	}
	
	public void computeReadability(List<? extends abstractTextSegment>segments, enum_traditionalReadability[] etrs){
        if(segments==null)    return;
		for(abstractTextSegment seg : segments) computeReadability(seg, etrs);
    }

	public void computeReadability(abstractTextSegment ats, enum_traditionalReadability[] etrs){
        try{
			// A null token list makes computeData return null, so the next line throws. Like any
			// other error, that is caught below and logged, and the segment gets no scores.
			componentData coD = computeData(ats.getTokens());
			coD.countSentences = ats.getCountSentences();
			for(enum_traditionalReadability etr : etrs) 
				ats.addToStore(etr, computeReadability(coD, etr));			
		}catch(java.lang.Throwable th){
			myLogger.logError(this, "computeReadability()", null, th);
		}
    }
	
	//===
    
    
	public componentData computeData(List<textToken> tokens){
	
		// Null entries and tokens that are not lexical are skipped. Only lexical tokens count as
		// words, and any word with three or more syllables is also counted as hard.
		if(tokens == null) return null;
		componentData coD = new componentData();
		
		for (textToken tkn : tokens) {
			if (tkn == null) continue;
			if(tkn.isLexToken()){
				lexToken lxt = (lexToken)tkn;
				coD.countWords++;
				int cntSyl = lxt.countSyllables;
				coD.countAllSyllables += cntSyl;
				if(cntSyl>=3) coD.countHardWords4Fog++;
				coD.countLetters += lxt.stringToken.length();
			}
		}
		return coD;
	}
	
	
	/**
	 * Returns null for an unhandled metric or when anything throws. Division by zero in these
	 * float formulas does not throw; it produces Infinity or NaN, and that value is returned and
	 * stored.
	 */
	private Float computeReadability(componentData coD, enum_traditionalReadability etr){
		try{
			switch (etr) {
				case FleschKincaidGradeLevel : { 
						// Flesh-Kincaid Grade Level
						return computeFleshKincaidGradeLevel(coD.countWords, coD.countSentences, coD.countAllSyllables);
					}
				case FleschReadingEase : { 
						// Flesh Reading Ease
						return computeFleshReadingEase(coD.countWords, coD.countSentences, coD.countAllSyllables);
					}
				case GunningFogIndex : { 
						// Gunning Fog Index
						return computeGunningFogIndex(coD.countWords, coD.countSentences, coD.countHardWords4Fog);
					}
				case ColemanLiauIndex : { 
						// Coleman Liau Index
						return computeColemanLiauIndex(coD.countWords, coD.countSentences, coD.countLetters);
					}
				case AutomatedReadabilityIndex : { 
						// Automated Readability Index
						return computeARI(coD.countWords, coD.countSentences, coD.countLetters);
					}
				case SMOG : { 
						// SMOG
						return computeSMOG(coD.countWords, coD.countSentences, coD.countHardWords4Fog);
					}
				default : return null;
			}
		}catch(java.lang.Throwable th){
                    return null;
		}
	}
    
	//======  formulas ========
			
	public final float computeARI(float totalWords, float totalSentences, float totalLetters) {
		return(4.71f*(totalLetters/totalWords) + 0.5f*(totalWords/totalSentences) - 21.43f);
	}
	
	/**
	 * With the sample counts: 5.88*5 - 29.6*0.05 - 15.8 = 12.12.
	 */
	public final float computeColemanLiauIndex(float totalWords, float totalSentences, float totalLetters) {
		return(5.88f*(totalLetters/totalWords) - 29.6f*(totalSentences/totalWords) - 15.8f);
	}

	public final float computeFleshKincaidGradeLevel(float totalWords, float totalSentences, float totalSyllables) {
                // With the sample counts: 0.39*20 + 11.8*1.5 - 15.59 = 9.91.
                float fkgl = (0.39f*(totalWords/totalSentences) + 11.8f*(totalSyllables/totalWords) - 15.59f);
                // Negative scores are clamped to 0. A NaN also returns 0, because the comparison
                // is false; an empty sentence list gives 0/0 and so returns 0.
                return fkgl>0.0f? fkgl : 0.0f;
	}

    public final float computeFKGLa(List<TopSent> sentences){
        int countWords = 0;
        int countSyl = 0;
        int cntSent = 0;
        // Null sentences are neither counted nor read. Only lexical tokens add to the word and
        // syllable totals.
        for(TopSent ts : sentences){
            if(ts==null)    continue;
            cntSent++;
            for(textToken tkn : ts.getTokens()){
                if(tkn==null) continue;
                if(tkn.isLexToken()){
                    lexToken lxt = (lexToken)tkn;
                    countWords++;
                    int cntSyl = lxt.countSyllables;
                    countSyl += cntSyl;
                }
            }
        }
        float result = computeFleshKincaidGradeLevel(countWords, cntSent, countSyl);
        return result;
	}
        
    
	private float computeFleshReadingEase(float totalWords, float totalSentences, float totalSyllables) {
		// With the sample counts: 206.835 - 1.015*20 - 84.6*1.5 = 59.635. For this score, a higher
		// value means easier text.
		return(206.835f - 1.015f*(totalWords/totalSentences) - 84.6f*(totalSyllables/totalWords));
	}

	private float computeGunningFogIndex(float totalWords, float totalSentences, float totalHardwords) {
		// With the sample counts: 0.4*(20 + 100*0.1) = 12.
		return(0.4f*( (totalWords/totalSentences) + 100.0f*(totalHardwords/totalWords)));
	}

	private float computeSMOG(float totalWords, float totalSentences, float totalHardwords) {
		// The hard-word count is scaled to 30 sentences. With the sample counts: 1.043*sqrt(6*10)
		// + 3.1291 ≈ 11.21.
		return (1.043f*( (float)Math.sqrt((30.0f/totalSentences)*totalHardwords)) + 3.1291f);
	}


	//========
    
	public class componentData{
		float countWords;		
		float countAllSyllables;
		float countHardWords4Fog;
		float countSentences;
		float countLetters;
        
		public componentData(){
			countWords = 0.0f;
			countAllSyllables = 0.0f;
			countHardWords4Fog = 0.0f;
			countSentences = 0.0f;
			countLetters = 0.0f;
		}
	}
    
}
