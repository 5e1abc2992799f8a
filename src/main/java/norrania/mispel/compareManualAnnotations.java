/*
 * Compares manual annotations in pairs of XML files from two parallel directory trees, the first
 * location being A and the second B, and reports how far they agree. process parses the arguments
 * and builds the filename filter, XML reader and save clerk, writes the CSV header, then starts
 * the inherited traverse on location A. For each accepted file, ProcessFile reads A and its twin
 * in B. compareDocuments pairs annotations by overlapping span through the span maps it shares
 * with findmatch, classifies each pair with compareElements, and appends a text report and a CSV
 * row. When a target folder exists, disagreeing and unmatched annotations are wrapped for
 * adjudication inside docA, which is then saved under the target.
 */
package norrania.mispel;

import Twingo.filing.FileSaveClerk;
import Twingo.filing.XMLFileReader;
import Twingo.filing.abstract_BulkFilesHandler;
import Twingo.filing.filenameExtFilter;
import Twingo.filing.filenameFilterDummy;
import Twingo.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.CDATA;
import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.output.XMLOutputter;

import norrania.span;
import norrania.str;

/**
 * Supplies core logic for reading in two parallel files, extracting annotations, matching
 * them up by span and comparing them.
 * <br>Call with params: "A-path" "B-path"
 * <br>optional extension filter (fnx) : Extensions separated by comma
 * <br>optional "report2=filepath_including_name" : The output report WILL BE APPENDED
 * <br>optional "target=pathToTarget" : The directory to export adjudicated files to
 * <br>optional -log2file : to log also to a target file
 *
 */
public
class compareManualAnnotations
extends
abstract_BulkFilesHandler
{
	/**
	 * Matched with startsWith, so any argument beginning with this flag adds a file log to cma.log
	 * at WARNING level.
	 */
	public final String log2file="-log2file";
	
	/**
	 * The text after each prefix is taken as a path.
	 */
	protected final String report2="report2=",
		          target="target="; 
	/**
	 * Positional arguments in order: index 0 is the A root and index 1 the B root.
	 */
	protected ArrayList<String> locations = new ArrayList<String>();
	
	/**
	 * The CSV path is the report path plus ".csv", so report2=out/rep.txt also gives
	 * out/rep.txt.csv; both stay null unless report2 is given.
	 */
	protected File reportFile, reportFileCSV, targetFolder=null;
	
	/**
	 * Set only if the target folder already existed when the arguments were parsed.
	 */
	protected boolean export2target = false;

	
	/**
	 * A single reader is reused, so each document must be fetched with getJDOMdoc before the next
	 * read.
	 */
	private XMLFileReader myXMLFileReader;
	private XMLOutputter xmlou = new XMLOutputter();
	private FileSaveClerk myFileSaveClerk = null;
	
	/**
	 * These maps hold spans parsed once per file; findmatch looks its first element up in the A
	 * map and its candidates in the B map.
	 */
	private HashMap<Element,span> elementSpansA = new HashMap<Element,span>();
	private HashMap<Element,span> elementSpansB = new HashMap<Element,span>();
	
	/**
	 * Runs the comparison with console logging.
	 * @param args
	 */
	static public void main(String[] args)
	{
		Handler logHandler = new ConsoleHandler();
		logHandler.setLevel(Level.ALL);
		compareManualAnnotations CMA = new compareManualAnnotations();
		CMA.myLogger.addHandler(logHandler);
		CMA.process(args);
	}// end main()
	
	public compareManualAnnotations()
	{
	}
	
	
	public compareManualAnnotations(Logger somelogger)
	{
		super(somelogger);
	}
	
	
	public void process(String[] args)
	{
		if ( args == null  ||  args.length < 1 )
		{
			return;
		}

		try
		{
			for ( String arg : args )
			{
				// The suffix is split on commas and trimmed, so "xml, txt" gives [xml, txt]; an
				// empty suffix is skipped and leaves fnExt unchanged.
				if(arg.startsWith(fnx)){
					String fff=arg.substring(fnx.length());
					if ( fff.length() < 1 )
					{
						continue;
					}
					fnExt = new ArrayList<String>();
					for ( String x : fff.split(",") )
					{
						fnExt.add(x.trim());
					}
				}else if(arg.startsWith(report2)){
					reportFile = new File(arg.substring(report2.length()));
					reportFileCSV = new File(reportFile.getAbsolutePath()+".csv");
				}else if(arg.startsWith(target)){
					// A target that does not exist is ignored, and no export takes place.
					targetFolder = new File(arg.substring(target.length()));
					if(targetFolder.exists()){
						export2target=true;
					}
				}else if(arg.startsWith(log2file)){
					Handler fh = new FileHandler("cma.log");
					fh.setLevel(Level.WARNING);
					myLogger.addHandler(fh);
				}else{
					// Any other argument counts as a location, so the order of the remaining
					// arguments decides which tree is A and which is B.
					locations.add(arg);
				}
			}		
			// A filter set beforehand is kept; with no extensions, the dummy filter is used.
			if(myFilenameFilter==null){
				if(fnExt!=null && !fnExt.isEmpty() ){
					myFilenameFilter = new filenameExtFilter(fnExt,false);
					myLogger.logINFO(this, "Created Filter, using FNX: "+fnExt);
				}else{
					myFilenameFilter = new filenameFilterDummy();
				}
			}
			myXMLFileReader = new XMLFileReader(myLogger);
			myFileSaveClerk = new FileSaveClerk(myLogger);
			myFileSaveClerk.AppendMode=true;
		}
		catch(Throwable th){
			myLogger.logError(this, "process()", "PROBLEM", th);
			return;
		}
		
		if(reportFileCSV!=null){
			String labels = "File,countA,countB,mismatchesA,mismatchesB,fullAgrees,actionableAgrees,Disagrees,ACTIONS";
			// If the CSV file already exists, a newline goes before the header so it starts on its
			// own line.
			if(reportFileCSV.exists()){
				labels="\n"+labels;
			}
			myFileSaveClerk.saveStr2File(labels, reportFileCSV);
		}
		traverse(locations.get(0),-1);
	}// PROCESS()
	
	
	
	
	
	/**
	 * Takes both parallel files, extracts the annotations and compares them.
	 */
	public void ProcessFile(final File afile)
	{
		if ( afile == null )
			return;
		
		if ( afile.isDirectory() )
		{
			ProcessFolder(afile);
			return;
		}
		else if ( afile.isFile() )
		{
			// ok
		}

		else
		{
			return;
		}
		
		// The filter is given the parent directory and the file name.
		if(!myFilenameFilter.accept(afile.getParentFile(),afile.getName())){
			return;
		}
		
		myLogger.logFINE(this, "Processing\n" + afile.getAbsolutePath());
		
		// The B twin is built from the B root plus A's path after the A root, e.g. root "/a", file
		// "/a/x/f.xml", B root "/b" gives "/b/x/f.xml"; this needs afile's path to start literally
		// with the A root string.
		File parallelFile = new File( locations.get(1) + afile.getPath().substring(locations.get(0).length()) );
		myXMLFileReader.ReadFromFile(afile);
		Document docA = myXMLFileReader.getJDOMdoc();
		myXMLFileReader.ReadFromFile(parallelFile);
		Document docB = myXMLFileReader.getJDOMdoc();
		compareDocuments( afile, docA, parallelFile, docB );
	}// ProcessFile()
	
	public Future ProcessFileByFuture(File afile)
	{
		// not using futures at the moment
		return null;
	}
	
	private void compareDocuments(File fileA, Document docA, File fileB, Document docB )
	{
		// The label is the grandparent and parent folder names, e.g. ".../corpus/set1/f.xml" gives
		// "corpus/set1"; it is left out near the filesystem root.
		String Parent=null;
		File parentF = fileA.getParentFile();
		if(parentF!=null && parentF.getParentFile()!=null){
			Parent = parentF.getParentFile().getName() + File.separator + parentF.getName();
		}
		
		StringBuilder sb = new StringBuilder("\n<------PAIR------>");
		if(Parent!=null){
			sb.append("\n").append(Parent);
		}
		sb.append("\nA: ").append(fileA.getName());
		sb.append("\nB: ").append(fileB.getName()).append("\n---");		
		
		ArrayList<Element> elementsA = new ArrayList<Element>();
		ArrayList<Element> elementsB = new ArrayList<Element>();
		// Only direct children of the root with annotation names are collected, grouped by type
		// rather than kept in document order.
		enum_conspelAnnotation[] enames = enum_conspelAnnotation.getMispelElementNames();
		for(enum_conspelAnnotation ename : enames)
		{
			elementsA.addAll(docA.getRootElement().getChildren(ename.name()));
			elementsB.addAll(docB.getRootElement().getChildren(ename.name()));
		}
		// The counts are captured before matching removes elements from the lists, and they feed
		// the CSV.
		final int countInitialA = elementsA.size();
		final int countInitialB = elementsB.size();
		
		
		boolean runMatching=true;
		// count checks
		if(elementsA.size()!=elementsB.size()){
			sb.append("\nMismatch in number of annotations: A=").append(elementsA.size()).append(" b=").append(elementsB.size());
		} else if(elementsA.isEmpty()){
			sb.append("\nNo Annotations");
			myFileSaveClerk.saveAppend2File(sb, reportFile);
			runMatching=false;
		}
		
		// prepare spans as separate objects, since we cannot extend Element here.
		span Rspan = new span(0,1);
		// The maps are cleared so that elements from the previous file do not remain.
		elementSpansA.clear();
		elementSpansB.clear();
		for(Element et : elementsA)
		{
			elementSpansA.put(et, Rspan.FromXML(et.getAttributeValue(enum_conspelAnnotation.span.name())));
		}
		for(Element et : elementsB)
		{
			elementSpansB.put(et, Rspan.FromXML(et.getAttributeValue(enum_conspelAnnotation.span.name())));
		}
		
		
		
		// Indices 1, 2 and 3 match the return codes disAgree, silentAgree and loudAgree.
		int[] agri = { 0, 0, 0 , 0};
		
		if(runMatching){
		// we remove matches while going...
			for(int i=elementsA.size()-1;i>-1;i--)
			{
				Element E = elementsA.get(i);
			Element matchingE = findmatch(E,elementsB);
			if(matchingE!=null){
				elementsA.remove(E);
				elementsB.remove(matchingE);
				int agreeStatus = compareElements(E,matchingE,sb);
				switch(agreeStatus){
					case disAgree : agri[1]++;break;
					case silentAgree : agri[2]++;break;
					case loudAgree : agri[3]++;break;
				}
			}
			}// for
		}
		
		
		sb.append("\nAgreements: full=").append(agri[2]).append(" actionable=").append(agri[3]).append(" disagree=").append(agri[1]);
		
		// got unmatched at end?
		if(elementsA.size()>0){
			// Each element is put on its own line before "<M".
			sb.append("\nUnmatched annotations in A (").append(elementsA.size()).append("):\n").append(xmlou.outputString(elementsA).replace("<M","\n<M"));
			if(export2target){
				for(Element EA : elementsA){
					// Unmatched A elements stay in docA, wrapped; unmatched B elements are moved
					// out of docB into docA's root, so the exported file holds both.
					prepareUnmatchedElement4Adju(EA);
				}
			}
		}
		if(elementsB.size()>0){
			sb.append("\nUnmatched annotations in B (").append(elementsB.size()).append("):\n").append(xmlou.outputString(elementsB).replace("<M", "\n<M"));
			if(export2target){
				for(Element EB : elementsB){
					prepareUnmatchedElement4Adju(EB);
					docA.getRootElement().addContent(EB.detach());
				}
			}
		}
		
		// The actionable count is unmatched A plus unmatched B plus loud agreements plus
		// disagreements; e.g. 1 + 0 + 2 + 1 = 4. Silent agreements are excluded.
		int countAR =  (elementsA.size()+ elementsB.size() + agri[3] + agri[1]);
		
		myFileSaveClerk.saveAppend2File(sb, reportFile);
		sb=new StringBuilder("\n");
		sb.append(fileA.getAbsolutePath()).append(",");
		sb.append(countInitialA).append(",").append(countInitialB).append(",");
		sb.append(elementsA.size()).append(",").append(elementsB.size()).append(",");
		sb.append(agri[2]).append(",").append(agri[3]).append(",").append(agri[1]).append(",");
		
		sb.append(countAR);
		
		myFileSaveClerk.saveAppend2File(sb, reportFileCSV);
		
		
		if(export2target){
			// The export folder mirrors A's relative parent under the target, e.g. parent "/a/x"
			// with root "/a" gives target/x.
			File exp = new File(targetFolder, fileA.getParent().substring(locations.get(0).length()));
			String fn = fileA.getName();
			// Only with nothing actionable is the document converted to correction form and its
			// ".conspel.ma.xml" suffix renamed to ".conspel.ev.xml"; other names stay unchanged.
			if(countAR==0){
				convertToEV(docA);
				fn = fn.replace(".conspel.ma.xml", ".conspel.ev.xml");
			}
			File exportFile= new File(exp,fn);
			StringBuilder stb = new StringBuilder();
			stb.append("Processed by ").append(str.getAppNameAndVersion());
			stb.append("  ").append(DateUtils.now());
			docA.addContent(new Comment(stb.toString()));
			myFileSaveClerk.save2File(docA, exportFile);
		}
		
	}// compare()
	
	/**
	 * The element is marked ar=y with MATAG problem and holds a clone of its own original state.
	 */
	private void prepareUnmatchedElement4Adju(Element e){
		Element clon = (Element)e.clone();
		e.setAttribute(enum_conspelAnnotation.ar.name(), "y");
		e.setAttribute(enum_ManualAnnotationTags.MATAG.name(),enum_ManualAnnotationTags.problem.name());
		e.addContent(clon);
	}// prepareUnmatchedElement4Adju()
	
	
	/**
	 * Returns an element in the list that matches the given one IF there is one, otherwise null.
	 * @param e
	 * @param list
	 * @return
	 */
	private Element findmatch(Element e, List<Element> list)
	{
		// e must be a key of the A span map, and the list must hold B elements.
		span spanE = elementSpansA.get(e);
		if(spanE==null){return null;}
		for(Element e2 : list){
			span spanCandi = elementSpansB.get(e2);
			if(spanCandi==null){continue;}
			// The first overlapping candidate in list order wins.
			if(spanE.overlaps(spanCandi)){
				return e2;
			}
		}
		 
		
		return null;
	}
	
	// return values for compareElements()
	private final int	disAgree = 1,
	silentAgree=2,
	loudAgree = 3;
	
	/**
	 * Does nothing unless exporting; EA receives a clone of its original state, then EB is moved
	 * out of docB into EA.
	 */
	private void arrangeAdju(Element EA, Element EB){
		if(!export2target){return;}
		Element clonEA = (Element)EA.clone();		
		EA.setAttribute(enum_conspelAnnotation.ar.name(), "y");
		EA.setAttribute(enum_ManualAnnotationTags.MATAG.name(),enum_ManualAnnotationTags.problem.name());
		EA.addContent(clonEA);
		EA.addContent(EB.detach());
	}
	
	/**
	 * Checks in order span string, text, element name and MATAG, returning disAgree at the first
	 * difference. Otherwise edited with equal k is a silent agreement, while differing edits,
	 * problem and UNKNOWN are loud agreements that get adjudication wrapping; any other tag agrees
	 * silently.
	 */
	private int compareElements(Element EA, Element EB, StringBuilder sb)
	{
		// The raw span strings are compared without regard to case, so pairs that overlap but
		// whose spans differ count as disagreements.
		if ( !EA.getAttributeValue(enum_conspelAnnotation.span.name()).equalsIgnoreCase( EB.getAttributeValue(enum_conspelAnnotation.span.name()) ) )
		{
			sb.append("\nDisagreement (spans):");
			sb.append("\n\tA: ").append(xmlou.outputString(EA));
			sb.append("\n\tB: ").append(xmlou.outputString(EB));
			arrangeAdju(EA,EB);
			return disAgree;
		}
		if ( !EA.getText().equals( EB.getText() ) )
		{
			sb.append("\nDisagreement (orig text):");
			sb.append("\n\tA: ").append(xmlou.outputString(EA));
			sb.append("\n\tB: ").append(xmlou.outputString(EB));
			arrangeAdju(EA,EB);
			return disAgree;
		}
		if ( !EA.getName().equals( EB.getName() ) )
		{
			sb.append("\nDisagreement (type):");
			sb.append("\n\tA: ").append(xmlou.outputString(EA));
			sb.append("\n\tB: ").append(xmlou.outputString(EB));
			arrangeAdju(EA,EB);
			return disAgree;
		}
		
		String matagA = EA.getAttributeValue(enum_ManualAnnotationTags.MATAG.name());
		String matagB = EB.getAttributeValue(enum_ManualAnnotationTags.MATAG.name());
		// A tag missing on either side counts as a disagreement.
		if(matagA==null || matagB==null || !matagA.equals(matagB)){
			sb.append("\nDisagreement (MAtag):");
			sb.append("\n\tA: ").append(xmlou.outputString(EA));
			sb.append("\n\tB: ").append(xmlou.outputString(EB));
			arrangeAdju(EA,EB);
			return disAgree;
		}
		enum_ManualAnnotationTags matag = enum_ManualAnnotationTags.convertName2Enum(matagA);
		// for 'deleted' corrections this will break, since these are null in both
		String kA = EA.getAttributeValue(enum_conspelAnnotation.k.name());
		String kB = EB.getAttributeValue(enum_conspelAnnotation.k.name());
		int retval = loudAgree;
		// Breaking out of edited, problem or UNKNOWN leads to the loud return value.
		switch(matag){
			case edited:{
				if(kA!=null && kB!=null && kA.equals(kB)  ){
					return silentAgree;
				}else{
					sb.append("\nDifferent edits:");
					arrangeAdju(EA,EB);
					break;
				}
			}
			case problem:{
				sb.append("\nMarked Problem:");
				arrangeAdju(EA,EB);
					break;
			}
			case UNKNOWN:{
				sb.append("\nTag UNKNOWN:");
				arrangeAdju(EA,EB);
					break;
			}
			default:return silentAgree;
		}
		// These are printed after arrangeAdju, so the output includes the nested clone and the B
		// element.
		sb.append("\n\tA: ").append(xmlou.outputString(EA));
		sb.append("\n\tB: ").append(xmlou.outputString(EB));
		return retval;
	}// compare Elements
	
	
	
	
	
	
	/**
	 * Takes a conspel Annotations XML doc and replaces the accepted and edited annotations by correction
	 * elements; all other annotations are dropped.
	 * @param doc doc to convert in place
	 */
	private void convertToEV(Document doc)
	{
		
		// TheText's content is saved first, because clearing the root's text below removes every
		// remaining child.
		Element oldTheText = doc.getRootElement().getChild(enum_conspelAnnotation.TheText.name());
		String theTextString =null;
		if(oldTheText!=null){
			theTextString=oldTheText.getText();
		}
		enum_conspelAnnotation[] enames = enum_conspelAnnotation.getMispelElementNames();
		ArrayList<Element> elements = new ArrayList<Element>();
		for(enum_conspelAnnotation ename : enames)
		{
			elements.addAll(doc.getRootElement().getChildren(ename.name()));
		}
		
		// Annotations are detached before the root is cleared; only accepted and edited ones are
		// rebuilt.
		for(Element m : elements){
			m.detach();
		}
		doc.getRootElement().setText("");
		for(Element m : elements){
			m.detach();
			Element newE = null;
			enum_ManualAnnotationTags thematag = enum_ManualAnnotationTags.convertName2Enum(m.getAttributeValue(enum_ManualAnnotationTags.MATAG.name()));
			switch(thematag){
				case edited:
				case accepted:
				{
					// The new element keeps only the name, text, span and, except for MU, a c
					// attribute; accepted copies c and edited copies k, e.g. k="foo" becomes
					// c="foo", and a missing value becomes "".
					newE=new Element(m.getName());
					newE.setText(m.getText());
					newE.setAttribute(enum_conspelAnnotation.span.name(), m.getAttributeValue(enum_conspelAnnotation.span.name()));
					
					// if it is a MU we do not pass that on to the new element!!!
					if(!newE.getName().equalsIgnoreCase(enum_conspelAnnotation.MU.name()))
					{
						String correction = m.getAttributeValue( (thematag==enum_ManualAnnotationTags.accepted)
								? enum_conspelAnnotation.c.name() : enum_conspelAnnotation.k.name());
						if(correction==null){correction="";}
						newE.setAttribute(enum_conspelAnnotation.c.name(), correction);
					}
					break;
				}
				default:
				newE=null;
				break;
			}//switch
			if(newE!=null){
				doc.getRootElement().addContent(new Text("\n"));
				doc.getRootElement().addContent(newE);
			}
		}
		
		// finally: re-add the text element as a cdata section
		if(theTextString!=null){
			// TheText is re-added after all corrections as a CDATA section with a note attribute.
			Element theTextOUT = new Element(enum_conspelAnnotation.TheText.name());
			theTextOUT.setAttribute("note","Never edit this section!");
			CDATA txtAsCDATA = new CDATA(theTextString);
			theTextOUT.addContent(txtAsCDATA);
			Element root = doc.getRootElement();
			root.addContent(new Text("\n"));
			root.addContent(theTextOUT);
			root.addContent(new Text("\n"));
			
			

		}
		
	}// convertToEV()
	
}// class
