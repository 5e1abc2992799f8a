/*
 * Plain holder for one run's configuration: cmdlineArgResolver and configReader fill it, and
 * Configurator reads it when applying settings. Only files2process starts non-null, as an empty
 * list.
 */
package norrania.config;

import java.util.ArrayList;

import org.jdom.Element;

import norrania.export.settingsOfExport;
import norrania.synonyms.settingsForSynonyms;

/**
 * Representation for a configuration file.
 *
 */
public class ConfigurationData {

	public String configFilePath = null;
	public ArrayList<String> files2process = new ArrayList<String>();
	public Element ProcessingSpecifications = null;
	public String loggingLevel = null;
	public settingsOfExport theSettingsOfExport = null;
	public settingsForSynonyms thSettingsForSynonyms = null;

	public ConfigurationData() {
	}
}
