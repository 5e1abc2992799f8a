/*
 * MWE_A1 keys the stored collection; the others key each unit's measure and scores.
 */
package norrania.MWE_a1;

public enum enum_MWEa1 {
	MWE_A1, ngval, swarmval, measure;
}
