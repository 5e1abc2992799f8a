/*
 * Holds the figures and the recommendation from one pre-filter check.
 */
package norrania.PreFilter;

import norrania.Enumerations.enum_decisions;

/**
 *  PreFilter result
 */
public class resultPF {
  
    /**
     * Each count stays null until it is computed, so null means not measured rather than zero.
     */
    protected long actualSizeBytes = 0L;
    public Double countAllLexTokens = null; 
    public Double countDiginum = null;
    public Double countWordsOOV = null; 
    public Double  PercentWordTokens = null;
    public Double PercentOOV = null;
    /**
     * Starts as undefined until a decision is made.
     */
    public  enum_decisions Recommendation = enum_decisions.undefined;
    public  String RecommDesc = null;
    
    
    
}
