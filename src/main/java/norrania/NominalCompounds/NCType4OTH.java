/*
 * Groups nominal compound tokens that share one lowercased form, labelled by that form and built
 * around a first token that must not be null.
 */
package norrania.NominalCompounds;

import java.util.ArrayList;
import java.util.Iterator;

import norrania.Enki.collectionAbsLing;
import norrania.Enki.interface_TxtSpan;
import norrania.span;

/**
 * Collects tokens of the same form.
 */
public class NCType4OTH extends collectionAbsLing {
    public ArrayList<NominalCompoundToken> NCtokens = new ArrayList<>(1);
    private int wordcount = 0;

    public NCType4OTH(NominalCompoundToken nct) {
        LabelContentDomain = "Nominal Compounds";
        LabelSpecific = nct.lowerForm;
        NCtokens.add(nct);
        // Taken from the first token only and not updated by later additions to NCtokens.
        wordcount = nct.getWordCount();
    }

    public int getWordCount() {
        return wordcount;
    }

    @Override
    public boolean isEmpty() {
        return NCtokens.isEmpty();
    }

    @Override
    public int getCount() {
        return NCtokens.size();
    }

    @Override
    public span getFirstSpan() {
        // An empty list makes get(0) throw, and the catch turns that into a null return.
        try {
            return NCtokens.get(0).getSpan();
            }
        catch (Throwable th) {
            return null;
            }
    }

    @Override
    public Iterator<? extends interface_TxtSpan> getIteratorOfSpannables() {
        return NCtokens.iterator();
    }

    @Override
    public boolean add(interface_TxtSpan its) {
        // Rejects every span; tokens join only through NCtokens directly.
        return false;
    }

    @Override
    public boolean remove(interface_TxtSpan its) {
        return false;
    }

}
