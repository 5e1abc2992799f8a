package norrania.BureauOfDescriptiveStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
* Constructs histograms, using various types of cuts.
*/
public class histogramMaker
{
 /**
  * cuts are upper bin edges and are sorted in place, so the caller's array is reordered. A value
  * goes to the first bin whose edge is at least the value, and anything above the last edge goes
  * to the last bin. Example: cuts {1, 2, 3} with values 0.5, 1, 2.5, 7 give bins {2, 0, 2}.
  */
 public Double[] computeHistogram(List<Double> data, double[] cuts, boolean asPercents)
  {
    if (data == null || data.isEmpty()) return null;
    if (cuts == null) return null;
    int size = cuts.length;
    if (size < 2) return null;

    Arrays.sort(cuts);

    ArrayList<Double> myvalues = new ArrayList<>(data.size());
    myvalues.addAll(data);
    Collections.sort(myvalues, Collections.reverseOrder());

    //ndxcut is the bin index
    Double[] myHistogram = new Double[size]; //the bins
    java.util.Arrays.fill(myHistogram, 0.0D);

    int ndxcut = 0;

    // Walking the descending copy from its end visits values in ascending order, so ndxcut only
    // moves forward.
    for (int i= myvalues.size()-1; i>-1; i--) {
        Double val = myvalues.get(i);
        if (val <= cuts[ndxcut]);
        else
        for (int j=ndxcut; j<cuts.length; j++) {
           if (val <= cuts[j]) {ndxcut = j; break;}
           ndxcut = j;
        }
        myHistogram[ndxcut] += 1.0D;
    }

    if (asPercents == true) {
        // Every value lands in some bin, so the percents sum to 100.
        double totalcount = (double) myvalues.size();
        for (int i = 0; i<size; i++)
          myHistogram[i] = myHistogram[i] * 100D / totalcount;
    }
    return myHistogram;
  }

  /**
   * Returns a new array. Null entries stay null and are left out of the total. An all-zero
   * histogram gives NaN entries.
   */
  public Double[] convertHistogramToPCTS(Double[] histogram){
      if (histogram == null || histogram.length < 1) return histogram;
      int size = histogram.length;
      double totalcount = 0D;
      for (Double d : histogram) if (d != null) totalcount += d;
      Double[] result = new Double[size];
      for (int i=0; i<size; i++){
          Double v = histogram[i];
          if (v != null) v = v * 100D / totalcount;
          result[i] = v;
      }
      return result;
  }
  
  /**
    * Get an appropriate suite of cut-points to construct a histogram.
    * To be used to generate a histogram, via CUT-POINTS.
    * @param size Number of intervals in the histogram. The number of intervals really should coincide with the number of equi-spaced bars in HTMl representation of this histogram, or it should be a sub-multiple of this. 
    */
   public double[] getCutPoints4histogram(int size, double min, double max){
       if (size < 2) return null;
       double[] cuts = null;
       double step;
       cuts = new double[size];
       // Example: size 4, min 0, max 1 gives upper edges 0.25, 0.5, 0.75, 1.0. min itself is never
       // an edge.
       step = (max - min) / size;
       cuts[0] = min + step;
       for (int i=1; i<size; i++)
              cuts[i] = cuts[i-1] + step;
       return cuts;
   }
  
}
