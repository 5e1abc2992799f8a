/*
 * Computes summary statistics over a list of Doubles for one association measure. If the list is
 * null or empty, it is first filled by flattening the matrix row by row. computeAgg fills a value
 * only for each aggregate key already present in aggsm, and records whether it ran and whether it
 * succeeded.
 */
package norrania.SWARM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;

import norrania.BureauOfDescriptiveStatistics.Comparator4DoublesWithNulls;

import trendstream.enum_measures;

/***
 * For given AssociationMeasure and given ArrayList of values will calculate set of values 
 * defined by enumerated name enum_AMWA
 */
public class aggregator {
    /**
     * Natural log of 2, used to turn Math.log into a base-2 logarithm.
     */
    public static final double ln2 = Math.log(2);
    
    public final enum_measures AssociationMeasure;
    /**
     * Keys are the aggregates to compute; values stay null until computeAgg runs and may stay null
     * when an average covers zero elements.
     */
    public final EnumMap<enum_AMWA, Double> aggsm = new EnumMap<>(enum_AMWA.class);
    
    protected Double[][] matrix = (Double[][]) null;
    private ArrayList<Double> arr = null;
    
    /**
     * Both flags are set only by computeAgg; a false aggregationOK with a true
     * aggregationAttempted means there was no data.
     */
    private boolean aggregationAttempted = false;
    private boolean aggregationOK = false;
    
    public aggregator(enum_measures am) {
        this.AssociationMeasure = (am == null) ? enum_measures.unknown : am;
    }//constructor
    
    /**
     * Each requested aggregate is entered with a null value; a null set leaves aggsm empty, so
     * computeAgg will compute nothing yet still return true.
     */
    public aggregator(enum_measures am, EnumSet<enum_AMWA> aggs) {
        this.AssociationMeasure = (am == null) ? enum_measures.unknown : am;
        
        if(aggs != null) {
           for(enum_AMWA agm : aggs) {
               this.aggsm.put(agm,null);
           }
        }
    }//constructor

    public Double[][] getMatrix() {
        return this.matrix;
    }//getMatrix
    
    public ArrayList<Double> getList() {
        return this.arr;
    }//getList    
    
    public boolean wasAggregationAttempted() {
        return aggregationAttempted;
    }//wasAggregationAttempted

    public boolean wasAggregationOK() {
        return aggregationOK;
    }//wasAggregationOK

    public boolean computeAgg() {
        this.aggregationAttempted = true;
        
        // When arr already holds values the matrix is ignored; the flattened result is kept in arr
        // for later calls.
        if(this.arr == null || this.arr.isEmpty()) {
            if(this.matrix == null) {
                this.aggregationOK = false;
                return false;
            }
            
            this.arr = new ArrayList<>();
            for(Double[] row : this.matrix) {
                for(Double d : row) {
                    this.arr.add(d);
                }
            }//for all double[]
        }//prepare arr
        
        if(this.arr.isEmpty()) {
            this.aggregationOK = false;
            return false;
        }
        
        // Sorts in the reverse of the comparator's order, so the top-N averages below take the
        // first N entries.
        Collections.sort(this.arr, Collections.reverseOrder(new Comparator4DoublesWithNulls()));
        
        double m;
        // For example, 100 values give round(6.64)=7 for topLog2 and 10 for top10pct; 5 values
        // give 2 and 0, and the 0 makes avgTop10pct null.
        long topLog2 = Math.round(Math.log(this.arr.size()) / aggregator.ln2);
        long top10pct = this.arr.size() / 10;
        
        for (enum_AMWA eagg : this.aggsm.keySet()) {
            switch (eagg) {
                case mean:
                    m = 0;
                    for (Double d : arr) {
                        if (d != null) { 
                          m += d;
                        }
                    }
                    // Nulls add nothing to the sum but still count in the divisor.
                    m /= arr.size();
                    this.aggsm.put(eagg, m);                    
                    break;
                    
                case median:
                    Double medianValue;
                    final int remainder = this.arr.size() % 2;
                    // For size 4 the middle pair is indices 1 and 2; for size 5 the median is
                    // index 2.
                    final int lowhalfNDX = (this.arr.size()/2) - 1;
                    if(remainder==0) {
                        //even size: median lies between two middle elements
                        medianValue = this.arr.get(lowhalfNDX);
                        // If the lower middle value is null, the upper one is used alone and may
                        // itself be null.
                        if(medianValue==null) {
                            medianValue = this.arr.get(lowhalfNDX+1);
                        } else {
                            //here the medianValue is not null but it can be that one of its 2 parts is null
                            if(this.arr.get(lowhalfNDX+1)!=null) {
                                medianValue = (medianValue + this.arr.get(lowhalfNDX+1)) / 2;
                            }
                        }
                    } else {
                        //list size is ODD. So element in the middle IS the median
                        medianValue = this.arr.get(lowhalfNDX+1);
                    }
                    this.aggsm.put(eagg, medianValue);
                    break;
                case avgTop10: 
                    this.aggsm.put(eagg, getAvgFor(10));
                    break;
                case avgTop10pct:
                    this.aggsm.put(eagg, getAvgFor(top10pct));
                    break;
                case avgTopDynamic10: 
                    this.aggsm.put(eagg, getAvgFor(Math.max(topLog2,top10pct)));
                    break;
                case avgTopLog2:
                    this.aggsm.put(eagg, getAvgFor(topLog2));
                    break;
            }//switch
        }//for
        
        this.aggregationOK = true;
        return true;
    }//computeAgg

    /**
     * Averages the first n sorted entries, capped at the list size, and returns null when that
     * count is zero.
     */
    private Double getAvgFor(long n) {
      double m = 0;
      final long nn = Math.min(n, this.arr.size());
      if(nn == 0) {
          return null;
      }
      Double d;
      for(int i=0;i<nn;i++) {
          d = this.arr.get(i);
          if(d != null) {
              m += d;
          }
      }
      // Divides by the count including null entries, as the mean does.
      m /= nn;
      return m;
    }//getAvgFor
    
}//class aggregator
