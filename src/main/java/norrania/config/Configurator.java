/*
 * Drives start-up in two phases. resolveCommandLineArguments fills myConfigData from the arguments
 * and the config file. applyConfiguration then pushes that data into the shared state in
 * norraniaCommons. The second phase depends on the first, because it reads the processing
 * specifications, export settings and synonym settings from myConfigData.
 */
package norrania.config;

import Twingo.logging.rainLogger;

import java.util.concurrent.Executors;
import java.util.logging.Handler;
import java.util.logging.Logger;

import norrania.LCKB.LexMan;
import norrania.ProcessOptions.pscInitializer;
import norrania.sensibility.swsdDataInitializer;
import norrania.norraniaCommons;

/**
 * Decodes and applies configuration settings.
 * 
 * 
 */
public class Configurator {

	public final rainLogger myLogger = new rainLogger();
	public final ConfigurationData myConfigData = new ConfigurationData();

	public Configurator() {
	}

	public Configurator(Logger somelogger) {
		this.myLogger.addLogHandlersAndLevelFrom(somelogger);
	}

	public Configurator(Handler somehandler) {
		this.myLogger.addHandler(somehandler);
	}

	public void resolveCommandLineArguments(String[] args) {
		cmdlineArgResolver myCmdArgResolver = new cmdlineArgResolver(this.myConfigData);
		myCmdArgResolver.myLogger.addLogHandlersAndLevelFrom(this.myLogger);
		myCmdArgResolver.resolve(args);

		// The level is applied only after resolve, because it comes from the config file read
		// there; a failed resolve leaves it null.
		norraniaCommons.setLoggingLevel(myConfigData.loggingLevel);

	}

	public void applyConfiguration() {
		initializeProcessingSpecs();
		// The pool is built after the config file has set WorkThreads, so the configured count
		// takes effect; each call replaces Main_executor with a new pool.
		initMainExecutor();
		this.initMOLA();
		this.initSWSD();
		norraniaCommons.getAppSettingsOfExport().setFrom(myConfigData.theSettingsOfExport);
		norraniaCommons.getAppSettingsForSynonyms().setSettingsFrom(myConfigData.thSettingsForSynonyms);
	}

	public void initializeProcessingSpecs() {
		pscInitializer psci = new pscInitializer(norraniaCommons.trProcSpecs);
		psci.myLogger.addLogHandlersAndLevelFrom(myLogger);
		psci.initializeProcessingSpecsFromXML(myConfigData.ProcessingSpecifications);

	}

	public void initMainExecutor() {
		norraniaCommons.Main_executor = Executors.newFixedThreadPool(norraniaCommons.WorkThreads);
	}

	final public void initMOLA() {
		// Repeated calls do nothing once a LexMan exists, so the knowledge base is connected at
		// most once per instance.
		if (norraniaCommons.theLexMan != null)
			return;

		norraniaCommons.theLexMan = new LexMan(1);
		norraniaCommons.theLexMan.myLogger.addLogHandlersAndLevelFrom(norraniaCommons.mainLogger);
		norraniaCommons.theLexMan.ConnectLCKB();
	}

	final public void initSWSD() {
		swsdDataInitializer swsdini = new swsdDataInitializer();
		swsdini.perform();
	}

}
