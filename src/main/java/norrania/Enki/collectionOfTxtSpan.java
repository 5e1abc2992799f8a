package norrania.Enki;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import norrania.span;
import norrania.spanUtilities;

/** Bearer of many TxtSpan objects.
 *  A place for functions dealing with the collection object alone,
 *  collection-wide settings/properties, and functions that do not require further knowledge
 *  of the objects that the collection bears.
 */
public class collectionOfTxtSpan extends collectionAbsLing
    {
    protected final ArrayList<interface_TxtSpan> mySpannables = new ArrayList<>(1);


    // Constructors
    public collectionOfTxtSpan() {
        // noop
        }
    public collectionOfTxtSpan(String aLabelDomain, String aLabelSpecific) {
        this.LabelSpecific      = aLabelSpecific;
        this.LabelContentDomain = aLabelDomain;
        }

    // Getters
    @Override
    public boolean isEmpty()
        {return this.mySpannables.isEmpty();}
    @Override
    public int getCount()
        {return this.mySpannables.size();}
    @Override
    public Iterator<? extends interface_TxtSpan> getIteratorOfSpannables()
        {return this.mySpannables.iterator();}

    @Override
    public span getFirstSpan() {
        try {return this.mySpannables.get(0).getSpan();}
        catch(Throwable t){return null;}
        }

    /** Returns list itself, direct access. Use judiciously, only when access is necessary and safe */
    public List<interface_TxtSpan> getSpannables()
        {return this.mySpannables;}


    /** Returns true if a span with identical compass values is present in list */
    public boolean containsSpanExactly(final span aSpan) {
        if(aSpan==null)return false;
        for(interface_TxtSpan its : this.mySpannables)
            if( its!=null && aSpan.equals(its.getSpan()) )
                return true;
        return false;
        }
    public boolean containsOrEngulfsSpan(final span aSpan) {
        if(aSpan==null)return false;
        for(interface_TxtSpan its : this.mySpannables)
            if( its!=null && its.getSpan()!=null && its.getSpan().contains(aSpan) )
                return true;
        return false;
        }


    // Setters
    /** permanent add */
    @Override
    public boolean add(interface_TxtSpan x)
        {if ( this.sealed || x==null ) {return false;}
            this.mySpannables.add(x);
        return true;
        }
    /** Adding (permanently) only if an equal object is not already in list */
    public boolean addIfMissing(interface_TxtSpan x) {
        if ( this.sealed || x==null ) {return false;}
        if ( this.mySpannables.indexOf(x)>=0 ) {return false;} // already object should not be added again!
        return this.mySpannables.add(x);
        }
    public boolean add(Collection<? extends interface_TxtSpan> c)
        {if ( this.sealed || c==null ) {return false;}
            this.mySpannables.addAll(c);
        return true;
        }
    /** removes the given object, unless sealed */
    @Override
    public boolean remove(interface_TxtSpan x)
        {if ( this.sealed || x==null ) {return false;}
        return this.mySpannables.remove(x);
        }
    public boolean removeAll()
        {if ( this.sealed ) {return false;}
        this.mySpannables.clear();
        return true;
        }

    /** sorts the spannables spanwise
     *  @param Descending : whether to sort from last to first */
    public void sortbySpan(boolean Descending)
        {spanUtilities sUtil = new spanUtilities(); sUtil.OrderSegments( this.mySpannables, Descending );}


    } // end collectionOfTxtSpan
