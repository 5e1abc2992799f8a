package norrania.sensibility.fRelations;

/**
 * restricts access to fRelationsWeightsMap to the read-only (non-mutator) methods
 */
public interface interface_readonlyRWMap {

  /**
   * provides the weight associated with specific relationship
   * @param relationType - as per constants defined in <code> relO2N </code>
   * @return weight associated with rel - OR 0 IF FIELD IS NOT PRESENT
   */
  float getRW(byte relationType);
  
  
  /**
   * provides the weight associated with specific relationship, scaled
   * down by count
   */
  float getRW(byte relationType, int count);
}
