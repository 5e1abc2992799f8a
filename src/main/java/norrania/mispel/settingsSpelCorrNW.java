/*
 * Holds the settings for scoring spelling-correction candidates: on/off switches for each kind of
 * evidence, numeric limits and one weight per evidence type. The switches decide which enum_evType
 * entries enter the active list. That list begins with iEditDist and ends with bonus once built,
 * and getMaxGainValue sums its positive weights. The list is rebuilt only by
 * setActiveEvidenceTypes, by setFrom, or lazily when it is empty, so changing a public switch has
 * no effect on it until one of these runs.
 */
package norrania.mispel;

import static norrania.mispel.enum_evType.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class settingsSpelCorrNW {
    /**
     * Each of these five flags adds exactly one evidence type to the active list when true.
     */
    public boolean useSemanticFit = true;
    public boolean useDejavu = true;
    public boolean useDejavuSM = true;
    /**
     * Adds ngram2 through ngram5 together, and is one of the flags that make useNGRAMS true.
     */
    public boolean useCollocation = true;
    public boolean usePhonetic = true;
    public boolean useWordFrequency = true;
    /**
     * Off by default, each of these adds a single type when on: PMI2W, ngpnpmi3 to ngpnpmi5,
     * sumlogcnts, sumpnpmi, CP2 and RL.
     */
    public boolean usePMI2W = false;
    public boolean usePMI3 = false;
    public boolean usePMI4 = false;
    public boolean usePMI5 = false;
    public boolean useSumLogs = false;
    public boolean useSumPNPMI = false;
    public boolean useCP2 = false;
    public boolean useRL = false;
    /**
     * Any one of the three swarm flags makes useSWARM true.
     */
    public boolean useSwarmPNPMI = false;
    public boolean useSwarmT = false;
    public boolean useSwarmCP = false;
    public boolean useErrMod1 = false;
    /**
     * Adds no evidence type. Within this class it is only copied by setFrom and printed by report.
     */
    public boolean useForceSugg = true;
    public boolean useBiasDict = false;

    /**
     * setMaxN keeps this between 1 and 6, but the public field itself and setFrom bypass that
     * check.
     */
    public int maxN = 5;
    /**
     * Printed as "doDefusion" in report.
     */
    public boolean tryDefusion = true;
    public boolean eliminateWeakCandidates = true;
    public float eliminationBooster = 0.2F;
    public double bonusPercent = 0.03d;
    public int neighbourhoodHalfsise = 20;
    /**
     * Copied by setFrom but not printed by report.
     */
    public int maxDiffAbsoluteLimit = 5;
    // one weight per evidence type, indexed by ordinal
    public final double[] evideWeights = new double[26];

    /**
     * Every weight is set to 1.0 first, so any slot that setDefaultWeights fails to fill keeps a
     * usable value. With the default switches, the list then holds 11 types: iEditDist, dejavu,
     * dejavuSM, Phonetic, candiFreq, semanticFit, ngram2 to ngram5 and bonus.
     */
    public settingsSpelCorrNW() {
        Arrays.fill(evideWeights, 1.0d);
        setDefaultWeights();
        setActiveEvidenceTypes();
    }

    /**
     * Field initialisers run first, so a null scs leaves all 26 weights at 0.0 and the list empty.
     * getActiveEvidenceTypes later builds that list from the default switches, while
     * getMaxGainValue still returns 0.
     */
    public settingsSpelCorrNW(settingsSpelCorrNW scs) {
        setFrom(scs);
    }

    /**
     * True when any collocation, PMI, CP2 or sum flag is on. useRL and the swarm flags do not
     * count.
     */
    public boolean useNGRAMS() {
        return (useCollocation || usePMI2W || usePMI3 || usePMI4 || usePMI5 || useCP2 || useSumLogs || useSumPNPMI);
    }

    public boolean useSWARM() {
        return (useSwarmPNPMI || useSwarmT || useSwarmCP);
    }

    /**
     * A value such as 0 or 7 is dropped silently, and the old maxN stays.
     */
    public void setMaxN(int v) {
        if (v > 0 && v < 7) {maxN = v;}
    }

    /**
     * getActiveEvidenceTypes returns this same instance rather than a copy, so holders see every
     * later rebuild and any change they make to it.
     */
    private final ArrayList<enum_evType> activeEvidenceTypes = new ArrayList<>();
    /**
     * Appends types in a fixed order, so report lists them in the same sequence for identical
     * switches.
     */
    protected final void setActiveEvidenceTypes() {
        // Clearing first stops repeated calls from adding duplicate entries.
        activeEvidenceTypes.clear();
        activeEvidenceTypes.add(iEditDist);
        if (useDejavu) {activeEvidenceTypes.add(dejavu);}
        if (useDejavuSM) {activeEvidenceTypes.add(dejavuSM);}
        if (usePhonetic) {activeEvidenceTypes.add(Phonetic);}
        if (useWordFrequency) {activeEvidenceTypes.add(candiFreq);}
        if (useSemanticFit) {activeEvidenceTypes.add(semanticFit);}
        if (useCollocation) {
            activeEvidenceTypes.add(ngram2);
            activeEvidenceTypes.add(ngram3);
            activeEvidenceTypes.add(ngram4);
            activeEvidenceTypes.add(ngram5);
        }
        if (useSumLogs) {activeEvidenceTypes.add(sumlogcnts);}
        if (useSumPNPMI) {activeEvidenceTypes.add(sumpnpmi);}
        if (usePMI2W) {activeEvidenceTypes.add(PMI2W);}
        if (usePMI3) {activeEvidenceTypes.add(ngpnpmi3);}
        if (usePMI4) {activeEvidenceTypes.add(ngpnpmi4);}
        if (usePMI5) {activeEvidenceTypes.add(ngpnpmi5);}
        if (useCP2) {activeEvidenceTypes.add(CP2);}
        if (useRL) {activeEvidenceTypes.add(RL);}
        if (useSwarmPNPMI) {activeEvidenceTypes.add(swarmPNPMI);}
        if (useSwarmT) {activeEvidenceTypes.add(swarmT);}
        if (useSwarmCP) {activeEvidenceTypes.add(swarmCP);}
        if (useBiasDict) {activeEvidenceTypes.add(bias);}
        if (useErrMod1) {activeEvidenceTypes.add(errmod);}
        activeEvidenceTypes.add(bonus);
    }

    /**
     * Synchronized on the instance. A rebuilt list always holds at least iEditDist and bonus, so
     * it is rebuilt here only when it was never built.
     */
    synchronized protected List<enum_evType> getActiveEvidenceTypes() {
        if (activeEvidenceTypes.isEmpty()) {setActiveEvidenceTypes();}
        return activeEvidenceTypes;
    }

    // sum of the positive weights of all active evidence types
    public double getMaxGainValue() {
        double maxgain = 0d;
        // Going through the getter ensures an empty list is built before summing.
        for (enum_evType evt : getActiveEvidenceTypes()) {
            // Non-positive weights are skipped so they cannot lower the maximum. For example,
            // active weights 1.0, 0.5 and -0.2 give 1.5. Every active ordinal must be below 26.
            if (evideWeights[evt.ordinal()] > 0) {
                maxgain += evideWeights[evt.ordinal()];
            }
        }
        return maxgain;
    }

    public final void setFrom(settingsSpelCorrNW scs) {
        // Returns at once for null or for itself. Otherwise it copies every public setting.
        if (scs == null || scs == this) {return;}
        this.useSemanticFit = scs.useSemanticFit;
        this.useRL = scs.useRL;
        this.useDejavu = scs.useDejavu;
        this.useDejavuSM = scs.useDejavuSM;
        this.useCollocation = scs.useCollocation;
        this.maxDiffAbsoluteLimit = scs.maxDiffAbsoluteLimit;
        this.maxN = scs.maxN;
        this.useWordFrequency = scs.useWordFrequency;
        this.tryDefusion = scs.tryDefusion;
        this.usePhonetic = scs.usePhonetic;
        this.usePMI2W = scs.usePMI2W;
        this.usePMI3 = scs.usePMI3;
        this.usePMI4 = scs.usePMI4;
        this.usePMI5 = scs.usePMI5;
        this.useCP2 = scs.useCP2;
        this.useSumLogs = scs.useSumLogs;
        this.useSumPNPMI = scs.useSumPNPMI;
        this.useBiasDict = scs.useBiasDict;
        // Copies element by element into this instance's own final array, so the two objects never
        // share weights.
        for (int i = 0; i < evideWeights.length; i++) {this.evideWeights[i] = scs.evideWeights[i];}
        this.eliminateWeakCandidates = scs.eliminateWeakCandidates;
        this.eliminationBooster = scs.eliminationBooster;
        this.useForceSugg = scs.useForceSugg;
        this.useSwarmPNPMI = scs.useSwarmPNPMI;
        this.useSwarmT = scs.useSwarmT;
        this.useSwarmCP = scs.useSwarmCP;
        this.useErrMod1 = scs.useErrMod1;
        this.bonusPercent = scs.bonusPercent;
        this.neighbourhoodHalfsise = scs.neighbourhoodHalfsise;
        // Must run after all switches are copied, or the list would reflect the old switches.
        setActiveEvidenceTypes();
    }

    /**
     * Builds text that starts with a newline and the class name. It adds one tab-indented
     * key=value per setting, though maxDiffAbsoluteLimit is left out, then all 26 weights on one
     * line, then each active type with its weight.
     */
    public String report() {
        StringBuilder sbb = new StringBuilder("\n");
        sbb.append(this.getClass().getSimpleName());
        sbb.append("\n\t").append("useForceSug=").append(useForceSugg);
        sbb.append("\n\t").append("useBiasDict=").append(useBiasDict);
        sbb.append("\n\t").append("useRL=").append(useRL);
        sbb.append("\n\t").append("useSemanticFit=").append(useSemanticFit);
        sbb.append("\n\t").append("useCollocation=").append(useCollocation);

        sbb.append("\n\t").append("maxN=").append(maxN);
        sbb.append("\n\t").append("usePMI2W=").append(usePMI2W);
        sbb.append("\n\t").append("usePMI3=").append(usePMI3);
        sbb.append("\n\t").append("usePMI4=").append(usePMI4);
        sbb.append("\n\t").append("usePMI5=").append(usePMI5);
        sbb.append("\n\t").append("useSumPNPMI=").append(useSumPNPMI);
        sbb.append("\n\t").append("useCP2=").append(useCP2);
        sbb.append("\n\t").append("useSumLogs=").append(useSumLogs);
        sbb.append("\n\t").append("useWordFrequency=").append(useWordFrequency);
        sbb.append("\n\t").append("usePhonetic=").append(usePhonetic);
        sbb.append("\n\t").append("useDejavu=").append(useDejavu);
        sbb.append("\n\t").append("useDejavuSM=").append(useDejavuSM);
        sbb.append("\n\t").append("useSwarmPNPMI=").append(useSwarmPNPMI);
        sbb.append("\n\t").append("useSwarmT=").append(useSwarmT);
        sbb.append("\n\t").append("useSwarmCP=").append(useSwarmCP);
        sbb.append("\n\t").append("useErrMod1=").append(useErrMod1);
        sbb.append("\n\t").append("bonusPercent=").append(bonusPercent);
        sbb.append("\n\t").append("doDefusion=").append(tryDefusion);
        sbb.append("\n\t").append("eliminateWeakCandidates=").append(eliminateWeakCandidates);
        sbb.append("\n\t").append("eliminationBooster=").append(eliminationBooster);
        sbb.append("\n\t").append("neighbourhoodHalfsise=").append(neighbourhoodHalfsise);
        sbb.append("\n\t").append("Weights:");
        for (int i = 0; i < evideWeights.length; i++) {sbb.append(" ").append(evideWeights[i]);}
        sbb.append("\n\t").append("Active Weights:");
        // Reads the field directly, not through the getter, so a list that was never built prints
        // no active entries.
        for (enum_evType evt : activeEvidenceTypes) {
            sbb.append("\n\t").append(evt.name()).append("=").append(evideWeights[evt.ordinal()]);
        }
        return sbb.toString();
    }

    /**
     * Sets the default weight for each type that getTHEKEYS returns.
     */
    public final void setDefaultWeights() {
        for (enum_evType evt : enum_evType.getTHEKEYS()) {
            try {
                // Any Throwable for one type is swallowed, so that slot keeps its earlier value
                // and the remaining types are still processed.
                evideWeights[evt.ordinal()] = evt.getDefaultWeight();
            } catch (Throwable zz) {
            }
        }
    }
}
