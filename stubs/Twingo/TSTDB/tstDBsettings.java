// Stand-in for the Twingo library (not available): tstDBsettings, written from its callers in norrania.LCKB.
package Twingo.TSTDB;

/** Parameters for opening, creating or compacting a stored trie. */
public class tstDBsettings {
	/** the store file */
	public String tstFilename = null;
	/** the store that compact() reads */
	public String sourcefilename = null;
	/** e.g. "compactF"; kept in the compacted file's description */
	public String workmode = null;
	public enum_drivers requiredDriverType = null;
	/** tuning value of the original trie; the file store has no hop trace */
	public int ReqHopTraceSize = 0;
}
