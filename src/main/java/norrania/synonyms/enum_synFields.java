/*
 * Lists the fields of a synonym record as configuration columns, each with a value class; labels
 * and descriptions are simply the constant names.
 */
package norrania.synonyms;

import Twingo.confiData.interface_confiData;

import norrania.Grammar.enum_MPOS;

public enum enum_synFields implements interface_confiData {
    oSSID, oScore, sSSID, sRel, sDist, sMPOS, sWORD, sScore;

    public String getLabel() {return this.name();}
    public String getDescription() {return this.name();}
    /**
     * Scores map to Float, the ids, relation and distance to Integer, sMPOS to enum_MPOS, and
     * sWORD or any other constant falls through to String.
     */
    public Class getColumnDataClass() {
        switch(this) {
            case oScore:
            case sScore: return Float.class;
            case oSSID:
            case sDist:
            case sRel:
            case sSSID: return Integer.class;
            case sMPOS: return enum_MPOS.class;
            case sWORD:
            default: return String.class;
        }//end switch
    }

}
