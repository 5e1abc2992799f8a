/*
 * Runs the same agent loop as NorraniaSwingWorker but is built on
 * org.jdesktop.swingworker.SwingWorker, and the factory returns it when the Java version check
 * fails. Agents run in list order on the background thread, each between a started event and a
 * finished event, with progress set after each.
 */
package norrania.Agency;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdesktop.swingworker.SwingWorker;

import norrania.Enumerations.enum_WorkEventProperties;

/**
 * Worker running the queued agents on the backported SwingWorker library.
 */
@SuppressWarnings("rawtypes")
public class NorraniaWorker_SWBackport extends SwingWorker<String, String> implements  NorraniaWorker_Interface{

    private final ArrayList<Abstract_Agent> theWorkTODO = new ArrayList<>();

    
    public final String WORKACTION = "WorkAction";
    public final String PROBLEMS = "problems";
    public final String STATUS = "status";
    
    public NorraniaWorker_SWBackport(Abstract_Agent workTodo) {
        theWorkTODO.add(workTodo);
    }
    
    public NorraniaWorker_SWBackport(Abstract_Agent[] workTodo) {
       if (workTodo!=null){
             theWorkTODO.addAll(Arrays.asList(workTodo));
       }
    }
    
    public NorraniaWorker_SWBackport(List<Abstract_Agent> workTodo) {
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
          // Cancellation is checked only between agents; once it is seen the loop returns an empty
          // string and no more agents run.
          if (isCancelled()) return "";
          if (AA==null) continue;
          
          firePropertyChange(enum_WorkEventProperties.WORKACTION_started.toString(),null,AA.getProcessName());
          
          AA.performWithTimer();
          
          firePropertyChange(enum_WorkEventProperties.WORKACTION_finished.toString(),null,AA);
          
          // Progress uses the loop count including skipped nulls; with 5 entries, after the second
          // it is 100*2/5 = 40.
          setProgress(100 * i / theWorkTODO.size());
      }
      return "ok";
    }
    

     
     @Override
    protected void done() {
      // Fires workerSTATUS with the current getState value after doInBackground has ended, however
      // it ended.
      firePropertyChange(enum_WorkEventProperties.workerSTATUS.toString(),null,getState());
    }  
    
}
