/*
 * Summarises what earlier agents stored on an OTH into its InfoAbout store: token counts by kind,
 * word forms, lemmas, type-token ratio, top sentences, paragraphs and, when POS tags were
 * computed, POS tag types. A count of -1 marks a structure that was absent, so readers can tell
 * missing data from zero.
 */
package norrania.Agency;

import norrania.Enki.textToken;
import norrania.InfoAbout_Service.InfoAbout;
import norrania.InfoAbout_Service.enum_info;
import norrania.Thot.OTH;

/**
 *
 * @see norrania.InfoAbout_Service.InfoAbout myInfo
 */
public class agentInfoUpdater extends Abstract_Agent4OTH {

    private final InfoAbout myInfo;

    public agentInfoUpdater(final OTH theOTH) {
        super(theOTH);
        
        if (myOTH!=null){
            // The OTH's info store is captured once at construction; perform writes to this
            // reference, not to whatever myOTH.myInfo holds later.
            myInfo = myOTH.myInfo;
        }else myInfo = null;

        setProcessName("Info update");
    }

    /**
     * Stores token, word form, lemma, sentence, paragraph and POS tag counts in the OTH info.
     */
    @Override
    public void perform() {
        setProcessStatus(enum_ProcessStatus.InProcess);

            // Without an OTH or an info store the run is marked Aborted and nothing is stored.
            if (myOTH==null || myInfo==null) {setProcessStatus(enum_ProcessStatus.Aborted);return ;}
            
            int countWords = -1; //will be changed if tokens exist and can be processed
            int countPunctuation = -1; 
            int countOtherTokens = -1;
            
            if (myOTH.myAllTokens!=null){
                 //these stats are dependent on full tokenization performed
                 countWords =0;
                 countPunctuation = 0; 
                 countOtherTokens = 0;

                for (final textToken tkn : myOTH.myAllTokens) {
                    if (tkn==null) continue;
                    // Each non-null token is counted exactly once: as lexical if it is lexical,
                    // else as punctuation, else as other.
                    if (tkn.isLexToken()){ countWords++; continue;}
                    else if (tkn.isPunctuationToken()) {countPunctuation++; continue;}
                    else countOtherTokens++;
                }
            }
            myInfo.addToStore(enum_info.CountOfPunctuation, countPunctuation);
            myInfo.addToStore(enum_info.CountOfAllWords, countWords);
            myInfo.addToStore(enum_info.CountOfOtherTokens, countOtherTokens);

            int countWF = -1;
            if (myOTH.myLexTypes!=null) countWF = myOTH.myLexTypes.size();
            myInfo.addToStore(enum_info.CountOfWordForms, countWF);
 
            int countLemmas = -1;
            if (myOTH.myLemmaTypes!=null) countLemmas = myOTH.myLemmaTypes.size();
            myInfo.addToStore(enum_info.CountOfLemmas, countLemmas);
            
            Double ttr = null;
            // The ratio is word forms per word token, so 80 forms over 200 words gives 0.4; it
            // stays null when either count is zero or unknown, which also avoids dividing by zero.
            if (countWords>0 && countWF>0) ttr = (double)countWF/countWords;
            myInfo.addToStore(enum_info.TypeTokenRatio, ttr);
            
            int countTopSent = -1;
            if (myOTH.myTopSentences!=null){
                countTopSent = myOTH.myTopSentences.size();
            }
            myInfo.addToStore(enum_info.CountOfTopSentences, countTopSent);
            
            // The paragraph count is floored at 1, so a missing or empty paragraph list is
            // reported as one paragraph.
            int countParagraphs = 1; //at least 1
            if (myOTH.myParagraphs!=null) countParagraphs = myOTH.myParagraphs.size();
            if (countParagraphs<1) countParagraphs = 1;
            myInfo.addToStore(enum_info.CountOfParagraphs, countParagraphs);
            
            
            // POStagTypes is written only when the OTH's nlpInfo says POS tags exist; otherwise
            // that key is not stored at all.
            if (myOTH.nlpInfo.postags){
                int countPOStt = -1;
                if (myOTH.myPOSTypes!=null) countPOStt = myOTH.myPOSTypes.size();
                myInfo.addToStore(enum_info.POStagTypes,countPOStt);
            }
            
    setProcessStatus(enum_ProcessStatus.Finished);
    }



}
