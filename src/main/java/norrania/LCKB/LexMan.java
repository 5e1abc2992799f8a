package norrania.LCKB;

import Twingo.TSTDB.tsTrie;
import Twingo.dictio.vocabDictioReal;
import Twingo.filing.FileReaderFromInputStream;
import Twingo.logging.rainLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jedimorph.jmFactory;
import jedimorph.morphAdapter;

import norrania.Enki.textToken;
import norrania.LCKB.data.anchor;
import norrania.norraniaCommons;
import norrania.wordfrequency.SourceDescriptor;
import norrania.wordfrequency.WFreqSupplier;
import norrania.wordfrequency.WordFreqSettings;

import trendstream.SWARM.swarmAdapter;
import trendstream.core.tstFactory;
import trendstream.enum_measures;
import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * Manager of lexical access: senses and words knowledge bases, vocabulary
 * dictionary, n-grams, SWARM, word frequencies, morphology and the AWL.
 *
 */
public class LexMan {
    public final rainLogger myLogger = new rainLogger("LCKB.Manager");

    /**
     * this is the set of words not found in the lexical DB
     */
    private final Set<String> sWordsNotFound = Collections.synchronizedSet(new HashSet<String>(500));

    private HashSet<String> hashAWL = null;
    private tsTrie sensesKB;
    private tsTrie wordsKB;

    public WFreqSupplier theWordFreqSupplier = null;

    private tstNgramsBasicAdapter ngramsAdapter = null;
    private swarmAdapter my_SWARM_Adapter = null;

    private morphAdapter theMorphAdapter = null;

    private final ExecutorService MOLA_executor;

    /**
     * true when the executor is supplied from outside
     */
    private boolean isRef_MOLA_executor = false;

    /**
     * LazyLoadVocabDictioReal
     */
    private vocabDictioReal vocabDictionary = null;

    public LexMan(int threads) {

        // A count of zero or less still yields a one-thread pool.
        int numofThreads = threads;
        if (numofThreads <= 0) {
            numofThreads = 1;
        }

        MOLA_executor = Executors.newFixedThreadPool(numofThreads);
        isRef_MOLA_executor = false;
    }

    /**
     * A supplied ExecutorService is only referenced, so shutdownExecutor()
     * will not shut it down. When null, an own single-thread pool is created.
     *
     * @param exeService
     */
    public LexMan(ExecutorService exeService) {
        if (exeService != null) {
            MOLA_executor = exeService;
            isRef_MOLA_executor = true;

        } else {
            MOLA_executor = Executors.newFixedThreadPool(1);
            isRef_MOLA_executor = false;
        }

    }

    /**
     * It hooks to the norraniaCommons.{senses/words}KB paths and drivers.
     *
     */
    public void ConnectLCKB() {
        lckbFactoryLoader loader = new lckbFactoryLoader();
        loader.myLogger.addLogHandlersAndLevelFrom(myLogger);

        // Either KB may come back null; only the opened ones are logged.
        sensesKB = loader.openSensesKB(norraniaCommons.sensesKBpath, norraniaCommons.sensesKBdriver);

        wordsKB = loader.openWordsKB(norraniaCommons.wordsKBpath, norraniaCommons.wordsKBdriver);
        if (wordsKB != null) {
            myLogger.logINFO(this, wordsKB.getStoredDescription());
        }
        if (sensesKB != null) {
            myLogger.logINFO(this, sensesKB.getStoredDescription());
        }
    }

    public String getDriversDescription() {
        return "\nDrivers TBD";
    }

    /**
     * Fields are nulled after closing so a repeated call closes nothing twice.
     */
    public void CloseExternalLCKB() {

        if (sensesKB != null) {
            sensesKB.close();
        }
        sensesKB = null;
        if (wordsKB != null) {
            wordsKB.close();
        }

        wordsKB = null;
    }

    /**
     * Lazy-loading method.
     *
     * @param loadIfNeeded
     * @return
     */
    public synchronized vocabDictioReal getVocabDictionary(boolean loadIfNeeded) {
        // The first call decides the content: an instance created with loadIfNeeded false stays
        // empty and is returned on every later call.
        if (vocabDictionary != null) {
            return vocabDictionary;
        }

        vocabDictioReal vdr = new vocabDictioReal();
        vdr.myLogger.addLogHandlersAndLevelFrom(myLogger);

        if (loadIfNeeded) {
            if (norraniaCommons.bigVocabPath == null || norraniaCommons.bigVocabPath.isEmpty()) {
                myLogger.logWarning(this, "getVocabDictionary()", "No spec.");
            } else {
                vdr.populateFromFile_BreakMWEs(norraniaCommons.bigVocabPath);
            }
        }

        vocabDictionary = vdr;
        return vocabDictionary;
    }

    /**
     * a weak attempt to kill the ExecutorService
     */
    public void shutdownExecutor() {
        // A referenced executor belongs to its supplier, so it is left running.
        if (isRef_MOLA_executor) // do not shutdown, bcos this executor might
        {
            return;
        }
        // host things outside

        try {
            if (MOLA_executor != null) {
                // shutdown() lets queued tasks finish and does not wait for them.
                MOLA_executor.shutdown();
            }
        } catch (java.lang.Throwable th) {
            myLogger.logFINE(this, "shutdown()", "Problem shutting down ExcutorService for Manager of Lexical Access",
                    th);
        }
    }

    /**
     * True only after shutdown and once all tasks have ended; for a referenced executor this
     * depends on its owner.
     */
    public boolean MOLAExecutorTerminated() {
        if (MOLA_executor == null) {
            return true;
        }

        return MOLA_executor.isTerminated();
    }

    /**
     * Requires ConnectLCKB to have opened the senses KB.
     */
    public senseType getRetrieve_SenseByID(int ssid) {
        return (senseType) sensesKB.get(ssid);
    }

    /**
     *
     * Looks up the lowercased word; records it as not found when missing.
     *
     * @param word
     * @return
     */
    public wordForm getRetrieve_WordForm(String word) {
        if (word == null) {
            return null;
        }

        // The key is the lowercased word as bytes in the platform default charset; requires
        // ConnectLCKB to have opened the words KB.
        wordForm wf = (wordForm) wordsKB.get(word.toLowerCase().getBytes());

        if (wf == null) {
            sWordsNotFound.add(word);
        }

        return wf;
    }

    /**
     *
     * @param ila receives the wordForm structure if there's an entry, and it
     * updates the status of it
     *
     */
    public void getRetrieve_WordForm(interface_LexAccessible ila) {
        if (ila == null || ila.getWord() == null) {
            return;
        }

        // Trimmed and lowercased before lookup, so the not-found check below uses the same form.
        String token = ila.getWord().trim().toLowerCase();

        wordForm wf = getRetrieve_WordForm(token);

        if (wf != null) {
            ila.setWordFormEntry(wf);
            ila.setLexaStatus(enum_LexicalAccessStatus.found);
            return;
        }

        if (sWordsNotFound.contains(token)) {
            ila.setLexaStatus(enum_LexicalAccessStatus.notfound);
        } else {
            ila.setLexaStatus(enum_LexicalAccessStatus.delayed); // will be
            // found
        }

    }

    /**
     *
     * @return //this is the set of words not found in the lexical DB
     */
    public String[] getWordsNotFound() {
        // A snapshot array; later additions to the set do not show in it.
        return sWordsNotFound.toArray(new String[0]);
    }

    /**
     * Retrieves all synonyms of a sense, ie. lexRecords All of those lexRecords
     * is necessary to detect all sensesIDs on it
     *
     * @param ssid
     * @return
     */
    public ArrayList<lexRecord> getLexRecords(int ssid) {
        return getLexRecords(getRetrieve_SenseByID(ssid));
    }

    /**
     * Retrieves all synonyms of a sense, ie. lexRecords All of those lexRecords
     * is necessary to detect all sensesIDs on it
     *
     * @param sense
     * @return
     */
    public ArrayList<lexRecord> getLexRecords(senseType sense) {
        // Null means no sense or no words; an empty list means no matching record.
        if (sense == null) {
            return null;
        }

        if (sense.words == null || sense.words.length < 1) {
            return null;
        }

        wordForm wf;
        ArrayList<lexRecord> lexrecs = new ArrayList<lexRecord>();

        for (String synnm : sense.words) {
            wf = getRetrieve_WordForm(synnm);

            if (wf == null || wf.lexRecords == null) {
                continue;
            }

            for (lexRecord lxr : wf.lexRecords) {
                if (lxr == null) {
                    continue;
                }
                // A word form carries records for all of its senses, so only those of this sense
                // are kept.
                if (lxr.getSSID() == sense.senseTypeID) {
                    lexrecs.add(lxr);
                }
            }

        } // loop

        return lexrecs;
    }

    public synchronized tstNgramsBasicAdapter getNgramsAdapter() {
        // A failed load leaves the field null, so the next call tries again.
        if (ngramsAdapter != null) {
            return ngramsAdapter;
        }

        tstFactory factory = new tstFactory();
        factory.myLogger.addLogHandlersAndLevelFrom(myLogger);

        ngramsAdapter = factory.getAdapter(norraniaCommons.ngramDBPath, false, norraniaCommons.ngramsDriver);

        if (ngramsAdapter == null) {
            myLogger.logWarning(this, "No ngrams Adapter available!");
        } else {
            ngramsAdapter.UseMemoryMonitor();
        }

        return ngramsAdapter;
    }

    /**
     * For apps that rather do not do lazy loading.
     *
     * @param adapter
     * @return true on success.
     */
    public synchronized boolean setNgramsAdapter(tstNgramsBasicAdapter adapter) {
        if (adapter == null) {
            myLogger.logWarning(this, "setNgramsAdapter", "Supplied adapter is null.");
            return false;
        }

        // Replaces any adapter already held, lazily loaded or not.
        ngramsAdapter = adapter;
        ngramsAdapter.UseMemoryMonitor();

        return true;
    }

    /**
     * Interface to SWARM.
     *
     * @return
     */
    public synchronized swarmAdapter get_SWARM_Adapter() {
        // A failed load leaves the field null, so the next call tries again.
        if (my_SWARM_Adapter != null) {
            return my_SWARM_Adapter;
        }

        tstFactory factory = new tstFactory();
        factory.myLogger.addLogHandlersAndLevelFrom(myLogger);

        my_SWARM_Adapter = factory.getAdapterSWARM(norraniaCommons.SWARM_DB_Path, norraniaCommons.SWARM_Driver);

        if (my_SWARM_Adapter == null) {
            myLogger.logWarning(this, "No SWARM Adapter available!");
        } else {
            my_SWARM_Adapter.UseMemoryMonitor();
        }

        return my_SWARM_Adapter;
    }

    public synchronized Double get_SWARM_value(textToken tkn1, textToken tkn2, enum_measures measure) {
        try {
            // Any exception, such as from an adapter not yet obtained through get_SWARM_Adapter,
            // yields null.
            return my_SWARM_Adapter.computeMeasure(tkn1.getTokenString(), tkn2.getTokenString(), measure);
        } catch (Throwable ignore) {
            return null;
        }

    }

    public boolean loadWordFreqSupplier4Default() {
        return loadWordFreqSupplier4Default(WordFreqSettings.defaultSource4System);
    }

    /**
     *
     * @param sd
     * @return true when found in the final state of execution
     */
    public boolean loadWordFreqSupplier4Default(SourceDescriptor sd) {
        if (sd == null) {
            return false;
        }

        // Suppliers are matched by label only; the same label reuses the loaded one.
        if (theWordFreqSupplier != null && theWordFreqSupplier.theSD != null
                && theWordFreqSupplier.theSD.getLabel().equals(sd.getLabel())) {
            return true;
        }

        WFreqSupplier wfs = new WFreqSupplier(sd, myLogger);

        // On a failed load the previous supplier, if any, is kept.
        if (wfs.loadAdapter()) {
            theWordFreqSupplier = wfs;
            return true;
        }

        return false;
    }

    public morphAdapter getMorphAdapter() {
        if (theMorphAdapter != null) {
            return theMorphAdapter;
        }

        theMorphAdapter = new jmFactory().getMorphAdapter(norraniaCommons.morphologyDB_Path);

        if (theMorphAdapter == null) {
            myLogger.logWarning(this, "getMorphAdapter()",
                    "Failed to load morphAdapter for DB file " + norraniaCommons.morphologyDB_Path);
        }

        return theMorphAdapter;
    }

    /**
     * Loads the AWL word list from the bundled resource, once.
     */
    private synchronized void LoadAWL() {
        // A failed earlier load leaves hashAWL null, so every availability check retries the load.
        if (hashAWL != null) {
            return;
        }

        try {
            FileReaderFromInputStream reader = new FileReaderFromInputStream(myLogger);
            // The resource is resolved relative to the package of the anchor class.
            String AWLstring = reader.readStream(new anchor().getClass().getResourceAsStream("AWL.txt"));

            if (AWLstring == null) {
                myLogger.logError(this, "LoadAWL()", "Could not load AWL.", null);
                return;
            }

            // Lines split on newline only; trim below also strips a trailing carriage return.
            String[] AWL = AWLstring.split("\n");

            hashAWL = new HashSet<String>(AWL.length, .95f);
            for (String aw : AWL) {
                // Blank lines are skipped; entries are stored trimmed and lowercased.
                if(aw!=null && aw.trim().length()>=1)
                hashAWL.add(aw.trim().toLowerCase());
            }
        } catch (java.lang.Throwable th) {
            myLogger.logError(this, "LoadAWL()", "Could not load AWL.", th);
        }
    }

    /**
     *
     * @return true when hashAWL is not null
     */
    public final boolean isAvailableAWL() {

        if (hashAWL != null) {
            return true;
        }

        LoadAWL();

        return (hashAWL != null);
    }

    /**
     *
     * @param word
     * @return
     */
    public boolean isAWL(String word) {
        if (word == null || !isAvailableAWL()) {
            return false;
        }

        // Matching ignores case and surrounding whitespace.
        return hashAWL.contains(word.trim().toLowerCase());
    }

}
