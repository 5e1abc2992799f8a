/*
 * Mutable holder of per-node depth scores: -1 marks an unset depth, and the counters start at
 * zero.
 */
package norrania.Grammar;

public class parseDepth {
    public int constituentTopDown=-1;
    public int constituentBottomUp=-1;
    public int YngveDepth=-1;
    public int YngveLocalBranchScore=-1;

    public int countSubordinateClausesBelow=0;
    public int SubordinateClauseLevel=0;
}
