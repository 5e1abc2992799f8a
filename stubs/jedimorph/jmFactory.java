// Stand-in for the jedimorph library (not available), written from the project's callers: opens the morphology DB.
package jedimorph;

public class jmFactory {

	/** @return the adapter of the family file (see morphAdapter), null on failure */
	public morphAdapter getMorphAdapter(String path) {
		try {
			return new morphAdapter(path);
		} catch (Exception e) {
			return null;
		}
	}
}
