package norrania.mispel;

import Twingo.logging.rainLogger;

import java.util.List;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

import norrania.Agency.Abstract_Agent;
import norrania.Enumerations.enum_DataFormat;
import norrania.Thot.OTH;
import norrania.config.Configurator;
import norrania.config.configReader;
import norrania.norraniaCommons;

import trendstream.ngrams.tstNgramsBasicAdapter;

// This class drives the Configurator, the singleton
//   norraniaCommons, and the ConSpelDispatcher.
public final class ConSpelResident {

  /**
   * The logger is public; the configReader takes over its handlers and level, and so do the OTH
   * built by each run.
   */
  public final rainLogger myLogger = new rainLogger("ConSpel");

  /**
   * This stays false until the config file has been read; while false, every runConSpel variant
   * returns null.
   */
  private boolean initializationStatusIsOK = false;
  
  /**
   * The dispatcher is created on the first run and then reused by every later call on this
   * instance.
   */
  private ConSpelDispatcher dispatcher = null;

  //-----------------------------------------------------------  
  /**  before "runConSpel" ConSpel has to be initialized given path to a valid configf file.
   *   (possible follow up: check "wasInitializationOK()").
   * 
   * @param configFilePath
   */
  public ConSpelResident(String configFilePath){
    initializeCSR(configFilePath, null, null);
  }
  
  //-----------------------------------------------------------  
  /**  before "runConSpel" Norrania has to be initialized given path to a valid configf file;
   *   an external logger can be given, whose handlers and level are taken over.
   * 
   * @param configFilePath
   * @param externalLogger
   */
  public ConSpelResident(String configFilePath, java.util.logging.Logger externalLogger) {
    initializeCSR(configFilePath, externalLogger, null);
  }
  
  //-----------------------------------------------------------  
  /**  before "runConSpel" Norrania has to be initialized given path to a valid configf file;
   *   a handler can be given as external logging.
   * 
   * @param configFilePath
   * @param externalHandler
   */
  public ConSpelResident(String configFilePath, java.util.logging.Handler externalHandler) {
    initializeCSR(configFilePath, null, externalHandler);
  }

  //-----------------------------------------------------------  
  private void initializeCSR(String configFilePath, java.util.logging.Logger externalLogger, java.util.logging.Handler externalHandler) {
    myLogger.addLogHandlersAndLevelFrom(externalLogger);
    myLogger.addHandler(externalHandler);
    Configurator myConfigurator = new Configurator(myLogger);
    myConfigurator.myConfigData.configFilePath = (configFilePath == null ? null : configFilePath.trim());
    //
    configReader cr = new configReader(myConfigurator.myConfigData); 
    // Set logger for configReader
    cr.myLogger.addLogHandlersAndLevelFrom(myLogger);  // may update the logger Handlers and Level
    initializationStatusIsOK = cr.process(); // read configfile et al. into its ConfigData
    if (initializationStatusIsOK) {
      // The configuration is applied only if the read succeeded. Otherwise the status stays false
      // and nothing is applied.
      myConfigurator.applyConfiguration();
    }
    // Only the status flag outlives this method; the Configurator itself is not kept.
    myConfigurator = null;
  }
  
  //-----------------------------------------------------------  
  /**  Not meant to be used, except if it's desired to double check the Initialization status.
   * @return Boolean
   */
  public final boolean wasInitializationOK() {
    return(initializationStatusIsOK);
  }
  
  //-----------------------------------------------------------  
  /**  Simple interface to override built-in Ngrams. 
   * @param adapter
   * @return Boolean
   */
  public final boolean setNgramsAdapter(tstNgramsBasicAdapter adapter) {
    // theLexMan is reached through the class name, so the adapter is replaced for every user of
    // norraniaCommons, not just this instance.
    return ( norraniaCommons.theLexMan.setNgramsAdapter(adapter) );
  }
  
  //-----------------------------------------------------------  
  private boolean checkIniStatusAndLog() {
    if (initializationStatusIsOK) return true;
    myLogger.logWarning(this,"Initialization status is not OK.");
    return false;
  }
  
  //-----------------------------------------------------------
  /**  firstly call the constructor to prepare this ConSpel object,
   *   then this method accepts a String containing a text and 
   *   returns a JDOM Document with the results. 
   *   To convert this JDOM Document into String, JDOM code is needed, like:
	XMLOutputter fmt = new XMLOutputter();
	fmt.output(myCSOut, System.out); 
    // or manipulate the Document:
    // fmt.outputString(myCSOut) ==> String
   * 
   * @param textParagraph String
   * @return Document
   */
  public final Document runConSpel(String textParagraph) {
	  // getDefaultGroup runs outside the try of the two-argument method, so its failures are
	  // caught here and turned into null.
	  try {
		  return runConSpel(textParagraph, norraniaCommons.theConSpelKit.getDefaultGroup());
	  } catch (Throwable th) {
	    myLogger.logError(this,"runConSpel()",null,th);
	    return null;
	  }
  }
  
  public final Document runConSpel(String textParagraph, String dictGroup) {
    // Null comes back for failed initialization, for null or blank input, and for any exception.
    // Only the log tells these cases apart.
    if (!checkIniStatusAndLog()) return null;
    if (textParagraph == null || textParagraph.trim().isEmpty()){
      myLogger.logWarning(this,"runConSpel()", "Input is empty: no text.");
      return null;
    }
    try{
        OTH anOTH = new OTH(textParagraph,enum_DataFormat.txt);  //initialize an OTH here
        anOTH.myLoggingHandlers = myLogger.getHandlers();
        
        // The group is set on the shared kit before the dictionary switch. A failed switch only
        // logs a warning, and the run goes on with whatever dictionary is active.
        norraniaCommons.theConSpelKit.setGroup(dictGroup);
        
        // initialize the dispatcher if not yet
        if (dispatcher == null){
          dispatcher = new ConSpelDispatcher();
        }
        boolean switchgroup = norraniaCommons.theConSpelKit.useSecondaryDictionary(dictGroup);
        if(!switchgroup){
          myLogger.logWarning(this, "Failed switching to group "+dictGroup);
        }
        // Agents run in the order the dispatcher returns them. CandiIsola stores the
        // oneMispelHandler that CandiFreq, SemanticFit and Dejavu read, so it has to come before
        // them.
        List<Abstract_Agent> agents = dispatcher.produceAgents(anOTH);
        // run the agents
        for (Abstract_Agent agent : agents){
          agent.perform();
        }
        // The third argument is true when correction is off, meaning detection only.
        conspelAssemblerXML assembler = new conspelAssemblerXML(
            anOTH, norraniaCommons.theConSpelKit.settings4Output,
            !norraniaCommons.theConSpelKit.performCorrection, // whether only detection (hence "true")
            enum_conspelAnnotation.auto);  // labels of annotation
        
        // includeOrigText comes from the arrangement that matches the mode: corrected when
        // correcting, detected otherwise.
        assembler.includeOrigText = (norraniaCommons.theConSpelKit.performCorrection? 
            norraniaCommons.theConSpelKit.settings4Output.arrangement4CorrectedXML.withtext  
            : norraniaCommons.theConSpelKit.settings4Output.arrangement4DetectedXML.withtext);
        Document doc = assembler.assemble();
        return doc;
    } catch (Throwable th) {
        myLogger.logError(this,"runConSpel()",null,th);
        return null;
    }
  }

  //-----------------------------------------------------------------
  /**  higher level interface to "runConSpel" that accepts a string an returns a string;
   * @param onetext String
   * @return String null if problem;
   */
  public final String runConSpel2(String onetext){
    // This checks the flag directly, so an uninitialized resident returns null here without the
    // warning runConSpel would log.
    if (!initializationStatusIsOK) return null;
    Document doc = runConSpel(onetext);
    if (doc != null){
      XMLOutputter xo = new XMLOutputter();
      String s = xo.outputString(doc);
      return s;
    }else{
      return null;
    }
  }

  //-----------------------------------------------------------------
  /**  higher level interface to "runConSpel" that accepts a string an returns a string;
   * @param onetext String
   * @return String null if problem;
   */
  public final String runConSpel2(String onetext, String dictGroup){
    if (!initializationStatusIsOK) return null;
    Document doc = runConSpel(onetext, dictGroup);
    if (doc != null){
      XMLOutputter xo = new XMLOutputter();
      String s = xo.outputString(doc);
      return s;
    }else{
      return null;
    }
  }


}// end of ConSpelResident
