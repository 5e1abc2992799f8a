// Stand-in for the ml.options command-line parser (not on Maven Central), written from its only caller,
// norrania.config.cmdlineArgResolver: the options of a set, and after a match their values and the data.
package ml.options;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OptionSet {
	private final LinkedHashMap<String, OptionData> options = new LinkedHashMap<>();
	private final ArrayList<String> data = new ArrayList<>();
	private final int minData, maxData;

	OptionSet(int minData, int maxData) {
		this.minData = minData;
		this.maxData = maxData;
	}

	/** Adds the option -key followed by a value. */
	public OptionSet addOption(String key, Options.Separator separator, Options.Multiplicity multiplicity) {
		options.put(key, new OptionData(key, separator, multiplicity));
		return this;
	}

	/** Adds the option -key without a value. */
	public OptionSet addOption(String key, Options.Multiplicity multiplicity) {
		return addOption(key, null, multiplicity);
	}

	/** @return the option, null if the set has none of that key */
	public OptionData getOption(String key) {
		return options.get(key);
	}

	/** @return the data arguments of the last match */
	public ArrayList<String> getData() {
		return data;
	}

	/** Reads args into the options and the data; appends each mismatch to errors. @return true if args match */
	boolean check(String[] args, boolean ignoreUnmatched, boolean requireDataLast, StringBuilder errors) {
		data.clear();
		for (OptionData o : options.values()) {
			o.values.clear();
			o.occurrences = 0;
		}
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			if (!a.startsWith("-") || a.length() == 1) {
				data.add(a);
				continue;
			}
			OptionData o = options.get(a.substring(1));
			if (o == null) {
				if (!ignoreUnmatched) errors.append("Unknown option ").append(a).append('\n');
				continue;
			}
			if (requireDataLast && !data.isEmpty()) errors.append("Option ").append(a).append(" follows data\n");
			o.occurrences++;
			if (o.separator == Options.Separator.BLANK) {
				if (i + 1 < args.length) o.values.add(args[++i]);
				else errors.append("Option ").append(a).append(" needs a value\n");
			}
		}
		for (OptionData o : options.values()) {
			if (o.occurrences < o.multiplicity.min || o.occurrences > o.multiplicity.max) {
				errors.append("Option -").append(o.key).append(" given ").append(o.occurrences).append(" times, expected ").append(o.multiplicity).append('\n');
			}
		}
		if (data.size() < minData || data.size() > maxData) {
			errors.append(data.size()).append(" data arguments, expected ").append(minData).append(" to ").append(maxData).append('\n');
		}
		return errors.length() == 0;
	}
}
