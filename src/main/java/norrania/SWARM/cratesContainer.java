/*
 * Presents the crates as a table. Each row is one crate. Columns 0 and 1 hold the two sentence
 * indices, and each later column is one measure and aggregation-way pair, in aapairs order. With
 * two measures and three ways there are six aapairs in columns 2 to 7, and column 5 reads the
 * second measure's first way. getValueAt returns null for any failing lookup.
 */
package norrania.SWARM;

import java.util.ArrayList;

import trendstream.enum_measures;

public class cratesContainer {
    public settingsSbyS mySettingsSbyS;
  
    public final ArrayList<aaPair> aapairs = new ArrayList<>();
  
    public final ArrayList<crate> crates = new ArrayList<>();

    public cratesContainer(settingsSbyS someSettingsSbyS) {
       this.mySettingsSbyS = (someSettingsSbyS == null) ? new settingsSbyS() : someSettingsSbyS;
       // The aapairs list is built once from the settings given here. Changing the settings later
       // does not rebuild the columns.
       generate_aapairs();
    }//constructor
    
     private void generate_aapairs() {
         for(enum_measures em : this.mySettingsSbyS.AssociationMeasures) {
           for(enum_AMWA ew  : this.mySettingsSbyS.amwas) {
             aapairs.add(new aaPair(em, ew));
           }
         }//for em
         aapairs.trimToSize();
     }//generate_aapairs         

    public Object getValueAt(int row, int col) {
        try {
            crate c = this.crates.get(row);
            switch(col) {
                case 0: return c.id1;
                case 1: return c.id2;
            }
            
            aaPair aap = this.aapairs.get(col - 2);
            
            return c.map4aggregators.get(aap.am).aggsm.get(aap.amwa);
        } catch(Throwable th) {
            return null;
        }
    }//getValueAt

    public class aaPair {
      enum_measures am;
      enum_AMWA amwa;
      
      protected aaPair(enum_measures em, enum_AMWA eA) {
          am = em;
          amwa = eA;
      }//constructor
      
      @Override
      public String toString() {
          return am.name()+" "+amwa.name();
      }//toString
    }//class aaPair  
    
}//class cratesContainer
