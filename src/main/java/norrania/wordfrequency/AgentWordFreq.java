/*
 * Scores how common the words of a text are. Each lexical token gets a raw frequency and an SFI
 * value from the shared WFreqSupplier, and these are pooled in six aggregators: all words and two
 * content-word filters, each for raw values and for SFI. The mean and median of each pool go into
 * the text's auxiliary store under WFALL, WFCW1, WFCW2 and the matching keys ending in sfi.
 * perform checks that a text and its tokens exist and that the default supplier loads before
 * calling calcWF.
 */
package norrania.wordfrequency;

import java.util.EnumSet;
import java.util.List;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.BureauOfDescriptiveStatistics.M2_containerDescStat;
import norrania.BureauOfDescriptiveStatistics.aggregatorDS;
import norrania.BureauOfDescriptiveStatistics.enum_DescStats;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Enki.tokenFilters.filterCW1;
import norrania.Enki.tokenFilters.filterCW2;
import norrania.Enki.tokenFilters.filterLexTok;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;
import norrania.norraniaCommons;

public class AgentWordFreq extends Abstract_Agent4OTH
{ 	
	//---------------------------------------------------------------------------------------
	public AgentWordFreq(OTH theOTH)
	{
		super(theOTH);
		setProcessName(enum_standardProSpecs.WordFrequency.getShortLabel());
	}
	//---------------------------------------------------------------------------------------
	public void perform()
	 {try
	   {setProcessStatus(enum_ProcessStatus.InProcess);
	    //-----
	    if (MissingOTH()) return;
	    //-----
	    if (MissingAllTokens())
	      return;
	    //-----
	    if (!norraniaCommons.theLexMan.loadWordFreqSupplier4Default())
	      {myLogger.logWarning(this, "perform()", "No Word Freq Supplier.", null);
	       // Without a loaded supplier calcWF has no frequency source, so the run stops here as
	       // Aborted.
	       setProcessStatus(enum_ProcessStatus.Aborted);
	       return;
	      }
	    //-----
	    calcWF(myOTH.myAllTokens);
	    //-----
	    setProcessStatus(enum_ProcessStatus.Finished);
	   }
	  catch(Throwable th)
	   {myLogger.logWarning(this, "perform()", "", th);
	 	setProcessStatus(enum_ProcessStatus.Aborted);
	   }
	 }//perform
	//---------------------------------------------------------------------------------------
    protected void calcWF(List<textToken> tokens)
    {WFreqSupplier WFS = norraniaCommons.theLexMan.theWordFreqSupplier;
     //-----
     filterLexTok fLT = new filterLexTok();
     // The CW1 and CW2 filters pick the content-word subsets; a token can pass both, one or
     // neither.
     filterCW1 fCW1 = new filterCW1();
     filterCW2 fCW2 = new filterCW2();
	  //-----
     aggregatorDS agrLT = new aggregatorDS(null);//agr4raw
     // A token passing both filters is added to both pools.
     aggregatorDS agrCW1 = new aggregatorDS(null);
     aggregatorDS agrCW2 = new aggregatorDS(null);
     // The sfi aggregators mirror the raw ones in the same order and take the same tokens.
     aggregatorDS agrLTsfi = new aggregatorDS(null);//agr4sfi
     aggregatorDS agrCW1sfi = new aggregatorDS(null);
     aggregatorDS agrCW2sfi = new aggregatorDS(null);
     //-----
     double wfval, sfival;
     // Holds the first part of a contraction until the next token that passes fLT arrives.
     textToken prev = null;
     //*******
     for(textToken tkn:tokens)
     {if (!fLT.passed(tkn)) continue;
      // The cast assumes fLT passes only lexToken instances; a first part is held back rather than
      // scored alone.
      if (((lexToken)tkn).isContrac)//catch contractions
       {//??? what if it's the only part of a contraction left in the sample???
        // A second first part in a row overwrites the held one, so only the latest is joined.
        prev = tkn;
        continue;
       }
      //-----
      if (prev!=null)//previous item was 1st part of a contraction
       {wfval = WFS.provideFreqRaw4Contraction(prev.getTokenString()+tkn.getTokenString());
        // SFI here is derived from the raw value as (log10(f)+10)*10, e.g. f=0.0001 gives
        // (-4+10)*10 = 60.
        sfival = WFS.computeSFI_smooth((float)wfval);
        agrLT.add(wfval);
        agrLTsfi.add(sfival);
        // Both content-word filters test the first part, not the second.
        if (fCW1.passed(prev))
         {agrCW1.add(wfval);
          agrCW1sfi.add(sfival);
         }
        if (fCW2.passed(prev))
         {agrCW2.add(wfval);
          agrCW2sfi.add(sfival);
         }
        // Cleared so that the next token is scored on its own.
        prev = null;
        continue;
       }
      //-----
      wfval = WFS.provideFreqRaw((lexToken)tkn);
      sfival = WFS.provideSFI((lexToken)tkn);
      agrLT.add(wfval);
      agrLTsfi.add(sfival);
      if (fCW1.passed(tkn))
       {agrCW1.add(wfval);
        agrCW1sfi.add(sfival);
       }
      if (fCW2.passed(tkn))
       {agrCW2.add(wfval);
        agrCW2sfi.add(sfival);
       }
     }//loop tkn
     //*******
     EnumSet<enum_DescStats> stats = EnumSet.of(enum_DescStats.mean, enum_DescStats.median);
     M2_containerDescStat cds;
     //-----
     agrLT.computeStats(stats);
     // A fresh container for each key keeps the six stored entries from sharing one object.
     cds = new M2_containerDescStat();
     cds.key = "WFALL";
     cds.mean = agrLT.aggsm.get(enum_DescStats.mean); 
     cds.median = agrLT.aggsm.get(enum_DescStats.median);
     myOTH.auxiliaryStore.addToStore(cds.key,cds);
     //-----
     agrCW1.computeStats(stats);
     cds = new M2_containerDescStat();
     cds.key = "WFCW1";
     cds.mean = agrCW1.aggsm.get(enum_DescStats.mean); 
     cds.median = agrCW1.aggsm.get(enum_DescStats.median);
     myOTH.auxiliaryStore.addToStore(cds.key,cds);
     //-----
     agrCW2.computeStats(stats);
     cds = new M2_containerDescStat();
     cds.key = "WFCW2";
     cds.mean = agrCW2.aggsm.get(enum_DescStats.mean); 
     cds.median = agrCW2.aggsm.get(enum_DescStats.median);
     myOTH.auxiliaryStore.addToStore(cds.key,cds);
     //-----
     agrLTsfi.computeStats(stats);
     cds = new M2_containerDescStat();
     cds.key = "WFALLsfi";
     cds.mean = agrLTsfi.aggsm.get(enum_DescStats.mean); 
     cds.median = agrLTsfi.aggsm.get(enum_DescStats.median);
     myOTH.auxiliaryStore.addToStore(cds.key,cds);
     //-----
     agrCW1sfi.computeStats(stats);
     cds = new M2_containerDescStat();
     cds.key = "WFCW1sfi";
     cds.mean = agrCW1sfi.aggsm.get(enum_DescStats.mean); 
     cds.median = agrCW1sfi.aggsm.get(enum_DescStats.median);
     myOTH.auxiliaryStore.addToStore(cds.key,cds);
     //-----
     agrCW2sfi.computeStats(stats);
     cds = new M2_containerDescStat();
     cds.key = "WFCW2sfi";
     cds.mean = agrCW2sfi.aggsm.get(enum_DescStats.mean); 
     cds.median = agrCW2sfi.aggsm.get(enum_DescStats.median);
     myOTH.auxiliaryStore.addToStore(cds.key,cds);
    }//eof calcWF
}//eoc
