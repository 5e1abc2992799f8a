/*
 * Holds the options for word-frequency analysis: the frequency source, whether missing words are
 * ignored, and the default frequency for numbers. The copy constructor and setSettingsFrom copy
 * all three fields. getSourceDescriptor falls back to the static system default whenever no source
 * of its own is set.
 */
package norrania.wordfrequency;

/**
 * A class to encapsulate settings for Word Frequency Analysis and WordFreqSupplier
 */
public class WordFreqSettings
{public static final float minVal = 0.000000001f;
 /**
  * Used as the initial value of default4Nums.
  */
 public static final float common4Nums = 0.0001f;
 //-----
 public static SourceDescriptor defaultSource4System = null ;
 //-----
 /**
  * describes word freq source from / for a WFreqSupplier object.
  * if null, use defaultSource
  */
 private SourceDescriptor wfSource = null;
 private boolean ignoreMissing = false;
 private float default4Nums = common4Nums;
 //*********************************************************************************************
 public WordFreqSettings()
  {
  }
 /**
  * Copies all fields through setSettingsFrom; a null argument leaves the defaults.
  */
 public WordFreqSettings(WordFreqSettings someWordFreqSettings)
  {setSettingsFrom(someWordFreqSettings);
  }
 public boolean ignoreMissing() {return  ignoreMissing;}
 public float getDefault4Nums() {return default4Nums;}
 //*********************************************************************************************
 public void setSourceDescriptor(SourceDescriptor SD) {wfSource = SD;}
 //********************************************************************************************* 
 public void setSettingsFrom(WordFreqSettings someWordFreqSettings)
  {if (someWordFreqSettings == null || this == someWordFreqSettings) return;
   //-----
   default4Nums = someWordFreqSettings.getDefault4Nums();
   ignoreMissing = someWordFreqSettings.ignoreMissing();
   // Only the reference is copied, so both settings share one SourceDescriptor; a null stays null
   // and still falls back to the system default.
   wfSource = someWordFreqSettings.wfSource;
  }//eof setSettingsFrom
 //*********************************************************************************************
 public SourceDescriptor getSourceDescriptor()
 {if (wfSource == null)
    return defaultSource4System;
  // The fallback is read on each call, so later changes to defaultSource4System show through.
  return wfSource;
 }
 //*********************************************************************************************
}//eoc
