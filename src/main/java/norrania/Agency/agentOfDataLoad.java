package norrania.Agency;

import Twingo.filing.SimpleFileReaderByLines;
import Twingo.filing.XMLFileReader;
import Twingo.logging.RRecord;

import java.io.FileInputStream;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.rtf.RTFEditorKit;

import org.apache.pdfbox.cos.COSDocument;
import org.apache.pdfbox.pdfparser.PDFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.jdom.Document;

import norrania.CharacterRepair;
import norrania.Enumerations.enum_DataFormat;
import norrania.Enumerations.enum_decisions;
import norrania.Enumerations.enum_filenameExtensions;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

/**
 * Agent responsible for filling in the initial data into the OTH. Data may come in as
 * a Java File or textual string.
 * Data will be read in accordance with file extension, and perhaps content.
 * 
 *
 */
public class agentOfDataLoad  extends Abstract_Agent4OTH 
{
	/**
	 * Shared by both text readers of this agent; each passes it to readFile and then stores its
	 * contents as the text data.
	 */
	private StringBuilder sb = new StringBuilder(); //for use during data loads

	/**
	 * Standard constructor
	 * @param someOTH
	 */
	public agentOfDataLoad(OTH someOTH)
	{
		super(someOTH);
		setProcessName("Text load"); //$NON-NLS-1$
	}
	
	/**
	 * The perform method here means: load the data into the OTH
	 */
	public void perform ()
	{	
		setProcessStatus (enum_ProcessStatus.InProcess);
		//no OTH no go
		if (MissingOTH()) return;
		
		boolean readOK=false;
		String msg=null;
		//----------------------------DATA LOAD-------------------------------
		if (myOTH.myFile != null) //file-based data load
		{
			enum_filenameExtensions fnExt= enum_filenameExtensions.recognizeExtension(myOTH.myFile);
			// The extension check runs before the size check, and either rejection aborts before
			// any reader opens the file.
			if (!checkByFNX(fnExt))
			{
				setProcessStatus (enum_ProcessStatus.Aborted);
				return;
			}
			if (!checkBySize())
			{
				setProcessStatus (enum_ProcessStatus.Aborted);
				return;
			}
			readOK=LoadDataFromFile(fnExt);
			// A failed read is logged and recorded as a reject, but the status still ends as
			// Finished; only isCommittedOTH stays false.
			if (!readOK)
			{
				msg="Failed loading file "; //$NON-NLS-1$
				myLogger.logWarning(this, msg + myOTH.myFile.getName());
				addRRecord(new RRecord (getProcessName(), enum_decisions.reject.name(), msg));
			}
		}	
		else //Text data already in memory
		{
			// Without a file the text must already be in origTxtData; this path does not go
			// through setTextData, so no character repair is applied, only format recognition.
			if (myOTH.origTxtData==null)
			{
				msg="No file and no text.";//$NON-NLS-1$
				myLogger.logWarning(this, msg);
				setProcessStatus (enum_ProcessStatus.Aborted);
				addRRecord(new RRecord (getProcessName(), enum_decisions.reject.name(), msg));
				return;
			}
			RecognizeTextBasedFormat();
			readOK=true;
		}
		// Set only after a successful load and never reset here.
		if (readOK) myOTH.isCommittedOTH = true; //one time only!		
		setProcessStatus (enum_ProcessStatus.Finished);
	}
	
	
	/**
	 * Check based on filename extension knowledge.
	 * Unknown and missing extensions are accepted only as allowed by the
	 * pre-filter settings; all others must be supported as text documents
	 * according to the enum enum_filenameExtensions.
	 * @param fnx
	 * @return
	 */
	public boolean checkByFNX(enum_filenameExtensions fnx)
	{	
		//a null extension is treated as unknown
		if (fnx ==null) fnx=enum_filenameExtensions.unknown;

		// Stays false unless a branch explicitly accepts, so any extension not accepted below is
		// logged and recorded as a reject.
		boolean result = false;
		String msg = null;
		
		switch (fnx)
		{
		case unknown:
			if (!norraniaCommons.settingsOfPreFilter.treatUnknownFileNameExtensionsAsText) 
				msg = "Filename extension unknown."; //$NON-NLS-1$
			else result= true;
			break;
		case noExtension:
			if (!norraniaCommons.settingsOfPreFilter.acceptNoFNX) 
				msg = "No filename extension. Rejected as per settings.";//$NON-NLS-1$
			else result = true;
			break;
		default:
			result = fnx.isSupportedAsTextDocument();
			if (!result) 
				msg = "Unsupported filename extension."; //$NON-NLS-1$
			break;
		}
		
		if (!result)
		{
			myLogger.logWarning(this, (msg == null ? ">" : msg) + " Ignoring file with extension: " + fnx.name()); //$NON-NLS-1$ //$NON-NLS-2$
			addRRecord(new RRecord ("CheckByFNX", enum_decisions.reject.name(), msg));   //$NON-NLS-1$
		}
		return result;
	} //cbfx
	
	/**
	 * Check for user settings satisfaction on file size.
	 * 
	 * @return
	 */
	public boolean checkBySize()
	{
		RRecord rr = new RRecord();
		rr.property="CheckFileSize"; //$NON-NLS-1$
		// File.length() returns 0 for a missing file, so the check below rejects both missing and
		// empty files.
		long actualSizeBytes=myOTH.myFile.length();
		// Integer division by 1024000: 3,000,000 bytes shows as "(2MB)." and anything under
		// 1024000 bytes as "(0MB).".
		String sizeMB=" (" + (actualSizeBytes / 1024000L)+"MB)."; //$NON-NLS-1$ //$NON-NLS-2$
		
		//Physical file length undefined
		if (actualSizeBytes <=0)
		{
			rr.value=enum_decisions.reject.name();
			rr.note="File size problematic"+sizeMB; //$NON-NLS-1$
			addRRecord(rr);
			myLogger.logWarning(this, rr.property, rr.note);
			return false;
		}

		// maxFileSize is compared in bytes; a file exactly at the limit passes.
		if (actualSizeBytes  > norraniaCommons.settingsOfPreFilter.maxFileSize)
		{		
			rr.value=enum_decisions.reject.name();	
			rr.note="File size too large"+sizeMB; //$NON-NLS-1$
			addRRecord(rr);
			myLogger.logWarning(this, rr.property, rr.note);
			return false;
		}
		
		rr.value="Passed"; //$NON-NLS-1$
		addRRecord(rr);
		return true;
	}
	
	private void setTextData(String txt)
	{
		myOTH.origTxtData = txt;	
		// origTxtData holds the raw text first, so it stays unrepaired when repair is off;
		// normalize runs before Repair.
		if (norraniaCommons.performCharacterRepair)
		{
			CharacterRepair CPR = new CharacterRepair();
			myOTH.origTxtData=CPR.normalize(myOTH.origTxtData);
			myOTH.origTxtData=CPR.Repair(myOTH.origTxtData);
			myLogger.logFINE(this,"CharacterRepair finished."); //$NON-NLS-1$
		}	
	}

	/**
	 * Appropriate for simple non-SGML files.
	 * Returns true whenever the file could be read; it does not ensure
	 * that the data is a Stanford Parser sentence.
	 * @return
	 */
	private boolean loadasTEXTDATA()
	{	
		SimpleFileReaderByLines myReader = new SimpleFileReaderByLines();		
		myReader.myRainLogger.addLogHandlersAndLevelFrom(myLogger);
		if (myReader.readFile(myOTH.myFile, sb))
		{
			//set the datatype after accepting the file
			agentOfTextBasedFormatRecognition tbfr= new agentOfTextBasedFormatRecognition(sb.toString());
			tbfr.myLogger.addLogHandlersFrom(myLogger);
			tbfr.perform();
			enum_DataFormat recognizedFormat = tbfr.getRecognizedFormat();
			switch (recognizedFormat)
			{
			default:
				myOTH.setDataFormat(recognizedFormat);
				setTextData(sb.toString());
				return true;
			}		
		}//end of read-in
		return false;
	}

	
	/**
	 * File data loader, dispatching on the filename extension. XML files are
	 * handed to loadasXML before any other reader.
	 * 
	 * @param fnExt the filename extension of the file
	 * @return true if the data was loaded successfully
	 */
	private boolean LoadDataFromFile(enum_filenameExtensions fnExt )
	{
		boolean readOK = false;
		// The tryLoad gate comes before the XML check, so a refused extension is never opened,
		// even as XML.
		if (!fnExt.tryLoad())
		{
			myLogger.logWarning(this, "Ignoring file with extension " + fnExt.name()); //$NON-NLS-1$
			return false;
		}
		
		// XML files never reach the switch below; they set only jdomDocument and the data format,
		// not origTxtData.
		if (fnExt.shouldOpenAsXML()) return loadasXML(fnExt); 	
		
		switch (fnExt)
		{
		case unknown:
		case noExtension:
		case conspel:
		case txt:
		case text: 
		case prs:
		case parse:
		case parsed:
		case pos:
		case ptg:
			// Plain text files get their format from the content; every other reader below sets a
			// fixed format.
			readOK = LoadDataFromTextFile();
			if (readOK)  RecognizeTextBasedFormat();
			break;
		case pdf:  
			readOK = readFromPDF(); 
			break;
		case doc: 
			readOK = readMSWordDoc(); 
			break;
		case docx: 
			readOK = readMSWordDocx();
			break;
		case rtf: 
			readOK = readRTF();
			break;
		// Extensions that pass tryLoad but have no reader here are rejected.
		default:
			myLogger.logWarning(this, "Ignoring file with extension: "+ fnExt.name()); //$NON-NLS-1$
			return false;
		}
		
		return readOK;
	}
	
	/**
	 * Loads the file as an XML document into a JDOM document.
	 * @param fnExt
	 * @return
	 */
	private boolean loadasXML(enum_filenameExtensions fnExt)
	{
		XMLFileReader myReader = new XMLFileReader(myLogger);
		boolean ok=myReader.ReadFromFile(myOTH.myFile);
		if (!ok) return false;
		Document myjdomDOC=myReader.getJDOMdoc();
		// The extension's suggested format is the fallback; the root element name overrides it
		// when it maps to a known canonical format.
		enum_DataFormat recognizedFormat = fnExt.suggestDataFormat();
		myLogger.logFINE(this, "loadasXML", "Recognized format: " + recognizedFormat);
		//prefer the format named by the root element, if it is recognized
		try
		{
			// Any failure in the root lookup or mapping keeps the suggested format, and the load
			// still counts as successful.
			enum_DataFormat canonicDF = enum_DataFormat.getCanonicalFormat(myjdomDOC.getRootElement().getName());
			if (canonicDF != null && canonicDF != enum_DataFormat.unknown)
			{
				recognizedFormat=canonicDF;
			}
			myLogger.logFINE(this, "loadasXML", "Recognized format: " + recognizedFormat);
		}
		catch (Throwable th)
		{
			
		}
			
		myOTH.setDataFormat(recognizedFormat);
		myOTH.jdomDocument= myjdomDOC;
		return true;
	}//end load as XML
	
/**
 * Loads data from given text file. Does not make a distinction on extension Therefore, use 
 * with caution.
 * See LoadDataFromFile from more details on reading in functions.
 */
	private boolean LoadDataFromTextFile()
	{
		SimpleFileReaderByLines myReader = new SimpleFileReaderByLines();
	
		myReader.myRainLogger.addLogHandlersAndLevelFrom(myLogger);
		if (myReader.readFile(myOTH.myFile, sb)) 
		{
			setTextData(sb.toString());
			return true;
		}
		return false;
	} //end load text file
	
	/**
	 * Recognizes the format of the text held in the OTH and sets it on the OTH.
	 */
	private void RecognizeTextBasedFormat()
	{
		// Reads origTxtData, so it must run only after the text has been set.
		agentOfTextBasedFormatRecognition tbfr= new agentOfTextBasedFormatRecognition(myOTH.origTxtData);
		tbfr.myLogger.addLogHandlersAndLevelFrom(myLogger);
		tbfr.perform();
		enum_DataFormat recognizedFormat = tbfr.getRecognizedFormat();
		myOTH.setDataFormat(recognizedFormat);
	}
	
	private boolean readMSWordDocx()
	{
		try
		{
			// The format is fixed to MSWordDocx rather than recognized from the extracted text.
			XWPFWordExtractor extractor =new XWPFWordExtractor(new XWPFDocument(new FileInputStream(myOTH.myFile)));
			extractor.getText();
			setTextData(extractor.getText());
			myOTH.setDataFormat(enum_DataFormat.MSWordDocx);
			return true;
		}
		catch (Exception e)
		{
			myLogger.logError(this, "readMSWordDocx()", null, e); //$NON-NLS-1$
			return false;
		}
	} //end readMSWordDocx()

	private boolean readMSWordDoc()
	{
		try
		{
			WordExtractor extractor = new WordExtractor(new FileInputStream(myOTH.myFile));
			setTextData(extractor.getText());
			myOTH.setDataFormat(enum_DataFormat.MSWordDoc);
			return true;
		}
		catch (Exception e)
		{
			myLogger.logError(this, "readMSWordDoc()", null, e); //$NON-NLS-1$
			return false;
		}
	} //end readMSWordDoc()
	
	private boolean readRTF()
	{
		int start = 0;
		try
		{
			RTFEditorKit rtfEK= new RTFEditorKit();
			FileInputStream fi = new FileInputStream(myOTH.myFile);
			DefaultStyledDocument DSDoc = new DefaultStyledDocument();
			// Offset 0 inserts the RTF content at the start of the empty document, so getText(0,
			// length) then returns all of it.
			rtfEK.read(fi, DSDoc, start);//Start of Document == 0
			setTextData(DSDoc.getText(0,DSDoc.getLength()));
			myOTH.setDataFormat(enum_DataFormat.rtf);
			return true;
		}
		catch (Exception e)
		{
			myLogger.logError(this, "readRTF()", null, e); //$NON-NLS-1$
			return false;
		}
	}
	
	/**
	 * Parses the file as a PDF document and loads its extracted text.
	 * Returns false if the file cannot be parsed.
	 */
	private boolean readFromPDF()
	{
		// Any Throwable from parsing or extraction makes this return false, so an unreadable PDF
		// fails the load instead of propagating.
		try
		{ 
            PDDocument pdDoc = null;
            COSDocument cosDoc = null;
            PDFParser parser = new PDFParser(new FileInputStream(myOTH.myFile));
            parser.parse();            
            cosDoc=parser.getDocument();
            PDFTextStripper pdfStripper = new PDFTextStripper();
            pdDoc = new PDDocument(cosDoc);
            setTextData(pdfStripper.getText(pdDoc));
            myOTH.setDataFormat(enum_DataFormat.pdf);
            cosDoc.close();
            pdDoc.close(); 
            return true;
		}
		catch (java.lang.Throwable e)
		{
			myLogger.logError(this, "readFromPDF()", null, e); //$NON-NLS-1$
			return false;
		}
	}//end readFromPDF()

}//end agentOfDataLoad
