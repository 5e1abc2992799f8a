/*
 * Holds descriptive statistics as nullable Doubles and derives variance, standard deviation and
 * range, returning null when an input is missing.
 */
package norrania.BureauOfDescriptiveStatistics;

/**
 * A container for some basic descriptive statistics values
 */
public class M2_containerDescStat {

   public String key = null;

   public Double count = 0D;
   public Double mean = null;
   public Double sumSqr = null;
   public Double sum = null;
   public Double min = null;
   public Double max = null;
   public Double median = null;
   public Double missing = 0D;

   public Double getVariance(){
      // Sample variance from sums: values 2 and 4 give (20 - 36/2) / (2 - 1) = 2. A null sum or
      // sumSqr throws on unboxing, and the catch turns that into null.
      try { return (sumSqr - (sum*sum / count)) / (count - 1); }
      catch (Throwable th){ return null; }  // NPE on missing values
   }

   public Double getStandardDeviation(){
      try { return Math.sqrt(getVariance()); }
      catch (Throwable th){ return null; }
   }

   public Double getRange(){
      try { return max - min; }
      catch (Throwable th){ return null; }
   }
}
