/*
 * Base SWARM agent that computes word-pair association statistics (count, frequency, PMI) over
 * filtered tokens through a swarmAdapter. perform first obtains the adapter, then either walks the
 * global EQA settings with a swarmerMarkII or runs the scope-based analysis. computeAnalysis uses
 * the aspects and measures gathered with addAspect and addMeasure, together with my_swarmAdapter.
 * For that reason the adapter must be obtained before these entry points are called, otherwise
 * every intra computation returns without storing anything. Summaries are stored in the segment or
 * OTH store under keys made by makeKey. A cross-segment PMI list and its median are also offered.
 */
package norrania.SWARM;

import Twingo.utils.varUtils1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.BureauOfDescriptiveStatistics.M2_Generator;
import norrania.BureauOfDescriptiveStatistics.M2_containerDescStat;
import norrania.Enki.abstractTextSegment;
import norrania.Enki.textToken;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.Thot.scopes.enum_scopeType;
import norrania.export.ExportOfAnalyses.settingsUnitEQA;
import norrania.export.ExportOfAnalyses.structuredSetting;
import norrania.norraniaCommons;

import trendstream.SWARM.swarmAdapter;
import trendstream.enum_measures;

public class agentOfSWARM extends Abstract_Agent4OTH {

    protected swarmAdapter my_swarmAdapter = null;
    /**
     * Being sets, the aspects and measures ignore repeated adds, and HashSet gives no defined
     * processing order.
     */
    protected HashSet<enum_SWARM_aspects> requiredAspects = new HashSet(1);
    protected HashSet<enum_measures> requiredMeasures = new HashSet(1);

    /**
     * Decides whether computeAnalysis also adds a median to each descriptive summary.
     */
    protected boolean CalculateMedian = true;

    /**
     * Shared filter used by the segment and whole-document overloads of computeAnalysis_Intra.
     */
    protected FilterStation filterStation;

    public agentOfSWARM(OTH theOTH) {
        super(theOTH);
        myProcSpec = enum_standardProSpecs.AnalysisSWARM;
        setProcessName(myProcSpec.getShortLabel());

        filterStation = new FilterStation();
    }//constructor

    public void addAspect(enum_SWARM_aspects aspect) {
        if (aspect != null) {
            requiredAspects.add(aspect);
        }
    }//addAspect

    public void addMeasure(enum_measures measure) {
        if (measure != null) {
            requiredMeasures.add(measure);
        }
    }//addMeasure

    @Override
    public void perform() {
        try {
            setProcessStatus(enum_ProcessStatus.InProcess);

            if (MissingOTH()) {
                return;
            }

            this.obtain_swarmAdapter();

            if (my_swarmAdapter == null) {
                setProcessStatus(enum_ProcessStatus.Aborted);
                return;
            }

            myLogger.logINFO(this, "perform()", "checkRequirementsAtEQA="+checkRequirementsAtEQA);
            
            // The inherited flag chooses one path only: EQA-driven settings, or analysis by
            // scopes.
            if (this.checkRequirementsAtEQA) {
                this.checkEQA();
            } else {
            this.computeAnalysisByScopes(myOTH);
            }

            setProcessStatus(enum_ProcessStatus.Finished);
        } catch (Throwable th) {
            myLogger.logError(this, "perform()", "", th);
            setProcessStatus(enum_ProcessStatus.Aborted);
        }
    }//perform

    /**
     * The adapter is fetched lazily from theLexMan and kept for later calls. Above 70 percent of
     * maximum memory, deactivate(1) is called on it on every call, but the reference stays
     * non-null, so callers carry on.
     */
    public void obtain_swarmAdapter() {
        if (my_swarmAdapter == null) {
            my_swarmAdapter = norraniaCommons.theLexMan.get_SWARM_Adapter();
        }

        if (my_swarmAdapter == null) {
            myLogger.logWarning(this, "Could not obtain swarmAdapter");
        } else {
            // if memory is congested, deactivate the adapter
            varUtils1 util = new varUtils1();
            if (util.percentBusyOfMaxMemory() > 70.0) {
                my_swarmAdapter.deactivate(1);
            }
        }
    }//obtain_swarmAdapter

    @Override
    protected void checkEQA() {
        // Without global EQA settings or their units, nothing is computed and the process status
        // is left unchanged.
        if (norraniaCommons.settingsEQA == null) {
            return;
        }
        if (norraniaCommons.settingsEQA.allSettingsUnits == null) {
            return;
        }

        // This path uses a separate swarmerMarkII with its own adapter, not my_swarmAdapter.
        swarmerMarkII mySwarmer = new swarmerMarkII(myLogger);
        mySwarmer.obtain_swarmAdapter();

        if (mySwarmer.my_swarmAdapter == null) {
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }

        enum_scopeType scop;
        for (settingsUnitEQA suEQA : norraniaCommons.settingsEQA.allSettingsUnits) {
            // Units that lack settings, a level, or a scope mapping for their level are skipped.
            if (suEQA == null || suEQA.structuredSettingsList == null || suEQA.Level == null) {
                continue;
            }
            scop = suEQA.Level.convert2ScopeType();
            if (scop == null) {
                continue;
            }

            for (structuredSetting ss : suEQA.structuredSettingsList) {
                if (ss instanceof structuredSettingSWARM) {
                    structuredSettingSWARM sss = (structuredSettingSWARM) ss;
                    // This modifies the structured setting that lives in the global EQA settings,
                    // not a copy made for this run.
                    sss.requiredScopes.add(scop);
                    // Only the intra aspect is dispatched. Settings with any other aspect are
                    // passed over.
                    switch (sss.requiredAspect) {
                        case intra:
                            mySwarmer.computeAnalyses_Intra(myOTH, sss);
                            break;
                    }//switch requiredAspect
                }//if instanceof
            }//for all structuredSettings
        }//for all settings unit at EQA     
    }//checkEQA

    /**
     * For n tokens this returns n(n-1)/2 counts in order (0,1), (0,2) and so on up to (n-2,n-1).
     * For tokens a, b and c the result is [ab, ac, bc]. One token gives an empty list. A null
     * adapter or a null or empty token list gives null.
     */
    public ArrayList<Long> GenerateRetrieve_Intra_Counts(List<textToken> filteredTokens, swarmAdapter some_swarmAdapter) {
        if ((some_swarmAdapter == null) || (filteredTokens == null) || (filteredTokens.isEmpty())) {
            return null;
        }

        final int limit = filteredTokens.size();
        ArrayList<Long> values = new ArrayList<>((limit * (limit - 1)) / 2);
        String tknStrA;
        for (int i = 0; i < limit; i++) {
            tknStrA = filteredTokens.get(i).stringToken;
            for (int j = i + 1; j < limit; j++) {
                values.add(some_swarmAdapter.getCount_ForPair(tknStrA, filteredTokens.get(j).stringToken));
            }
        }

        return values;
    }//GenerateRetrieve_Intra_Counts

    /**
     * Each pair count is divided by the adapter's count at level 2. A count of 6 with a level
     * total of 1200 gives 0.005. The result is null whenever the counts or that total are null.
     */
    public ArrayList<Double> GenerateRetrieve_Intra_Frequency(List<textToken> filteredTokens, swarmAdapter some_swarmAdapter) {
        ArrayList<Long> countValues = this.GenerateRetrieve_Intra_Counts(filteredTokens, some_swarmAdapter);
        if (countValues == null) {
            return null;
        }

        //get overall count
        Double totalcnt = some_swarmAdapter.getCountAtLevel(2);
        if (totalcnt == null) {
            return null;
        }

        ArrayList<Double> values = new ArrayList<>(countValues.size());
        for (Long cnt : countValues) {
            values.add(cnt / totalcnt);
        }

        return values;
    }//GenerateRetrieve_Intra_Frequency

    /**
     * Same pair order and the same null cases as the counts, but the values are PMI scores from
     * the adapter.
     */
    public ArrayList<Double> GenerateRetrieve_Intra_PMI(List<textToken> filteredTokens, swarmAdapter some_swarmAdapter) {
        if ((some_swarmAdapter == null) || (filteredTokens == null) || (filteredTokens.isEmpty())) {
            return null;
        }

        final int limit = filteredTokens.size();
        ArrayList<Double> values = new ArrayList<>((limit * (limit - 1)) / 2);
        String tknStrA;
        for (int i = 0; i < limit; i++) {
            tknStrA = filteredTokens.get(i).stringToken;
            for (int j = i + 1; j < limit; j++) {
                values.add(some_swarmAdapter.getPMI_ForPair(tknStrA, filteredTokens.get(j).stringToken));
            }
        }

        return values;
    }//GenerateRetrieve_Intra_PMI

    /**
     * Picks the value list for the measure, summarises it and, when asked, adds the median. The
     * result is null for empty tokens, a null or unknown measure, a null adapter, a null value
     * list, or any measure other than count, frequency or PMI.
     */
    public M2_containerDescStat computeAnalysis_Intra(List<textToken> tokens, enum_measures measure, swarmAdapter some_swarmAdapter, boolean CalcMedian) {
        if ((tokens == null) || (tokens.isEmpty())) {
            return null;
        }
        if ((measure == null) || (measure == enum_measures.unknown)) {
            return null;
        }
        if (some_swarmAdapter == null) {
            return null;
        }

        M2_Generator StatsProducer = new M2_Generator();

        M2_containerDescStat summary = null;

        switch (measure) {
            case count: {
                ArrayList<Long> cntValues = this.GenerateRetrieve_Intra_Counts(tokens, some_swarmAdapter);
                if (cntValues == null) {
                    return null;
                }

                summary = StatsProducer.produceDescStat(cntValues);
                if (CalcMedian) {
                    StatsProducer.calculateMedian_4Longs(cntValues, true, summary);
                }
            }
            break;
            case frequency: {
                ArrayList<Double> frValues = this.GenerateRetrieve_Intra_Frequency(tokens, some_swarmAdapter);
                if (frValues == null) {
                    return null;
                }

                summary = StatsProducer.produceDescStat(frValues);
                if (CalcMedian) {
                    StatsProducer.calculateMedian_4Doubles(frValues, true, summary);
                }
            }
            break;
            case PMI: {
                ArrayList<Double> values = this.GenerateRetrieve_Intra_PMI(tokens, some_swarmAdapter);
                if (values == null) {
                    return null;
                }

                summary = StatsProducer.produceDescStat(values);
                if (CalcMedian) {
                    StatsProducer.calculateMedian_4Doubles(values, true, summary);
                }
            }
            break;
            default:
                return null;
        }//switch

        // The key ties the summary to aspect and measure. For PMI it is SWARM_intra_PMI.
        summary.key = this.makeKey(enum_SWARM_aspects.intra, measure);

        return summary;
    }//computeAnalysis_Intra

    /**
     * Filters the segment's tokens and stores the summary in the segment under its key. Nothing is
     * stored when filtering leaves no tokens.
     */
    public void computeAnalysis_Intra(abstractTextSegment ats, enum_measures measure, swarmAdapter some_swarmAdapter, boolean CalcMedian) {
        if (ats == null) {
            return;
        }
        if (measure == null) {
            return;
        }
        if (measure == enum_measures.unknown) {
            return;
        }
        if (some_swarmAdapter == null) {
            return;
        }

        List<textToken> filteredTokens = this.filterStation.produceFilteredList(ats.getTokens());
        if ((filteredTokens == null) || (filteredTokens.isEmpty())) {
            return;
        }

        M2_containerDescStat summary = computeAnalysis_Intra(filteredTokens, measure, some_swarmAdapter, CalcMedian);
        if (summary != null) {
            ats.addToStore(summary.key, summary);
        }
    }//computeAnalysis_Intra

    /**
     * Whole-document variant: it filters myAllTokens and stores the result in the OTH's auxiliary
     * store.
     */
    public void computeAnalysis_Intra(OTH anOTH, enum_measures measure, swarmAdapter some_swarmAdapter, boolean CalcMedian) {
        if (anOTH == null) {
            return;
        }
        if (measure == null) {
            return;
        }
        if (measure == enum_measures.unknown) {
            return;
        }
        if (some_swarmAdapter == null) {
            return;
        }

        List<textToken> filteredTokens = this.filterStation.produceFilteredList(anOTH.myAllTokens);
        if ((filteredTokens == null) || (filteredTokens.isEmpty())) {
            return;
        }

        M2_containerDescStat summary = computeAnalysis_Intra(filteredTokens, measure, some_swarmAdapter, CalcMedian);
        if (summary != null) {
            anOTH.auxiliaryStore.addToStore(summary.key, summary);
        }
    }//computeAnalysis_Intra

    /**
     * Each required measure runs for the intra aspect. Inter and unknown aspects produce nothing
     * here.
     */
    @Override
    public void computeAnalysis(OTH anOTH) {
        if (anOTH == null) {
            return;
        }
        if (this.requiredAspects == null) {
            return;
        }
        if (this.requiredMeasures == null) {
            return;
        }

        for (enum_SWARM_aspects aspect : requiredAspects) {
            switch (aspect) {
                case intra:
                    for (enum_measures measure : requiredMeasures) {
                        this.computeAnalysis_Intra(anOTH, measure, this.my_swarmAdapter, this.CalculateMedian);
                    }//for measures
                    break;
            }//switch aspect 
        }//for requiredAspects
    }//computeAnalysis

    @Override
    public void computeAnalysis(abstractTextSegment ats) {
        if (ats == null) {
            return;
        }
        if (this.requiredAspects == null) {
            return;
        }
        if (this.requiredMeasures == null) {
            return;
        }

        for (enum_SWARM_aspects aspect : requiredAspects) {
            switch (aspect) {
                case intra:
                    for (enum_measures measure : requiredMeasures) {
                        this.computeAnalysis_Intra(ats, measure, this.my_swarmAdapter, this.CalculateMedian);
                    }//for measures
                    break;
            }//switch aspect 
        }//for requiredAspects
    }//computeAnalysis

    /**
     * Both arguments must be non-null, because name() is called on each. For intra and count the
     * key is SWARM_intra_count.
     */
    public String makeKey(enum_SWARM_aspects aspect, enum_measures measure) {
        return enum_SWARM_xml.SWARM.name() + "_" + aspect.name() + "_" + measure.name();
    }//makeKey  

    /**
     * Returns null when no cross-pair values exist. Passing null as the summary asks only for the
     * median value.
     */
    public Double GenerateRetrieve_INTER_PMI_medianvalue(List<textToken> filteredTokensA, List<textToken> filteredTokensB, swarmAdapter some_swarmAdapter) {
        ArrayList<Double> values = this.GenerateRetrieve_INTER_PMI(filteredTokensA, filteredTokensB, some_swarmAdapter);

        if ((values == null) || (values.isEmpty())) {
            return null;
        }

        M2_Generator StatsProducer = new M2_Generator();
        return StatsProducer.calculateMedian_4Doubles(values, true, null);
    }

    /**
     * Produces every A×B pair, grouped by A token first. Two A tokens and three B tokens give six
     * PMI values. Null is returned if either list is null or empty, or if the adapter is null.
     */
    public ArrayList<Double> GenerateRetrieve_INTER_PMI(List<textToken> filteredTokensA, List<textToken> filteredTokensB, swarmAdapter some_swarmAdapter) {
        if ((some_swarmAdapter == null)
                || (filteredTokensA == null) || (filteredTokensA.isEmpty())
                || (filteredTokensB == null) || (filteredTokensB.isEmpty())) {
            return null;
        }

        int limitA = filteredTokensA.size();
        int limitB = filteredTokensB.size();

        ArrayList<Double> values = new ArrayList<>(limitA * limitB);

        String tknStrA;
        for (textToken tknA : filteredTokensA) {
            tknStrA = tknA.getTokenString();
            for (textToken tknB : filteredTokensB) {
                values.add(some_swarmAdapter.getPMI_ForPair(tknStrA, tknB.getTokenString()));
            }
        }

        return values;
    }//GenerateRetrieve_INTER_PMI
}//agentOfSWARM
