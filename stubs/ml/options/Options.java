// Stand-in for the ml.options command-line parser (not on Maven Central), written from its only caller,
// norrania.config.cmdlineArgResolver: one option set; "-key" names an option, "-key value" one with a BLANK
// separator; every other argument is data.
package ml.options;

public class Options {

	/** How an option's value follows its key: BLANK = as the next argument. */
	public enum Separator {
		BLANK
	}

	/** How often an option may occur. */
	public enum Multiplicity {
		ONCE(1, 1), ZERO_OR_ONE(0, 1);

		final int min, max;

		Multiplicity(int min, int max) {
			this.min = min;
			this.max = max;
		}
	}

	private final String[] args;
	private final OptionSet set;
	private final StringBuilder checkErrors = new StringBuilder();

	/** @param args the command line; defaultMinData, defaultMaxData: how many data arguments the set accepts */
	public Options(String[] args, int defaultMinData, int defaultMaxData) {
		this.args = (args == null) ? new String[0] : args;
		this.set = new OptionSet(defaultMinData, defaultMaxData);
	}

	/** @return the option set, to add options to */
	public OptionSet getSet() {
		return set;
	}

	/**
	 * @param ignoreUnmatched whether arguments naming no option of the set are skipped (otherwise an error)
	 * @param requireDataLast whether every data argument must follow all options
	 * @return the set with its results if the arguments match it, otherwise null (see getCheckErrors)
	 */
	public OptionSet getMatchingSet(boolean ignoreUnmatched, boolean requireDataLast) {
		checkErrors.setLength(0);
		return set.check(args, ignoreUnmatched, requireDataLast, checkErrors) ? set : null;
	}

	/** @return why the last getMatchingSet found no match, one line each; empty if none */
	public String getCheckErrors() {
		return checkErrors.toString();
	}
}
