package norrania.synonyms;

import Twingo.codeAnnotations.ThreadSafe;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class synonymsSorter {

    public synonymsSorter() {
    }

    /**
     * sorts the list by descending score: if SynRecs is null or empty, it does nothing.
     *
     * @param SynRecs
     */
    @ThreadSafe
    public void getSortedList(List<synRecord> SynRecs) {
        if (SynRecs == null || SynRecs.isEmpty()) {
            return; //nothing happens
        }

        // Sorts the caller's list in place. Collections.sort is stable, so records with equal
        // scores keep their relative order.
        Collections.sort(SynRecs, new comparatorSyn());
    }//end method getSortedList

    protected class comparatorSyn implements Comparator<synRecord> {

        /**
         * -1 inverts the natural comparison, so the higher score sorts first.
         */
        int order = -1;

        public comparatorSyn() {
        }

        @Override
        public int compare(synRecord syn1, synRecord syn2) {
            // A null record throws inside the try and is treated as equal to the other.
            try {

                if (syn1.getScore() == syn2.getScore()) {
                    return 0;
                }
                if (syn1.getScore() > syn2.getScore()) {
                    return (1 * order);
                }
                return (-1 * order);

            } catch (Throwable th) {
                return 0;
            }
        }//end public int compare(...)
    }//end protected class comparatorSyn
}//end class synonymsSorter
