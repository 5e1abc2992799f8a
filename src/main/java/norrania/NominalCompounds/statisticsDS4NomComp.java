/*
 * Tallies nominal compounds by their word count, with one slot per length.
 */
package norrania.NominalCompounds;

import java.util.Arrays;
import java.util.Collection;

/**
 * Counts of nominal compounds by word length.
 *
 */
public class statisticsDS4NomComp {

    public int[] countsByLength = null;

    protected void reset() {
        // Seven slots cover lengths 0 to 6; byNCLength resets first, so repeated calls do not add
        // up.
        countsByLength = new int[7];
        Arrays.fill(countsByLength,  0);
    }

    protected void byNCLength (Collection<NominalCompoundToken> NCs) {
        reset();
        if (NCs == null)
            return;
        for (NominalCompoundToken NC : NCs) {
            if (NC == null)
                continue;
            int len = NC.getWordCount();
            if (len >= countsByLength.length)
                countsByLength = Arrays.copyOf(countsByLength, len + 1);
            countsByLength[len]++;
        }
    }

}
