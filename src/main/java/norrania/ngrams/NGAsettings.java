/*
 * Holds the options of one n-gram analysis request on top of the shared export settings: the
 * highest n-gram order plus span and punctuation flags. Both constructors add frequency to the
 * required measures. The copy constructor then copies the parent's fields and these options
 * through setFrom.
 */
package norrania.ngrams;

import norrania.export.ExportOfAnalyses.settings4AnEx;

import trendstream.enum_measures;

/**
 * NGramSettings stores information on the requested settings
 */
public class NGAsettings extends settings4AnEx {

    /**
     * Highest n-gram order; the default 2 means bigrams only, and setMaxOrder never sets it below
     * 2.
     */
    protected int maxOrder = 2;

    protected boolean spanAcrossSentences=false;
    protected boolean spanAcrossParagraphs=false;
    protected boolean includePunctuation=false;
    //**********************************

    public NGAsettings() {
        //measure frequency is always default
        requiredMeasures.add(enum_measures.frequency);
    }

    public NGAsettings(NGAsettings sss) {
        //measure frequency is always default
        requiredMeasures.add(enum_measures.frequency);
        setFrom(sss);
    }

    //************************************************************
    public int getMaxOrder() {
        return maxOrder;
    }

    protected void setFrom(NGAsettings sss) {
        // A null source leaves everything unchanged, and copying from itself is skipped.
        if (sss == null || sss == this)
            return;
        super.setFrom(sss);
        this.maxOrder = sss.maxOrder;
        this.spanAcrossSentences=sss.spanAcrossSentences;
        this.spanAcrossParagraphs=sss.spanAcrossParagraphs;
        this.includePunctuation=sss.includePunctuation;
    }

    public void setMaxOrder(int n) {
        // Values of 1 or less are ignored, so setMaxOrder(0) keeps the current order.
        if (n > 1) {
            maxOrder = n;
        }

    }

    //************************************************************
    
    @Override
    public String toString() {
        // Starts with the simple class name, then the parent's text, then one line per option;
        // NGAagent and NGAperf log it for each request.
        StringBuilder sb=new StringBuilder (getClass().getSimpleName ());
        sb.append (super.toString());
        sb.append ("\nmaxOrder=").append(maxOrder);
        sb.append ("\nspanAcrossSentences=").append(spanAcrossSentences);
        sb.append ("\nspanAcrossParagraphs=").append(spanAcrossParagraphs);
        sb.append ("\nincludePunctuation=").append(includePunctuation);
        return sb.toString();
    }
    //************************************************************

}
