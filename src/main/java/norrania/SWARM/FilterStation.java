package norrania.SWARM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;

import trendstream.SWARM.swarmAdapter;

/**
 * The class whose purpose is to filter list of word tokens according to certain logic&algorithm. <br>
 * Filters are applied in the order of their sorting.
 * @see interfaceFilterTokens4SWARM
 */
public class FilterStation
{
	/**
	 * Filters run in list order, and the first one that rejects a token ends the check, so a cheap
	 * filter placed early saves work for the rest.
	 */
	protected List<interfaceFilterTokens4SWARM> filters = new ArrayList<interfaceFilterTokens4SWARM> ();
	// Constructors
	public FilterStation()
	{
		setDefaultFilters ();
	}
	// somefilters should be sorted by desired order by producer of input data
	public FilterStation(List<interfaceFilterTokens4SWARM> somefilters)
	{
		// The caller's list is kept as given, so later additions such as addFilterByPresence also
		// appear in that list.
		this.filters = somefilters;
	}
	/**
	 * A null setting gives the default filters. A setting with no requiredFilters leaves the list
	 * empty, and then every non-null token is accepted.
	 */
	public FilterStation(ZsettiSWARM setti)
	{
		if(setti != null)
			setFilters (setti);
		else
			setDefaultFilters ();
	}
	//////////////////////////////////////////////////////////////////////////
	private void setDefaultFilters()
	{
		// Lexical-token filter first, then the stop list.
		filters = new ArrayList<interfaceFilterTokens4SWARM> ();
		filters.add (new filterLexTokens());
		filters.add (new filterStopList());
	}
	//////////////////////////////////////////////////////////////////////////
	private void includeLexTokFilter ()
	{
		// Makes sure a filterLexTokens is present before produceFilteredListLEX casts to lexToken.
		// If it has to be added, it goes last, after any filters already there.
		if(filters == null){
			filters = new ArrayList<interfaceFilterTokens4SWARM> ();
			filters.add (new filterLexTokens());
			return;}
		for(interfaceFilterTokens4SWARM f : filters){
			if(f instanceof filterLexTokens){
				return;
			}
		}
		filters.add (new filterLexTokens());
	}
	//////////////////////////////////////////////////////////////////////////
	// to be acceptable through filters tokens should pass every filter
	@SuppressWarnings("incomplete-switch")
	private void setFilters(ZsettiSWARM setti)
	{
		if (setti.requiredFilters	 != null)
		{
			ArrayList<enum_swarmFilters> fil = new ArrayList<enum_swarmFilters> ();
			fil.addAll (setti.requiredFilters);
			// The filters run in the declaration order of enum_swarmFilters, not the order in
			// which the settings list them.
			Collections.sort(fil);
			// Any filters present before are replaced. Enum values without a case below add no
			// filter.
			filters.clear();
			for(enum_swarmFilters ef : fil) {
				switch(ef) 
				{
					case LexTok :	filters.add (new filterLexTokens());
									break;
					case StopList:	filters.add (new filterStopList());
									break;
					case NVAA	:	filters.add (new filterNVAA());
									break;
					case CW2	:	filters.add (new filterCW2());
									break;
				}
			}
		}
	}
	//////////////////////////////////////////////////////////////////////////
	/**
	 * Assigns Filter By Presence in given wordarchive.<br>
	 * @param sa swarmAdapter with open words passed to the tokens list on input
	 */
	public void addFilterByPresence(swarmAdapter sa)
	{
		// A null adapter is ignored. Only one presence filter is kept, so a later call with
		// another adapter leaves the first in place.
		if(sa == null)
			return;
		if(filters == null)
		{
			filters = new ArrayList<interfaceFilterTokens4SWARM> ();
			filters.add (new filterByPresence(sa));
			return;
		}
		for(interfaceFilterTokens4SWARM f : filters)
		{
			if(f instanceof filterByPresence)
			{
					return;
			}
		}
		filters.add (new filterByPresence(sa));
	}
    //////////////////////////////////////////////////////////////////////////
    /**
     *  Produces filtered list of tokens
     */
    public List<textToken> produceFilteredList(List<textToken> tokens)
    {
        // Null or empty input gives null rather than an empty list, so callers must check for it.
        if ((tokens == null) || (tokens.isEmpty ()))
        {
            return null;
        }
        final ArrayList <textToken> filteredList = new ArrayList <textToken> (tokens.size());

    	// A null filter list is treated as no filters, so every non-null token passes.
    	if(filters == null)
    		filters = new ArrayList<interfaceFilterTokens4SWARM> ();
        for (textToken tkn : tokens)
        {
            if(shouldAccept (tkn))
                filteredList.add (tkn);
        }

        return filteredList;
    }
    //////////////////////////////////////////////////////////////////////////
    public List<lexToken> produceFilteredListLEX(List<textToken> tokens)
    {
        if ((tokens == null) || (tokens.isEmpty ()))
        {
            return null;
        }
        final ArrayList <lexToken> filteredList = new ArrayList <lexToken> (tokens.size());

    	includeLexTokFilter ();
        for (textToken tkn : tokens)
        {
            if(shouldAccept (tkn))
                filteredList.add ( (lexToken) tkn);
        }

        return filteredList;
    }
	/**
	 * A null token is always rejected. With no filters, any other token is accepted.
	 */
	public boolean shouldAccept(textToken tkn)
    {
        if (tkn == null)
        {
            return false;
        }
        for (interfaceFilterTokens4SWARM filter : filters)
        {
            if (filter.reject(tkn))
            {
                return false;
            }
        }
        return true;
    }
	//////////////////////////////////////////////////////////////////////////
	/**
	 * Produces filtered list of tokens after applying Filters and dropping non-unique forms
	 * Uniqueness is based on Lower form
	 * order of tokens is preserved 
	 */
	public List<textToken> filterZ2(List<textToken> tokens, boolean uniq)
	{
        if ((tokens == null) || (tokens.isEmpty ()))
        	return null;

        ArrayList <textToken> filteredList = new ArrayList <textToken> (tokens.size());
        if(uniq)	{
        	 // the set only tracks seen forms, the list keeps the original order
             HashSet <String>  uniqs = new HashSet <String> (tokens.size(), 1.0F);
            for (textToken tkn : tokens)	            {
                if ( ! shouldAccept(tkn))
                    continue;
                // The key is the lower-case form, and only accepted tokens are checked. The first
                // spelling is kept: "The" then "the" keeps "The".
                if(uniqs.contains (tkn.getTokenStringLower ()))
                	continue;
                uniqs.add (tkn.getTokenStringLower ());
                filteredList.add (tkn);
	            }
			}
		else
        	for (textToken tkn : tokens){
	            if (shouldAccept(tkn))
	                filteredList.add (tkn);
	            }
		return filteredList;
	}

	///////////////////////////
}
