/*
 * One row of a frequency table, holding a group's count and percent plus forward and reverse
 * running totals, which enum_cumulativeDS.calculateCumulatives fills in.
 */
package norrania.BureauOfDescriptiveStatistics;

public class cumulativeDS {
   
   public Object group = null;
   public int count = 0;
   public double percent = 0D;

   public int CumulativeCount = 0;
   public double CumulativePercent = 0D;

   public int RCumulativeCount = 0;
   public double RCumulativePercent = 0D;

   /**
    * Maps each column to its field, boxing ints as Integer and doubles as Double; a null column
    * gives null.
    */
   public Object get(enum_cumulativeDS ec){
       if (ec == null) return null;
       switch (ec) {
          case Group: return group;
          case Count: return count;
          case RelativePercent: return percent;
          case CumulativeCount: return CumulativeCount;
          case RevCumulativeCount: return RCumulativeCount;
          case CumulativePercent: return CumulativePercent;
          case RevCumulativePercent: return RCumulativePercent;
       }
       return null;
   }
}
