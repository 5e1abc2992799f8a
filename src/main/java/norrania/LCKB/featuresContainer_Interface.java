/*
 * Gives read access to an object's array of feature records.
 */
package norrania.LCKB;

public interface featuresContainer_Interface {

  featureRecord[] getFeatureRecords();
    
}
