package norrania.LCKB;

/**
 * Container of feature records, 
 * in particular, of senses and senseSets..
 *
 */
public class featuresContainer implements featuresContainer_Interface {
  
    protected featureRecord[] features; 
    
    protected featuresContainer(featureRecord[] features){
        // Keeps the caller's array itself; getFeatureRecords hands out that same array.
        this.features = features;
    }
    
    @Override
    public featureRecord[] getFeatureRecords(){
        return features;
    }
    
    
}
