/*
 * Turns an OTH's process specifications into the ordered list of agents that will analyse it; the
 * workers run such a list in order. produceAgents reads each approval from myProcSpecs, creates
 * the matching agent around the same OTH, appends it, and for most agents also appends its track
 * record to the OTH's process-track list in the same order. Tokenization, vocabulary statistics
 * and the info updater are added without any approval check, and the data-load agent depends only
 * on the OTH having a file. Later agents read what earlier ones stored on the OTH, so the order of
 * the blocks matters.
 */
package norrania.Agency;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import trendstream.enum_measures;

import norrania.Grammar.agentOfPassives;
import norrania.LCX.AgentLCX1;
import norrania.MWE_a1.agentOfMWEa1;
import norrania.NominalCompounds.agentOfNominalCompounds;
import norrania.LetterCaseAnalysis.agentOfLetterCaseAnalysis;
import norrania.PreFilter.AgentPrefilterSR;
import norrania.ProcessOptions.ProcSpecsCollection;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.SWARM.ZagentOfSWARM;
import norrania.SWARM.agentOfSWARM;
import norrania.SegmentDetection.agentOfSBD;
import norrania.Thot.OTH;
import norrania.export.ExportOfAnalyses.agentExporterOTH_EQA;
import norrania.export.agentOfExportOTH;
import norrania.mispel.ConSpelDispatcher;
import norrania.negation.agentOfNegationAnalysis;
import norrania.ngrams.NGAagent;
import norrania.ngrams.agentOfNGRAMs;
import norrania.preposi.agentPreposi;
import norrania.readability.agentOfClassicReadability;
import norrania.sensibility.smersh.agentOfSensibilityWSD;
import norrania.synonyms.agentSynonymFinder;
import norrania.vocab.agentOfVocabStats;
import norrania.wordfrequency.AgentWordFreq;

/**
 * Builds the ordered list of agents to run on an OTH, according to its process specifications,
 * and registers their track records with the OTH.
 */
public class Dispatcher {
    
    public List<Abstract_Agent> produceAgents(OTH myOTH) {
        // A null OTH yields null rather than an empty list; the list-taking worker constructors
        // accept null and then have nothing to run.
        if (myOTH == null) return null;
        ProcSpecsCollection myProcSpecs = myOTH.myProcSpecs;
        
        // The initial capacity of 10 only sizes the backing array; the list grows as more
        // approvals pass.
        final ArrayList<Abstract_Agent> agents = new ArrayList<Abstract_Agent>(10);
        // Each agent's track record is appended right after the agent itself, so tracks follow
        // agent order.
        final List<trackRecord4Agent> tracks = myOTH.getProcessTracks();
        
        // Passed as the second argument to every getApproval call here, so each approval is asked
        // for the run-on-load mode.
        boolean modeRunonload = true;
        
        boolean postagsMightBeComputed = false;
        boolean cparseMightBeComputed = false;
        
        Abstract_Agent aa;

        //if there is a file as input, then delegate the data load
        if (myOTH.myFile != null) {
            aa = new agentOfDataLoad(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        // Segment boundary detection, when approved, is queued ahead of tokenization.
        if (myProcSpecs.getApproval(enum_standardProSpecs.SegmentBoundariesDetection, modeRunonload)) {
            aa = new agentOfSBD(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        // Tokenization is queued unconditionally; the info updater and word-form collection below
        // both read myAllTokens.
        aa = new agentOfTokenization(myOTH);
        agents.add(aa);
        tracks.add(aa.getTrackRecordObject());
        
        // Ordinal numbering and letter-case analysis, when approved, come right after tokenization
        // and before any tagging.
        if (myProcSpecs.getApproval(enum_standardProSpecs.OrdinalNumbering, modeRunonload)) {
            aa = new agentOfOrdinalNumbering(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.LetterCaseAnalysis, modeRunonload)) {
            aa = new agentOfLetterCaseAnalysis(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        // Parsing and POS tagging are exclusive: when Parsing is approved the parser handler is
        // queued and the Postagging approval is never consulted, so a run with both approved gets
        // only agent_nlpParserHandler.
        if (myProcSpecs.getApproval(enum_standardProSpecs.Parsing, modeRunonload)) {
            aa = new agent_nlpParserHandler(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
            postagsMightBeComputed = true;
            cparseMightBeComputed = true;
        }else if (myProcSpecs.getApproval(enum_standardProSpecs.Postagging, modeRunonload)) {
            aa = new agent_nlpPostaggingHandler(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
            postagsMightBeComputed = true;
        }
        
        //add agent that computes basic vocabulary statistics
        aa = new agentOfVocabStats(myOTH);
        // Vocabulary statistics are always queued, after whichever tagger was chosen.
        agents.add(aa);
        tracks.add(aa.getTrackRecordObject());
        
        // Builds myLexTypes, which the info updater later reads for its word-form count and
        // type-token ratio.
        if (myProcSpecs.getApproval(enum_standardProSpecs.CatalogWordForms, modeRunonload)) {
            aa = new agentLexTypesOTH(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.LexicalAccess, modeRunonload)) {
            aa = new agentOfLexicalAccess(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.PerWordMeasures, modeRunonload)) {
            aa = new agentOfPerWordMeasures(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.CatalogPOS, modeRunonload)) {
            aa = new agentPOS(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        if (myProcSpecs.getApproval(enum_standardProSpecs.Lemmatization, modeRunonload)) {
            aa = new agentOfLemmatization(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.WordFrequency, modeRunonload)) {
            aa = new AgentWordFreq(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        // Only the AnalyzeSyntacticDepth approval decides this; it is queued whether or not
        // Parsing was approved.
        if (myProcSpecs.getApproval(enum_standardProSpecs.AnalyzeSyntacticDepth, modeRunonload)) {
            aa = new agentOfSyntacticDepthAnalysis(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.DetectPassives, modeRunonload)) {
            aa = new agentOfPassives(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.SensibilityWSD, modeRunonload)) {
            aa = new agentOfSensibilityWSD(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.FindSynonyms, modeRunonload)) {
            aa = new agentSynonymFinder(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.NegationAnalysis, modeRunonload)) {
            aa = new agentOfNegationAnalysis(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        if (myProcSpecs.getApproval(enum_standardProSpecs.ClassicReadability, modeRunonload)) {
            aa = new agentOfClassicReadability(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        if (myProcSpecs.getApproval(enum_standardProSpecs.AnalysisAWL, modeRunonload)) {
            aa = new agentOfLexAWL(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        if (myProcSpecs.getApproval(enum_standardProSpecs.NominalCompounds, modeRunonload)) {
            aa = new agentOfNominalCompounds(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        
        // The SWARM agent also takes its check-at-EQA flag from the specs; the cast is needed
        // because aa is typed as Abstract_Agent.
        if (myProcSpecs.getApproval(enum_standardProSpecs.AnalysisSWARM, modeRunonload)) {
            aa = new agentOfSWARM(myOTH);
            ((agentOfSWARM)aa).checkRequirementsAtEQA = myProcSpecs.getCheckEQA(enum_standardProSpecs.AnalysisSWARM);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        // Here the flag is set through Abstract_Agent4OTH, so ZagentOfSWARM has to be of that type
        // or the cast throws ClassCastException.
        if (myProcSpecs.getApproval(enum_standardProSpecs.AnalysisZSWARM, modeRunonload)) {
            aa = new ZagentOfSWARM(myOTH);
            ((Abstract_Agent4OTH)aa).checkRequirementsAtEQA = myProcSpecs.getCheckEQA(enum_standardProSpecs.AnalysisZSWARM);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        if (myProcSpecs.getApproval(enum_standardProSpecs.AnalysisNGRAMs, modeRunonload)) {
            // The n-gram agent receives an empty EnumSet of enum_measures rather than null.
            aa = new agentOfNGRAMs(myOTH, EnumSet.noneOf(enum_measures.class));
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        if (myProcSpecs.getApproval(enum_standardProSpecs.MWE_a1, modeRunonload)) {
            aa = new agentOfMWEa1(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        if (myProcSpecs.getApproval(enum_standardProSpecs.DescriptiveStatistics, modeRunonload)) {
            aa = new agentOfDescriptiveStatistics(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        
        //add agent that is in charge of updating the info output
        aa = new agentInfoUpdater(myOTH);
        // Queued after the analysis agents above, so when the list runs in order it reads
        // myLexTypes after agentLexTypesOTH has built it.
        agents.add(aa);
        tracks.add(aa.getTrackRecordObject());
        
        // The prefilter and everything after it run once the info updater has already stored its
        // counts.
        if (myProcSpecs.getApproval(enum_standardProSpecs.PreFilter, modeRunonload)) {
            aa = new AgentPrefilterSR(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.ConSpel, modeRunonload)) {
            // ConSpelDispatcher receives both lists and the OTH so it can append its own agents
            // and tracks at this point in the order.
            ConSpelDispatcher myCSD = new ConSpelDispatcher();
            myCSD.addConspelAgents(agents, tracks, myOTH);
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.preposiEval, modeRunonload)) {
            final agentPreposi myAP = new agentPreposi(myOTH);
            agents.add(myAP);
        }
        
        //add agent that exports OTH.
        if (myProcSpecs.getApproval(enum_standardProSpecs.Export, modeRunonload)) {
            aa = new agentOfExportOTH(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        // The export agents follow the analyses queued above; LCX1 and the second n-gram agent are
        // still queued after them.
        if (myProcSpecs.getApproval(enum_standardProSpecs.ExportQuantitativeAnalyses, modeRunonload)) {
            aa = new agentExporterOTH_EQA(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }
        
        if (myProcSpecs.getApproval(enum_standardProSpecs.LCX1, modeRunonload)) {
            aa = new AgentLCX1(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        if (myProcSpecs.getApproval(enum_standardProSpecs.AnalysisNGRAMsV2, modeRunonload)) {
            aa = new NGAagent(myOTH);
            agents.add(aa);
            tracks.add(aa.getTrackRecordObject());
        }

        // A fresh ArrayList is built on every call, so each caller gets its own list.
        return agents;
    }
    
}
