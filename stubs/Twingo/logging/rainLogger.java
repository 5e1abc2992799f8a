// Stand-in for the Twingo library (not available): rainLogger, written from its callers in norrania.
package Twingo.logging;

import java.util.Arrays;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A java.util.logging Logger, not registered with the LogManager, that writes only to the handlers given to it.
 * The log* methods name the source (its class name, or the String given) and the method, if given.
 */
public class rainLogger extends Logger {

	public rainLogger() {
		this(null);
	}

	public rainLogger(String name) {
		super(name, null);
		setUseParentHandlers(false);
	}

	/** Adds the handler; null is skipped (ConSpelResident hands on an optional handler). */
	@Override
	public void addHandler(Handler handler) {
		// A null handler is skipped here, whereas java.util.logging.Logger.addHandler throws
		// NullPointerException for null.
		if (handler != null) super.addHandler(handler);
	}

	/** Adds these handlers (nulls and handlers already present are skipped). */
	public void addLogHandlers(Handler... handlers) {
		if (handlers == null) return;
		for (Handler h : handlers) {
			if (h != null && !Arrays.asList(getHandlers()).contains(h)) addHandler(h);
		}
	}

	/** Adds the handlers of another logger. */
	public void addLogHandlersFrom(Logger other) {
		if (other != null && other != this) addLogHandlers(other.getHandlers());
	}

	/** Adds the handlers of another logger and takes its (effective) level. */
	public void addLogHandlersAndLevelFrom(Logger other) {
		if (other == null || other == this) return;
		addLogHandlersFrom(other);
		for (Logger l = other; l != null; l = l.getParent()) {
			if (l.getLevel() != null) {
				setLevel(l.getLevel());
				return;
			}
		}
	}

	public void logINFO(Object source, String msg) {
		write(Level.INFO, source, null, msg, null);
	}

	public void logINFO(Object source, String method, String msg) {
		write(Level.INFO, source, method, msg, null);
	}

	public void logFINE(Object source, String msg) {
		write(Level.FINE, source, null, msg, null);
	}

	public void logFINE(Object source, String method, String msg) {
		write(Level.FINE, source, method, msg, null);
	}

	public void logFINE(Object source, String method, String msg, Throwable th) {
		write(Level.FINE, source, method, msg, th);
	}

	public void logWarning(Object source, String msg) {
		write(Level.WARNING, source, null, msg, null);
	}

	public void logWarning(Object source, String method, String msg) {
		write(Level.WARNING, source, method, msg, null);
	}

	public void logWarning(Object source, String method, String msg, Throwable th) {
		write(Level.WARNING, source, method, msg, th);
	}

	public void logError(Object source, String msg) {
		write(Level.SEVERE, source, null, msg, null);
	}

	public void logError(Object source, String method, String msg, Throwable th) {
		write(Level.SEVERE, source, method, msg, th);
	}

	private void write(Level level, Object source, String method, String msg, Throwable th) {
		if (!isLoggable(level)) return;
		String src;
		if (source == null) src = "";
		else if (source instanceof String) src = (String) source;
		else if (source instanceof Class) src = ((Class<?>) source).getName();
		else src = source.getClass().getName();
		if (msg == null && th != null) msg = th.toString();
		logp(level, src, method, msg, th);
	}
}
