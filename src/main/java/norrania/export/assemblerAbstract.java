package norrania.export;

import Twingo.logging.rainLogger;

import java.util.logging.Logger;

/** An assemblerAbstract provides a rainLogger to its children.
 * It has no reference to an OTH.
 * assemblerAbstract is not specific to assembling OTHs!
 * For assembling OTHs, use assemblerOTH instead!
 */
public class assemblerAbstract {

    /**
     * Each assembler owns its logger. Handlers are added to it, never replaced.
     */
    public final rainLogger myLogger = new rainLogger();

    public assemblerAbstract() {
    }

    public assemblerAbstract(Logger L) {
	this.myLogger.addLogHandlersFrom(L);
    }


} // end of public class assemblerAbstract
