/*
 * Walks the first given folder, reads each XML file the filename filter accepts, and records per
 * file how many root children carry each misspelling tag. It also records how many tokens, lexical
 * tokens, punctuation tokens, sentences and paragraphs the file's TheText element yields. Each
 * file gets its own statsCollector, kept in allstats. process parses the arguments, builds the
 * filter, reader and save clerk, and traverses the folder. It then calls calculateStats once and
 * saves the resulting report text to the report2 file. ProcessFile uses the reader and filter that
 * process creates, so process must run first.
 */
package norrania.mispel.corpus;

import Twingo.filing.FileSaveClerk;
import Twingo.filing.XMLFileReader;
import Twingo.filing.abstract_BulkFilesHandler;
import Twingo.filing.filenameExtFilter;
import Twingo.filing.filenameFilterDummy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import norrania.Enki.textToken;
import norrania.mispel.enum_conspelAnnotation;
import norrania.tokenizers.GreedySimpletextTokenizer2;

/**
 * Collects statistics over a corpus of annotated documents and prints them to the report file.
 * 
 * Process one folder, or tree. If there are more than 1 trees passed, only first processed. 
 * PARAMETERS:
 * -- see Twingo.filing.abstract_BulkFilesHandler
 * ... report2 = PATH_TO_REPORT_FILE
 * ... target = target folder
 *  
 */
public class corpusStats extends abstract_BulkFilesHandler
{
	
/*********************************************************
 * CONSTANTS	
 *********************************************************/
	protected final String report2 = "report2=";
	protected final String target = "target=";
	
/*********************************************************
 * PROPERTIES	
 *********************************************************/
	protected ArrayList<String> locations = new ArrayList<>();
	protected File reportFile; 
	protected File reportFileCSV;
	/**
	 * Set from target=; export2target becomes true only when that folder already exists at the
	 * moment the arguments are parsed.
	 */
	protected File targetFolder = null; 
	protected boolean export2target = false;
	
 
	private XMLFileReader myXMLFileReader;
	private XMLOutputter xmlou = new XMLOutputter();
	private FileSaveClerk myFileSaveClerk = null;

	private ArrayList<statsCollector> allstats = new ArrayList<statsCollector>();
	
/*********************************************************
 * METHODS	
 *********************************************************/
	public static void main(String[] args)
	{
		// The handler is set to Level.ALL so it passes on every record it receives, and it is
		// attached before process runs.
		Handler logHandler = new ConsoleHandler();
		logHandler.setLevel(Level.ALL);
		
		corpusStats CMA = new corpusStats();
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
					// An empty value after the prefix is skipped and keeps any earlier list. A
					// non-empty value replaces the list, so with two such arguments the last one
					// wins. Values are split on commas and trimmed, e.g. " xml, txt" gives [xml,
					// txt].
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
			myFileSaveClerk.AppendMode = true;
		}
		catch (Throwable th)
		{
			// Any failure while parsing arguments or building the filter, reader or clerk is
			// logged and ends the run before traversal.
			myLogger.logError(this, "process()", "PROBLEM", th); 
			return; 
		}
	
		if (reportFileCSV!=null)
		{
			String labels = "File,countA,countB,mismatchesA,mismatchesB,fullAgrees,actionableAgrees,Disagrees,ACTIONS";
			// When the CSV file already exists, the header gets a leading newline, which keeps it
			// apart from the existing content.
			if (reportFileCSV.exists()) labels="\n"+labels;
			myFileSaveClerk.saveStr2File(labels, reportFileCSV);
		}
		
		// IT TAKES FIRST FOLDER ONLY 
		traverse(locations.get(0), -1);
		
		// final report
		String repo = calculateStats(); 
		
		myFileSaveClerk = new FileSaveClerk(myLogger);
		myFileSaveClerk.AppendMode = true;
		myFileSaveClerk.saveStr2File(repo, reportFile);
	}

/******************************************************************
 ******************************************************************	
 * ABSTRACT BULK PROCESSING METHODS
 * 
 ******************************************************************
 ****************************************************************** */
	
	public Future ProcessFileByFuture(File afile)
	{
		return null;
	}


	/** IF FILE - ProcessFile(File afile)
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
		
		// ACCEPT FILE?
		if (!myFilenameFilter.accept(afile.getParentFile(), afile.getName())) return;
		myLogger.logFINE(this, "Processing\n"+afile.getAbsolutePath());
		
		// PROCESS FILE 
		//########################
		statsCollector mySC = new statsCollector(); 
		// The collector is added before the file is read, so a file that fails still appears in
		// calculateStats as a file with problems rather than being dropped.
		allstats.add(mySC);
		mySC.file = afile.getParent()+File.separator+afile.getName(); 
		
		try
		{
			if (!myXMLFileReader.ReadFromFile(afile))
			{
				mySC.addProblem("File reading problem");
			}

			// Only direct children of the root with each tag name are counted; a tag with no such
			// children gives an empty list and a count of 0.
			Element root = myXMLFileReader.getJDOMdoc().getRootElement();
			List<Element> annosM = root.getChildren(enum_conspelAnnotation.M.name());			
			if (annosM!=null) mySC.countMs+= annosM.size();
			
			List<Element> annosMU = root.getChildren(enum_conspelAnnotation.MU.name());			
			if (annosMU!=null) mySC.countMUs = annosMU.size();
			
			List<Element> annosM2 = root.getChildren(enum_conspelAnnotation.M2.name());			
			if (annosM2!=null) mySC.countM2s = annosM2.size();
			
			List<Element> annosMWM = root.getChildren(enum_conspelAnnotation.MWM.name());			
			if (annosMWM!=null) mySC.countMWMs = annosMWM.size();
			
			List<Element> annosMWM2 = root.getChildren(enum_conspelAnnotation.MWM2.name());			
			if (annosMWM2!=null) mySC.countMWM2s = annosMWM2.size();

			Element eTEXT = root.getChild(enum_conspelAnnotation.TheText.name());
			// Without a TheText child, or when its text is null, the file keeps its annotation
			// counts and a problem, but gets no token, sentence or paragraph counts.
			if (eTEXT==null)
			{
				mySC.addProblem("No TheText"); 
				return; 
			}

			String sTEXT = eTEXT.getText();
			if (sTEXT==null)
			{
				mySC.addProblem("No text"); 
				return; 
			}
			
			// TOKENIZE AND COUNT TOKENS, PARAGRAPHS ETC. 
			GreedySimpletextTokenizer2 myTextTokenizer = new GreedySimpletextTokenizer2(sTEXT);
			myTextTokenizer.myLogger.addLogHandlersAndLevelFrom(myLogger);  
			myTextTokenizer.setReconstructionRequirement(false);
			myTextTokenizer.doTokenization(); 
			List<textToken> myTokens = myTextTokenizer.getAllTokens();
			
			if (myTokens!=null)
			{
				// Null entries are skipped. Every other token adds to Tokens, and also to
				// LexTokens or PuncTokens when isLexToken or isPunctuationToken returns true. The
				// two checks are independent, so one token may add to both or to neither.
				for (textToken tkn : myTokens)
				{
					if (tkn==null) continue; 
					mySC.Tokens++;
					if (tkn.isLexToken()) mySC.LexTokens++;
					if (tkn.isPunctuationToken()) mySC.PuncTokens++;
				}
			}
			else
			{
				mySC.addProblem("No tokens");
			}

			// Sentence and paragraph counts are the sizes of the tokenizer's lists; a null list
			// counts as a problem and leaves the value at 0.
			if (myTextTokenizer.getTopSentences()!=null)
			{
				mySC.Sentences = myTextTokenizer.getTopSentences().size();
			}
			else
			{
				mySC.addProblem("No sentences");
			}
			
			if (myTextTokenizer.getParagraphs()!=null)
			{
				mySC.Paragraphs = myTextTokenizer.getParagraphs().size();
			}
			else
			{
				mySC.addProblem("No paragraphs");
			}
		}
		catch (Throwable th)
		{
			// Any exception or error while reading or tokenizing becomes a problem entry holding
			// its message, which is the string "null" when the throwable has none.
			mySC.addProblem(th.getMessage());
		}
	}
	
	
	
	/**
	 * Sums only the collectors with no problems into totalC and builds a tab-separated text
	 * report. A collector with a problem adds just its file path and problem lines to the report.
	 * Its counts are left out of the totals, the shortest and longest values, the averages and the
	 * count of files without misspellings.
	 */
	public String calculateStats()
	{
		statsCollector totalC = new statsCollector();
		int countfiles = 0;
		int countfileswithproblems = 0; 
		// shortest starts at Integer.MAX_VALUE so the first clean file sets it; if no file is
		// clean, that value is reported along with a longest of 0.
		int shortest = Integer.MAX_VALUE; 
		int longest = 0;
		int countfileswithnomispels=0;
		
		StringBuilder sb = new StringBuilder();
		sb.append("\nCollectors: "+allstats.size());
		
		for(statsCollector sc : allstats)
		{
			if (sc==null) continue;
			countfiles++;
			if (sc.problems>0)
			{
				countfileswithproblems++;
				totalC.sbProblems.append("\n\n"+sc.file+ sc.sbProblems);
				continue; 
			}
			
			totalC.addFromCollector(sc);
			
			if (sc.LexTokens<shortest) shortest = sc.LexTokens; 
			if (sc.LexTokens>longest) longest = sc.LexTokens;
			
			// A clean file counts as free of misspellings when its five annotation counts sum to
			// 0.
			if (sc.countAllMispels()<1) countfileswithnomispels++;
		}
		sb.append("\nTotal files: "+countfiles);
		sb.append("\nfiles with problems "+countfileswithproblems);
		sb.append("\ncount problems: "+totalC.problems);
		
		sb.append("\n\n"+totalC.sbProblems);
		
		sb.append("\ncount M\t"+totalC.countMs);
		sb.append("\ncount MU\t"+totalC.countMUs);
		sb.append("\ncount M2\t"+totalC.countM2s);
		sb.append("\ncount MWM\t"+totalC.countMWMs);
		sb.append("\ncount MWM2\t"+totalC.countMWM2s);
		sb.append("\nTokens\t"+totalC.Tokens);
		sb.append("\nLexTokens\t"+totalC.LexTokens);
		sb.append("\nPuncTokens\t"+totalC.PuncTokens);
		sb.append("\nSentences\t"+totalC.Sentences);
		sb.append("\nParagraphs\t"+totalC.Paragraphs);
		
		sb.append("\n\nShortest (lextokens) "+shortest);
		sb.append("\nLongest (lextokens) "+longest);
		// no files: averages reported as 0
		sb.append("\nAverage lextokens per file = "+((countfiles-countfileswithproblems)>0 ? totalC.LexTokens/(countfiles-countfileswithproblems) : 0));
		sb.append("\nAverage sentences per file = "+((countfiles-countfileswithproblems)>0 ? totalC.Sentences/(countfiles-countfileswithproblems) : 0));
		sb.append("\nAverage paragraphs per file = "+((countfiles-countfileswithproblems)>0 ? totalC.Paragraphs/(countfiles-countfileswithproblems) : 0));
		sb.append("\nFiles without misspellings = "+countfileswithnomispels);
		
		return sb.toString(); 
	}
	
/** Inner class - collects and does all stats. 
 * 
 */
private class statsCollector
{
	int countMs = 0;
	int countMUs = 0;
	int countM2s = 0;
	int countMWMs = 0;
	int countMWM2s = 0;
	
	int Tokens = 0;
	int LexTokens = 0;
	int PuncTokens = 0;
	int Sentences = 0;
	int Paragraphs = 0;
	
	int problems = 0; StringBuilder sbProblems = new StringBuilder(); 
	String file= null;
	
	void addProblem(String probdescription) {this.problems++; sbProblems.append("\n"+probdescription);}

	/** Cumulate this collector with collector-in
	 * @param sc
	 */
	void addFromCollector(statsCollector sc) 
	{
		// Adds only the ten count fields; problems, sbProblems and file are not copied. A null
		// argument or the collector itself is ignored, which keeps self-addition from doubling the
		// counts.
		if (sc==null || sc == this) return;
		this.countMs += sc.countMs;
		this.countMUs += sc.countMUs;
		this.countM2s += sc.countM2s;
		this.countMWMs += sc.countMWMs;
		this.countMWM2s += sc.countMWM2s;
		
		this.Tokens += sc.Tokens;
		this.LexTokens += sc.LexTokens;
		this.PuncTokens += sc.PuncTokens;
		this.Sentences += sc.Sentences;
		this.Paragraphs += sc.Paragraphs;
	}

	int countAllMispels()
	{
		return countMs + countMUs + countM2s + countMWMs + countMWM2s;
	}
}

}
