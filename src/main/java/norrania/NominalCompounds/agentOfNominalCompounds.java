package norrania.NominalCompounds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.TopSent;
import norrania.Enki.abstractTextSegment;
import norrania.Enki.enum_TextSegmentAttributes;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Grammar.enum_MPOS;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.span;

/**
 * Remembers (in given container, if one is passed) contiguous sequences
 * of words tagged as nouns. When called with an OTH, computes for the
 * entire document and stores the aggregate collection and its count.
 *
 */
public class agentOfNominalCompounds extends Abstract_Agent4OTH {
    public boolean getFreq = true;

    public agentOfNominalCompounds(OTH theOTH) {
        super (theOTH);
        myProcSpec = enum_standardProSpecs.NominalCompounds;
        setProcessName(enum_standardProSpecs.NominalCompounds.getShortLabel());
    }
    
    @Override
    public void perform() {
        try {
            setProcessStatus(enum_ProcessStatus.InProcess);
            if (MissingOTH())
                return;
            computeAnalysisByScopes(myOTH);
            setProcessStatus(enum_ProcessStatus.Finished);
        }
        catch (Throwable th) {
            myLogger.logWarning(this, "perform()", "", th);
            setProcessStatus(enum_ProcessStatus.Aborted);
        }
    }

    /**
     * Override of the default version in the superclass.
     * This version has bespoke code.
     * @param anOTH is assumed to be "myOTH".
     *
     */
    @Override
    public void computeAnalysis(OTH anOTH) {
        if (anOTH == null)
            return;
        // anOTH is myOTH

        ContainerOfNominalCompounds CoNC = myOTH.getContainerOfNominalCompounds();
        // Results are appended to the container with no duplicate check, so the stored count
        // covers everything it holds.
        detectNominalCompounds (myOTH.myAllTokens, CoNC);
        anOTH.myInfo.addToStore(enum_TextSegmentAttributes.countNominalCompoundTokens, CoNC.getCount() );

        myOTH.nlpInfo.NominalCompounds = true;
    }

    /**
     * Counts NCs in the segment passed and stores the count with it.
     * @param ats the segment to analyze
     */
    @Override
    public void computeAnalysis(abstractTextSegment ats) {
        if (ats == null)
            return;
        // detectNominalCompounds returns null when none are found, so the count then stays 0 and
        // is still stored.
        Collection<NominalCompoundToken> NCs = detectNominalCompounds(ats.getTokens(), null);
        int countNCtokens = 0;
        if (NCs != null) {
            countNCtokens = NCs.size();
            if (ats instanceof TopSent) {
                int snum = ((TopSent) ats).ordinalNumberInDocument;
                for (NominalCompoundToken NC : NCs) {
                    NC.belongs2sentenceNum = snum;
                }
            }
        }
        // attaches the number of NCs to the segment
        ats.addToStore(enum_TextSegmentAttributes.countNominalCompoundTokens, countNCtokens);
    }

    // ===========================================================================

    /**
     * This is a way to populate internal structure of containerOfNominalCompounds.
     * Procedure: accept each maximum contiguous seq of noun-POS.
     * @return A list of complete NominalCompoundToken for all the NC in given list of tokens.
     */
    public Collection<NominalCompoundToken> detectNominalCompounds (List<textToken> tokens, ContainerOfNominalCompounds CoNC) {
        if (tokens == null || tokens.isEmpty())
            return null;
        int countTokens = tokens.size();
        if (countTokens < 2)
            return null;

       ArrayList<textToken> theSequence = new ArrayList<>();
       ArrayList<NominalCompoundToken> NCs = new ArrayList<>();
       for (textToken tkn : tokens) {
           // The cast relies on isLexToken being checked first; a null or non-noun token ends the
           // current run.
           if (tkn != null && tkn.isLexToken() &&
                   ((lexToken) tkn).ePOStag.getMPOS() == enum_MPOS.noun)
               theSequence.add(tkn);
           else {
               if (theSequence.size() > 1) {
                   // The constructor copies span, text and count, so clearing the list afterwards
                   // does not affect it.
                   NominalCompoundToken NC = new NominalCompoundToken(theSequence);
                   NCs.add(NC);
               }
               theSequence.clear();
           }
       }
       // leftover?
        if (theSequence.size() > 1) {
            NominalCompoundToken NC = new NominalCompoundToken(theSequence);
            NCs.add(NC);
        }
        theSequence.clear();

        if (NCs.isEmpty())
            return null;
        if (CoNC != null)
            CoNC.theNCs.addAll(NCs);
        return NCs;
    }

    /**
     * Each compound is credited to at most one sentence: the first in iteration order whose span
     * contains it.
     */
    public void computeCountsOfNominalCompounds (Collection<TopSent> sentences, ContainerOfNominalCompounds CoNC) {
        if (sentences == null || sentences.isEmpty() || CoNC == null || CoNC.isEmpty())
            return;

        // make lists of items yet to be processed
        ArrayList<NominalCompoundToken> NCs = new ArrayList<>();
        // Works on a copy, so removing matched entries leaves the container unchanged.
        NCs.addAll(CoNC.theNCs);
        int count = 0;
        int maxlengthNC = 0;

        for (TopSent ts : sentences) {
            if (ts == null)
                continue;
            count = 0;
            maxlengthNC = 0;
            span spanTS = ts.getSpan();
            // Sentences without a span are skipped and get no count stored.
            if (spanTS == null)
                continue;
            // any of the NCs
            for (int i = NCs.size() - 1; i >= 0; i--) {
                NominalCompoundToken nc = NCs.get(i);
                if (nc == null) {
                    NCs.remove(i);
                    continue;
                }
                if (spanTS.contains( nc.getSpan() ) ){
                    count++;
                    maxlengthNC = Math.max(maxlengthNC, nc.getWordCount());
                    NCs.remove(i);
                }
            }
            ts.addToStore(enum_NominalCompound.countNCs, count);
            // The longest length is stored only when the sentence has at least one compound.
            if (count > 0)
                ts.addToStore(enum_NominalCompound.lengthOfLongestNC, maxlengthNC);
        }

    }

}
