/*
 * Reads every accepted XML file under the first given folder and looks at each annotation element
 * of the five misspelling tags. It takes the element's lower-cased text as the error and its c
 * attribute as the correction. scan records each pair in two shared buffers: sbAll gets one line
 * per occurrence, and cmap counts occurrences per distinct tag, error and correction. After
 * traversal, process writes the read failures, the occurrence list and the count table to three
 * files named from the report2 path.
 */
package norrania.mispel.corpus;

import Twingo.filing.FileSaveClerk;
import Twingo.filing.XMLFileReader;
import Twingo.filing.abstract_BulkFilesHandler;
import Twingo.filing.filenameExtFilter;
import Twingo.filing.filenameFilterDummy;
import Twingo.utils.Counter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import norrania.mispel.enum_conspelAnnotation;

	/**
	 * extract batches of error/correction pairs from a corpus of annotated documents
	 *  
	 */
	public class extractAnnotatedMisspellings extends abstract_BulkFilesHandler
	{
		
	/*********************************************************
	 * CONSTANTS	
	 *********************************************************/
		protected final String report2 = "report2=";
		/**
		 * Argument prefixes; the text after each prefix is that argument's value.
		 */
		protected final String target = "target=";
		
	/*********************************************************
	 * PROPERTIES	
	 *********************************************************/
		protected ArrayList<String> locations = new ArrayList<>();
		protected File reportFile; 
		protected File reportFileCSV;
		protected File targetFolder = null; 
		protected boolean export2target = false;
		
	 
		private XMLFileReader myXMLFileReader;
		private XMLOutputter xmlou = new XMLOutputter();

		/**
		 * Keys join tag, error and correction with deli, e.g. "M#$#$#$#teh#$#$#$#the"; each
		 * Counter holds how many times that exact triple was seen across all files.
		 */
		private HashMap<String, Counter> cmap = new HashMap<String, Counter>();
		private String deli = "#$#$#$#"; 
		/**
		 * sbproblems collects read failures and exceptions per file; sbAll first holds one line
		 * per annotation, then is reused for the count table.
		 */
		private StringBuilder sbproblems = new StringBuilder();
		private StringBuilder sbAll = new StringBuilder();
		
	/*********************************************************
	 * METHODS	
	 *********************************************************/
		public static void main(String[] args)
		{
			Handler logHandler = new ConsoleHandler();
			logHandler.setLevel(Level.ALL);
			
			extractAnnotatedMisspellings CMA = new extractAnnotatedMisspellings();
			CMA.myLogger.addHandler(logHandler);
			
			CMA.process(args); 
		}
		
		public void process(String[] args)
		{
			if (args == null) return;
			if (args.length<1)
			{
				// TODO PRINT HELP
				return; 
			}

			try{
				for(String arg : args)
				{
					if (arg.startsWith(fnx))
					{
						// all listed extensions go into one filter
						String fff = arg.substring(fnx.length());
						if (fff.length()<1) continue;
						fnExt = new ArrayList<String>();
						for(String x: fff.split(","))
						{
							fnExt.add(x.trim());
						}
					}
					else if (arg.startsWith(report2))
					{
						reportFile = new File(arg.substring(report2.length()));
					}
					else if (arg.startsWith(target))
					{
						targetFolder = new File(arg.substring(target.length()));
						if (targetFolder.exists()) export2target = true;
					}
					else 
					{
						locations.add(arg);
					}
				}
				
				// ONLY IF CUSTOM -FILTER- NOT ALREADY CREATED
				if (myFilenameFilter == null)
				{
					if (fnExt!=null && !fnExt.isEmpty())
					{
						myFilenameFilter = new filenameExtFilter(fnExt, false); 
						myLogger.logINFO(this, "Created Filter, using FNX: "+fnExt); 
					}
					else
					{
						myFilenameFilter = new filenameFilterDummy();
					}
				}
				
				// INITIALIZE READER AND SAVER
				myXMLFileReader = new XMLFileReader(myLogger);
				myFileSaveClerk = new FileSaveClerk(myLogger);
				myFileSaveClerk.AppendMode = false;
			}
			catch (Throwable th)
			{
				myLogger.logError(this, "process()", "PROBLEM", th); 
				return; 
			}
			
			// IT TAKES FIRST FOLDER ONLY 
			traverse(locations.get(0), -1);
			
			// Outputs sit beside the report2 path. The report path plus ".problems" is written
			// only when something failed. The report path plus ".all.dat" holds file path, error
			// and correction per occurrence. The report file itself holds the counted table.
			if (sbproblems.length()>0) {myFileSaveClerk.saveStr2File(sbproblems.toString(), reportFile.getAbsolutePath()+".problems");}
			
			myFileSaveClerk.saveStr2File(sbAll.toString(), reportFile.getAbsolutePath()+".all.dat");
			
			// CONVERT EXPORT PAIRS ENCOUNTERED 
			sbAll = new StringBuilder();
			// HashMap iteration has no set order, so the table lines come out in no particular
			// order. Each line becomes tag, error, correction and count separated by tabs, e.g.
			// "M\tteh\tthe\t3". Because the delimiter is replaced by tabs, a delimiter inside
			// annotation text would add extra columns.
			for(String s : cmap.keySet())
			{
				Counter cc = cmap.get(s);
				sbAll.append("\n"+s.replace(deli, "\t"));
				if (cc!=null) sbAll.append("\t"+cc.count);
			}
	
			myFileSaveClerk.saveStr2File(sbAll.toString(), reportFile);
		}

		/*
		 **********************
		 **********************
		 * ABSTRACT IMPLEMENTATIONS
		 **********************
		 **********************
		 */
		public Future ProcessFileByFuture(File afile)
		{
			return null;
		}

		
		//************************************
		/* IF FILE - ProcessFile(File afile)
		 * @param afile
		 */
		public void ProcessFile(File afile)
		{
			if (afile == null) return;

			// Route directory - just in case
			if (afile.isDirectory())
			{
				ProcessFolder(afile); 
				return;
			}
			else if (!afile.isFile()) return;
			
			if (!myFilenameFilter.accept(afile.getParentFile(), afile.getName())) return;
			
			myLogger.logFINE(this, "Processing\n"+afile.getAbsolutePath());
			
			// PROCESS FILE 
			//########################
			try
			{
				if (!myXMLFileReader.ReadFromFile(afile))
				{
					sbproblems.append("\nFile reading problem: "+afile); 
					// A file the reader cannot read is noted in the problems buffer, and none of
					// its annotations are scanned.
					return; 
				}
				
				Element root = myXMLFileReader.getJDOMdoc().getRootElement();
				
				String fap= afile.getAbsolutePath();
				List<Element> annosM = root.getChildren(enum_conspelAnnotation.M.name());
				scan(annosM, enum_conspelAnnotation.M.name(), fap);
				
				List<Element> annosMU = root.getChildren(enum_conspelAnnotation.MU.name());
				scan(annosMU, enum_conspelAnnotation.MU.name(), fap);
				
				List<Element> annosM2 = root.getChildren(enum_conspelAnnotation.M2.name());
				scan(annosM2, enum_conspelAnnotation.M2.name(), fap);
				
				List<Element> annosMWM = root.getChildren(enum_conspelAnnotation.MWM.name());
				scan(annosMWM, enum_conspelAnnotation.MWM.name(), fap);
				
				List<Element> annosMWM2 = root.getChildren(enum_conspelAnnotation.MWM2.name());
				scan(annosMWM2, enum_conspelAnnotation.MWM2.name(), fap);
			}
			
			catch (Throwable th)
			{
				// A failure partway through keeps the pairs already recorded for this file and
				// adds a problem line.
				sbproblems.append("\nProblem in file: "+afile); 
				myLogger.logError(this, "ProcessFile()", afile.getAbsolutePath(), th); 
			}
		}

		
		/*************************************
		 * Records each error/correction pair and counts it per annotation tag.
		 * @param annos
		 */
		private void scan(List<Element> annos, String tag, String filename)
		{
			if (annos==null || annos.isEmpty()) return;
			
			for(Element e : annos)
			{
				// Both error and correction are lower-cased, so case variants such as "Teh" and
				// "teh" fall under one key.
				String err = e.getText().toLowerCase();
				String corr = e.getAttributeValue(enum_conspelAnnotation.c.name());
				// A missing c attribute is stored as "@@@@", so such annotations still get a line
				// and a count.
				if (corr==null) corr = "@@@@";
				corr = corr.toLowerCase();
				sbAll.append("\n"+filename+"\t"+err+"\t"+corr);
					
				String za = tag+deli+err+deli+corr;
				Counter cc = cmap.get(za);
				if (cc==null)
				{
					cc =new Counter((long)0);
					cmap.put(za, cc);
				}
				// Counters start at 0 and are raised once per occurrence, so a new key has count 1
				// after its first sighting.
				cc.count++;
				
			}
		}
		

		
}
