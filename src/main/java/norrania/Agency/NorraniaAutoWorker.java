/*
 * Runs a queue of agents one after another on whichever thread calls run, with no progress or
 * events, and empties the queue afterwards so a second run does nothing.
 */
package norrania.Agency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("rawtypes")
public class NorraniaAutoWorker implements Runnable{

    private final ArrayList<Abstract_Agent> theWorkTODO = new ArrayList<>();
    
    public NorraniaAutoWorker(Abstract_Agent workTodo) {
        theWorkTODO.add(workTodo);
    }
    
    public NorraniaAutoWorker(Abstract_Agent[] workTodo) {
       if (workTodo!=null){
             theWorkTODO.addAll(Arrays.asList(workTodo));
       }
    }
    
    public NorraniaAutoWorker(List<Abstract_Agent> workTodo) {
       if (workTodo!=null){
          theWorkTODO.addAll(workTodo);
       }
    }   
    
    /**
     * Runs all queued agents in order on the current thread, then clears the queue.
     */
    @Override
    public void run(){
      if (theWorkTODO.isEmpty()) return;
      int i = 0;
      for (Abstract_Agent AA : theWorkTODO) {
          i++;
          // Null entries are skipped; the single-agent constructor can add one, and arrays or
          // lists passed in may contain them.
          if (AA==null) continue;
          
          AA.performWithTimer();
      }
      theWorkTODO.clear();
    }
    

}
