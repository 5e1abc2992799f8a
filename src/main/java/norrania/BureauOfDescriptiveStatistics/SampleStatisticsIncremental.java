package norrania.BureauOfDescriptiveStatistics;

/**
 * Computes descriptive statistics from a sample of values received incrementally.
 * The computation is both memory and time efficient: O(1) for both time and memory.
 * It is intended for cases were data is received as incremental set of values,
 * and where a single descriptive statistics set is needed at a given point in time
 * (whether statistics are needed once, after the data set is fully processed, or
 *  multiple times after subsets of the data set are processed).
 *<p>
 * For case where multiple descriptive statistics sets are needed, concurrently 
 * and over time, and with each of them characterizing a different data set
 * processed in parallel, this class is not adequate.
 */
public class SampleStatisticsIncremental implements interface_DescStatValues {

  private String myLabel = null;
  private int n = 0;
  private double sum = 0.0D;
  private double sumSqr = 0.0D;
  /**
   * The infinite starting values let the first update replace both. With no updates, getRange
   * returns negative infinity.
   */
  private double min = Double.POSITIVE_INFINITY;
  private double max = Double.NEGATIVE_INFINITY;


  public SampleStatisticsIncremental() { }

  public SampleStatisticsIncremental( String label){
     myLabel = label; 
  }

  /**
   * Look for Number in the incoming object, and use if is found
   */
  public void update( Object obj ){
      // Null and non-Number objects are ignored and leave the count unchanged.
      if (obj != null && obj instanceof Number)
          update(((Number)obj).doubleValue());
  }

  public void update(int val) {
    update((double) val );
  }

  public void update(long val) {
    update((double) val);
  }

  public void update(float val) {
    update((double) val);
  }

  /**
   * All overloads end here, and each call adds one observation. A NaN input makes sum, min and max
   * NaN.
   */
  public void update(double x) {
    n++;
    sum += x;
    sumSqr += x*x;
    min = Math.min(x, min);
    max = Math.max(x, max);
  }

  public void setLabel( String label){
      myLabel = label;
  }
  
  @Override
  public String getLabel(){
      return myLabel;
  }
  
  /**
   * See interface_DescStatValues.
   */
  @Override
  public int getCount() {
      return n;
  }

  /**
   * See interface_DescStatValues.
   */
  @Override
  public double getMean() {
      // With no updates this is 0/0, i.e. NaN.
      return sum / n;
  }

  /**
   * See interface_DescStatValues.
   */
  @Override
  public double getVariance() {
     // Sample variance with an n - 1 divisor, so a single value gives 0/0, i.e. NaN. Example: 2,
     // 4, 6 gives (56 - 144/3) / 2 = 4.
     return (sumSqr - ((sum*sum) / n) ) / (n - 1);
  }

  /**
   * See interface_DescStatValues.
   */
  @Override
  public double getStandardDeviation() {
      return Math.sqrt(getVariance());
  }

  /**
   * See interface_DescStatValues.
   */
  @Override
  public double getMinimum() { return min; }

  /**
   * See interface_DescStatValues.
   */
  @Override
  public double getMaximum() { return max; }

  @Override
  public double getRange() { return max - min; }


}
