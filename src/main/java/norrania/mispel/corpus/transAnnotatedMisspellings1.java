/*
 * Reads each accepted XML file under the first given folder, renames some of its annotation
 * elements, and writes the whole document under the same file name to the folder given by
 * ouputfolder=. An annotation whose lower-cased text contains any character outside a to z is
 * renamed MWM. Otherwise, if the vocabulary loaded in process contains that text, it is renamed
 * M2, and if not, its name is kept. process must load the vocabulary and create the reader and
 * save clerk before traversal, since ProcessFile and scan use them.
 */
package norrania.mispel.corpus;

import Twingo.dictio.vocabDictioReal;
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
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import norrania.mispel.enum_conspelAnnotation;

	/**
	 * Renames annotations: those containing non-letters become MWM, those found in the vocabulary become M2
	 *  
	 */
	public class transAnnotatedMisspellings1 extends abstract_BulkFilesHandler
	{
		
	/*********************************************************
	 * CONSTANTS	
	 *********************************************************/
		protected final String report2 = "report2=";
		protected final String outf = "ouputfolder="; // NOTE: all lower cases! 
		
	/*********************************************************
	 * PROPERTIES	
	 *********************************************************/
		// OPERATIONAL INPUT 
		protected ArrayList<String> locations = new ArrayList<>();

		
		protected File reportFile; 
		protected File reportFileCSV;
		protected File outputFolder = null; 
		protected boolean export2target = false;
		
	 
		private XMLFileReader myXMLFileReader;
		private XMLOutputter xmlou = new XMLOutputter();

		private HashMap<String, Counter> cmap = new HashMap<String, Counter>();
		private String deli = "#$#$#$#"; 
		private StringBuilder sbproblems = new StringBuilder();
		private StringBuilder sbAll = new StringBuilder();
		
		/**
		 * Matches any text with at least one character that is not a letter a to z in either case,
		 * e.g. "new york" or "can't"; an empty string does not match.
		 */
		private Pattern patmwe = Pattern.compile(".*[^a-z]+.*", Pattern.CASE_INSENSITIVE);
		private vocabDictioReal Dict = null;

		
	/*********************************************************
	 * METHODS	
	 *********************************************************/
		public static void main(String[] args)
		{
			Handler logHandler = new ConsoleHandler();
			logHandler.setLevel(Level.ALL);
			
			transAnnotatedMisspellings1 CMA = new transAnnotatedMisspellings1();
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
					else if (arg.toLowerCase().startsWith(outf))
					{
						// The prefix is matched against the lower-cased argument, so
						// "OUPUTFOLDER=out" matches too; the value is cut from the original
						// argument and keeps the folder path's case.
						outputFolder = new File(arg.substring(outf.length()));
						if (outputFolder.exists()) export2target = true;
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
				
				// DICT 
				String VocabPath = "C:/_NLP/_ULCKB/bigVocab2.text"; 
				Dict = new vocabDictioReal();
				Dict.populateFromFile_BreakMWEs(VocabPath);

				// A vocabulary with fewer than 10 entries is logged as a problem and stops the run
				// before any file is read.
				if (Dict.getVocabSize()<10) 
				{
					myLogger.logError(this, "process()", "PROBLEM: Dict size <10", null); 
					return;
				}
				
				makeFileSaveClerk();
				
			}
			catch (Throwable th)
			{
				myLogger.logError(this, "process()", "PROBLEM", th); 
				return; 
			}
			
			// IT TAKES FIRST FOLDER ONLY 
			traverse(locations.get(0), -1);
			
			// Only read failures and exceptions are written here, to the report path plus
			// ".problems", and only when both exist; the renamed documents are the main output.
			if (sbproblems.length()>0 && reportFile != null) {myFileSaveClerk.saveStr2File(sbproblems.toString(), reportFile.getAbsolutePath()+".problems");}
			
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
					return; 
				}
				
				// The document is kept because the elements are renamed in place, and this same
				// object is what gets saved.
				Document doc = myXMLFileReader.getJDOMdoc();
				Element root = doc.getRootElement();
				
				String fap= afile.getAbsolutePath();
				int countchange = 0;
				
				// Each list is fetched after the previous scan, so elements already renamed to M2
				// or MWM are found again in those lists; rescanning gives the same name, so their
				// result stands.
				List<Element> annosM = root.getChildren(enum_conspelAnnotation.M.name());
				if (scan(annosM, enum_conspelAnnotation.M.name(), fap)) countchange++;

				List<Element> annosMU = root.getChildren(enum_conspelAnnotation.MU.name());
				if (scan(annosMU, enum_conspelAnnotation.MU.name(), fap)) countchange++;
				
				List<Element> annosM2 = root.getChildren(enum_conspelAnnotation.M2.name());
				if (scan(annosM2, enum_conspelAnnotation.M2.name(), fap)) countchange++;
				
				List<Element> annosMWM = root.getChildren(enum_conspelAnnotation.MWM.name());
				if (scan(annosMWM, enum_conspelAnnotation.MWM.name(), fap)) countchange++;
				
				List<Element> annosMWM2 = root.getChildren(enum_conspelAnnotation.MWM2.name());
				if (scan(annosMWM2, enum_conspelAnnotation.MWM2.name(), fap)) countchange++;

				// The file is written under its own name into the output folder whether or not any
				// annotation changed.
				File desti = new File(outputFolder.getAbsolutePath(), afile.getName());
				
				myFileSaveClerk.save2File(doc, desti);
				
			}
			
			catch (Throwable th)
			{
				// A failure before the save leaves that file unwritten and adds a problem line.
				sbproblems.append("\nProblem in file: "+afile); 
				myLogger.logError(this, "ProcessFile()", afile.getAbsolutePath(), th); 
			}
		}

		
		/*************************************
		 * Renames the annotations in the list.
		 * @param annos
		 * @return true if any annotation was renamed
		 */
		private boolean scan(List<Element> annos, String tag, String filename)
		{
			if (annos==null || annos.isEmpty()) return false;
			boolean changed = false;
			for(Element e : annos)
			{
				// The text is lower-cased before both checks, so for an annotation reading "Teh"
				// the vocabulary is asked about "teh".
				String err = e.getText().toLowerCase();
				
				// contains a non-letter: multi-word; otherwise a real word if found in the vocabulary
				if (patmwe.matcher(err).matches()) 
				{
					// The non-letter test runs first, so text such as "can't" becomes MWM without
					// a vocabulary lookup, whatever its original tag.
					e.setName("MWM");
					changed=true;
				}
				else if (Dict.inVocab(err))
				{
					// Any tag whose letters-only text is in the vocabulary becomes M2, including
					// MU and MWM2 annotations.
					e.setName("M2");
					changed=true;
				}
			}
			// True when at least one element was renamed, even to the name it already had, e.g. an
			// M2 whose text is in the vocabulary.
			return changed;
		}
		


		
}
