/*
 * Pairs a focal weight with a comparison weight; clearing resets only the comparison side.
 */
package norrania.sensibility.vsf;

public class jointEntry {

	public double focalValue = 0;
	public double comparValue = 0;

	protected void clearGuestData() {
		comparValue = 0;
	}
}
