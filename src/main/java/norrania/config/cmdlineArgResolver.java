/*
 * Parses the command line, requiring one -config option with a blank-separated value. It then has
 * configReader load that file into the shared ConfigurationData. Finally it adds any data
 * arguments to files2process.
 */
package norrania.config;

import Twingo.logging.rainLogger;

import ml.options.OptionSet;
import ml.options.Options;

/**
 * Resolves the command line arguments of Texuality.
 * 
 * 
 */
public class cmdlineArgResolver {

	public final rainLogger myLogger = new rainLogger();
	public final ConfigurationData myConfigData;

	public Options myOptions = null;

	public String usage = "Usage:\n -config <filename> [-f <datafile>]+"; //$NON-NLS-1$

	public cmdlineArgResolver(ConfigurationData confdata) {
		this.myConfigData = confdata;
	}

	public void resolve(String[] args) {
		this.myOptions = new Options(args, 0, 100);
		this.myOptions.getSet().addOption("config", Options.Separator.BLANK, Options.Multiplicity.ONCE); //$NON-NLS-1$
		this.myOptions.getSet().addOption("f", Options.Multiplicity.ZERO_OR_ONE); //$NON-NLS-1$
		OptionSet set2 = this.myOptions.getMatchingSet(true, false);

		// On a mismatch it prints usage and errors to stderr and returns without reading any
		// config, leaving configFilePath null.
		if (set2 == null) {
			System.err.println(usage);
			System.err.println(
					"command line errors:" + "\n" + this.myOptions.getCheckErrors()); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		this.myConfigData.configFilePath = set2.getOption("config").getResultValue(0); //$NON-NLS-1$
		if (this.myConfigData.configFilePath != null) {
			this.myConfigData.configFilePath = this.myConfigData.configFilePath.trim();
		}
		this.myLogger.logINFO(this, "USING CONFIG FILE " + this.myConfigData.configFilePath); //$NON-NLS-1$

		// The result of process() is not checked, so data files are still collected when no config
		// file could be loaded.
		configReader cr = new configReader(this.myConfigData, this.myLogger);
		cr.process();

		try {
			// Files are appended in argument order and names already present are skipped, so
			// "a.txt a.txt b.txt" yields [a.txt, b.txt].
			for (String filename : set2.getData()) {
				if (!this.myConfigData.files2process.contains(filename))
					this.myConfigData.files2process.add(filename);
			}
		} catch (IllegalArgumentException iae) {
			// if no files were defined in the command line
			// do nothing.
		}

	}
}
