/*
 * Command-line startup sequence that reads logging, pipe and inclusion-list switches, attaches log
 * handlers, then lets Configurator resolve and apply the remaining options to norraniaCommons.
 * After configuration it may run the ConSpelDispatcher pipe, builds an autoLauncherOTH for the
 * configured files, runs the swsdDataInitializer, optionally prints all settings, and processes
 * the files recursively. Shutdown is handed to an AppClosingClerk thread, so main returns before
 * the JVM ends.
 */
package norrania;

import java.io.File;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;

import norrania.Agency.autoLauncherOTH;
import norrania.config.Configurator;
import norrania.mispel.ConSpelDispatcher;
import norrania.sensibility.swsdDataInitializer;

/**
 * Command line entry point. It is a placeholder of many options to run functions of Norrania.
 */
public class launcher {

    /**
     * Option prefixes are all lowercase because each argument is lowercased before startsWith is
     * tested; "inclusionlist=lists.txt" leaves "lists.txt" in inclusionLIST.
     */
    public static final String  log2file="-log2file",
                                log2console="-log2console",
                                inclusionlist="inclusionlist=";
    /**
     * Static so the -conspelpipe switch, found in the first argument pass, is still visible once
     * configuration is done.
     */
    public static boolean conspelpipe=false;

    /**
     * TODO: check all options out by looking inside Configurator.java
     * @param args usual command line args
     */
    public static void main(String[] args){
        norraniaCommons.mainLogger.setLevel(Level.SEVERE); // default unless ALL... entered
        // Created before parsing so -LOGALLONSTART can raise its level, but it is only attached to
        // mainLogger when -log2console is given.
        Handler logHandler = new ConsoleHandler(); // console logging handler
        String inclusionLIST = null;
        for (String arg : args) {
            if (arg.trim().equalsIgnoreCase("-LOGALLONSTART")){
                norraniaCommons.mainLogger.setLevel(Level.ALL);
                logHandler.setLevel(Level.ALL);
                // Configurator may overwrite mainLogger.level later
            }else{
                if (arg.toLowerCase().startsWith(log2console)) {
                    norraniaCommons.mainLogger.addHandler(logHandler);
                } else
                    if (arg.toLowerCase().startsWith(log2file)) {
                        try {
                            // Fixed name relative to the working directory; a failure only prints
                            // a stack trace and startup continues.
                            Handler loghandler2 = new java.util.logging.FileHandler("txy.log");
                            norraniaCommons.mainLogger.addHandler(loghandler2);
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    } else if (arg.trim().toLowerCase().startsWith("-conspelpipe")) conspelpipe = true;
                    else if (arg.trim().toLowerCase().startsWith(inclusionlist)) inclusionLIST = arg.substring(inclusionlist.length());
            }
        }
        try {
            // log to file if logfile exists
            String defaultLogFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + "sse.log";
            // sse.log in the working directory gets a handler only when the file already exists;
            // FileHandler opens it without append, so its earlier content is replaced.
            if (new File(defaultLogFilePath).exists()) {
                norraniaCommons.mainLogger.addHandler(new java.util.logging.FileHandler(defaultLogFilePath));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        Configurator myConfigurator = new Configurator(norraniaCommons.mainLogger);
        // Arguments must be resolved before applyConfiguration, which pushes the result into
        // norraniaCommons.
        myConfigurator.resolveCommandLineArguments(args);
        myConfigurator.applyConfiguration(); // set global options for norraniaCommons
        // Run after applyConfiguration because Configurator may have changed mainLogger's level,
        // including one set by -LOGALLONSTART.
        logHandler.setLevel(norraniaCommons.getLoggingLevel()); // set handlers level to mainLogger.level
        if(conspelpipe) new norrania.mispel.ConSpelDispatcher().runFromPipe();
        System.out.println("files\n"+myConfigurator.myConfigData.files2process);
        autoLauncherOTH myAutoLauncher= new autoLauncherOTH(myConfigurator.myConfigData.files2process);
        // The new launcher's logger gets mainLogger's handlers; without this its records do not
        // reach the console or files.
        myAutoLauncher.myLogger.addLogHandlersFrom(norraniaCommons.mainLogger); // otherwise we don't get logs on console
        myConfigurator=null;
        norraniaCommons.UseBridgeXML=true;
        // Runs after UseBridgeXML is set and before any file is processed.
        swsdDataInitializer sdi=new swsdDataInitializer();sdi.perform();sdi=null;
        for (String arg : args) {
            // Printed after initialization, so the report shows the settings as applied.
            if (arg.trim().equalsIgnoreCase("-RS")) System.out.println(norraniaCommons.reportAllSettings());
        }
        myAutoLauncher.setRecurseFolders(true);
        // inclusionLIST stays null when no inclusionlist= argument was given.
        myAutoLauncher.ProcessListOfFilePaths(inclusionLIST);
        // 5000 ms is above the 100 ms floor, so the clerk polls executor termination every five
        // seconds.
        AppClosingClerk acc=new AppClosingClerk(5000);
        acc.start();
        // The clerk is a non-daemon thread, so the JVM keeps running after main returns until it
        // calls System.exit.
        logHandler.close();
    }//EO main()
}
