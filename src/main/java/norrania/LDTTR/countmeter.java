package norrania.LDTTR;

import java.util.HashSet;

import norrania.Enki.lexToken;

/**
 * Base class
 */
public abstract class countmeter 
{
    protected final HashSet<String> nominatorData;
    public final enum_LxdTtr elt;
    // K is used to initialize the HashSet with some reasonable initial capacity
    // 0 can be used when nominatorData will not be used
    public countmeter(enum_LxdTtr ld, int k) {
        elt = ld;
        if(k > 0) {
            // Assume LoadFactor = 1 => no need to resize
            nominatorData = new HashSet<>(k, 1.0f);
        } else {
            nominatorData = new HashSet<>();
        }
    }
    protected int denominator = 0;
    public abstract void consider(lexToken lxt);
    /**
     * Subclasses that count without the set override this.
     */
    public double getCountNominator() {
        return nominatorData.size();
    }
    public double getCountDenominator() {
        return denominator;
    }
    /**
     * Returns null rather than NaN when no token was counted, so empty input stores a null ratio.
     */
    public Double getRatio() {
        if(denominator == 0) return null;
        return getCountNominator() / denominator;
    }
}
