package norrania.Agency;

import Twingo.logging.rainLogger;

import norrania.norraniaCommons;

/**
 * Root. Used as a base class.
 * <p>
 * Has stuff that is common. Mostly track data and status.
 * 
 *
 */
public abstract class Abstract_Agent {

	public final rainLogger myLogger = new rainLogger();

	public final trackRecord4Agent myTracker = new trackRecord4Agent();




	/**
	 * Used to repeat the process. This will allow making corrections and then re-calc.
	 */
	public boolean redo = false;

	public Abstract_Agent() {
		// Every record logged through myLogger also goes to the tracker's handler, so the tracker
		// sees this agent's log output.
		myLogger.addHandler(myTracker.myHandlerCounterWE);
		// The level is read only once, here. A later norraniaCommons.setLoggingLevel() call does
		// not change agents that already exist.
		myLogger.setLevel(norraniaCommons.getLoggingLevel());
	}

	/**
	 * Should contain code to perform this agent's task.
	 */
	public abstract void perform();

	/**
	 * Runs the perform() method (in fact this is the external running method).
	 * <p>
	 * This has a timer. It will catch and log any Throwable thrown from
	 * perform(), so the agency will be more stable.
	 */
	public void performWithTimer() {
		startTimer();
		try {
			perform();
		} catch (Throwable th) {
			myLogger.logWarning(this, "performWithTimer()", "Problem", th);
		}
		// This runs even when perform() fails, because every Throwable, Errors included, is caught
		// and logged above.
		stopTimer();
	}

	public String getProcessName() {
		return myTracker.ProcessName;
	}

	public String getProcessStatus() {
		return myTracker.myProcessStatus.toString();
	}

	/**
	 * @return a string with the process name and the status.
	 * 
	 * @see Abstract_Agent#getProcessName()
	 * @see Abstract_Agent#getProcessStatus()
	 */
	public String getProcessNameAndStatus() {
		return getProcessName() + " " + getProcessStatus();
	}

	public enum_ProcessStatus getStatus() {
		return myTracker.myProcessStatus;
	}

	/**
	 * @return the track record object
	 * 
	 * @see Abstract_Agent#myTracker
	 */
	public trackRecord4Agent getTrackRecordObject() {
		return myTracker;
	}

	/**
	 * Records the start time. Invoked by performWithTimer() before perform().
	 */
	protected final void startTimer() {
		myTracker.starttime = System.currentTimeMillis();
	}

	/**
	 * Records the stop time. Invoked by performWithTimer() after perform().
	 */
	protected final void stopTimer() {
		myTracker.stoptime = System.currentTimeMillis();
	}

	protected final void setProcessStatus(enum_ProcessStatus ps) {
		// A null status is ignored and the previous one is kept. Each accepted change is logged at
		// INFO.
		if (ps != null) {
			myTracker.myProcessStatus = ps;
			myLogger.logINFO(this, myTracker.myProcessStatus.toString());
		}
	}

	protected final void setProcessName(String name) {
		if (name != null) {
			myTracker.ProcessName = name;
		}
	}

}
