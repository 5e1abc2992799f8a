/*
 * Wraps a terset vocabulary as a spelling dictionary: approximate lookups trim and lowercase the
 * key, while exact validity checks use the key unchanged.
 */
package norrania.mispel;

import Twingo.TST.terset;

import java.util.Map;

public class dictionary
    implements interface_spellingDictionary
    {
    protected terset          myVocab;
    
    public dictionary(terset tstVocab)
        {
        super();
        myVocab= tstVocab;
        }
    
    @Override
    public Map<String, Integer> getMatchApprox(String key, int maxDiff)
        {
        return myVocab.matchApproxim(key.trim().toLowerCase(), maxDiff, -1);
        }
    
    @Override
    public boolean      isValidWord(String key)
        {
        return (myVocab.get(key) != null);
        }
    
    }
