package norrania.BureauOfDescriptiveStatistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

import trendstream.enum_measures;

/**
 * Mainly to compute basic Descriptive Statistics, such as mean, median,
 * meandivrn.
 * It also computes sophisticated statistics such as non-parametric histograms.
 */
public class aggregatorDS {

   public final enum_measures AssociationMeasure;
   /**
    * Scalar results keyed by statistic. The map is never cleared, so results from an earlier
    * computeStats call stay until overwritten.
    */
   public final EnumMap<enum_DescStats, Double> aggsm;
   /**
    * aggArrValues holds the statistics made of several values (deciles, histograms).
    * matrix, when allocated, holds the raw values at their locations.
    * The ones within the arr container are raw values and they can serve for further or posterior calculations.
    */
   public EnumMap<enum_DescStats, Double[]> aggArrValues = null; //DO NOT MAKE FINAL
   /**
    * Allocated only by the sized constructor, and only when both dimensions are positive.
    */
   protected Double[][] matrix = null;
   /**
    * Never holds nulls, because add counts a null instead of storing it. computeStats reorders
    * this list in place, and getRawValues returns this same list.
    */
   private ArrayList<Double> arr = null; //container of raw values
   protected double countNulls = 0.0D;
   public final double third = 1.0D/3.0D;

   /**
    *  Constructor.
    * @param am Measure of association type.
    */
   public aggregatorDS ( enum_measures am ){

      aggsm = new EnumMap<enum_DescStats, Double>(enum_DescStats.class);

      arr = new ArrayList<Double>();
      
      AssociationMeasure = (am == null)? enum_measures.unknown : am;
   }

   /**
    *  Constructor.
    * @param am Measure of association type.
    * @param rows Expected number of rows to be input in this aggregator.
    * @param columns Expected number of columns.
    * 
    *  It's safe to supply zero as any of these arguments
    */
   public aggregatorDS ( enum_measures am 
                       , int rows, int columns
                       ){

      aggsm = new EnumMap<enum_DescStats, Double>(enum_DescStats.class);

      arr = new ArrayList<Double>();
      
      AssociationMeasure = (am == null)? enum_measures.unknown : am;

      matrix = null;
      // Zero or negative sizes leave matrix null, and located adds then feed only arr.
      if (rows > 0 && columns > 0)
          matrix = new Double [rows][columns];
   }

   public Double[][] getMatrix(){
       return matrix;
   }

   public List<Double> getRawValues(){
       return arr;
   }
   
   public double getCountNulls(){
       return countNulls;
   }
   
   private void initAggArrV(){
       if (aggArrValues == null)
           aggArrValues = new EnumMap<enum_DescStats, Double[]>(enum_DescStats.class);
   }
   
   /**
    * @param value Value to add. Values added in this manner do not register their location, therefore this method is to be used with only in contexts where locations are of no interest.
    */
   public void add(Double value){
      // Nulls count only toward the nulls statistic; datasize excludes them.
      if (value == null) { countNulls++; return; }
      arr.add(value);
   }
   /**
    * @param value Value to aggregate.
    * @param row Row where this value is located. Values start at 0.
    * @param column See row.
    */
   public void add(Double value, int row, int column){
      if (value == null) { countNulls++; return; }
      arr.add(value);
      // row and column must fit the constructor's dimensions, or the array index throws.
      if (matrix != null) matrix[row][column] = value;
   }

  /**
    * Compute descriptive statistics.
    * After this call, results are in aggsm and aggArrValues.
    * @param stats set of stats to compute
    * @return True means computed things are A-OK, otherwise aggregator could not make sense of things.
    */
   public boolean computeStats(EnumSet<enum_DescStats> stats ){

      // Nothing is stored when this returns false, not even the nulls count.
      if (arr == null || arr.isEmpty() || stats == null || stats.isEmpty() ) return false;

      // Descending order puts the maximum at index 0 and the minimum last. The max, min, median
      // and deciles cases rely on this.
      Collections.sort(arr, Collections.reverseOrder());

      // N counts non-null values only, since arr holds no nulls.
      double N = (double) arr.size();

      double Sum = 0.0D;
      double tempN = 0.0D;
      double tempMean = 0.0D;
      double tempM2 = 0.0D;
      double tempDelta = 0.0D;

      for (Double d : arr){ if (d==null) continue;
                            Sum+=d;
      }

      for(enum_DescStats eagg : stats){
          switch (eagg){
                case max:
                    aggsm.put(eagg, arr.get(0));
                    break;
                case min:
                    aggsm.put(eagg, arr.get(arr.size() - 1));
                    break;
                case sum:
                    aggsm.put(eagg, Sum);
                    continue;
                case mean:
                    aggsm.put(eagg, Sum / N);
                    break;
                case median:
                    // Example: descending {9, 5, 3, 1} has lowhalfNDX 1 and gives (5 + 3) / 2 = 4.
                    // Five values take index 2.
                    int remainder = (arr.size()) % 2;
                    int lowhalfNDX = (arr.size() / 2) - 1;
                    Double medianValue;
                    if (remainder == 0){
                        medianValue = arr.get(lowhalfNDX);
                        if (medianValue == null) medianValue = arr.get(lowhalfNDX+1);
                        else if (arr.get(lowhalfNDX+1) != null) 
                                        medianValue = (medianValue+arr.get(lowhalfNDX + 1)) /2.0D;
                    }  
                    else medianValue = arr.get(lowhalfNDX+1);
                    aggsm.put(eagg, medianValue);
                    break;
                case meandivrn:
                    // Mean over sqrt(N): a sum of 8 over N = 4 gives 2 / 2 = 1.
                    double mq = (Sum / N) / Math.sqrt(N);
                    aggsm.put(eagg, mq);
                    break;
                case meandivr3n:
                    // Mean over the cube root of N: a sum of 16 over N = 8 gives 2 / 2 = 1.
                    double mq3 = (Sum / N) / Math.pow(N, third);
                    aggsm.put(eagg, mq3);
                    break;                    
                case datasize:
                    aggsm.put(eagg, N);
                    break;                    
                case nulls:
                    aggsm.put(eagg, countNulls);
                    break;                    
                case countZeroes:
                    tempN = 0D; 
                    // -0.0 also compares equal to zero.
                    for (Double d: arr)
                       if (d.doubleValue() == 0D)
                           tempN++;
                    aggsm.put(eagg, tempN);
                    break;
                case deciles:
                    Double[] theDeciles = new Double[10];
                    boolean arraySizeIsEven = (arr.size()%2==0);
                    for (int i = 1; i<=10; i++) {
                        // x falls from near N to 0 as i rises, so on this descending list later
                        // deciles read larger values, and the tenth entry is the maximum. Example:
                        // N = 5, i = 1 gives x = 4.5, which reads index 4, the minimum.
                        double x = N - (N*i/10.0);
                        if (arraySizeIsEven){
                           // A non-integral x on an even size is rounded up and capped at the last
                           // index.
                           if (x == Math.rint(x))
                               theDeciles[i-1] = (arr.get((int)Math.ceil(x)) + arr.get((int)Math.floor(x)))/2.0;
                           else
                               theDeciles[i-1] = (arr.get(Math.min((int)Math.ceil(x), arr.size() - 1)));
                        } else theDeciles[i-1] = arr.get((int)x);
                    }
                    initAggArrV();
                    aggArrValues.put(eagg, theDeciles);
                    break;
                case variance:
                       tempN = 0.0D;
                       tempMean = 0.0D;
                       tempM2 = 0.0D;
                       tempDelta = 0.0D;
                       // Welford's running mean and M2 update. A single value gives 0/0, i.e. NaN.
                       // Example: 2, 4, 6 gives M2 = 8 and variance 4.
                       for (Double dd: arr) {
                           tempN++;
                           tempDelta = dd - tempMean;
                           tempMean += (tempDelta / tempN);
                           tempM2 += tempDelta * (dd - tempMean);
                        }
                       Double variance = tempM2 / (tempN - 1.0D); 
                       aggsm.put(eagg, variance);
                    break;
                case stdev:
                       tempN = 0.0D;
                       tempMean = 0.0D;
                       tempM2 = 0.0D;
                       tempDelta = 0.0D;
                       for (Double dd: arr) {
                           tempN++;
                           tempDelta = dd - tempMean;
                           tempMean += (tempDelta / tempN);
                           tempM2 += tempDelta * (dd - tempMean);
                        } 
                       Double stdev = Math.sqrt(tempM2 / (tempN - 1.0D)); 
                       aggsm.put(eagg, stdev);
                    break;                    
                case skewness:
                    // Population moments with divisor N. All-equal values give 0/0, i.e. NaN.
                    tempMean = Sum / N;
                    tempM2 = 0.0D;
                    double M3 = 0.0D;
                    for (Double dd : arr){
                        double dev = dd - tempMean;
                        tempM2 += Math.pow(dev, 2);
                        M3 += Math.pow(dev, 3);
                    }
                    M3 /= N;
                    tempM2 = Math.pow(tempM2 / N, 3.0D/2.0D);
                    Double skweness = M3 / tempM2; 
                    aggsm.put(eagg, skweness);
                    break;
                case kurtosis:
                    //The kurtosis of a normal distribution is 3. Therefore, some authors prefer to use the kurtosis-3, a measure known as the excess kurtosis, as a definition of kurtosis.
                    tempMean = Sum / N;
                    tempM2 = 0.0D;
                    double M4 = 0.0D;
                    for (Double dd : arr){
                        double dev = dd - tempMean;
                        tempM2 += Math.pow(dev, 2);
                        M4 += Math.pow(dev, 4);
                    }
                    tempM2 = Math.pow(tempM2 / N, 2);
                    M4 /= N;

                    Double kurtosis = M4 / tempM2 - 3.0D; 
                    aggsm.put(eagg, kurtosis);
                    break;
                case histogram20:
                    initAggArrV();
                    // Cut points exist only for posnjPMI and PMI. For any other measure,
                    // computeHistogram gets null and no entry is stored.
                    histogramMaker HM20 = new histogramMaker();
                    Double[] histograM20 = HM20.computeHistogram(arr, getCutPoints4histogram(20), false);
                    if (histograM20 != null)
                        aggArrValues.put(eagg, histograM20);
                    break;                    
                case histogram20PCT:
                    initAggArrV();
                    histogramMaker HM20p = new histogramMaker();
                    Double[] histograM20p = HM20p.computeHistogram(arr, getCutPoints4histogram(20), true);
                    if (histograM20p != null)
                        aggArrValues.put(eagg, histograM20p);
                    break;                    
                case histogram40:
                    initAggArrV();
                    histogramMaker HM40 = new histogramMaker();
                    Double[] histograM40 = HM40.computeHistogram(arr, getCutPoints4histogram(40), false);
                    if (histograM40 != null)
                        aggArrValues.put(eagg, histograM40);
                    break;                    
                case histogram40PCT:
                    initAggArrV();
                    histogramMaker HM40p = new histogramMaker();
                    Double[] histograM40p = HM40p.computeHistogram(arr, getCutPoints4histogram(40), true);
                    if (histograM40p != null)
                        aggArrValues.put(eagg, histograM40p);
                    break;                    
                case histogram60:
                    initAggArrV();
                    histogramMaker HM60 = new histogramMaker();
                    Double[] histograM60 = HM60.computeHistogram(arr, getCutPoints4histogram(60), false);
                    if (histograM60 != null)
                        aggArrValues.put(eagg, histograM60);
                    break;                    
                case histogram60PCT:
                    initAggArrV();
                    histogramMaker HM60p = new histogramMaker();
                    Double[] histograM60p = HM60p.computeHistogram(arr, getCutPoints4histogram(60), true);
                    if (histograM60p != null)
                        aggArrValues.put(eagg, histograM60p);
                    break;                    
            }
      } //end for

      return true;

   }

   /**
    * Get an appropriate suite of cut-points to construct a histogram.
    * To be used to generate a histogram, via CUT-POINTS.
    * @param size Number of intervals in the histogram. The number of intervals really should coincide with the number of equi-spaced bars in HTMl representation of this histogram, or it should be a sub-multiple of this. 
    */
   private double[] getCutPoints4histogram(int size){
       // Cuts are upper bin edges. Example: PMI with size 20 steps by 0.5, from -4.5 up to 5.0.
       // posnjPMI steps by 0.05, from 0.05 to 1.0.
       if (size < 2) return null;
       double[] cuts = null;
       double max, min, step;
       switch (AssociationMeasure){
           case posnjPMI:
                cuts = new double[size];
                max = 1.0D;
                min = 0D;
                step = (max - min) / size;
                cuts[0] = min + step;
                for (int i=1; i<size; i++)
                    cuts[i] = cuts[i-1] + step;
                break;
           case PMI:
                cuts = new double[size];
                max = 5.0D;
                min = -max;
                step = (max - min) / size;
                cuts[0] = min + step;
                for (int i=1; i<size; i++)
                    cuts[i] = cuts[i-1] + step;
                break;
           default:
               cuts = null;
       }
       return cuts;
   }
   
}
