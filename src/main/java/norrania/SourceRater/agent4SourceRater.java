/*
 * Exports an OTH's paragraphs as tokenized text into the temporary folder, posts that file as a
 * multipart form to a remote scoring service, saves the binary (zip) reply, and parses an XML
 * entry from it into a containerOfSourceRater attached to the OTH. perform runs the steps in a
 * fixed order: it sets both filenames first, because prepareTextFile, sendAndRetrieve and
 * readResultFromFile read them from fields. sendAndRetrieve sets resultFile, which
 * readResultFromFile needs. Feature counts and raw counts are merged into one element per feature,
 * and dimension scores get rescaled values as extra attributes. Each failed step sets status
 * Aborted, and only a fully read result sets Finished.
 */
package norrania.SourceRater;

import Twingo.filing.XMLFileReader;
import Twingo.net.MultiPartFormOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.filter.ElementFilter;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;
import norrania.export.assemblerOTH_TEXT;
import norrania.export.fileExporter;
import norrania.norraniaCommons;

/**
 * Agent that submits the text of an OTH to the SourceRater service
 * and stores the returned results in the OTH.
 */

public class agent4SourceRater extends Abstract_Agent4OTH {

    /**
     * Endpoint the text file is posted to; read only in sendAndRetrieve.
     */
    private String dtreeURLstring = "http://nlp.research.ets.org/sf_v3/do_sf_v3.php";

    /**
     * Set in perform from the OTH number plus radasuffix4submit; readResultFromFile also builds
     * its entry-name pattern from it, so the zip entry is expected to carry this name.
     */
    private String filenameRADAtext = null;

    /**
     * Starts as the OTH number plus radasuffix4result and may gain a counter when that file
     * already exists.
     */
    private String filenameRADAresult = null;


    private final String radasuffix4submit = "_RADA.txt";

    private final String radasuffix4result = "_RADA.zip";

    /**
     * Under special circumstances, the filename is already occuppied and
     * must be renamed. This applies only to the result file.
     *
     */
    private int incrementor4resultfile = 1;

    /**
     * Fallback suffix for the XML entry, matched with endsWith regardless of the name's prefix;
     * also quoted in the error log when no entry is found.
     */
    private String xmlFileEnding = "_RADA.txt_ver3.1.xml";

    /**
     * Element names looked up in the parsed result document via ElementFilter.
     */
    private String eName_feature_counts  = "feature_counts";
    private String eName_raw_counts      = "raw_counts";
    private String eName_dimension_score = "dimension_score";
    private String eName_predictedGL     = "predicted_grade";

    /**
     * Element whose text is parsed as a double into predictedGLinf.
     */
    private String informational_grade = "informational_grade";

    /**
     * Element whose text is parsed as a double into predictedGLlit.
     */
    private String literary_grade    = "literary_grade";


    /**
     * Set by sendAndRetrieve just before the response is saved; while null, readResultFromFile
     * returns false.
     */
    private File resultFile = null;

    /**
     *
     * @param theOTH    the underlying OTH
     */
    public agent4SourceRater(OTH theOTH) {
        super(theOTH);
        setProcessName("SourceRater");
    }





    /**
     * Runs the SourceRater process for the OTH.
     */
    public void perform() {
        // Every later exit in this method replaces InProcess with Aborted or Finished, except the
        // MissingOTH return, which sets nothing here.
        setProcessStatus(enum_ProcessStatus.InProcess);
        if (MissingOTH()) {
            return;
        }
        // -----------------------------------
        // check if prerequistes are met : need format info
        // -----------------------------------
        if (myOTH.getDataFormat()==null) {
           // Only the presence of the data format is checked; its value is not used further in
           // this method.
           myLogger.logWarning(this, "Text format info missing.");
           setProcessStatus(enum_ProcessStatus.Aborted);
           return;
        }
        // -----------------------------------
        // set filenames
        // -----------------------------------
        filenameRADAtext   = ""+myOTH.getOTHnum()+radasuffix4submit;
        // For OTH number 7 this gives "7_RADA.txt" and "7_RADA.zip".
        filenameRADAresult = ""+myOTH.getOTHnum()+radasuffix4result;
        // ------------------------------------
        // check for availability of files
        // ------------------------------------
        File resultFileTmp = new File(norraniaCommons.temporaryFolderPath, filenameRADAresult);
        // Only the result name is probed: 7_RADA.zip taken leads to 7_1_RADA.zip, then
        // 7_2_RADA.zip, and so on until a free name. The counter is a field, so on a reused agent
        // it continues from where the last run stopped.
        if (resultFileTmp.exists()) {
            while (incrementor4resultfile < 10000) {
                filenameRADAresult =""+(myOTH.getOTHnum())+"_"+(incrementor4resultfile)+radasuffix4result;
                resultFileTmp = new File(norraniaCommons.temporaryFolderPath, filenameRADAresult);
                // If every name up to counter 9999 exists, the loop ends with the last probed name
                // still set.
                if(resultFileTmp.exists()) {incrementor4resultfile++;}
                else {break;}
            }
        }
        // --------------------------------------------
        // Start working
        // (a) - prepare text file
        // --------------------------------------------
        File exportFile = prepareTextFile();
        // -----------------------------------------------------------
        if (exportFile==null) { setProcessStatus(enum_ProcessStatus.Aborted); return; }
        // -----------------------------------------------------------
        // (b) send and retrieve files
        // -----------------------------------------------------------
        if (!sendAndRetrieve(exportFile)) {
            myLogger.logWarning(this, "RADA service request failed.");
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }
        // -----------------------------------------------------------
        // (c) read result steams into container
        // -----------------------------------------------------------
        if (readResultFromFile()) {
           // Finished is set only after the parsed container has been stored on the OTH.
           setProcessStatus(enum_ProcessStatus.Finished);
        } else {
          setProcessStatus(enum_ProcessStatus.Aborted);
        }
    }





    /**
     * Create file in the temporary-folder for submission to RADA service
     * @return    the created file, or null on failure
     */
    private File prepareTextFile() {
        // A null builder means the paragraphs could not be assembled, and the caller aborts.
        assemblerOTH_TEXT assembler =  new assemblerOTH_TEXT(myLogger);
        StringBuilder sbb = assembler.prepareTokenizedSeparatedParagraphs(myOTH.myParagraphs);
        if (sbb==null) {
            return null;
        }
        // -------------------------------
        // saving tokenized text into file
        // -------------------------------
        File exportFile = new File(norraniaCommons.temporaryFolderPath, filenameRADAtext);
        fileExporter xporter = new fileExporter(myLogger);
        // The text is trimmed before writing; the exporter's boolean decides between returning the
        // file and null.
        if (xporter.write(sbb.toString().trim(), exportFile)) {
            return exportFile;
        } else {
            return null;
        }
    }






    /**
     * Submit file based on URL-String,
     * and save result file into same folder.
     * Subfolder <code>temporaryFolderPath</code> is used for this,
     * this folder must exist.
     *
     * @return    true/false
     */
    private boolean sendAndRetrieve(File textFile) {
        String methodname = "sendAndRetrieve()";
        myLogger.logFINE(this, "sendAndRetrieve()");
        // -----------------------------------------------
        // Assert that the file exists
        // -----------------------------------------------
        if (textFile==null) {
            // A null file fails at once without opening any connection.
            return false;
        }
    	try {
            URL url = new URL(dtreeURLstring);
            // -----------------------------------------------
            // MultiPartFormOutputStream
            // -----------------------------------------------
            String boundary =  MultiPartFormOutputStream.createBoundary();
            URLConnection urlConn = MultiPartFormOutputStream.createConnection(url);
            urlConn.setRequestProperty("Accept", "*/*" );
            urlConn.setRequestProperty("Content-Type", MultiPartFormOutputStream.getContentType(boundary));
            // set some other request headers
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setRequestProperty("Cache-Control", "no-cache");
            // no need to connect cuz getOutputStream() does it
            MultiPartFormOutputStream out = new MultiPartFormOutputStream(urlConn.getOutputStream(), boundary);
            // The file goes out as form field "datafile" with type text/plain.
            out.writeFile("datafile",  "text/plain", textFile);
            // Closing the stream ends the multipart body; the response code is only read after
            // this.
            out.close();

            // --------------------------------------------------
            // check the response code
            // --------------------------------------------------
            if (urlConn instanceof HttpURLConnection) {
            	int responseCode = ((HttpURLConnection)urlConn).getResponseCode() ;
                myLogger.logFINE(this, "SERVER RESPONSE CODE: " + responseCode);
                if ((responseCode < 200) || (responseCode > 299)) {
                    myLogger.logFINE(this, methodname, "Error uploading file!" + " Response code: "+responseCode);
                    return false;
                }
            }
            // Type and length are read here only for logging; save2BinaryFile reads them again to
            // decide.
            String ct            = urlConn.getContentType();
        	int contentLength    = urlConn.getContentLength();
        	myLogger.logFINE(this, methodname, "SERVER RESPONSE Content Type: " + ct);
        	myLogger.logFINE(this, methodname, "SERVER RESPONSE Content Length: " + contentLength);
        	// -----------------------------------------------------
        	// save content
        	// -----------------------------------------------------
        	resultFile = new File(norraniaCommons.temporaryFolderPath, filenameRADAresult);
        	return save2BinaryFile(urlConn, resultFile);
    	} catch (Throwable th) {
            myLogger.logFINE(this, methodname, "Error", th);
    	}
    	return false;
    }





    public boolean save2BinaryFile(URLConnection urlConn, File dest) {
    	String methodname = "save2BinaryFile()";

        try {
	        String ct = urlConn.getContentType();
	        int contentLength = urlConn.getContentLength();
                if (contentLength < 1) {
                    myLogger.logINFO(this, methodname, "contentLength="+contentLength);
                }
	    	if (ct.startsWith("text/")) {
                    myLogger.logFINE(this, methodname, "Not a binary file!");
                    return false;
	    	}
	    	BufferedInputStream bis   = new BufferedInputStream(urlConn.getInputStream());
	    	BufferedOutputStream bos  = new BufferedOutputStream(new FileOutputStream(dest));

	        int i;
	        //read byte by byte until end of stream
	        while ((i = bis.read()) != -1) {
	        	bos.write(i);
	        }

	        if(bis != null) {
	        	bis.close();
	        }

	        if(bos != null) {
	        	bos.close();
	        }
	        return true;

        } catch (Exception e) {
            myLogger.logFINE(this, methodname, "Error while saving to file.", e);
        }
    	return false;
    }








    /*
     * XML file is stored in ZIP file.
     */
    private boolean readResultFromFile() {
    	// ---------------------------------
        // Assert preconditions
        // ---------------------------------
        if (resultFile==null) {
            return false;
        }
        // ---------------------------------
        ZipFile zipRF = null;
        try {
            // Dots in the submitted name are escaped as [.]; "7_RADA.txt" becomes the regex
            // 7_RADA[.]txt_ver.*\.[xX][mM][lL], which matches e.g. 7_RADA.txt_ver3.1.xml with any
            // version in between.
            Pattern resultXMLfilenamePat = Pattern.compile(filenameRADAtext.replaceAll("[.]", "[.]")+"_ver.*\\.[xX][mM][lL]");
            // -------------------------------------------------
            // warn about an empty result file
            // -------------------------------------------------
            if (resultFile.length() < 1) {
                // An empty file is only warned about; opening it as a zip is still attempted, and
                // an exception there reaches the outer catch and returns false.
                myLogger.logWarning(this, "readResultFromFile()", "Possibly server error: size 0 for file "+resultFile);
            }
            zipRF = new ZipFile(resultFile);
            ZipEntry zipE = null;
            // The loop condition stops as soon as THEzipE is set, so the first entry that matches
            // either test is used.
            ZipEntry THEzipE = null;
            // run through all entries in the zip and search specifically for
            // a xml file whose name was used pre-zip.
            for (Enumeration<? extends ZipEntry> entries = zipRF.entries(); entries.hasMoreElements() && THEzipE==null;) {
                try {
                    zipE = entries.nextElement();
                    if (zipE==null)
                    {
                        continue;
                    }
                    // ----------------------------------------------
                    // filename could look like xxx.txt_ver2.0.xml,
                    // where xxx==filename, ver2.0 is the number and
                    // .xml is the suffix. since the number isn't
                    // known, need to search for the match
                    // ----------------------------------------------
                    if (resultXMLfilenamePat.matcher(zipE.getName()).matches()) {
                        THEzipE = zipE;
                    }
                    // Second test: any entry ending with the fixed suffix is accepted, even if its
                    // prefix differs from the submitted name.
                    if (zipE.getName().endsWith(xmlFileEnding)) {
                        THEzipE = zipE;
                    }
                } catch (Exception ex) {
                }
            }
            // ---------------------------------------------------
            // read content of THEzipE into JDOM document
            // ---------------------------------------------------
            if(THEzipE==null) {
                   // return with nothing to parse
                   myLogger.logError(this, "readResultFromFile():  Can't find entry for "+xmlFileEnding);
                   return false;
            }

            XMLFileReader myReader = new XMLFileReader(myLogger);
            // A false read means the entry could not be parsed, and nothing is stored on the OTH.
            if (!myReader.ReadFromInputStream(zipRF.getInputStream(THEzipE))) {
                return false; // ERROR
            }
            Document myjdomDOC = myReader.getJDOMdoc();

            containerOfSourceRater coRADA = new containerOfSourceRater();

            Element eRawCounts       = null;
            Element eFeatureCounts   = null;
            // -------------------------------
            // rationalize 2 feature arrays
            // -------------------------------
            Element eFRT = new Element("FRT"); // tmp var
            Element ce = null;

            @SuppressWarnings("unchecked")
			Iterator<Element> iter = myjdomDOC.getDescendants(new ElementFilter(eName_feature_counts));
	    // Only the first feature_counts element in document order is used.
	    while (iter.hasNext()) {
	    	ce = iter.next();
                if( eName_feature_counts.equalsIgnoreCase(ce.getName())) {
                    eFeatureCounts = ce;
                    break;
                }
            }
            if (eFeatureCounts==null) {
                myLogger.logWarning(this, "Feature Counts not found in xml.");
            } else {
                transCode(eFeatureCounts, eFRT, "t");
            }

            // -----------------------------------

            iter = myjdomDOC.getDescendants(new ElementFilter(eName_raw_counts));
	    while (iter.hasNext()) {
	    	ce = iter.next();
                if( eName_raw_counts.equalsIgnoreCase(ce.getName())) {
                    eRawCounts = ce;
                    break;
                }
            }
            if (eRawCounts==null) {
                myLogger.logWarning(this, "Raw Counts not found in xml.");
            } else {
                transCode(eRawCounts, eFRT, "r");
            }

            // eFRT is attached only if at least one child was copied; otherwise coRADA.eFRT stays
            // null, and the sent3stemOverlap conversion falls back to 1.0.
            if (eFRT.getChildren().size()>0 ){
                coRADA.eFRT = eFRT;
            }

            // -----------------------------------

            iter = myjdomDOC.getDescendants(new ElementFilter(eName_dimension_score));
	    while (iter.hasNext()) {
	    	ce = iter.next();
                if( eName_dimension_score.equalsIgnoreCase(ce.getName())) {
                    coRADA.eDimScores = ce;
                    // Clears the namespace on dimension_score and its direct children only; deeper
                    // descendants keep theirs.
                    coRADA.eDimScores.setNamespace(Namespace.NO_NAMESPACE);
                    for (Element ee : (List<Element>) coRADA.eDimScores.getChildren()) {
                        ee.setNamespace(Namespace.NO_NAMESPACE);
                    }
                    break;
                }
            }
            if (coRADA.eDimScores==null) {
                myLogger.logWarning(this, "Dimension Scores not found in xml.");
            } else {
                // Adds S100 attributes in place to the children held by coRADA.eDimScores, using
                // the r counts in coRADA.eFRT.
                transCodeDims(coRADA.eDimScores, coRADA.eFRT);
            }
            // -----------------------------------

            try {
                iter = myjdomDOC.getDescendants(new ElementFilter(this.informational_grade));
                while (iter.hasNext()) {
                        ce = iter.next();
                        // Only the first matching element is read; non-numeric text throws and is
                        // swallowed, leaving the default 0.
                        coRADA.predictedGLinf = Double.valueOf(ce.getText());
                        break;
                }
            } catch (Throwable th) {
            }

            try {
                iter = myjdomDOC.getDescendants(new ElementFilter(this.literary_grade));
                while (iter.hasNext()) {
                        ce = iter.next();
                        coRADA.predictedGLlit = Double.valueOf(ce.getText());
                        break;
                }
            } catch (Throwable th) {
            }
            // The default 0 is below .1, so a missing value in either grade triggers the warning;
            // the container is still stored.
            if (coRADA.predictedGLinf<.1 || coRADA.predictedGLlit<.1 ) {
                myLogger.logWarning(this, "Predicted GradeLevel not found in xml.");
            }

            coRADA.textName = "";
            // The display name is the source file name when there is one, else "Doc #" plus the
            // OTH number.
            if (myOTH.myFile!=null) {
                coRADA.textName = myOTH.myFile.getName();
            } else {
                coRADA.textName = "Doc #" + myOTH.getOTHnum();
            }

            // The OTH receives the container only after every lookup above has run; an exception
            // before this point stores nothing.
            myOTH.setContainerOfRADA(coRADA);
        } catch (Throwable th) {
            myLogger.logError(th, "readResultFromFile()", "Error", th);
            return false;
        } finally {
            // The zip is closed on every path, success or failure; close errors are ignored.
            if (zipRF != null) {
                try { zipRF.close(); } catch (Exception ex) { }
            }
        }
        return true;
    }








    /**
     * For each direct child of eOrig, finds or creates a same-named child in eTrans and sets
     * attrname to that child's text. Example: feature_counts child word_count "120" and raw_counts
     * child word_count "118" give one <word_count t="120" r="118"/>. Repeated names in eOrig write
     * the same attribute again, so the last one wins.
     */
    private void transCode(Element eOrig, Element eTrans, String attrname) {
        if (eOrig==null || eTrans==null) {
            return;
        }
        List<Element>  listing = eOrig.getChildren();
        for(Element e : listing )
        {
            Element trChild = eTrans.getChild(e.getName());
            if (trChild==null) {
                trChild = new Element(e.getName());
                eTrans.addContent(trChild);
            }
            trChild.setAttribute(attrname, e.getText());
        }
    }








    /**
     * Adds an S100 attribute to each known dimension child with numeric text; children with
     * unknown names, such as DimNeg, or non-numeric text are left unchanged. Examples: DimAca 1.0
     * gives 1.0*16.67+33.32 = 49.99, DimVoc 2 gives 100.0, DimSC 1 gives 62.96, and
     * Prph_Wrd_Cnt_Lngst 2 gives 50.0.
     */
    private void transCodeDims(Element eOrig, Element FRT){
           String attrname = "S100";
           if (eOrig==null) {
               return;
           }
           List<Element>  listing = eOrig.getChildren();
           for(Element e : listing )
           {
                Double val = null;
                try {val = Double.valueOf(e.getText());} catch (Throwable th) {}
                if (val==null) continue;
                if (e.getName().equalsIgnoreCase("DimAca"))
                {
                    val = (val*16.67 + 33.32);
                } else if (e.getName().equalsIgnoreCase("DimVoc"))
                {
                    val = (val*16.67 + 66.66);
                } else if (e.getName().equalsIgnoreCase("DimSC"))
                {
                    val = (val*18.52 + 44.44);
                } else if (e.getName().equalsIgnoreCase("Prph_Wrd_Cnt_Lngst"))
                {
                    val = (val*125-200);
                } else if (e.getName().equalsIgnoreCase("sent3stemOverlap"))
                {
                     try {
                    // meg_dim = ((((rada_dim*(freqmeg['sent_count']/freqmeg['word_count']))*14.106)*166.67)- 16.669)
                        Double wordCount = FRT.getChild("word_count").getAttribute("r").getDoubleValue();
                        Double sentCount = FRT.getChild("sent_count").getAttribute("r").getDoubleValue();
                        val = 14.106*val*sentCount/wordCount * 166.67 - 16.669;
                    } catch (Throwable th) {
                        val = 1.0;
                    }
                }  else continue;
                // The value is stored as Double.toString text, so float rounding can show, e.g.
                // about 49.99 rather than exactly.
                e.setAttribute(attrname, val.toString());
           }
    }






}
