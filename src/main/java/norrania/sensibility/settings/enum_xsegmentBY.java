package norrania.sensibility.settings;

/**
 * Levels/types at which xsegment-ing (span-definition) of sensibility
 * analysis can be requested.
 * @see norrania.sensibility.settings.SETU
 */
public enum enum_xsegmentBY {
  Sentence, 
  Paragraph,
  WholeText,
  SpecialMark;

  /** @return enum value whose name matches the trimmed candidate, or null if none */  
  public static enum_xsegmentBY convertName2Enum(String candidate){
          
      // Null and unmatched names both give null rather than an exception.
      if(candidate == null)
          return null;
      
      try{          
          // Only surrounding whitespace is forgiven: " Sentence " matches, but "sentence" does
          // not.
          return enum_xsegmentBY.valueOf(candidate.trim());
      }
      catch(IllegalArgumentException iae){
          return null;
      }
  }//convertName2Enum
    
}// ...enum enum_xsegmentBY
