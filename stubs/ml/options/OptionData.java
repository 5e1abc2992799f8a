// Stand-in for the ml.options command-line parser (not on Maven Central), written from its only caller,
// norrania.config.cmdlineArgResolver: one option and, after a match, its values.
package ml.options;

import java.util.ArrayList;

public class OptionData {
	final String key;
	final Options.Separator separator;
	final Options.Multiplicity multiplicity;
	final ArrayList<String> values = new ArrayList<>();
	int occurrences = 0;

	OptionData(String key, Options.Separator separator, Options.Multiplicity multiplicity) {
		this.key = key;
		this.separator = separator;
		this.multiplicity = multiplicity;
	}

	/** @return the index-th value given to the option, null if there is none */
	public String getResultValue(int index) {
		return (index >= 0 && index < values.size()) ? values.get(index) : null;
	}
}
