package norrania.wordfrequency;

import Twingo.logging.rainLogger;
import Twingo.patterns;

import java.util.List;

import norrania.BureauOfDescriptiveStatistics.cumulativeDS;
import norrania.BureauOfDescriptiveStatistics.enum_cumulativeDS;
import norrania.Enki.collectionOfLexTokens;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;

import trendstream.core.tstFactory;
import trendstream.ngrams.tstNgramsBasicAdapter;

/**
 * serves each individual lexical token (on demand) with its raw frequency and SFI value;
 * there is NO caching;
 * NOT thread-safe. If more than one thread needs access, you must use external synchronisation.
 */
public class WFreqSupplier
{public final rainLogger myLogger = new rainLogger();
 /**
  * Plain holder with no validation; any field may be null.
  */
 public final SourceDescriptor theSD;

 protected tstNgramsBasicAdapter adapter = null;
 //-----
 private boolean ignoreMissing = false;
 /**
  * Fallback when the source has no entry for a whole number: 0.0001 is 100 per million.
  */
 private float default4PureNums = 0.0001f;//100 per 1M
 private float default4OtherNums = 0.00001f;//10 per 1M
 /**
  * These match computeSFI_smooth on the raw defaults: 0.0001 gives (−4+10)*10 = 60, and 0.00001
  * gives 50.
  */
 private float defaultSFI4PureNums = 60.0f;
 private float defaultSFI4OtherNums = 50.0f;
 /**
  * Floor for unknown words, so they never count as zero. In computeSFI_smooth, 1e-9 gives
  * (−9+10)*10 = 10.
  */
 private float minVal = 0.000000001f;
 private float minValSFI = 1.0f;
 //-----
 private String WFG_LabelContentDomain = "Word Frequency group";
 private String misdata = "Missing data";
 //*******************************************************************************************************************
  public WFreqSupplier(SourceDescriptor sd)
	 {theSD = sd;
	 }
  public WFreqSupplier(SourceDescriptor sd,rainLogger someLogger)
	 {theSD = sd;
	 	myLogger.addLogHandlersAndLevelFrom(someLogger);
	 }
  //*******************************************************************************************************************
  /**
   * attempts to initialize *adapter*;
   * success happens, if this. SourceDescriptor is specified and valid
   */
  public boolean loadAdapter()
  	{if (adapter != null) return true;
  	 //-----
  	 tstFactory factory = new tstFactory();
  	 factory.myLogger.addLogHandlersAndLevelFrom(myLogger);
	 adapter = factory.getAdapter(theSD.getPath(),false,theSD.getDriver());
	 //-----
	 if (adapter == null)
	 	{myLogger.logWarning(this, "No ngrams Adapter available!"); 		
	 	 return false;
	 	}
     return true;
  	}
  //-----
  public void deactivate()
  {if (adapter!=null) adapter.deactivate(0);
  }
  //*******************************************************************************************************************
  /**
   * @param lxt may be null
   * @return raw Freq, 0 if lxt is null
   */
  public float provideFreqRaw(lexToken lxt)
  {if (lxt == null) return 0f;
   return provideFreqRaw(lxt.getTokenString());
  }
  /**
   * @param word the word form
   * @return raw Freq; defaults for numbers; minVal if not found (0 if ignoreMissing)
   */
  public float provideFreqRaw(String word)
  {float freqval = 0f;
   // Any failure in the lookup, including a null adapter, is swallowed and treated as a missing
   // entry.
   try {freqval = (float)adapter.getFreq_ForOneWord(word.toLowerCase());} catch (Throwable th) {}
   // Only positive frequencies are taken from the source; zero falls through to the defaults.
   if (freqval > 0f) return freqval;
   //-----
   if (patterns.patternWholeNumberOnly.matcher(word).matches()) return default4PureNums;
   if (patterns.patternDigiNum.matcher(word).matches()) return default4OtherNums;
   //-----
   if (ignoreMissing) return freqval;
   return minVal;
  }
  /**
   * @param word the joined parts of a contraction
   * @return 0 if word is null, otherwise the n-gram frequency of its split parts
   */
  public float provideFreqRaw4Contraction(String word)
  {if (word == null) return 0f;
   return (float)adapter.getFreq_ForNgram(patterns.patternMWESmartSplitter.split(word.toLowerCase()));
  }  
  //********************************************************************************************************************
  /**
   * @param lxt may be null
   * @return raw SFI, 0 if lxt is null
   */
  public float provideSFI(lexToken lxt)
   {if (lxt == null) return 0f;
    return provideSFI(lxt.getTokenString().toLowerCase());
   }
  /**
   * @param word the word form, may be null
   * @return raw SFI; 0 if word is null; defaults for numbers; minValSFI if not found (0 if ignoreMissing)
   */
  public float provideSFI(String word)
   {if (word == null) return 0f;
    float sfival = 0f;
    try {sfival = (float)adapter.getSFI_ForOneWord(word.toLowerCase());} catch (Throwable th) {}
    if (sfival > 0f) return sfival;
    //-----
    if (patterns.patternWholeNumberOnly.matcher(word).matches()) return defaultSFI4PureNums;
    if (patterns.patternDigiNum.matcher(word).matches()) return defaultSFI4OtherNums;
    //-----
    if (ignoreMissing) return sfival;
    return minValSFI;
   }
   /**
    * converts freq raw into SFI
    */
  public float computeSFI_smooth(float freqVal)
  {if (freqVal < minVal) return minValSFI;
   // SFI = 10 * (log10(freq) + 10). For example, freq 0.001 gives 70. Values below minVal map to
   // minValSFI, which also keeps log10 away from 0.
   return (float)((Math.log10(freqVal)+10)*10);
  }
 //*******************************************************************************************************************
  public enum_WordFreqScale getFREQgroupOf5(String word)
  {return enum_WordFreqScale.getFREQgroupOf5(provideFreqRaw(word));
  }
  //*******************************************************************************************************************
  /**
   * Calculates counts for all groups (FREQgroupOf5)
   * and the cumulative datums, row=array index
   * 
   * @return null if adapter is null or (List<textToken> tokens) is null; cumulativeDS[] A with:
   * A[0]...unrecognized;
   * A[enum_WordFreqScale.VERYLOW.ordinal()+1]...for the most rare
   * A[enum_WordFreqScale.VERYHIGH.ordinal()+1]...for the most common
   */
  public cumulativeDS[] generateCumulativeData(List<textToken> tokens)
       {if (tokens == null)
            return null;
        if (adapter == null)
            return null;
        //-----
        cumulativeDS[] cumulativeDATA = new cumulativeDS[1+enum_WordFreqScale.values().length];
        //-----
        for (enum_WordFreqScale WFG:enum_WordFreqScale.values())
         {int i = WFG.ordinal()+1;
          cumulativeDATA[i] = new cumulativeDS();
          cumulativeDATA[i].group = WFG.toString();
         }
        //-----
        cumulativeDATA[0] = new cumulativeDS();
        cumulativeDATA[0].group = misdata;
        //-----
        Float theFreq;
        enum_WordFreqScale eWFgroup = null;
        //*****
        for (textToken tkn:tokens)
        {if (tkn == null) continue;
         if (tkn.isLexToken())
          {lexToken lxt = (lexToken)tkn;
           theFreq = provideFreqRaw(lxt);
           if (theFreq == null)
            {cumulativeDATA[0].count++;
             continue;
            }
           //***
            eWFgroup = enum_WordFreqScale.getFREQgroupOf5(theFreq);
            // Frequencies that fall in no group are counted as unrecognized in slot 0.
            if (eWFgroup == null)
             {cumulativeDATA[0].count++;
              continue;
             }
            //****
            cumulativeDATA[eWFgroup.ordinal()+1].count++;
          }//is LexToken
        }//loop tkns
        //*****
        enum_cumulativeDS.calculateCumulatives(cumulativeDATA);
        //-----
        return cumulativeDATA;
       }
  //------------------------------------------------------------------------------------------------------------------
  /**
   * Separates words into freq groups for further investigations using enum_WordFreqScale intervals.
   * 
   * 
   * @return null if adapter is null or tokens is null; collectionOfLexTokens[] A with:
   * A[0]...unrecognized;
   * A[enum_WordFreqScale.VERYLOW.ordinal()+1]...for the most rare
   * A[enum_WordFreqScale.VERYHIGH.ordinal()+1]...for the most common
   */
  public collectionOfLexTokens[] aggregateFreqGroups(List<textToken> tokens)
   {if (tokens == null)
        return null;
    if (adapter == null)
        return null;
       //-----
       collectionOfLexTokens[] WFGcollections = new collectionOfLexTokens[1+enum_WordFreqScale.values().length];
       //-----
       for (enum_WordFreqScale WFG:enum_WordFreqScale.values())
        {int i = WFG.ordinal()+1;
         WFGcollections[i] = new collectionOfLexTokens();
         WFGcollections[i].setLabelContentDomain(WFG_LabelContentDomain);
         WFGcollections[i].setLabelSpecific(WFG.toString());
        }
       //-----
       WFGcollections[0] = new collectionOfLexTokens();
       WFGcollections[0].setLabelContentDomain(WFG_LabelContentDomain);
       WFGcollections[0].setLabelSpecific(misdata);
       //-----
       Float theFreq;
       enum_WordFreqScale eWFgroup = null;
       //*****
       for (textToken tkn:tokens)
       {if (tkn == null) continue;
        if (tkn.isLexToken())
         {lexToken lxt = (lexToken)tkn;
          theFreq = provideFreqRaw(lxt);
          if (theFreq == null)
           {WFGcollections[0].add(lxt);
            continue;
           }
          //***
           eWFgroup = enum_WordFreqScale.getFREQgroupOf5(theFreq);
           if (eWFgroup == null)
            {WFGcollections[0].add(lxt);
             continue;
            }
           //****
           WFGcollections[eWFgroup.ordinal()+1].add(lxt);
         }//is LexToken
       }//loop tkns
       //------
       for (collectionOfLexTokens coll:WFGcollections)
       {coll.sealIt();
       }
       //-----
       return WFGcollections;
       }
  //------------------------------------------------------------------------------------------------------------------
 
}//eoc
