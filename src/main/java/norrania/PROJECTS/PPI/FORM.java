/*
 * Holds one decoded evaluation form: applicant and rater fields plus per-dimension comments and
 * scores keyed in dimensionsMap. codecXML fills it and writes it out, and TransloaderPPINLP sets
 * the comment spans that belongs2Comments tests.
 */
package norrania.PROJECTS.PPI;

import java.util.HashMap;

import norrania.span;

public class FORM {

    protected Integer APLCNT_ID = null;
    protected Integer EVALTN_RQST_ID = null;
    protected Integer EVALTR_ID = null;
    protected String First_Name = null;
    protected String Last_Name = null;
    protected String Middle_Initial = null;
    protected Boolean FERPA_Waiver = false;
    protected enum_HowLong HowLongKnown = enum_HowLong.missing;
    protected String how_long_known = null;
    protected String capacity_known = null;

    protected DimensionDS2 dsKC = new DimensionDS2(enum_Dims.KC);
    protected DimensionDS2 dsCOMM = new DimensionDS2(enum_Dims.COMM);
    protected DimensionDS2 dsTEAM = new DimensionDS2(enum_Dims.TEAM);
    protected DimensionDS2 dsRES = new DimensionDS2(enum_Dims.RES);
    protected DimensionDS2 dsPLANORG = new DimensionDS2(enum_Dims.PLANORG);
    protected DimensionDS2 dsETHICS = new DimensionDS2(enum_Dims.ETHICS);
    protected DimensionDS dsOVERALL = new DimensionDS(enum_Dims.OVERALL);
    protected DimensionDS dsADDITIONAL = new DimensionDS(enum_Dims.ADDITIONAL);

    protected Integer rater_self_eval = null;
    protected Integer overall_score = null;

    /**
     * Capacity 8 with load factor 1.0 lets all eight canonic dimensions be stored without a
     * rehash. decodeForm puts every canonic key, with null for a dimension absent from the XML.
     */
    public final HashMap<enum_Dims, DimensionDS2> dimensionsMap = new HashMap<enum_Dims, DimensionDS2>(8, 1.0f);

    /**
     * Returns true when some dimension's comment span contains s; a null s gives false.
     */
    public boolean belongs2Comments(span s) {
        if (s == null) {
            return false;
        }
        for (DimensionDS2 dim : this.dimensionsMap.values()) {
            // Dimensions whose comment was empty never get a span and are passed over here.
            if (dim.getSpan() != null && dim.getSpan().contains(s)) {
                return true;
            }
        }
        return false;
    }    
}
