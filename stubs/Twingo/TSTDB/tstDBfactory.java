// Stand-in for the Twingo library (not available): tstDBfactory, written from its callers in norrania.LCKB.
package Twingo.TSTDB;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;

import Twingo.logging.rainLogger;

/** Opens, creates and compacts stored tries (see tsTrie for the file format). */
public class tstDBfactory {
	public rainLogger myLogger = new rainLogger();

	/** @return the store in sett.tstFilename, or null if it cannot be read */
	public tsTrie openStoredTST(tstDBsettings sett, boolean writable, interface_codecData codec, Object extra) {
		try {
			tsTrie t = tsTrie.load(new File(sett.tstFilename), codec, writable, driver(sett));
			myLogger.logINFO(this, "openStoredTST()", t.getStoredDescription());
			return t;
		} catch (Throwable th) {
			myLogger.logError(this, "openStoredTST()", "Cannot open " + sett.tstFilename, th);
			return null;
		}
	}

	/** @return a new empty writable store at sett.tstFilename (the file is written at once), or null if the
	 * file exists already or cannot be written */
	public tsTrie createStoredTrie(tstDBsettings sett, interface_codecData codec, Object extra) {
		try {
			File f = new File(sett.tstFilename);
			if (f.exists()) {
				myLogger.logError(this, "createStoredTrie(): " + f + " exists already");
				return null;
			}
			tsTrie t = new tsTrie(f, codec, true, driver(sett), "built with driver " + sett.requiredDriverType);
			t.write();
			return t;
		} catch (Throwable th) {
			myLogger.logError(this, "createStoredTrie()", "Cannot create " + sett.tstFilename, th);
			return null;
		}
	}

	/** Rewrites sett.sourcefilename into sett.tstFilename, keeping only the records that the codec decodes.
	 * @return true if the compacted file was written */
	public boolean compact(tstDBsettings sett, interface_codecData codec, Object extra) {
		try {
			tsTrie src = tsTrie.load(new File(sett.sourcefilename), codec, false, sett.requiredDriverType);
			tsTrie dst = new tsTrie(new File(sett.tstFilename), codec, true, sett.requiredDriverType,
				sett.workmode + " of " + new File(sett.sourcefilename).getName());
			dst.getDescriptor().setMaxN(src.getDescriptor().maxN);
			int dropped = 0;
			for (Map.Entry<String, byte[]> e : src.records.entrySet()) {
				if (codec.decode(ByteBuffer.wrap(e.getValue())) == null) dropped++;
				else dst.records.put(e.getKey(), e.getValue());
			}
			dst.write();
			myLogger.logINFO(this, "compact()", dst.getStoredDescription() + "; records dropped (not decodable): " + dropped);
			return true;
		} catch (Throwable th) {
			myLogger.logError(this, "compact()", "Cannot compact " + sett.sourcefilename + " into " + sett.tstFilename, th);
			return false;
		}
	}

	private enum_drivers driver(tstDBsettings sett) {
		if (sett.requiredDriverType == null) myLogger.logWarning(this, "No known driver for " + sett.tstFilename + "; the file store reads it all the same");
		return sett.requiredDriverType;
	}
}
