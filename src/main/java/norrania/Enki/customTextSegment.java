package norrania.Enki;

import norrania.Thot.interfaceAllTokens;
import norrania.span;

/** Customized segment for any purposes. */
public class customTextSegment extends abstractTextSegment
    {

    public boolean check = false;

    /** index of first paragraph in the document in which this segment starts; -1 if not set */
    public int indexParaFirst = -1;
    /** index of last paragraph in the document in which this segment ends */
    public int indexParaLast = -1;
    /** index of first entire sentence of the segment (doesn't start in middle of the sentence) */
    public int indexFirstCompletelyIncludedSentence = -1;
    /** index of last entire sentence of the segment (doesn't end in middle of the sentence) */
    public int indexLastCompletelyIncludedSentence = -1;


    // Constructors / Constructor-helper functions
    public customTextSegment(span aSpan, interfaceAllTokens tokensSupplier) {
        super(aSpan, tokensSupplier);
        }

    /** Cloning preparation: copies the span, name, check flag and indices. */
    public customTextSegment createBasicCopy() {
        // A new span object is built from this span, while the token supplier reference is shared
        // with the copy.
        customTextSegment cts = new customTextSegment( new span(this.getSpan()), myInterfaceAllTokens );
        cts.Name  = this.Name;
        cts.check = this.check;
        cts.indexTokenFirst = this.indexTokenFirst;
        cts.indexTokenLast  = this.indexTokenLast;
        cts.indexSentenceFirst = this.indexSentenceFirst;
        cts.indexSentenceLast  = this.indexSentenceLast;
        cts.indexFirstCompletelyIncludedSentence = this.indexFirstCompletelyIncludedSentence;
        cts.indexLastCompletelyIncludedSentence  = this.indexLastCompletelyIncludedSentence;
        cts.indexParaFirst = this.indexParaFirst;
        cts.indexParaLast  = this.indexParaLast;
        return cts;
        }

    /** count of completely included sentences; -1 if indices are unset, inconsistent or no token supplier */
    public int getCountCompleteSentences() {
        // An unset first index (-1) gives -1.
        if( indexFirstCompletelyIncludedSentence < 0 ) { return -1; }
        if( indexLastCompletelyIncludedSentence < indexFirstCompletelyIncludedSentence ) { return -1; }
        // Without a token supplier the result is -1, even when both indices are valid.
        if( myInterfaceAllTokens==null ) { return -1; }
        // Inclusive count: first 3 and last 5 give 5+1-3 = 3 sentences.
        return indexLastCompletelyIncludedSentence+1-indexFirstCompletelyIncludedSentence;
        }

    /**
     * Every instance reports this fixed label.
     */
    @Override
    public String getLabelContentDomain() {return "Custom Segment";}

    } // end class customTextSegment
