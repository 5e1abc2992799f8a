package norrania.Agency;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Track record of one agent run: name, status, start and stop time, and a
 * logging Handler (attached to the agent's logger) that counts its warnings and errors.
 */
public class trackRecord4Agent {

	public String ProcessName = null;

	public enum_ProcessStatus myProcessStatus = enum_ProcessStatus.unknown;

	public long starttime = 0, stoptime = 0;

	public final HandlerCounterWE myHandlerCounterWE = new HandlerCounterWE();

	/**
	 * Counts the WARNING and SEVERE records published to it.
	 */
	public static class HandlerCounterWE extends Handler {

		public int countWarnings = 0, countErrors = 0;

		@Override
		public synchronized void publish(LogRecord record) {
			if (record == null) return;
			if (record.getLevel().intValue() >= Level.SEVERE.intValue()) countErrors++;
			else if (record.getLevel().intValue() >= Level.WARNING.intValue()) countWarnings++;
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	}
}
