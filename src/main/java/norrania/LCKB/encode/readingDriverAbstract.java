/*
 * Holds the shared state and helpers for a concrete driver that implements perform(): a logger
 * that accepts extra handlers, a database connection that starts as null, a term map, relation ID
 * constants and a problem counter. Progress goes out through an optional publisher that
 * setPublisher() assigns, and each publish helper does nothing when none is set, so subclasses can
 * call them without checking.
 */
package norrania.LCKB.encode;

import Twingo.logging.rainLogger;
import Twingo.utils.varUtils1;

import java.sql.Connection;
import java.util.HashMap;
import java.util.logging.Handler;

import org.jdom.Element;

import norrania.sensibility.fRelations.relO2N;

/** Abstract class for drive the process bulding the KB from DBs or 
 * XML dictionaries.
 * 
 *
 */

public abstract class readingDriverAbstract{
    
    public final rainLogger myLogger= new rainLogger();
    
    protected interface_PublishProperty publisher;
    
    protected Connection dbConnection= null;
    protected varUtils1 myUtils= new varUtils1();
    
    
    protected HashMap<String, Element> hashOfTerms= null;
    protected int hashmax= 5000;
    
    protected final int RelationID4Hypernyms= 1101; protected final int RelationID4SelfSSID= 1103;
    protected relO2N RELO2N= new relO2N();
    
    protected int
    problemsEncountered= 0;
    
    public String
    RDB_URL="jdbc:odbc:EGLv3";
    
    public void
    addLogHandler(Handler someHandler){ this.myLogger.addHandler(someHandler); }

    public void
    addLogHandlers(Handler[] someHandlers){ this.myLogger.addLogHandlers(someHandlers); }
    
    protected void
    setPublisher(interface_PublishProperty publisher){ this.publisher= publisher; }
    
    public abstract void
    perform();
    
    
    
    protected void
    publishMessage(String msg){ if(publisher!= null) publisher.publishProperty("message", msg); }
    
    protected void
    publishAction(String act){ if(publisher!= null) publisher.publishProperty("action", act); }
        
    protected void
    publishMaximum(int max){ if(publisher!= null) publisher.publishProperty("maximum", max); }
    
    /**
     * Turns a count into a whole percentage with integer arithmetic before publishing, e.g. a=3,
     * max=8 gives 300/8 = 37; max must be non-zero, since integer division by zero throws.
     */
    protected void
    publishProgress(int a, int max){ if(publisher!= null) publisher.publishProgress(100* a/ max); }

	/** completion of the local process offers a moment for reflection
	 *  about further global processing. Does nothing in this abstract class */
    protected void
	GUIprogressLocalEND(){ ; }

}
