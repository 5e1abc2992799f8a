/*
 * Computes summary statistics and medians for lists of numbers, storing results in an
 * M2_containerDescStat. produceDescStat fills a new container with sum, sum of squares, min, max,
 * count, missing and mean in one pass. The two median methods can then write their result into
 * that same container through the CDS argument. The comparator fields are shared across calls and
 * used only for sorting.
 */
package norrania.BureauOfDescriptiveStatistics;

import java.util.ArrayList;
import java.util.Collections;

public class M2_Generator {

   /**
    * Reused by every call to calculateMedian_4Longs and recreated there if it is null.
    */
   private Comparator4LongsWithNulls comparLongs = new Comparator4LongsWithNulls();
   private Comparator4DoublesWithNulls  comparDoubles  = new Comparator4DoublesWithNulls();

   /**
    * Obtains basic descriptive statistics from a list of values
    * @return a M2_containerDescStat instance 
    */
   public M2_containerDescStat produceDescStat (ArrayList<? extends Number> listOfValues ){

      M2_containerDescStat myCDS = new M2_containerDescStat();

         // A null or empty list gives a container with count and missing at 0D and every other
         // statistic null.
         if (listOfValues == null || listOfValues.isEmpty() ) return myCDS;

         double sum = 0.0D;
         double sumSqr = 0.0D;
         double missing = 0.0D;
         double valid = 0.0D;
         for (Number num : listOfValues ){
            // Null entries are counted as missing and excluded from the sums, min and max.
            if (num == null) { missing++; continue; }
            valid++;
            double numd = num.doubleValue();
	    sum += numd;
            sumSqr += numd*numd;
            // min and max start null, so the first non-null value sets both.
            if (myCDS.min==null) myCDS.min = numd;
            else if (numd < myCDS.min) myCDS.min = numd;
            if (myCDS.max==null) myCDS.max = numd;
            else if (numd > myCDS.max)  myCDS.max = numd;
         }
         myCDS.sum = sum;
         myCDS.sumSqr = sumSqr;
         myCDS.count = valid;
         myCDS.missing = missing;
         // When every entry is null, valid stays 0, so mean stays null and no 0/0 division
         // happens.
         if (valid > 0) myCDS.mean = sum / valid;

       
      return myCDS;
   }

   /**
    * Calculats the median of a list of longs (nulls allowed)
    */
   public Long calculateMedian_4Longs (ArrayList<Long> listOfValues,
                                         boolean sortOriginal,
                                         M2_containerDescStat CDS  ){

      if (listOfValues == null || listOfValues.isEmpty() ) return null;
         
         ArrayList<Long> listV; // list to work with
         // With sortOriginal true the caller's list is sorted in place; otherwise a copy is sorted
         // and the input order is kept.
         if (sortOriginal)
              listV = listOfValues;
         else { listV = new ArrayList<>();
                listV.addAll(listOfValues);
         }

         if (comparLongs == null) comparLongs = new Comparator4LongsWithNulls();
         Collections.sort(listV, comparLongs);
         ArrayList<Long> validV = new ArrayList<>();
         // Nulls are dropped after sorting, so the median uses only non-null values wherever the
         // comparator places nulls. An all-null list returns null and leaves CDS unchanged.
         for (Long v : listV) if (v != null) validV.add(v);
         if (validV.isEmpty()) return null;
         listV = validV;

         int reminder = listV.size() % 2;

         // For size 5, lowhalf is 1 and the odd case reads index 2; for size 4, the even case
         // averages indices 1 and 2.
         int lowhalf = (listV.size() / 2) - 1;    // 0 based values for index

         Long medianValue = null;
                                
         // The long division truncates the average, so middle values 3 and 4 give 3.
         if (reminder == 0) {
              medianValue = listV.get(lowhalf);
              if (medianValue == null) medianValue = listV.get(lowhalf+1);
              else if (listV.get(lowhalf+1) != null)
                     medianValue = (medianValue+listV.get(lowhalf + 1)) / 2L;
         }
         else medianValue = listV.get(lowhalf+1);

         if (CDS != null) CDS.median = medianValue.doubleValue();

         return medianValue;
   }

   /**
    * Calculats the median of a list of doubles (nulls allowed) 
    */
   public Double calculateMedian_4Doubles (ArrayList<Double> listOfValues,
                                         boolean sortOriginal,
                                         M2_containerDescStat CDS  ){

      if (listOfValues == null  || 
          listOfValues.isEmpty() ) return null;
         
         Double medianValue = null;

         // A one-element list returns that element as is, without sorting or filtering, and stores
         // it in CDS.
         if (listOfValues.size() == 1) {
             medianValue = listOfValues.get(0);
             if (CDS != null) CDS.median = medianValue;
             return medianValue;
         }

         ArrayList<Double> listV; // list to work with
         if (sortOriginal)
              listV = listOfValues;
         else { listV = new ArrayList<>();
                listV.addAll(listOfValues);
         }

         if (comparDoubles == null) comparDoubles = new Comparator4DoublesWithNulls();
         Collections.sort(listV, comparDoubles);
         ArrayList<Double> validV = new ArrayList<>();
         for (Double v : listV) if (v != null) validV.add(v);
         if (validV.isEmpty()) return null;
         listV = validV;

         // Uses the same index scheme as the long version, but the even case divides by 2.0D, so
         // middle values 3.0 and 4.0 give 3.5.
         int reminder = listV.size() % 2;
         int lowhalfNDX = (listV.size() / 2) - 1;    // 0 based values for index
                                
         if (reminder == 0){
            medianValue = listV.get(lowhalfNDX);
            if (medianValue == null) medianValue = listV.get(lowhalfNDX+1);
            else if (listV.get(lowhalfNDX+1) != null) 
                          medianValue = (medianValue+listV.get(lowhalfNDX + 1)) /2.0D;
         }  
         else medianValue = listV.get(lowhalfNDX+1);

         if (CDS != null) CDS.median = medianValue;

         return medianValue;
   }
}
