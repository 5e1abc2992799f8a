package norrania.LCKB.encode;

/**
 * sends progress info to messaging systems, text fields, GUI
 * progressBars etc.
 *
 *
 */

public interface interface_PublishProperty{
	/**	publishes a named property value */
    public void publishProperty(String property, Object value);
    /**	publishes a progress percentage */
    public void publishProgress(int percentage);
}
