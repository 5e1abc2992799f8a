package norrania.sensibility.fRelations;

import Twingo.codeAnnotations.ThreadSafe;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * essentially a wrapper around a ConcurrentHashMap that stores the weights
 * associated with each relationship encoded by a relation type.
 * <p>
 * Consistent with the use of ConcurrentHashMap, the iterator is guaranteed
 * to reflect the state of the map at some point at or since the
 * creation of the iterator.
 * */
public class fRelationsWeightsMap implements interface_readonlyRWMap {

  /** interrelates relation type w/ its weight */
  private ConcurrentHashMap<Byte, Float> RWsMap =
  new ConcurrentHashMap<Byte, Float>(300, (float) 0.9, 3);

  /**
   * the power applied to the count divisor in getRW(byte, int)
   */
  public int pwr = 1;

  /**
   * provides the weight associated with specific relationship
   * 
   * @return weight associated with rel - OR 0 IF FIELD IS NOT PRESENT
   */
  @ThreadSafe
  public float getRW(byte relationType) {
    
    Float tempFloat = RWsMap.get(relationType);

    if (tempFloat == null) 
      return 0;
    else
      return tempFloat;
  }
  
  /**
   * provides the weight associated with specific relationship, divided by
   * count raised to <code> pwr </code>; 0 if not present
   */
  @ThreadSafe
  public float getRW(byte relationType, int count) {
    Float tempFloat = RWsMap.get(relationType);

    if (tempFloat == null)
      return 0;
    else
      return tempFloat / Double.valueOf(Math.pow(count, pwr)).floatValue();
  }


  /**
   * overwrites the weight associated with relation type relationType.
   */
  public void setRW(byte relationType, float RW) {
    RWsMap.put(relationType, RW);
  }// ...setRW

  
  
  public int getCount() {
    return RWsMap.size();
  }

  public Set<Map.Entry<Byte, Float>> getEntries() {
    return RWsMap.entrySet();
  }

  /**
   * @return the sorted relation types of RWsMap, or null if there are none
   */
  public Byte[] getKeysAsArrayList() {
    // Callers get null rather than an empty array when there are no entries.
    if ((RWsMap == null) || (RWsMap.size() == 0))
      return null;

    Byte[] ks = new Byte[RWsMap.size()];

    (RWsMap.keySet()).toArray(ks);
    
    // Byte sorts numerically, so any negative ids come first.
    Arrays.sort(ks);

    return ks;
  }// ...getKeysAsArrayList

  /**
   * Skipping self-copy matters because clear() would otherwise empty the source. Entries are
   * replaced, not merged, and pwr is copied as well.
   */
  public void setFrom(fRelationsWeightsMap rwm) {
    if ((rwm == null) || (rwm == this))
      return;
    pwr = rwm.pwr;

    RWsMap.clear();
    RWsMap.putAll(rwm.RWsMap);
  }

  /**
   * The clone has its own map, so later setRW calls on either side do not affect the other.
   */
  public fRelationsWeightsMap makeClone() {
    fRelationsWeightsMap myClone = new fRelationsWeightsMap();
    myClone.pwr = this.pwr;
    myClone.RWsMap.putAll(this.RWsMap);

    return myClone;
  }

  public String toString() {
    return RWsMap.toString();
  }

}// ...class fRelationsWeightsMap
