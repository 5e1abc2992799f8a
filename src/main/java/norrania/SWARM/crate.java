/*
 * Holds one sentence pair by index, with the smaller index first as built in agentOfCohesionSbyS,
 * and one aggregator per association measure.
 */
package norrania.SWARM;

import java.util.EnumMap;

import trendstream.enum_measures;

public class crate {    
    public final int id1;
    public final int id2;
    public final EnumMap<enum_measures, aggregator> map4aggregators = new EnumMap<>(enum_measures.class);

    public crate(int idfirst, int idsecond) {
        this.id1 = idfirst;
        this.id2 = idsecond;
    }//constructor
}//class crate
