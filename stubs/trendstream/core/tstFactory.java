// Stand-in for the trendstream library (not available), written from the project's callers:
// opens the n-gram and SWARM adapters. There is one store format (the plain TSV of tsvCountsAdapter), read-only,
// so the driver names are not needed.
package trendstream.core;

import java.util.logging.Logger;

import Twingo.logging.rainLogger;
import trendstream.SWARM.swarmAdapter;
import trendstream.ngrams.tstNgramsBasicAdapter;

public class tstFactory {
	public rainLogger myLogger = new rainLogger();

	public tstFactory() {
	}

	public tstFactory(Logger L) {
		myLogger.addLogHandlersAndLevelFrom(L);
	}

	/** @return the n-gram adapter of the file (read-only: the callers pass writable false), null on failure */
	public tstNgramsBasicAdapter getAdapter(String path, boolean writable, String driver) {
		return getAdapter(path);
	}

	/** @return the n-gram adapter of the file, null on failure */
	public tstNgramsBasicAdapter getAdapter(String path) {
		try {
			return new tstNgramsBasicAdapter(path, myLogger);
		} catch (Exception e) {
			myLogger.logWarning(this, "getAdapter", "Cannot open n-gram file " + path, e);
			return null;
		}
	}

	/** @return the SWARM adapter of the file, null on failure */
	public swarmAdapter getAdapterSWARM(String path, String driver) {
		try {
			return new swarmAdapter(path, myLogger);
		} catch (Exception e) {
			myLogger.logWarning(this, "getAdapterSWARM", "Cannot open SWARM file " + path, e);
			return null;
		}
	}
}
