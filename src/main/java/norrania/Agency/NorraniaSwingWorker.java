/*
 * Runs queued agents in order on a SwingWorker background thread, firing a started event with each
 * agent's process name and a finished event with the agent itself, then updating progress.
 * Listeners are registered through addPropertyChangeListenerS, and done reports the worker state
 * at the end.
 */
package norrania.Agency;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingWorker;

import norrania.Enumerations.enum_WorkEventProperties;

@SuppressWarnings("rawtypes")
public class NorraniaSwingWorker extends SwingWorker<String, String> implements  NorraniaWorker_Interface{

    private final ArrayList<Abstract_Agent> theWorkTODO = new ArrayList<>();
    
    public final String WORKACTION = "WorkAction";
    public final String PROBLEMS = "problems";
    public final String STATUS = "status";
    
    public NorraniaSwingWorker(Abstract_Agent workTodo) {
        theWorkTODO.add(workTodo);
    }
    
    public NorraniaSwingWorker(Abstract_Agent[] workTodo) {
       if (workTodo!=null){
             theWorkTODO.addAll(Arrays.asList(workTodo));
       }
    }
    
    public NorraniaSwingWorker(List<Abstract_Agent> workTodo) {
       if (workTodo!=null){
          theWorkTODO.addAll(workTodo);
       }
    }
    
    @Override
    public void addPropertyChangeListenerS(PropertyChangeListener[] interestedListeners){
        if (interestedListeners!=null){for (PropertyChangeListener pcl : interestedListeners){ addPropertyChangeListener(pcl);}}
    }

    
    
    /**
     * 
     * swingworker required method
     * @return
     */
    @Override
    public String doInBackground(){
      if (theWorkTODO.isEmpty()) return "";
      if (isCancelled()) return "";
      int i = 0;
      for (Abstract_Agent AA : theWorkTODO) {
          i++;
          // Cancellation is checked before each agent, not while one runs; a cancelled run returns
          // an empty string instead of "ok".
          if (isCancelled()) return "";
          if (AA==null) continue;
          
          firePropertyChange(enum_WorkEventProperties.WORKACTION_started.name(),null,AA.getProcessName());
          
          AA.performWithTimer();
          
          firePropertyChange(enum_WorkEventProperties.WORKACTION_finished.name(),null,AA);
          
          // i also counts null entries, so progress reaches 100 on the last entry; after 3 of 8
          // entries it is 100*3/8 = 37 by integer division.
          setProgress(100 * i / theWorkTODO.size());
      }
      return "ok";
    }
    

    /**
     * swingworker required method
     */
     @Override
    protected void done() {
      // Tells listeners the worker has ended, whether doInBackground finished, returned early or
      // was cancelled, by firing workerSTATUS with the current getState value.
      firePropertyChange(enum_WorkEventProperties.workerSTATUS.toString(),null,getState());
    }  
    
    
    
}
