/*
 * Lets callers add listeners and run agents through one type, whichever SwingWorker implementation
 * the factory returned.
 */
package norrania.Agency;

import java.beans.PropertyChangeListener;

public interface NorraniaWorker_Interface {
    
    public void addPropertyChangeListenerS(PropertyChangeListener[] interestedListeners);
    public void addPropertyChangeListener(PropertyChangeListener p0);
    public String doInBackground();
    
}
