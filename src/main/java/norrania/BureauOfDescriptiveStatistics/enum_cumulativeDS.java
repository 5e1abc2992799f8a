/*
 * Names the columns of a cumulative frequency table, each with a display title and a value class,
 * and fills cumulativeDS rows with percents and running totals. toString, getLabel and
 * getDescription all return the same title.
 */
package norrania.BureauOfDescriptiveStatistics;

import Twingo.confiData.interface_confiData;

/**
 * Columns for a relative cumulative table.
 */
public enum enum_cumulativeDS implements interface_confiData{
    Group ("Group", String.class),
    Count ("Count", Integer.class),
    RelativePercent ("%", Double.class),
    CumulativeCount ("Cumulative count", Integer.class),
    CumulativePercent ("Cumulative %", Double.class),
    RevCumulativeCount ("R-Cumulative count", Integer.class),
    RevCumulativePercent ("R-Cumulative %", Double.class);

   private String ColTitle = "";
   private Class ColDataClass = Object.class;

   enum_cumulativeDS(String ColTitle, Class ColDataClass){
        this.ColTitle = ColTitle;
        this.ColDataClass = ColDataClass;
   }
   
   @Override
   public String toString(){
       return ColTitle;
   }
   
   public String getColTitle(){
       return ColTitle;
   }
   
   public Class getColumnDataClass(){
       return ColDataClass;
   }

   @Override
   public String getLabel(){ return ColTitle; }
   @Override
   public String getDescription(){ return ColTitle; }

   /**
    * 
    * @param data The data structure where the cumulatives are to be calculated, added and stored.
    * @return The denominator used for the percents, i.e. Sum of counts, for non-cumulatives.
    */
   public static int calculateCumulatives(cumulativeDS[] data){
       // A null array or any exception thrown during the passes returns -1 instead of a total.
       try {
           if (data == null) return -1;
           int total = 0;
           int cumulativeCount = 0;
           // The first pass totals the counts so the later passes can turn counts into percents;
           // every pass skips null rows.
           for (cumulativeDS cds : data){
              if (cds==null) continue;
              total += cds.count;
           }
           // Counts 2, 3, 5 give a total of 10, cumulative counts 2, 5, 10, percents 20, 30, 50
           // and cumulative percents 20, 50, 100. When the total is 0, the percent fields keep
           // their earlier values.
           for (cumulativeDS cds : data){
               if (cds==null) continue;
                   cumulativeCount += cds.count;
                   cds.CumulativeCount = cumulativeCount;
                   if (total > 0) cds.percent = cds.count * 100D / (double) total;
                   if (total > 0) cds.CumulativePercent = cumulativeCount * 100D / (double) total;
           }

           // Reset before the reverse pass, which accumulates from the last row: the same counts
           // give 10, 8, 5 and reverse percents 100, 80, 50.
           cumulativeCount = 0;
           for (int i = data.length-1; i >= 0; i--){
              if (data[i]==null) continue;
                   cumulativeCount += data[i].count;
                   data[i].RCumulativeCount = cumulativeCount;
                   if (total > 0) data[i].RCumulativePercent = cumulativeCount * 100D / (double) total;

           }
           return total;
       } catch (Throwable th){ return -1; }
   }
}
