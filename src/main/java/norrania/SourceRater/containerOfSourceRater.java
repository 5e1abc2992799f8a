package norrania.SourceRater;

import org.jdom.Element;

/**
 * This class contains the external result data from the RADA process.
 */


public class containerOfSourceRater {

    public Element eDimScores   = null;

    public Element eFRT         = null; // combined feature counts + raw counts

    public String[] GLdims         = {"DimAca", "DimVoc", "DimSC", "Prph_Wrd_Cnt_Lngst", "DimNeg"};    

    public double[][] GLstarts      = null;
        
    public double[][] GLends        = null;    

    public String textName       = "";

    /**
     * Stays 0 unless a grade is parsed; values below 0.1 are reported as not found.
     */
    public double predictedGLinf    = 0;

    public double predictedGLlit    = 0;

}
