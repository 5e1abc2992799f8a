/*
 * Picks the worker class for a batch of agents: the javax.swing SwingWorker subclass when the
 * running Java reports version 1.6 or later, otherwise the backport. Each getWorker overload
 * passes its argument through unchanged.
 */
package norrania.Agency;

import java.util.List;

public class NorraniaWorkerFactory {

                    /**
                     * checks whether the running Java version is 1.6 or higher
                     * @return
                     */
                    public boolean javaVersionFamilyIs6OrHigher(){
                        try{
                            final String jvf = System.getProperty("java.version").trim();
                            // Only the first three characters are parsed, so "1.8.0_292" gives 1.8
                            // and "11.0.2" gives 11.0, both at least 1.6; a version string of
                            // three characters or fewer, such as "17", is parsed whole.
                            if (Double.valueOf(jvf.length() > 3 ? jvf.substring(0,3) : jvf)>=1.6)return true;
                            else return false;
                        }catch(Throwable th){
                            // Any failure here, such as a missing property or unparsable text,
                            // falls back to the backport worker.
                            return false;
                        }
                    }
    
    public NorraniaWorker_Interface getWorker(Abstract_Agent workTodo){
        if (javaVersionFamilyIs6OrHigher()) return new NorraniaSwingWorker(workTodo);
        else return new NorraniaWorker_SWBackport(workTodo);
    }
    
    public NorraniaWorker_Interface getWorker(Abstract_Agent[] workTodo){
        if (javaVersionFamilyIs6OrHigher()) return new NorraniaSwingWorker(workTodo);
        else return new NorraniaWorker_SWBackport(workTodo);
    }
    
    public  NorraniaWorker_Interface getWorker(List<Abstract_Agent> workTodo){
        if (javaVersionFamilyIs6OrHigher()) return new NorraniaSwingWorker(workTodo);
        else return new NorraniaWorker_SWBackport(workTodo);
    }
    
    
}
