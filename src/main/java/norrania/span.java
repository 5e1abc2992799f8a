package norrania;

import norrania.Enki.interface_TxtSpan;

/**
 * span: light weight class representing an integer span with two readonly data members named start/end.
 * The end is exclusive.
 * Spans are compared firstly on the leading edge, then on the trailing edge.
 *  Thus [10,12] > [10,11] cause of [10,12] has "greater" trailing edge than [10,11].
 */
public class span implements java.lang.Comparable<span>,interface_TxtSpan {
    /**
     * Convinience delimiter for serializing to a human readable String
     */
    public static final String delimiter4XML ="-";
    /**
     * start <= end always holds: both constructors order or copy the bounds, and the fields are
     * final.
     */
    public final int start;
    public final int end;
    /**
     * Int parametrized constructor
     * @param from Int start of Span instance
     * @param to Int end of Span instance
     */
    public span(int from, int to) {
        // Reversed bounds are swapped: span(5,2) yields [2,5].
        if(from<=to){
            start=from;
            end=to;
        }else{
            start=to;
            end=from;
        }
        }
    public span(span aSpan){
        // A null source gives the empty span [0,0].
        if (aSpan == null){
            start = 0;
            end = 0;
        } else{
            start = aSpan.start;
            end = aSpan.end;
        }
    }
    /**
     * Compares start offsets first, then end offsets.
     * Can be used to order/sort spans
     * @param os Span to compare to
     * @return +1 , 0, -1 values
     */
     public int compareTo(span os){
        // A null argument returns -1, so this span orders before null.
        if (os==null){ return -1;}
        if (this == os){ return 0;}
        int sdif;
        if ((sdif = this.start - os.start) <0){ return -1;} 
        else{if (sdif >0){ return 1;}}
        int edif;
        if ((edif = this.end- os.end) <0 ){ return -1;}
        else{if (edif >0){ return 1;}}
        return 0;
    }
    public span getSpan(){
        // Returns this instance itself; its final fields cannot be changed by callers.
        return this;
    }
    public void setSpan(span aSpan){
    }
    /**
     * Two spans are deemed equal if start&&end are the same
     * @param os another Span to compare to
     * @return boolean Spans are equal, i.e. their start&&end are the same
     */
    public boolean equals(span os){
        if (os==null){ return false;}
        if (os==this){ return true;}
        else{return(os.start==start && os.end==end);}
        }
    @Override
    public boolean equals(Object o){
        return (o instanceof span) && equals((span)o);
    }
    @Override
    public int hashCode(){
        // Equal spans give equal hashes, matching equals: [2,5] hashes to 67.
        return 31*start+end;
    }
    /**
     * Two Spans overlap
     * @param os Span to compare to
     * @return boolean this Spans overlaps os Span or containes it. Ends are exclusive, i.e. this.end equal to os.start is not an overlap
     */
    public boolean overlaps(span os){
        if (os==null){ return false;}
        // Touching spans do not overlap: [0,3] and [3,5] give false. An empty [4,4] inside [2,6]
        // gives true.
        if (this.end<=os.start) return false;
        if (os.end<=this.start) return false;
        return true;
        }
    /**
     * Span has start<=end
     * @return boolean Span has start leading edge is less or equal than Spans ending edge.
     */
    public boolean isWellFormed(){
        // With constructor ordering this is always true.
        if (start>end){ return false;}
        return true;
        }
    /**
     * Span conveys start<end  + no -ive with numbers
     * @return boolean Span has start <end + start positive
     */
    public boolean isActual(){
        // False for empty spans like [3,3] and for negative starts.
        return (start< end && start>-1);
        }
    public span getCopy(){
        return new span(start,end);
    }
    /**
     * Honors (inclusive) start/(exclusive)end span boundaries.
     * I.e. for text "0123", span(2,3) returns "2", span(0,3) returns "012", etc.
     * Valid for start=end too, gives ""
     * @param text String from which span is to be extracted
     * @return "apt" substring if given string
	 */
    public String getStringFrom(String text){
        if(text==null) return null;
        int realStart=start;// clamp boundaries (position of text extraction)
        if(start<0) {
            realStart=0;
        }
        int realEnd=end;
        int txtlen=text.length();
        // Example on "0123": [-2,10] gives "0123"; [6,8] clamps end to 4, substring throws, and
        // null is returned.
        if(end>txtlen||end<realStart) {
            realEnd=txtlen;
        }
        try{
            return text.substring(realStart, realEnd);
        }catch(IndexOutOfBoundsException ioobe){
            return null;
        }
    }
    /**
     * Position (offset) of Span relative to given offset integer <p>
     * -1 offset before Span<br>
     *  0 (offset) coordinate is in Span<br>
     *  1 offset after (or equal to) Span end
     * @param offset int proposed to check
     * @return int (-1,0,1) -> BEFORE, IN, AFTER accordingly
     */
    public int homing(int offset){
        // For [2,5]: 1 gives -1, 2 and 4 give 0, 5 gives 1.
        if (offset >=start){
            if (offset <end){ return 0;}
            else{return 1;}
            }
        else{return -1;}        
        }
    /**
     * Is point (i.e. integer offset)) IN the span params (IN half open class)
     * @param offset Integer offset for check
     * @return boolean offset is in Span
     */
    public boolean inSpan(int offset){
        if(offset >=start && offset <end) return true;
        return false;
        }
    /**
     * Relative position of an integer offset to span (start is inclusive, end is exclusive)
     * returns: 0 -> contained, -1 : left of leading edge, 1: at or right of trailing edge
     * @param offset Any integer
     * @return relative (int to span) position
     */
    public int relativetoSpanContent(int offset){
        if (offset<start){return -1;}
        if (offset>=end) return 1;
        return 0;
    }
    /**
     * Relative position of an end offset of some span relative to this span.
     * returns: 0 -> within (start,end], -1 : at or left of start, 1: right of end
     * @param endOffset Any integer (such as typically a span end)
     * @return relative (int to span) position of an integer that represents the end of some span
     */
    public int endOffsetRelativetoSpanContent(int endOffset){
        // For [2,5]: 2 gives -1, 3 to 5 give 0, 6 gives 1.
        if (endOffset<=start){return -1;}
        if (endOffset>end) return 1;
        return 0;
    }
    /**
     * Does span contain given span ?
     * @param  aSpan span to check
     * @return true : span contains selected span
     */
    public boolean contains(span aSpan){
        if(aSpan==null) return false;
        if(aSpan==this) return true;
        // Equal spans contain each other; empty [3,3] is contained in [3,5].
        if(aSpan.start >=start && aSpan.end<=end) return true;
        return false;
        }
    /**
     * Returns a representative (human&machine parsable) String
     * @return [start,end] like String
     */
    @Override
	public String toString(){
            return "["+start+","+end+"]";
    	}
    /**
    * Very quick but used
    */
	public String toString4XML(){
            // [3,7] gives "3-7". Negative offsets yield strings like "-2-5" that FromXML cannot
            // parse back.
            return ""+start+delimiter4XML+end;
    }
    /**
    * Build Span instance from toString4XML() rep.
    * Very quick but very fragile
    */
	public span FromXML(String spanSTR){
            // Null input, a missing part or a non-number returns null; parts past the second are
            // ignored.
            try{
                String[] sp =spanSTR.split(delimiter4XML);
                return new span(Integer.parseInt(sp[0]),Integer.parseInt(sp[1]));
            } catch (java.lang.Throwable th){}
            return null;
    }
    }
