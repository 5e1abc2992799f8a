/*
 * Declares an empty public class with no fields or methods.
 */
package norrania.LCKB.data;

public class anchor{

}
