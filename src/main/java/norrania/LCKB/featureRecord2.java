/*
 * Adds a stored one-byte relation distance; getRelDistInt widens that signed byte, so a stored -1
 * reads as -1, not 255.
 */
package norrania.LCKB;

public class featureRecord2 extends featureRecord {

    final public byte relationDist;
        
    public featureRecord2(int fID, byte aRelationID, byte aDistance) {
         super(fID, aRelationID);
         relationDist = aDistance;        
    }
    
 @Override
 public byte getRelDist(){
     return relationDist;
 }
 
 @Override
 public int getRelDistInt(){
     return relationDist;
 }
 

    

}
