// Stand-in for the Twingo library (not available): filenameExtFilter, written from its callers in norrania.
package Twingo.filing;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Accepts file names that end with one of the extensions given ("xml" or ".xml"; also "ma.xml"). */
public class filenameExtFilter implements FilenameFilter {
	private final List<String> exts = new ArrayList<String>();
	private final boolean caseSensitive;

	/**
	 * @param extensions the accepted extensions; none given accepts all
	 * @param caseSensitive false: the case of names and extensions is ignored
	 */
	public filenameExtFilter(List<String> extensions, boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
		if (extensions == null) return;
		for (String e : extensions) {
			if (e == null || e.trim().isEmpty()) continue;
			String x = e.trim();
			if (!x.startsWith(".")) x = "." + x;
			exts.add(caseSensitive ? x : x.toLowerCase(Locale.ROOT));
		}
	}

	@Override
	public boolean accept(File dir, String name) {
		if (name == null) return false;
		if (exts.isEmpty()) return true;
		String n = caseSensitive ? name : name.toLowerCase(Locale.ROOT);
		for (String x : exts) {
			if (n.endsWith(x)) return true;
		}
		return false;
	}
}
