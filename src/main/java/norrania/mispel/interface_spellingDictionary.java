/*
 * Contract for a spelling dictionary: word validity checks and distance-bounded approximate
 * lookups.
 */
package norrania.mispel;

import java.util.Map;

public interface interface_spellingDictionary {

    public Map<String, Integer> getMatchApprox(String key, int distance);

    public boolean isValidWord(String key);

}
