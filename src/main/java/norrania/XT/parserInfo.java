/*
 * Holds the label, command and working directory of an external parser, with a copy constructor, a
 * directory check and a readable summary.
 */
package norrania.XT;

import java.io.File;

/**
 * Representation of an external Parser.
 *
 */
public class parserInfo {
	public String label = null;
	public String command = null;
	public String workDir = null;

	public parserInfo() {
	}

	public parserInfo(parserInfo pi) {
		// Copying from null or from itself leaves every field as it was.
		if (pi == null || pi == this)
			return;
		this.label = pi.label;
		this.command = pi.command;
		this.workDir = pi.workDir;
	}

	public boolean workDirExists() {
		// True only for a non-null path that names an existing directory; any exception also gives
		// false.
		if (this.workDir == null)
			return false;
		try {
			File wdir = new File(this.workDir);
			if (!wdir.isDirectory())
				return false;
			return true;
		} catch (Throwable th) {
			return false;
		}
	}

	public String getDescription() {
		return "\n Parser:" + "\nLabel: " + this.label + "\nworkDir: " + this.workDir + "\nCommand: " + this.command;
	}

}
