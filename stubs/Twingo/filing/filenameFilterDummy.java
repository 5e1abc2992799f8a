// Stand-in for the Twingo library (not available): filenameFilterDummy, written from its callers in norrania.
package Twingo.filing;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts every file name. */
public class filenameFilterDummy implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		return true;
	}
}
