package norrania.mispel;

import Twingo.TST.terset;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

import norrania.Agency.enum_ProcessStatus;
import norrania.Thot.OTH;
import norrania.str;

public class agent_DictioLoader extends Abstract_AgentConSpel
{	
	/**
	 * Entries made only of letters, digits and apostrophes count as single words, so "don't" stays
	 * one word. Any other character, such as a space or a hyphen, makes the entry a multi-word
	 * expression.
	 */
	protected Pattern patternAlnumOnly = Pattern.compile("(?:\\p{Alnum}|')+", Pattern.CASE_INSENSITIVE); 
	//contractions will stay as a single word
	protected Pattern patternNonWordChars = Pattern.compile("\\W+");
	//splits even contractions: only for multi-word entities
	
	public static final String dictionaryComment = "#";
	
	
	private HashSet<String> MWEs = null;
	private terset tstDictVocab = null;
	private int countEntries = 0;

	
	//------------------------
	
	public agent_DictioLoader(OTH someOTH, ConSpelKit aConSpelKit)
	{
		super(someOTH, aConSpelKit);
		setProcessName("Load Spelling Dictionaries");
	}
	
	
	@Override
	public void perform()
	{
		setProcessStatus(enum_ProcessStatus.InProcess);
		
		//Let's do the chores
		if (MissingOTH()) {return;}
		if (MissingAllTokens()){return;}			
		if (MissingConSpelKit()) {return;}
		
		
		myKit.EnsureCombiningFormsPRE();
		
		// The spelling dictionary is static and built only once. Later runs reuse its vocabulary
		// and skip loading and MWE sifting entirely.
		if (ConSpelKit.spellingDict == null)
		{
			tstDictVocab = new terset();
			ConSpelKit.spellingDict = new dictionary(tstDictVocab);
			MWEs = new HashSet<String>(10000,0.95f);
			
			//There may exist several dictionaries	
			if (!myKit.DictionariesList.isEmpty()) 
			{
				for (DictionaryDescriptor dict : myKit.DictionariesList)
				{
					// loadedDictionaries is shared across the program, so a path loaded earlier is
					// not read again.
					if (norrania.norraniaCommons.loadedDictionaries.contains
							(dict.path)) {continue;}
					
					loadDictionary(dict);
				}
			}
			
			//Get number of entries added
			myKit.countEntriesSpelDict = countEntries;
			
			//Add MWEs
			SiftMWEs(); //fills ConSpelKit.conditionalDict
			
		}
		else
		{
			//This Dictionary already exists
			tstDictVocab = ((dictionary) ConSpelKit.spellingDict).myVocab;
			
		}
		

		
		//Always include forcesugg words
		addForceSugg();
		
		//Load biasMap if required
		LoadBiasMap();
		// The bias dictionary is cleared and refilled on every run. The BiasMap key is the name of
		// the directory that holds the OTH file.
		if (myKit.settings4CorrNW.useBiasDict)
			if (ConSpelKit.BiasMap!=null)
				{
					try{
					//Make sure to clear bias dictionary
					if (ConSpelKit.biasDict!=null) ConSpelKit.biasDict.clear();
					//Retrieve from Map to load for this user/OTH
					String bIDme = myOTH.myFile.getParentFile().getName();
					String bIDd = ConSpelKit.BiasMap.get(bIDme); 
					if (bIDd!=null)
					{
						DictionaryDescriptor DD = new DictionaryDescriptor(bIDd);
						DD.bias=true;
						loadDictionary(DD);
					}
					else
						myLogger.logWarning(this, "load personal bias", "failed for "+myOTH.myFile);
					}
					catch (Throwable th)
					{
						myLogger.logWarning(this, "load personal bias", "failed",th);
					}
				}
		
		// Stop words are removed only after the bias dictionary has been loaded, so entries from
		// the personal bias file are filtered too.
		myKit.RemoveBiasStopWords();
		myLogger.logFINE(this, "perform()", "BiasDict: "+str.StrSET2SB(ConSpelKit.biasDict,null).toString());
		
		// Secondary groups are swapped in only when not correcting. A null preferred group means
		// the feature is disabled.
		if (!myKit.performCorrection)
		{
			String prefg = myKit.getPreferredGroup();
			//Swap complementary dictionaries
			boolean loadedPG=myKit.useSecondaryDictionary(prefg);
			if (prefg==null)
			{
				myLogger.logFINE(this, "perform()", "Secondary group was disabled.");
			}
			else 
				
				if (loadedPG)
				{
					myLogger.logFINE(this, "perform()", "Using secondary group ["+prefg+"]");
				}
				else
					myLogger.logWarning(this, "perform()", "Failed switching to secondary group ["+prefg+"]");
			
		}
		
		setProcessStatus(enum_ProcessStatus.Finished);
	}
	
	
	
	
	protected void AddToDictionary(String entry)
	{
		if (entry==null) return;
		// Underscores become spaces, so "new_york" is stored as "new york" and is then tracked as
		// an MWE.
		entry = entry.toLowerCase().replaceAll("_+", " " /*scaffold replacement*/)
				.trim();
		if (entry.length() < 1) return;
			
		// Duplicates are neither re-added nor counted in countEntries.
		if (tstDictVocab.get(entry) != null)
		{
			return;
		}
		
		
		tstDictVocab.put(entry, ConSpelKit.oui);
		countEntries++;
		// MWEs is null once SiftMWEs has run. Entries added later, such as bias entries, are
		// stored but never sifted.
		if ((MWEs != null) && ! patternAlnumOnly.matcher(entry).matches())
		{
			MWEs.add(entry); //Multi-word-expressions
		}
		
	}
	
	protected void AddToBiasDictionary(String entry)
	{
		if (entry==null) return;
		entry = entry.toLowerCase().replaceAll("_+", " " /*scaffold replacement*/)
				.trim();
		if (entry.length() < 1) return;
			
		if (myKit.biasDict.contains(entry)) return;
		myKit.biasDict.add(entry);
	}
	
	protected void AddToBiasStopList(String entry)
	{
		if (entry==null) return;
		entry = entry.toLowerCase().replaceAll("_+", " " /*scaffold replacement*/)
				.trim();
		if (entry.length() < 1) return;
			
		myKit.biasStoplist.add(entry);
	}
	
	
	protected void SiftMWEs()
	{
		myKit.EnsureConditionalDictionary();
		
		boolean chkCombining = (myKit.settings4Detection.AllowCombiningFormsStandAlone && (ConSpelKit.CombiningFormsPRE!=null)); 
		
		// This matches plain numbers such as "42", "-1,234" and "3.14".
		Pattern numPat = Pattern.compile("-?\\d+(?:,\\d\\d\\d)*(?:[.][\\d]+)?");
		
		// Each part of an MWE that is not otherwise valid maps to the MWEs containing it. For
		// example, if "hoc" is unknown, "ad hoc" gives conditionalDict["hoc"] = ["ad hoc"].
		for (String mwe : MWEs)
		{
			String[] parts = patternNonWordChars.split(mwe);
			for (String word : parts)
			{
				//check if it is already in the dictionary
				if (myKit.spellingDict.isValidWord(word)) continue;
				//Is a valid combining form?
				if (chkCombining)
				{
					if (ConSpelKit.CombiningFormsPRE.contains(word)) continue;
				}
				//Is it a number?
				if (numPat.matcher(word).matches()) continue;
				
				//if not, add to conditionalDictionary
				ArrayList<String> conditions = ConSpelKit.conditionalDict.get(word);
				if (conditions == null) //First instance
				{
					conditions = new ArrayList<String>();
					conditions.add(mwe);
					ConSpelKit.conditionalDict.put(word, conditions);
				}
				else
				{
					//Avoid repetition
					if (!conditions.contains(mwe)) 
					{
						conditions.add(mwe);
					}
				}//Another MWE for the same word
			}//parts
		}//mwe
		
		// Releasing the set also turns off MWE tracking in AddToDictionary.
		MWEs = null;
	}//SiftMWEs
	
	
	protected void loadDictionary(DictionaryDescriptor dict)
	{
		int oldCount = countEntries;
		if (dict==null) return; //fail fast
		
		// Group files fill separate group sets only when not correcting. When correcting, they
		// load into the main dictionary like any other file.
		if ((dict.group!=null) && !myKit.performCorrection)
		{
			//Different path
			loadDictionary4group(dict);
			return;
		}
		
		
		try{
			File dictfile = new File(dict.path); //Do not verify
			if (!dictfile.isAbsolute())
			{
				// The base location is joined by plain concatenation, so it must end with a path
				// separator.
				dictfile = new File(myKit.dictionaryPathBaseLocation+dict.path);
			}
			
			// Files whose names start with "combining-forms" go only to CombiningFormsPRE, never
			// to the main vocabulary.
			if (dictfile.getName().startsWith("combining-forms"))
			{
				loadCombiningForms(dictfile.getAbsolutePath());
				return;
			}
			
			
			if (dict.bias)
			{
				myKit.EnsureBiasDictionary(); //singleton for the engine
			}
			if (dict.biasstoplist)
			{
				myKit.EnsureBiasStopList(); //singleton for the engine
			}
			
			
			LineNumberReader lnr = new LineNumberReader(new FileReader(dictfile));
			String line;
			while ((line = lnr.readLine())!=null)
			{
				// Bias and stop-list lines also enter the main dictionary.
				AddToDictionary(line);
				
				if (dict.bias)
				{
					AddToBiasDictionary(line);
				}
				if (dict.biasstoplist)
				{
					AddToBiasStopList(line);
				}
			}
			lnr.close();
			
			//Record loaded dictionaries
			norrania.norraniaCommons.loadedDictionaries.add(dict.path);
		}
		catch (Throwable th)
		{
			myLogger.logWarning(this, "loadDictionary()", dict.path , th);
		}
		
		myLogger.logFINE(this, "loadDictionary()", 
				"File: "+dict.path+"  Loaded: "+(countEntries-oldCount));
		
	}
	
	

	//Loads a dictionary into its groups' dictionaries
	private void loadDictionary4group(DictionaryDescriptor dict)
	{
		
		//process groups
				//comes comma separated
				String[] groups = dict.group.split(",");
				System.out.println("[["+"[["+dict.group);
				HashSet<String> groupnames = new HashSet<String>(groups.length);
				 for (String s : groups)
				 {
					 if (s!=null) if (!s.trim().isEmpty())
					 {
						 groupnames.add(s.trim().toUpperCase());
						 System.out.println("[groupnames adding "+"[["+s);
					 }
				 }
				if (groupnames.isEmpty())
				{
					myLogger.logWarning(this, "loadDictionary4group()", "No valid groups defined: "+dict.path+ " group="+dict.group);
					return;
				}
		
		HashSet<String> xd = new HashSet<String>();
		// xd is new at this point, so oldCount is always 0.
		int oldCount = xd.size();

		try{
			File dictfile = new File(dict.path); //Do not verify
			if (!dictfile.isAbsolute())
			{
				dictfile = new File(myKit.dictionaryPathBaseLocation+dict.path);
			}
			
			LineNumberReader lnr = new LineNumberReader(new FileReader(dictfile));
			String line;
			int countinfile = 0;
			while ((line = lnr.readLine())!=null)
			{
				// Group files are split into single words. For example, "well-known/foo_bar" gives
				// "well", "known", "foo" and "bar".
				line = line.toLowerCase().replaceAll("[_/-]+", " " ).trim();//scaffold replacement
				if (line.isEmpty()) continue;
				if (line.startsWith("#")) continue; //Remark
				String[] words = line.split(" +");
				for (String s : words)
				{
					countinfile++;
					xd.add(s);
				}
			}
			lnr.close();
			
			
			myLogger.logFINE(this, "loadDictionary4group()", "File: "+dict.path+"  Loaded: "+(xd.size()-oldCount));
		}
		catch (Throwable th)
		{
			myLogger.logWarning(this, "loadDictionary4group()", dict.path , th);
		}
		
		
		
		//Now place the Xd in the groups
		for (String dn : groupnames)
		{
			HashSet<String> theXD = myKit.EnsureXD(dn);
			if (theXD==null)
			{
				myLogger.logWarning(this, "loadDictionary4group()", "Couldn't make dictionary for "+dict.path+", group="+dn);
				continue;
			}
			// The same word set is copied into every listed group. After a read failure, whatever
			// was read before the error is still added.
			theXD.addAll(xd);
		}
	}//loadDictionary4group

	//###################
	// Load combining forms
	//###################
	
	
	protected void loadCombiningForms(String dictpath)
	{
		int count = 0;
		
		try{
			myKit.EnsureCombiningFormsPRE();
			
			File dictfile = new File(dictpath); //<--full path
			LineNumberReader lnr = new LineNumberReader(new FileReader(dictfile));
			String line;
			while ((line = lnr.readLine())!=null)
			{
				line = line.trim().toLowerCase();
				if (line.isEmpty()) continue;
				if (line.startsWith("#")) continue; //it is a comment
				
				ConSpelKit.CombiningFormsPRE.add(line);
				count++;
			}
			lnr.close();
			
			//Record loaded dictionaries
			norrania.norraniaCommons.loadedDictionaries.add(dictpath);
		}
		catch (Throwable th)
		{
			myLogger.logWarning(this, "loadCombiningForms()", "path="+dictpath, th);
		}
		
		myLogger.logFINE(this, "loadCombiningForms()", 
				"Path="+dictpath+"  Loaded: "+(count));
	}
	
	
	
	protected void addForceSugg()
	{
		try{
			if (!myKit.settings4CorrNW.useForceSugg) 
			{
				myLogger.logINFO(this, "addForceSugg()", "Not loaded since useForceSugg==false");
				return;
			}
			
			// A non-empty forceSugg map is kept as is and is loaded only once.
			if (ConSpelKit.forceSuggDict!=null) 
				if (!ConSpelKit.forceSuggDict.isEmpty())
				{
					myLogger.logINFO(this, "addForceSugg()", "Not reloaded since ForceSugg already exists");
					return;
				}
					
			if (ConSpelKit.forceSuggDict==null)
				{
					ConSpelKit.forceSuggDict = new HashMap<String, String>();
					myLogger.logINFO(this, "addForceSugg()", "new ForceSugg created");
				}
				
			
			//Load the datafile from the classpath
			int count = 0; //num added
			// The resource is looked up relative to this class's package.
			InputStream is = getClass().getResourceAsStream("forceSugg1.txt");
			if (is==null) 
			{
				myLogger.logWarning(this, "addForceSugg()", "Can't load ForceSugg file");
				return;
			}
			
			
			//Each line is: word>suggestion
			LineNumberReader lnr = new LineNumberReader(new InputStreamReader(is));
			String line;
			while ((line = lnr.readLine())!=null)
			{
				line = line.trim().toLowerCase();
				if (line.startsWith("#")) continue;
				// For "teh>the", the key is "teh" and the value is "the". Text after a second ">"
				// is ignored, and the first mapping for a key wins.
				String[] parts = line.split(">");
				if (parts.length < 2) continue;
				if (parts[1] == null) continue;
				
				if (ConSpelKit.forceSuggDict.get(parts[0].trim())!=null) continue; //Don't repeat
				
				ConSpelKit.forceSuggDict.put(parts[0].trim(), parts[1].trim());
				count++;
			}
			lnr.close();
			
			myLogger.logINFO(this, "addForceSugg()", "\nForceSugg added "
					+count+", has "+ConSpelKit.forceSuggDict.size());
		}
		catch (Throwable th)
		{
			myLogger.logWarning(this, "addForceSugg()","", th);
		}
	}


	protected void LoadBiasMap()
	{
		try{
		if (!myKit.settings4CorrNW.useBiasDict) return;
		if (myKit.biasMapPath == null) return;
		
		//Already loaded
		if (ConSpelKit.BiasMap!=null) return;
		
		File dictfile = new File(myKit.biasMapPath);
		if (!dictfile.isAbsolute())
		{
			// Here the base location is joined as a parent directory, so no trailing separator is
			// needed.
			dictfile = new File(myKit.dictionaryPathBaseLocation,myKit.biasMapPath);
		}
		
		LineNumberReader lnr = new LineNumberReader(new FileReader(dictfile));
		// The map is created before any line is read. If reading fails partway, the partial map
		// stays, and it is not reloaded because it is no longer null.
		ConSpelKit.BiasMap = new HashMap<String, String>();
		int counter = 0;
		String line;
		
		//Each line is: key###dictionary
		while ((line=lnr.readLine())!=null)
		{
			line = line.trim();
			if (line.isEmpty()) continue;
			String[] ab = line.split("###");
			// Each line is expected to hold "key###dictionary". A line without "###" throws, and
			// the catch below ends the load.
			ConSpelKit.BiasMap.put(ab[0], ab[1]);
			counter++;
		}
		lnr.close();
		myLogger.logINFO(this, "LoadBiasMap()", "Loaded, entries="+counter);
		}
		catch (Throwable th)
		{
			myLogger.logWarning(this, "LoadBiasMap()", "", th);
		}
	}//LoadBiasMap
	
	
}//agent_DictioLoader
