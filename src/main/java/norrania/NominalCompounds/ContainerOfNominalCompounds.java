/*
 * Holds the nominal compounds found for one document and exposes them as spans through the
 * collection interface. It derives two views on demand: counts by word length, and a grouping of
 * tokens by lowercased surface form. The public add and remove reject every span, so the list
 * grows only through package-level paths, either addNominalCompound or direct access to theNCs.
 */
package norrania.NominalCompounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import norrania.Enki.collectionAbsLing;
import norrania.Enki.interface_TxtSpan;
import norrania.Thot.interfaceAllTokens;
import norrania.span;

public class ContainerOfNominalCompounds extends collectionAbsLing {
    protected ArrayList<NominalCompoundToken> theNCs = new ArrayList<>();
    protected interfaceAllTokens myInterfaceAllTokens;
    protected statisticsDS4NomComp stats = null;

    public ArrayList<NCType4OTH> NCsurfacetypes = null;

    public ContainerOfNominalCompounds(interfaceAllTokens someInterfaceAllTokens) {
        myInterfaceAllTokens = someInterfaceAllTokens;
        LabelContentDomain = "Nominal Compounds";
        LabelSpecific = "All";
    }

    @Override
    public span getFirstSpan() {
        if (isEmpty())
            return null;
        // A null first element gives null rather than a span.
        return (theNCs.get(0) == null) ? null : theNCs.get(0).getSpan();
    }

    @Override
    public Iterator<? extends interface_TxtSpan> getIteratorOfSpannables() {
        if (theNCs != null)
            return theNCs.iterator();
        else
            return null;
    }

    @Override
    public int getCount() {
        if (theNCs != null && theNCs.size() > 0)
            return theNCs.size();
        else
            return 0;
    }

    @Override
    public boolean isEmpty() {
        if (theNCs != null && theNCs.size() > 0)
            return false;
        else
            return true;
    }

    public statisticsDS4NomComp getStats() {
        if (stats == null)
            stats = new statisticsDS4NomComp();
        // Recomputed on each call, so the counts follow the current list; the same stats object is
        // reused and reset each time.
        stats.byNCLength(theNCs);
        return stats;
    }

    @Override
    public boolean add(interface_TxtSpan its) {
        return false;
    }

    @Override
    public boolean remove(interface_TxtSpan its) {
        return false;
    }

    protected void addNominalCompound (NominalCompoundToken NC) {
        if (NC == null)
            return;
        if (theNCs.contains(NC))
            return;
        theNCs.add(NC);
    }

    public void collectNCTypes4OTH() {
        HashMap<String, NCType4OTH> mapp = new HashMap<>();
        for (NominalCompoundToken nctkn : theNCs) {
            if (nctkn == null)
                continue;
            // Keys are lowerForm, so "Data Base" and "data base" fall into one type; the first
            // token seen creates that type.
            NCType4OTH nctyp = mapp.get(nctkn.lowerForm);
            if (nctyp == null) {
                nctyp = new NCType4OTH(nctkn);
                mapp.put(nctkn.lowerForm, nctyp);
                }
            else
                nctyp.NCtokens.add(nctkn);
            }
        // Rebuilt on every call and null before the first call; HashMap returns the types in no
        // fixed order.
        NCsurfacetypes = new ArrayList<>();
        NCsurfacetypes.addAll(mapp.values());
    }

}
