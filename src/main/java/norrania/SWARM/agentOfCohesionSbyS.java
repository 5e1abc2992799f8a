/*
 * Builds sentence-by-sentence cohesion data from word-pair association scores. For each top
 * sentence it stores a filtered token list. It then pairs sentences that lie within a distance
 * limit, and optionally only within one paragraph. For each pair and each configured association
 * measure it builds a score matrix through a swarmer and aggregates it. The filled cratesContainer
 * is put in the OTH's auxiliary store under ccsbys. Status is set to Aborted when no adapter can
 * be obtained or anything throws.
 */
package norrania.SWARM;

import java.util.List;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.TopSent;
import norrania.Enki.lexToken;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.wordrelat.wrComparatorWordAndLemma;

import trendstream.enum_measures;

/**
 * production of data for Cohesion based on SWARM
 *
 */
public class agentOfCohesionSbyS extends agentOfSWARM {
    /**
     * Read only inside perform, where a null value is replaced by default settings before the
     * container is built.
     */
    public settingsSbyS mySettingsSbyS = new settingsSbyS();

    public agentOfCohesionSbyS(OTH theOTH) {
        super(theOTH);
        myProcSpec = enum_standardProSpecs.AnalysisSWARM;
        setProcessName(myProcSpec.getShortLabel() + " CohesionSbyS");
    }//constructor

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

            //create filtered list of tokens for each topSentence
            FilterStation filter = new FilterStation();
            List<lexToken> filteredLexTokens;
            for (TopSent ts : myOTH.myTopSentences) {
                // A null result means the sentence gets no filteredList entry in its store.
                filteredLexTokens = filter.produceFilteredListLEX(ts.getTokens());
                if (filteredLexTokens != null) {
                    ts.addToStore(enum_swarmKeys.filteredList, filteredLexTokens);
                }
            }

            if (mySettingsSbyS == null) {
                mySettingsSbyS = new settingsSbyS();
            }

            cratesContainer container = new cratesContainer(mySettingsSbyS);

            //create pair
            final int sntCount = myOTH.myTopSentences.size();
            // Each unordered pair i<j is visited once. With four sentences and distanceLimit 2,
            // the kept pairs are (0,1), (0,2), (1,2), (1,3) and (2,3).
            for (int i = 0; i < sntCount - 1; i++) {
                for (int j = i + 1; j < sntCount; j++) {
                    //Take pair only if they are close enough and more restrictive conditions
                    if (j - i <= mySettingsSbyS.distanceLimit) {
                        // When stayWithinParagraphs is off, the paragraph numbers are not compared
                        // at all.
                        if (!mySettingsSbyS.stayWithinParagraphs || (myOTH.myTopSentences.get(i).numOfParagraph == myOTH.myTopSentences.get(j).numOfParagraph)) {
                            container.crates.add(new crate(i, j));
                        }
                    }
                }//for j
            }//for i

            container.crates.trimToSize();

            swarmer mySwarmer = new swarmer(myLogger);
            // The swarmer uses this agent's adapter, so any deactivation done in
            // obtain_swarmAdapter also applies here.
            mySwarmer.my_swarmAdapter = this.my_swarmAdapter;

            wrComparatorWordAndLemma wrc = new wrComparatorWordAndLemma();
            for (crate aCrate : container.crates) {
                List<lexToken> tokensOfFirst = (List<lexToken>) myOTH.myTopSentences.get(aCrate.id1).getFromStore(enum_swarmKeys.filteredList);
                List<lexToken> tokensOfSecond = (List<lexToken>) myOTH.myTopSentences.get(aCrate.id2).getFromStore(enum_swarmKeys.filteredList);
                for (enum_measures em : container.mySettingsSbyS.AssociationMeasures) {
                    // The aggregator is seeded with the container's aggregation ways, so
                    // computeAgg fills exactly those keys for this measure.
                    aggregator agg = new aggregator(em, container.mySettingsSbyS.amwas);
                    aCrate.map4aggregators.put(em, agg);

                    agg.matrix = mySwarmer.computeMatrixFilteredData(tokensOfFirst, tokensOfSecond, em, wrc);
                    agg.computeAgg();
                }//for measures
            }//for crates

            myOTH.auxiliaryStore.addToStore(enum_swarmKeys.ccsbys, container);

            setProcessStatus(enum_ProcessStatus.Finished);
        } catch (Throwable th) {
            myLogger.logWarning(this, "perform()", "", th);
            setProcessStatus(enum_ProcessStatus.Aborted);
        }
    }//perform

}//class agentOfCohesionSbyS
