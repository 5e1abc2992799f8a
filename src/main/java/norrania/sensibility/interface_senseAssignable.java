package norrania.sensibility;

import norrania.sensibility.smersh.Stomp;

/**
 * an entity that may be associated with a Stomp.
 */
public interface interface_senseAssignable {

	/** assigns aStomp to this */
	public void setStomp(Stomp aStomp);

	/**
	 * @return the Stomp currently associated with this
	 */
	public Stomp getStomp();

}
