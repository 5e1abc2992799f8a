/*
 * Plain holder of float summary statistics; count starts at zero and the others start null.
 */
package norrania.BureauOfDescriptiveStatistics;

public class containerDescStat {

   public float count = 0.0F;
   public Float mean = null;
   public Float sd = null; // standard deviation
   public Float sum = null;
   public Float min = null;
   public Float max = null;
}
