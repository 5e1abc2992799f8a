/*
 * Gives read access to an object's array of lexRecords.
 */
package norrania.LCKB;

public interface lexRecordsContainer_Interface {

  lexRecord[] getLexRecords();
    
}
