/*
 * Builds two stored trie databases from the LCKB tables, which it reads over a JDBC-ODBC
 * connection: one keyed by sense id and one keyed by lowercased term. perform checks both target
 * paths and then connects. It runs the senses pipeline: packSSIDs creates one sensePacker per
 * SSID, packHypers, packSR and packSLX add features and words to those packers, and storeSenses
 * writes them. It then runs the words pipeline: packTLXR groups lex records per term and
 * storeWords writes them. Each store is closed, checked against the database, compacted into a
 * sibling file and checked again. The count fields and the inherited problemsEncountered
 * accumulate across all steps, and main turns problemsEncountered into the exit code.
 */
package norrania.LCKB.encode;

import Twingo.TSTDB.enum_drivers;
import Twingo.TSTDB.tsTrie;
import Twingo.TSTDB.tstDBsettings;

import java.io.File;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import norrania.Grammar.enum_MPOS;
import norrania.LCKB.codecSenseType;
import norrania.LCKB.codecWordForm;
import norrania.LCKB.featureRecord;
import norrania.LCKB.featureRecord2;
import norrania.LCKB.lckbFactoryLoader;
import norrania.LCKB.lexRecord;
import norrania.LCKB.senseType;
import norrania.LCKB.wordForm;

/** Implementation of RDBM (relational databases management system) driver
 * Reads the LCKB tables via ODBC and builds the LCKB-based knowledge bases.
*/
public class toaster_ODBC extends readingDriverAbstract{
	/**
	 * Number of distinct lowercased terms packed by packTLXR, which resets it to zero before
	 * counting.
	 */
	private int countWF = 0;
	/**
	 * Senses created: rows fetched by packSSIDs, plus one for each placeholder packer that
	 * packHypers or packSR adds for an unknown SSID.
	 */
	private int countST = 0;
	/**
	 * Lex rows read by packSLX, including rows skipped because their SSID had no packer; packSLX
	 * resets it.
	 */
	private int countSLXR = 0;
	/**
	 * Lex rows read by packTLXR, counted only after the row's term, mpos, lemma, ssid and score
	 * were read without error.
	 */
	private int countTLXR = 0;
	/**
	 * Set once by the constructor; perform requires it to be non-blank and to name a file that
	 * does not yet exist.
	 */
	private String filepath_sensesTSTDB = null;
	private String filepath_wordsTSTDB = null;
	/**
	 * Memory threshold in percent. During storing it is checked once every hashmax puts, and above
	 * it the trie is flushed early through saveTrie.
	 */
	int busyMemPercentLimit = 85;
/** Constructor of toaster_ODBC driver
@param sensesFile Destination TSTDB for storing LCKB SenseType's
@param wordsFile Destination TSTDB for storing LCKB WordForm's
*/
	public toaster_ODBC(String sensesFile, String wordsFile){
		super();
		filepath_sensesTSTDB = sensesFile;
		filepath_wordsTSTDB = wordsFile;
	}
/** Builds the stores from RDB_URL (jdbc:odbc:EGLv3): toaster_ODBC sensesFile wordsFile.
The compacted stores are written next to them, with ".tstb" replaced by "f.tstb".
*/
	public static void main(String[] args){
		// Fewer than two arguments exit with status 2 before anything is opened.
		if (args.length < 2){
			System.err.println("Usage: toaster_ODBC <senses.tstb> <words.tstb>");
			System.exit(2);
		}
		toaster_ODBC toaster = new toaster_ODBC(args[0], args[1]);
		toaster.addLogHandler(new java.util.logging.ConsoleHandler());
		toaster.perform();
		// Exit status 1 if any step incremented problemsEncountered, even when both stores were
		// written.
		System.exit(toaster.problemsEncountered > 0 ? 1 : 0);
	}
/** Perform the work - getting all LCKB content and storing it in TSTDB.
*/
	@Override
	public void perform(){
		// The senses path is validated before the words path, and any failure returns before a
		// connection is made, so an invalid call creates no files. Existing files are refused
		// rather than overwritten.
		if ((filepath_sensesTSTDB == null)||(filepath_sensesTSTDB.trim().length()<1)){
			myLogger.logError(this, "SensesDB filename not specified!");
			problemsEncountered++;
			return;
		}
		File f = new File(filepath_sensesTSTDB);
		if (f.exists()){
			myLogger.logError(this, "SensesDB "+filepath_sensesTSTDB+" already exists!");
			problemsEncountered++;
			return;
		}

		if ((filepath_wordsTSTDB == null)||(filepath_wordsTSTDB.trim().length()<1)){
			myLogger.logError(this, "WordsDB filemane not specified!");
			problemsEncountered++;
			return;
		}
		f = new File(filepath_wordsTSTDB);
		if (f.exists()){
			myLogger.logError(this, "WordsDB "+filepath_wordsTSTDB+" already exists!");
			problemsEncountered++;
			return;
		}

		// MakeConnection already logs the failure and counts the problem, so perform just stops
		// here.
		if (!MakeConnection()) return;
		// Taken after the connection is made, so the reported total time excludes the path checks
		// and connection setup.
		long starttime = System.currentTimeMillis();
		//===================================
		//==== PROCESSING SENSES
		lckbFactoryLoader factory = new lckbFactoryLoader();
		factory.myLogger.addLogHandlersAndLevelFrom(myLogger);
		codecSenseType codecSenses = new codecSenseType();
		// Build settings for the senses store: FC driver, target file and a hop trace size of 6.
		// They are passed to createStoredTrie together with the codec for senses.
		tstDBsettings sett4s = new tstDBsettings();
		sett4s.requiredDriverType = enum_drivers.FC;
		sett4s.tstFilename = filepath_sensesTSTDB;
		sett4s.ReqHopTraceSize = 6;
		tsTrie sensesTrie = factory.createStoredTrie(sett4s, codecSenses, null);

		processSENSES(sensesTrie);

		// The build trie is closed and dropped before testSenses reopens the same file with the
		// DMM driver.
		sensesTrie.close(); 
		sensesTrie = null;

		System.out.println(">>>>>>>>Testing before compacting");
		testSenses(filepath_sensesTSTDB);

		System.out.println(">>>>>>>>CODER: "+codecSenses.report());

		sett4s = new tstDBsettings();
		sett4s.sourcefilename = filepath_sensesTSTDB;
		// String.replace rewrites every occurrence of ".tstb", so "kb/senses.tstb" becomes
		// "kb/sensesf.tstb".
		String compactedSensesDB = filepath_sensesTSTDB.replace(".tstb", "f.tstb");
		sett4s.tstFilename = compactedSensesDB;
		// With sourcefilename and workmode "compactF", factory.compact reads the freshly built
		// store and writes the compacted copy, using the same codec instance as the build.
		sett4s.workmode = "compactF";
		factory.compact(sett4s, codecSenses, null);
		System.out.println(">>>>>>>>Testing AFTER compacting");
		testSenses(compactedSensesDB);
		//===================================
		//==== PROCESSING WORDS
		codecWordForm codecWords = new codecWordForm();
		tstDBsettings sett4w = new tstDBsettings();
		sett4w.requiredDriverType = enum_drivers.FC;
		sett4w.tstFilename = filepath_wordsTSTDB;
		sett4w.ReqHopTraceSize = 6;
		// Built with the same settings as the senses store: FC driver and hop trace size 6.
		tsTrie wordsTrie = factory.createStoredTrie(sett4w, codecWords, null);

		processTERMS(wordsTrie);

		wordsTrie.close();
		wordsTrie = null;

		System.out.println(">>>>>>>>Testing WORDS before compacting");
		testWords(filepath_wordsTSTDB);

		sett4w = new tstDBsettings();
		sett4w.sourcefilename = filepath_wordsTSTDB;
		String compactedWordsDB = filepath_wordsTSTDB.replace(".tstb", "f.tstb");
		sett4w.tstFilename = compactedWordsDB;
		sett4w.workmode = "compactF";
		factory.compact(sett4w, codecWords, null);
		System.out.println(">>>>>>>>Testing AFTER compacting");
		testWords(compactedWordsDB);

		// The totals combine the count fields filled by both pipelines with the reports of both
		// codec instances.
		StringBuilder sb = new StringBuilder("\n========Total counts:");
		sb.append("\nSenseTypes: ").append(countST);
		sb.append("\nWordForms: ").append(countWF);
		sb.append("\nLexRecords S:").append(countSLXR).append(" W:").append(countTLXR);
		sb.append(codecSenses.report());
		sb.append(codecWords.report());
		myLogger.logINFO(this, sb.toString());

		// The connection is closed only here, because testSenses and testWords still query the
		// LCKB tables after each store is built.
		try{
			if ((dbConnection != null) && (!dbConnection.isClosed()))
				dbConnection.close();
		}catch(Throwable th){
			myLogger.logWarning(this, "perform()", "", th);
			problemsEncountered++;
		}
		myLogger.logINFO(this, " Problems: "+problemsEncountered);
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, " Total time: "+(totalTime/1000)+" sec");
		publishMessage("Finished all.");
	}//=======================================================
//==== PRIVATE METHODS ===================
/** Connects to the database via ODBC.  DB-Connection is "dbConnection".
@return true if successful
*/
	private boolean MakeConnection(){
		try{
			// Load the JDBC-ODBC bridge driver
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver"); 
			dbConnection = DriverManager.getConnection(RDB_URL);
			myLogger.logINFO(this, "ODBC Connection is "+dbConnection);
			return true;
		}catch(Throwable th){
			myLogger.logWarning(this, "MakeConnection()", null, th);
			problemsEncountered++;
			return false;
		}//end try
	}//-------------------------------------------
/** Reports all missing SSIDs in a group.
@param missingSSIDs Missing SSIDs to report.
@param methodname Name of the method to be displayed in report.
*/
	private void AnyMissing(HashSet<Integer> missingSSIDs, String methodname){
		// A null or empty set logs nothing. Otherwise the SSIDs are listed in HashSet iteration
		// order, not sorted, each followed by ", ".
		if (missingSSIDs == null) return;
		if (missingSSIDs.size() > 0){
			StringBuilder sb = new StringBuilder();
			Iterator<Integer> m = missingSSIDs.iterator();
			while(m.hasNext()){
				Integer M = m.next();
				sb.append(M).append(", ");
			}
			myLogger.logINFO(this, methodname+" Missing SSIDs: "+missingSSIDs.size()+"\n"+sb.toString());
		}
	}//----------------------------------------------------
/* NB: sequence of packing features, order of packXXXX() operations, IS IMPORTANT.
	packSSIDs() creates the sense packers, the following packXXXX() operations add features and wordsets to them.
	The sense packers will be stored subsequently into the sensesTrie.
	wordFormPackers with wordforms and LexRecords will be stored in wordsTrie.
*/
/**	Manages the building and storing process for the sensesTrie.
@param sensesTrie The one to be built and stored.
*/
	private void processSENSES(tsTrie sensesTrie){
		String methodname = "processSENSES()";
		long starttime = System.currentTimeMillis();
		// Only packSSIDs allocates the map; the three following steps add to the same packers in
		// place, and storeSenses finally clears the map.
		HashMap<Integer, sensePacker> store4senses = packSSIDs();
		packHypers(store4senses);
		packSR(store4senses);
		packSLX(store4senses);
		storeSenses(store4senses, sensesTrie);
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, "All "+methodname+" time: "+(totalTime/1000)+" sec");
		store4senses = null;
		System.gc();
	}//-------------------------------------------------------
/** Packs SSIDs from TABLE.LCKB_SSIDs into new sensePackers with their mpos
and a feature of type 3 pointing to the SSID itself.
Reads all SSIDs in TABLE.LCKB_SSIDs and puts a packer for each of them into a new map.
@return new sensePackers map for all SenseType SSIDs; null if there are no SSIDs.
*/
	private HashMap<Integer, sensePacker> packSSIDs(){
		String methodname = "packSSIDs()";
		long starttime = System.currentTimeMillis();
		//===================
		int cntRecs = count_RowsInTable("LCKB_SSIDs");
		int fetched = 0;
		if (cntRecs < 1){
			myLogger.logWarning(this, methodname, "No SSIDs in LCKB.");
			return null;
		}//----------------------------------------
		// Load factor 1.0 lets cntRecs entries fit without rehashing. For example, 117000 rows
		// give a capacity and resize threshold of 131072, the next power of two.
		HashMap<Integer, sensePacker> store4senses = new HashMap<Integer, sensePacker>(cntRecs, (float)1.0);
		try{
			//==== get all SSIDs
			myLogger.logINFO(this, methodname+" "+cntRecs+" rows");
			publishMessage("Packing "+cntRecs+" Senses...");
			publishMaximum(cntRecs);
			String sqlxpr4ssids = "SELECT [ssid], [mpos] FROM [LCKB_SSIDs]";
			// A forward-only, read-only cursor is enough for this single pass over the rows.
			Statement sttSENSES = dbConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			ResultSet rstSENSES = sttSENSES.executeQuery(sqlxpr4ssids);
		while(rstSENSES.next()){
		// The try around each row means a bad row, such as one whose mpos cannot be converted, is
		// logged and skipped. Such rows do not count as problems and do not add to fetched.
		try{
			Integer currentSSID = rstSENSES.getInt(1);
			enum_MPOS mpos = enum_MPOS.convertFromShortNotation(rstSENSES.getString(2));
			sensePacker aPacker = new sensePacker(currentSSID, mpos);
			// Each sense starts with a feature of type 3 that points to its own SSID; packHypers
			// and packSR append further features after it.
			aPacker.features.add(new featureRecord(currentSSID, (byte)3));
			// A duplicate SSID row replaces the earlier packer but is still counted in fetched, so
			// countST can exceed the map size.
			store4senses.put(currentSSID, aPacker);
			fetched++;
			// Progress is published every hashmax rows, and the call after the loop reports the
			// remainder.
			if ((fetched%hashmax)==0) publishProgress(fetched, cntRecs);
		}catch(Throwable th){
			myLogger.logWarning(this, methodname, "", th);
		}
		}//while rstSENSES has rows

		publishProgress(fetched, cntRecs);
		rstSENSES.close();
		sttSENSES.close();
		}catch(SQLException sqle){
			myLogger.logWarning(this, methodname, "", sqle);
		}catch(Exception exc){
			myLogger.logWarning(this, methodname, "", exc);
		}
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, methodname+" Fetched "+fetched+". Total time: "+(totalTime/1000)+" sec");
		myLogger.logINFO(this, methodname, myUtils.memoryReport());
		countST += fetched;
		publishMessage("Finished "+methodname);
		return store4senses;
	}//---------------------------------------------------
/**	Adds Hypernyms features to already packed sense packers.
@param store4senses Already packed senses, where the features will be added.
*/
	private void packHypers(HashMap<Integer, sensePacker> store4senses){
		long starttime = System.currentTimeMillis();
		publishAction("Packing Hypernym features for Senses");

		String methodname = "packHypers()";
		// Each row links a hyponym SSID to one hypernym SSID with a minimum distance; the rows
		// arrive grouped by hypo.
		String sqlxpr4HR = "SELECT [hypo], [hyper], [mindist] FROM [LCKB_HR_Features] ORDER BY [hypo] ASC";
		int cntRecs=0, fetched = 0;
		HashSet<Integer> missingSSIDs = new HashSet<Integer>();
		//===================
		try{
			cntRecs = count_RowsInTable("LCKB_HR_Features");
			// An empty hypernym table counts as a problem here, whereas packSSIDs and packSLX only
			// log a warning.
			if (cntRecs < 1){
				myLogger.logWarning(this, methodname, "No records in Lexicon.");
				problemsEncountered++;
				return;
			}
			//==== get all hypernym records
			myLogger.logINFO(this, methodname+" "+cntRecs+" rows");
			publishMessage("Packing "+cntRecs+" Hypernyms for Senses...");
			publishMaximum(cntRecs);
			Statement sttHR = dbConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			ResultSet rstHR = sttHR.executeQuery(sqlxpr4HR);
			int hypo=-1, fID=-1, dist=-1;
		while(rstHR.next()){
		try{
			hypo = rstHR.getInt(1);
			fID = rstHR.getInt(2);
			dist = rstHR.getInt(3);
			fetched++;
			if ((fetched%hashmax)==0) publishProgress(fetched, cntRecs);
			sensePacker aPacker = store4senses.get(hypo);
			// A hypo with no packer is recorded for AnyMissing and given a placeholder packer with
			// unknown mpos. Its self feature uses the type RELO2N.old2new(1103) instead of 3, and
			// countST is incremented for it.
			if (aPacker==null){
				missingSSIDs.add(hypo);
				aPacker = new sensePacker(hypo, enum_MPOS.unknown);
				aPacker.features.add(new featureRecord(hypo, RELO2N.old2new(1103)));
				store4senses.put(hypo, aPacker);
				countST++;
			}
			// The hypernym becomes a two-field feature of type 1 with the distance cast to byte.
			// The cast keeps only the low 8 bits, so a distance of 200 would be stored as -56.
			aPacker.features.add(new featureRecord2(fID, (byte)1, (byte)dist));
		}catch(Throwable th){
			myLogger.logWarning(this, methodname, "", th);
			problemsEncountered++;
		}
		}//while rstHR has rows

		publishProgress(fetched, cntRecs);
		rstHR.close();
		sttHR.close();
		}catch(SQLException sqle){
			myLogger.logWarning(this, methodname, "", sqle);
			problemsEncountered++;
		}catch(Exception exc){
			myLogger.logWarning(this, methodname, "", exc);
			problemsEncountered++;
		}
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, methodname+" Total time: "+(totalTime/1000)+" sec");
		myLogger.logINFO(this, methodname, myUtils.memoryReport());
		AnyMissing(missingSSIDs, methodname);
		publishMessage("Finished packing Hypernyms for Senses.");
	}//---------------------------------------------------
/**	Adds SR features to already packed sense packers.
@param store4senses Already packed senses, where the features will be added.
*/
	private void packSR(HashMap<Integer, sensePacker> store4senses){
		long starttime = System.currentTimeMillis();
		publishAction("Packing SR features for Senses");

		String methodname = "packSR()";
		// Rows ordered by ssid deliver all relations of one sense together, which the trimming
		// step in the loop relies on.
		String sqlxpr4SR = "SELECT [ssid], [fssid], [ftypeID] FROM [LCKB_SR_Features] ORDER BY [ssid] ASC";
		int cntRecs=0, fetched = 0;
		HashSet<Integer> missingSSIDs = new HashSet<Integer>();
		//===================
		try{
			cntRecs = count_RowsInTable("LCKB_SR_Features");
			if (cntRecs < 1){
				myLogger.logWarning(this, methodname, "No records in Lexicon.");
				problemsEncountered++;
				return;
			}
			//==== get all SENSE RELATION records
			myLogger.logINFO(this, methodname+" "+cntRecs+" rows");
			publishMessage("Packing "+cntRecs+" SR features for Senses...");
			publishMaximum(cntRecs);
			Statement sttSR = dbConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			ResultSet rstSR = sttSR.executeQuery(sqlxpr4SR);
			int  currentSSID=-1, fID=-1, relID=-1, prevSSID=-1;
			sensePacker aPacker = null;
		while(rstSR.next()){
		try{
			currentSSID = rstSR.getInt(1);
			fID = rstSR.getInt(2);
			relID = rstSR.getInt(3);
			fetched++;
			if ((fetched%hashmax)==0) publishProgress(fetched, cntRecs);
			// When the SSID changes, the previous packer's feature list is trimmed to its size to
			// release spare capacity. Out-of-order rows would still be added and only make the
			// list grow again.
			if ((currentSSID != prevSSID) && (aPacker != null)) aPacker.features.trimToSize();
			aPacker = store4senses.get(currentSSID);
			if (aPacker==null){
				missingSSIDs.add(currentSSID);
				aPacker = new sensePacker(currentSSID, enum_MPOS.unknown);
				aPacker.features.add(new featureRecord(currentSSID, RELO2N.old2new(1103)));
				store4senses.put(currentSSID, aPacker);
				countST++;
			}
			// The relation id from the table is mapped through RELO2N.old2new to give the type of
			// the feature that points to fssid.
			aPacker.features.add(new featureRecord(fID, RELO2N.old2new(relID)));
			// Updated only after a row is fully added, so a failing row leaves the previous SSID
			// as the comparison point.
			prevSSID = currentSSID;
		}catch(Throwable th){
			myLogger.logWarning(this, methodname, "", th);
			problemsEncountered++;
		}
		}//while rstSR has rows

		publishProgress(fetched, cntRecs);
		rstSR.close();
		sttSR.close();
		}catch(SQLException sqle){
			myLogger.logWarning(this, methodname, "", sqle);
			problemsEncountered++;
		}catch(Exception exc){
			myLogger.logWarning(this, methodname, "", exc);
			problemsEncountered++;
		}
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, methodname+" Total time: "+(totalTime/1000)+" sec. Fetched:"+fetched);
		myLogger.logINFO(this, methodname, myUtils.memoryReport());
		AnyMissing(missingSSIDs, methodname);
		publishMessage("Finished packing SR features for Senses.");
	}//--------------------------------------------------
/**	Adds LexRecords (Words) to already packed sense packers.
@param store4senses Already packed senses, where the words will be added.
*/
	private void packSLX(HashMap<Integer, sensePacker> store4senses){
		long starttime = System.currentTimeMillis();
		publishAction("Packing Lex for Senses");

		String methodname = "packSLX()";
		String sqlxpr4LexRecords = "SELECT [term], [lemma], [ssid] FROM [LCKB_lexRecords] ORDER BY [ssid] ASC";
		int cntRecs = 0;
		// Reset here, so after perform it reflects only this pass over LCKB_lexRecords.
		countSLXR = 0;
		HashSet<Integer> missingSSIDs = new HashSet<Integer>();
		//===================
		try{
			cntRecs = count_RowsInTable("LCKB_lexRecords");
			if (cntRecs < 1){
				myLogger.logWarning(this, methodname, "No records in Lexicon.");
				return;
			}
			//==== get all LexRecords
			myLogger.logINFO(this, methodname+" "+cntRecs+" rows");
			publishMessage("Packing "+cntRecs+" LexRecords for Senses...");
			publishMaximum(cntRecs);
			Statement sttLexRecords = dbConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			ResultSet rstLexRecords = sttLexRecords.executeQuery(sqlxpr4LexRecords);
			String term = null;
			int ssid = 0;
			String lemma = null;
		while(rstLexRecords.next()){
		try{
			term = rstLexRecords.getString(1);
			lemma = rstLexRecords.getString(2);
			ssid = rstLexRecords.getInt(3);
			countSLXR++;
			if ((countSLXR%hashmax)==0) publishProgress(countSLXR, cntRecs);
			sensePacker aPacker = store4senses.get(ssid);
			// Unlike packHypers and packSR, no placeholder is made here: words for an unknown SSID
			// are dropped and only the SSID is reported.
			if (aPacker==null) {
				missingSSIDs.add(ssid);
		continue;
			}
			// Term and lemma are both trimmed and lowercased before being added, and null or blank
			// values are skipped. For example, term "Dogs" with lemma " dog" adds "dogs" and
			// "dog".
			if ((term!=null) && !term.trim().isEmpty()) aPacker.wordset.add(term.trim().toLowerCase());
			if ((lemma!=null) && !lemma.trim().isEmpty()) aPacker.wordset.add(lemma.trim().toLowerCase());
		}catch(Throwable th){
			myLogger.logWarning(this, methodname, "", th);
			problemsEncountered++;
		}
		}//while rstLexRecords has rows

		publishProgress(countSLXR, cntRecs);
		rstLexRecords.close();
		sttLexRecords.close();
		}catch(SQLException sqle){
			myLogger.logWarning(this, methodname, "", sqle);
			problemsEncountered++;
		}catch(Exception exc){
			myLogger.logWarning(this, methodname, "", exc);
		}
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, methodname+" Total time: "+(totalTime/1000)+" sec");
		myLogger.logINFO(this, methodname, myUtils.memoryReport());
		AnyMissing(missingSSIDs, methodname);
		publishMessage("Finished packing LexRecords for Senses.");
	}//--------------------------------------------------
/**	Stores sense packers in the sensesTrie.
@param store4senses Senses which will be stored in TST.
@param sensesTrie The senses TSTDB.
*/
	private void storeSenses(HashMap<Integer, sensePacker> store4senses, tsTrie sensesTrie){
		String methodname = "storeSenses()";
		myLogger.logINFO(this, methodname, "Senses count: "+store4senses.size());
		long starttime = System.currentTimeMillis();
		int fetched = 0, troubles=0;
		//===================
	sensesTrie.getDescriptor().setMaxN((byte)1);
	try{
		int cntRecs = store4senses.size();
		publishMessage("Storing "+cntRecs+" Senses...");
		//========================
		for (sensePacker P : store4senses.values()){
			// Each packer is stored under its senseTypeID and read back at once. troubles counts
			// read-backs that are not the very same object, since != compares references.
			sensesTrie.put(P.senseTypeID, P);
		if (sensesTrie.get(P.senseTypeID)!=P){
			troubles++;
		}
			fetched++;
			if ((fetched%hashmax)==0) 
			{
				publishProgress(fetched, cntRecs);
				// During long runs the trie is flushed whenever memory use is above
				// busyMemPercentLimit, which also deactivates it and requests garbage collection.
				if (myUtils.percentBusyOfMaxMemory() > busyMemPercentLimit) saveTrie(sensesTrie);//aggressive
			}
		}//for all elements in store4senses

			publishProgress(fetched, cntRecs);
			myLogger.logINFO(this, methodname+" Troubles: "+troubles);
			// The final flush comes before the second check, which tests only whether each SSID is
			// still found, not object identity.
			saveTrie(sensesTrie);

			myLogger.logINFO(this, methodname, sensesTrie.getStoredDescription());
			System.gc();

			troubles = 0;
		for (sensePacker P : store4senses.values()){
		if (sensesTrie.get(P.senseTypeID) == null) {
			troubles++;
		}
		}
		myLogger.logINFO(this, methodname+" SECOND CHECK (after save trie), troubles: "+troubles);

		// This clears the caller's map, so after storeSenses the packers are reachable only
		// through the trie.
		store4senses.clear();
		System.gc();

	}catch(Throwable th){
		myLogger.logWarning(this, methodname, "", th);
		problemsEncountered++;
	}//end big try
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, methodname+" Fetched "+fetched+". Total time: "+(totalTime/1000)+" sec");
		publishMessage("Finished "+methodname);
	}//--------------------------------------------------------
//==================================================
/**	Manages the building and storing process for the wordsTrie.
@param wordsTrie The one to be built and stored.
*/
	private void processTERMS(tsTrie wordsTrie){
		String methodname = "processTERMS()";
		long starttime = System.currentTimeMillis();
		System.gc();
		// Presized for 420000 terms with load factor 1.0; HashMap rounds this up to a capacity of
		// 524288.
		HashMap<String, wordFormPacker> store4terms = new HashMap<String, wordFormPacker>(420000, (float)1.0);
		packTLXR(store4terms);

		storeWords(store4terms, wordsTrie);

		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, "All "+methodname+" time: "+(totalTime/1000)+" sec");
		// storeWords already clears the map when it succeeds; the clear here also covers a run
		// where storeWords stopped early.
		store4terms.clear();
		store4terms = null;
	}//-------------------------------------------------------
/**	Packs LexRecords (Senses) into word packers, one packer per term.
@param store4terms  Word packers where wordForms and related LexRecords (Senses) will be added.
*/
	private void packTLXR(HashMap<String, wordFormPacker> store4terms){
		long starttime = System.currentTimeMillis();
		publishAction("Packing LexRecords for Words");

		String methodname = "packTLXR()";
		// The same table that packSLX read is read again, ordered by term, so rows for one term
		// arrive together.
		String sqlxpr4LexRecords = "SELECT [term], [mpos], [lemma], [ssid], [senseScore], [wfTypes] FROM [LCKB_lexRecords] ORDER BY [term] ASC";
		int cntRecs = 0;
		countTLXR = 0;
		HashSet<Integer> missingSSIDs = new HashSet<Integer>();
		HashSet<String> orphanLXRs = new HashSet<String>();
		//===================
		try{
			// The count runs in its own try so that a failure stops before the main query is
			// issued.
			cntRecs = count_RowsInTable("LCKB_lexRecords");
			if (cntRecs < 1){
				myLogger.logWarning(this, methodname, "No records in Lexicon.");
				return;
			}
			myLogger.logINFO(this, methodname+" "+cntRecs+" rows");
		}catch(Throwable th){
			myLogger.logError(this, methodname, null, th);
			problemsEncountered++;
			return;
		}

		//==== get all LexRecords
		try{
			// Reset here, so countWF ends up as the number of distinct keys in store4terms.
			countWF = 0;
			publishMessage("Packing "+cntRecs+" LexRecords for Words...");
			publishMaximum(cntRecs);
			Statement sttLexRecords = dbConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			ResultSet rstLexRecords = sttLexRecords.executeQuery(sqlxpr4LexRecords);
			int lrID = 0;
			String term = null;
			int ssid = 0;
			String mpos="", lemma = null, wftypes = null;
			float sscore=0;
		while(rstLexRecords.next()){
		try{
			// Trim and lowercase give the map key. A NULL term throws here, and the row is logged
			// and skipped without being counted in countTLXR.
			term = rstLexRecords.getString(1).trim().toLowerCase();
			mpos = rstLexRecords.getString(2);
			lemma = rstLexRecords.getString(3);
			ssid = rstLexRecords.getInt(4);
			// JDBC returns 0 for SQL NULL from getInt and getFloat, so a missing ssid or score
			// becomes 0 rather than failing the row.
			sscore = rstLexRecords.getFloat(5);
			countTLXR++;
			// The lemma is stored as read, without the trimming or lowercasing applied to the
			// term.
			lexRecord lxr = new lexRecord(ssid, sscore, mpos, lemma);
			if ((countTLXR%hashmax)==0) publishProgress(countTLXR, cntRecs);
			// Rows whose cleaned terms match share one packer. For example, "Bank" and "bank "
			// both map to key "bank", giving one packer with two lexRecords.
			wordFormPacker aPacker = store4terms.get(term);
			if (aPacker == null) {
				aPacker = new wordFormPacker(term);
				store4terms.put(term, aPacker);
				countWF++;
			}
			aPacker.lxrs.add(lxr);
		}catch(Throwable th){
			// Row failures are logged but not added to problemsEncountered.
			myLogger.logWarning(this, methodname, "", th);
		}
		}//while rstLexRecords has rows

		publishProgress(countTLXR, cntRecs);
		rstLexRecords.close();
		sttLexRecords.close();
		}catch(SQLException sqle){
			myLogger.logWarning(this, methodname, "", sqle);
		}catch(Exception exc){
			myLogger.logWarning(this, methodname, "", exc);
		}
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, methodname+" Total time: "+(totalTime/1000)+" sec");
		myLogger.logINFO(this, methodname, myUtils.memoryReport());
		StringBuilder stmo = new StringBuilder("\nMissing SSIDs:---------");
		for (Integer I : missingSSIDs) stmo.append(I).append(", ");
		stmo.append("\n\nOrphan Lexrecs:--------- ");
		for (String st : orphanLXRs) stmo.append(st).append(", ");
		myLogger.logINFO(this, methodname+stmo.toString());
		publishMessage("Finished packing LexRecords for Words.");
	}//--------------------------------------------------
/**	Stores word packers in the wordsTrie.
@param store4terms Word packers which will be stored in TST.
@param wordsTrie The words TSTDB.
*/
	private void storeWords(HashMap<String, wordFormPacker> store4terms, tsTrie wordsTrie){
		String methodname = "storeWords()";
		long starttime = System.currentTimeMillis();
		int fetched = 0;
		//===================
	wordsTrie.getDescriptor().setMaxN((byte)1);
	try{
		int cntRecs = store4terms.size();
		for (wordFormPacker P : store4terms.values()){
			// A packer with no word is skipped with a console note and is not counted in fetched.
			if (P.getWord()==null){
				System.out.println("\t\tNo word!");
				continue;
			}
			// The key is the term's bytes in the platform default charset; testWords looks terms
			// up with the same conversion, so both sides agree for non-ASCII terms.
			wordsTrie.put(P.getWord().getBytes(), P);
			fetched++;
			if ((fetched%hashmax)==0) 
			{
				publishProgress(fetched, cntRecs);
				if (myUtils.percentBusyOfMaxMemory() > busyMemPercentLimit) saveTrie(wordsTrie);//aggressive
			}
		}//for all elements in store4terms

		// The map is emptied before the probes below, leaving the trie as the only holder of the
		// packers.
		store4terms.clear();
		System.gc();

		// The word "test" is probed three times: by bytes before the final save, by String after
		// it, and as a node. The results go to the console only and do not affect
		// problemsEncountered.
		String test = "test";
		if (wordsTrie.get(test.getBytes())==null) System.out.println("\t\t!!!!!! test 1 got null");
		else System.out.println("\t\t!!!!!! test 1 OK");

		saveTrie(wordsTrie);

		if (wordsTrie.get(test) ==null) System.out.println("\t\t!!!!!! test 2 got null");
		else{
			System.out.println("\t\t!!!!!! test 2 OK");
// A value that is not a wordForm throws ClassCastException here, which the outer catch logs as a
// problem.
System.out.println("\t\tsenses "+((wordForm)wordsTrie.get(test) ).getSensesCount());
}

		if (wordsTrie.getNode(test) ==null) System.out.println("\t\t!!!!!! test 2, not even a node");
		else{
			System.out.println("\t\t!!!!!! test 2 node OK");
}


		publishProgress(fetched, cntRecs);

	}catch(Throwable th){
		myLogger.logWarning(this, methodname, "", th);
		problemsEncountered++;
	}//end big try
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
		myLogger.logINFO(this, methodname+" Fetched "+fetched+". Total time: "+(totalTime/1000)+" sec");
		publishMessage("Finished "+methodname);
	}//--------------------------------------------------------
//====================================================
/**	Returns the number of rows in a ResultSet.
@param rst The ResultSet to be counted.
@return the number of rows in rst.
*/
	private int count_Rows(ResultSet rst){
		// Moving to the last row and reading its 1-based number gives the row count, e.g. last()
		// on five rows yields 5. An empty set makes last() false, giving 0, and a forward-only set
		// throws, which is logged and also gives 0.
		if (rst == null) return 0;
		try{
			if (rst.last())
				return rst.getRow();
		}catch(SQLException sqle){
			myLogger.logWarning(this, "count_Rows()", "", sqle);
			problemsEncountered++;
		}
		return 0;
	}//-------------------------------------------------------
/**	Counts the rows in a table with given name.
@param tableName The name of the table with rows to be counted.
@return the number of rows in the table; 0 if failed for some reason.
*/
	private int count_RowsInTable(String tableName){
		if (tableName == null) return 0;
		try{
			// Scroll-insensitive is required because the count row is reached with last().
			// COUNT(*) always returns exactly one row.
			Statement stt = dbConnection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			ResultSet rst = stt.executeQuery("SELECT COUNT(*) AS cnt FROM ["
				+tableName+"]");
			if (rst.last()) return rst.getInt(1);
		}catch(SQLException sqle){
			myLogger.logWarning(this, "count_RowsInTable()", "For table: "+tableName, sqle);
			problemsEncountered++;
		}
		return 0;
	}//-------------------------------------------------------
	/**
	 * Saving, deactivating and collecting garbage each have their own try, so a failed save still
	 * deactivates the trie; every failing step counts as a separate problem.
	 */
	protected void saveTrie(tsTrie aTrie){
		try{
			long timestor = System.currentTimeMillis();
			aTrie.saveChanges(); 
			long t = System.currentTimeMillis() - timestor;
		}catch(Throwable th){
			myLogger.logWarning(this, "saveTrie() STORE", "", th);
			problemsEncountered++;
		}
		try{
			aTrie.deactivate(1);
		}catch(Throwable th){
			myLogger.logWarning(this, "saveTrie() DEACTIVATE", "", th);
			problemsEncountered++;
		}
		try{
			System.gc();
		}catch(Throwable th){
			myLogger.logWarning(this, "saveTrie() GC", "", th);
			problemsEncountered++;
		}
	}//-------------------------------------------------------
	/**
	 * Reopens a senses store with the DMM driver and checks it against LCKB_SSIDs. notfound counts
	 * SSIDs with no stored sense, and troubles counts senses whose mpos differs from the table.
	 * Placeholder senses that exist only in the trie are not checked.
	 */
	protected void testSenses(String sensesTSTDB){
		String methodname = "testSenses("+sensesTSTDB+")";
		long starttime = System.currentTimeMillis();
		int cntRecs=0, fetched = 0, notfound = 0, successes=0, troubles=0;
		//===================
		codecSenseType codecst = new codecSenseType();
		try{
			tstDBsettings sett = new tstDBsettings();
			sett.tstFilename = sensesTSTDB;
			sett.requiredDriverType = enum_drivers.DMM;
			lckbFactoryLoader factory = new lckbFactoryLoader();
			factory.myLogger.addLogHandlersAndLevelFrom(myLogger);
			tsTrie sensesKB2CHK = factory.openStoredTST(sett, false, codecst, null);
			cntRecs = count_RowsInTable("LCKB_SSIDs");
			// With no SSID rows the method returns before logging its report.
			if (cntRecs < 1){
				myLogger.logWarning(this, methodname, "No SSIDs in LCKB.");
				return;
			}
			//==== get all SSIDs
			myLogger.logINFO(this, methodname+" "+cntRecs+" rows");
			String sqlxpr4ssids = "SELECT [ssid], [mpos] FROM [LCKB_SSIDs]";
			Statement sttSENSES = dbConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			ResultSet rstSENSES = sttSENSES.executeQuery(sqlxpr4ssids);
		while(rstSENSES.next()){
		try{
			Integer currentSSID = rstSENSES.getInt(1);
			fetched++;
			// The lookup uses the same int SSID that storeSenses used as the key.
			senseType sT = (senseType) sensesKB2CHK.get(currentSSID.intValue());
			if (sT==null) notfound++;
			else {
				successes++;
				// The mpos is converted exactly as in packSSIDs, so a sense stored correctly
				// compares equal.
				enum_MPOS mpos = enum_MPOS.convertFromShortNotation(rstSENSES.getString(2));
				if (sT.senseMPOS != mpos) troubles++;
			}
		}catch(Throwable th){
			myLogger.logWarning(this, methodname, "", th);
		}
		}//while rstSENSES has rows

		rstSENSES.close();
		sttSENSES.close();
		sensesKB2CHK.close();
		}catch(SQLException sqle){
			myLogger.logWarning(this, methodname, "", sqle);
		}catch(Exception exc){
			myLogger.logWarning(this, methodname, "", exc);
		}
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
StringBuilder tsr = new StringBuilder(">>> test senses - report <<<");
		tsr.append("\nDB senses: ").append(cntRecs);
		tsr.append("\nFetched: ").append(fetched);
		tsr.append("\nTest time: ").append(totalTime/1000).append(" sec.");
		tsr.append("\nNot Found: ").append(notfound);
		tsr.append("\nFound: ").append(successes);
		tsr.append("\nTroubles: ").append(troubles);
		tsr.append("\n").append(codecst.report());
		tsr.append("\n>>> END test senses report <<<");
		myLogger.logINFO(this, tsr.toString());
	}//--------------------------------------------------
	/**
	 * Reopens a words store with the DMM driver and checks that each distinct term in
	 * LCKB_lexRecords is found. It also checks that the stored sense count equals the number of
	 * table rows for that term.
	 */
	protected void testWords(String wordsTSTDB){
		String methodname = "testWords("+wordsTSTDB+")";
		long starttime = System.currentTimeMillis();
		int cntRecs=0, DBwords=0, fetched = 0, notfound = 0, successes=0, troubles=0;
		//===================
		try{
			tstDBsettings sett = new tstDBsettings();
			sett.tstFilename = wordsTSTDB;
			sett.requiredDriverType = enum_drivers.DMM;
			lckbFactoryLoader factory = new lckbFactoryLoader();
			factory.myLogger.addLogHandlersAndLevelFrom(myLogger);
			tsTrie wordsKB2CHK = factory.openStoredTST(sett, false, new codecWordForm(), null);
			cntRecs = count_RowsInTable("LCKB_lexRecords");
			if (cntRecs < 1){
				myLogger.logWarning(this, methodname, "No words in LCKB.");
				return;
			}
			//==== count words
			myLogger.logINFO(this, methodname+" "+cntRecs+" rows");
			String sqlxpr4LexRecords = "SELECT [term], [mpos], [lemma], [ssid], [senseScore], [wfTypes] FROM [LCKB_lexRecords] ORDER BY [term] ASC";
			Statement sttWORDS = dbConnection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			ResultSet rstLXR = sttWORDS.executeQuery(sqlxpr4LexRecords);
			Integer cnt=0;
			// Counts rows per cleaned term the way packTLXR groups them. For example, three rows
			// for "bank" give ww["bank"] = 3, and the stored wordForm is expected to report 3
			// senses.
			HashMap<String, Integer> ww = new HashMap<String, Integer>(240000, (float)1.0);
		while(rstLXR.next()){
		try{
			String word = rstLXR.getString(1).trim().toLowerCase();
			fetched++;
			cnt = ww.get(word);
			if (cnt == null) cnt = 1;
			else cnt = cnt+1;
			ww.put(word, cnt);
		}catch(Throwable th){
			myLogger.logWarning(this, methodname, "", th);
		}
		}//while rstLexRecords has rows
		rstLXR.close();
		sttWORDS.close();

		// DBwords is the number of distinct cleaned terms, which should match countWF from
		// packTLXR.
		DBwords = ww.size();
		for (String w : ww.keySet()){
			// The key is rebuilt with getBytes just as storeWords built it; the extra toLowerCase
			// leaves the already lowercased word unchanged.
			wordForm wf = (wordForm) wordsKB2CHK.get(w.toLowerCase().getBytes());
			if (wf==null) notfound++;
			else {
				successes++;
				if (wf.getSensesCount() != ww.get(w).intValue()) troubles++;
			}
		}

		wordsKB2CHK.close();
		}catch(SQLException sqle){
			myLogger.logWarning(this, methodname, "", sqle);
		}catch(Exception exc){
			myLogger.logWarning(this, methodname, "", exc);
		}
		//==== final output
		long totalTime = System.currentTimeMillis() - starttime;
StringBuilder tsr = new StringBuilder(">>> test words - report <<<");
		tsr.append("\nDB words: ").append(DBwords);
		tsr.append("\nTest time: ").append(totalTime/1000).append(" sec.");
		tsr.append("\nNot Found: ").append(notfound);
		tsr.append("\nFound: ").append(successes);
		tsr.append("\nTroubles: ").append(troubles);
		tsr.append("\n>>> END test words report <<<");
		myLogger.logINFO(this, tsr.toString());
	}//--------------------------------------------------
	/**
	 * Returns true for exactly the 16 SSIDs listed and false for any other value.
	 */
	protected boolean allow(int ssid){
		switch(ssid){
			case 110728233:
			case 300635327:
			case 200044149:
			case 200072012:
			case 200076400:
			case 200087290:
			case 200177578:
			case 200358431:
			case 200622384:
			case 200824767:
			case 201038666:
			case 201193099:
			case 201426397:
			case 201795428:
			case 202075049:
			case 202527651:
			return true;
		}
		return false;
	}
//-------------------------------------------------------------------
	protected boolean ficus(int ssid){
		switch(ssid){
			case 200044149:
			case 200072012:
			case 200076400:
			case 200358431:
			case 200622384:
			case 200824767:
			case 201038666:
			case 201193099:
			case 201426397:
			case 201795428:
			case 202075049:
			case 202527651:
			return true;
		}
		return false;
	}
}//class end
