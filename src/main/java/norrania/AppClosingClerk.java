/*
 * Background thread that calls norraniaCommons.shutdown(), polls every delay (default 60000 ms,
 * overridden only above 100 ms) until executors terminate, then calls CloseExternalLCKB and exits
 * the JVM.
 */
package norrania;

public class AppClosingClerk extends Thread {
	private long millis=60000;

	public AppClosingClerk(){
		super();
	}
	public AppClosingClerk(long delay){
		super();
		if (delay>100) millis=delay;
	}
	public void run(){
		try{
		norraniaCommons.shutdown();
		while (!norraniaCommons.executorsTerminated()){
			sleep(millis);
		}
		if(norraniaCommons.theLexMan!=null){
			norraniaCommons.theLexMan.CloseExternalLCKB();
		}
		System.exit(0);
		}catch(Throwable th){
		}
	}
}
