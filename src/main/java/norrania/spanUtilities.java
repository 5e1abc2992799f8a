package norrania;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import norrania.Enki.MultiToken;
import norrania.Enki.Paragraph;
import norrania.Enki.TopSent;
import norrania.Enki.abstractToken;
import norrania.Enki.interface_TxtSpan;
import norrania.Enki.textToken;

/**
 * Group of services
 * <li/>(0) Compare spans
 * <li/>(1) Locate tokens, sentences and paragraphs by offset
 * <li/>(2) Relate spans
 * <li/>(3) Order segments
 * <li/>(4) Decode spans from strings
 */
public class spanUtilities implements Comparator<interface_TxtSpan>{
        /**
         * Written by OrderSegments and read by compare, so one instance must not run sorts of
         * different direction at the same time.
         */
        private int sortOrder;
        public final String delimiter4XML = "-";
	public spanUtilities(){
                sortOrder=1;
        }        
    /*interface java.util.Comparator<tspan> Implementation*/
    public int compare(interface_TxtSpan tspan1, interface_TxtSpan tspan2) {
        try{
            // A null element, or a null span on tspan1, compares as 0; a null span on tspan2 gives
            // -sortOrder.
            return sortOrder*tspan1.getSpan().compareTo(tspan2.getSpan());
        } catch (ClassCastException cce) {
        } catch (java.lang.NullPointerException npe){
        }
        return 0;
    }
    /**
     * Of ArrayList <abstractToken> that spans a whole sentence
     * @param tokens
     * @return The span from front token to back token
     */
    public span getSpanEnclosing(ArrayList<? extends abstractToken> tokens){
        if (tokens==null || tokens.size() <1) return null;
        int start=0,end=0;
            // start comes from the first token with a span, or stays 0 if none has one.
            for (abstractToken atkn : tokens) {
            if (atkn != null && atkn.getSpan() != null) {
                    start = atkn.getSpan().start;
                    break;
            }
        }
        int maxIndex= tokens.size()-1;
        // Scans back to the last token whose mySpan can be read; null tokens throw and are
        // skipped.
        for (int i= maxIndex;i> -1 ;i--){
            try{
                abstractToken atkn=tokens.get(i);
                end=atkn.mySpan.end;
                break;
            }catch(Throwable th){}// skip tokens without span
        }
        // Null when the first start lies past the last end, e.g. tokens out of order.
        return (start<= end)? new span(start, end) : null;
    }
    /**
     * Looking for Span start (or end) limit of the enclosing token
     * @param offset int Offset we search limit_token for
     * @param sore startORend.start or startORend.end
     * @param tokens array of textTokens
     * @return offset if no token found ... or limit (as sore power) (textToken containing this offset in given tokens array
     */
    public int findLimitToken(int offset, startORend sore, Collection<textToken> tokens){
        if(tokens==null) return offset;
        // First containing token wins, and offset comes back unchanged if none holds it. End is
        // exclusive: for token [4,9], offset 6 maps to 4 or 9, offset 9 falls through.
        for (textToken tt : tokens) {
            switch (tt.getSpan().homing(offset)) {
                case 0:// span of this very token is articulating this offset, we got it.
                    return (sore == startORend.start) ? tt.getSpan().start : tt.getSpan().end;
                default:
            }// end switch case
	}
        return offset;
    }
    /**
     * Same rule as findLimitToken, applied to sentence spans.
     */
    public int findLimitSentence(int offset, startORend sore, Collection<TopSent> sentences){
        if(sentences==null) return offset;
        for (TopSent ts : sentences) {
            switch (ts.getSpan().homing(offset)) {
                case 0:// span of this very sentence is articulating this offset, we got it.
                    return (sore == startORend.start) ? ts.getSpan().start : ts.getSpan().end;
                default:
            }// end switch case
	}
        return offset;
    }
    /**
     * Same rule again, over paragraph spans.
     */
    public int findLimitParagraph(int offset, startORend sore, Collection<Paragraph> paragraphs){
        if(paragraphs==null) return offset;
        for (Paragraph pa : paragraphs) {
            switch (pa.getSpan().homing(offset)) {
                case 0:// span of this very paragraph is articulating this offset, we got it.
                    return (sore == startORend.start) ? pa.getSpan().start : pa.getSpan().end;
                default:
            }// end switch case
	}
        return offset;
    }
    /**
     * Returns the first token whose span holds offset, or null.
     */
    public textToken findToken(int offset, Collection<textToken> tokens){
        if(tokens==null) return null;
        for (textToken tt : tokens) {
            switch (tt.getSpan().homing(offset)) {
                case 0:// span of this very token is articulating this offset, we got it.
                    return tt;
                default:
            }// end switch case
	}
        return null;
    }
    public TopSent findTopSent(int offset, Collection<TopSent> sentences){
        if(sentences==null) return null;
        for (TopSent ts : sentences) {
            switch (ts.getSpan().homing(offset)) {
                case 0:// span of this very sentence is articulating this offset, we got it.
                    return ts;
                default:
            }// end switch case
	}
        return null;
    }
    public Paragraph findParagraph(int offset, Collection<Paragraph> paragraphs){
        if(paragraphs==null) return null;
        for (Paragraph pa : paragraphs) {
            switch (pa.getSpan().homing(offset)) {
                case 0:// span of this very paragraph is articulating this offset, we got it.
                    return pa;
                default:
            }// end switch case
	}
        return null;
    }
    /**
     * Relation of SpanA to SpanB; unknown if either is null
     */
    public enum_spanRelation getRelationAtoB(span SpanA, span SpanB){
        // Examples with B=[2,6]: [2,4] isIn, [2,6] same, [0,2] isBefore, [1,3] isPartBefore, [1,8]
        // contains.
        if(SpanA==null|SpanB==null) return enum_spanRelation.unknown;
        if (SpanA.start==SpanB.start){
            if (SpanA.end<SpanB.end){ return enum_spanRelation.isIn;}
            else{if (SpanA.end==SpanB.end){ return enum_spanRelation.same;}
                else{ return enum_spanRelation.contains;}
            }
        }
        else{ // SpaA.start != SpaB.start
            // A starts later: [3,5] isIn, [4,8] isPartAfter, [6,9] isAfter since touching counts
            // as after.
            if (SpanA.start>SpanB.start){
                if (SpanA.end<=SpanB.end) return enum_spanRelation.isIn;
                else{ if (SpanB.end<=SpanA.start){ return enum_spanRelation.isAfter;}
                    else{ return enum_spanRelation.isPartAfter;}
                }
            }else{ // SpaA.start<SpaB.start
                if (SpanA.end<=SpanB.start){ return enum_spanRelation.isBefore;}
                else{
                    if(SpanA.end< SpanB.end){ return enum_spanRelation.isPartBefore;}
                    else{return enum_spanRelation.contains;}
                }
            }
        }// EO else SpaA.start != SpaB.start
    }// EO getRelationAtoB
    /**
     * @param aSpan
     * @param tokens
     * @param presumeOrdered
     * @return:
     * hit: number of tokens starting in Span == aSpan
     * -1:  aSpan is null or not actual, or tokens is null
     */
    public int countTokensInSpan(span aSpan, Collection<textToken> tokens, boolean presumeOrdered){
        if(aSpan==null || !aSpan.isActual() || tokens==null)return -1;
        if(tokens.isEmpty())return 0;
        int count=0;
        // With presumeOrdered, the loop stops at the first miss after a hit.
        for(textToken tkn: tokens){
            if(tkn==null||tkn.getSpan()==null) continue;
            // Counts by token start only; a token starting inside but ending past aSpan still
            // counts.
            if(aSpan.inSpan(tkn.getSpan().start)) {count++;}
            else if (presumeOrdered && count > 0){ break;} // went past it
        }
        return count;
    }
    public enum startORend{
        start,end
    }
    /**
     * Orders Segments (array), i.e. operates on members of given collection segments as segments.
     * @param segments array of segments
     * @param descending sortorder
     */
    public void OrderSegments(List<? extends interface_TxtSpan> segments, boolean descending ){
        if (segments==null) return;
        // Lists under two elements return without changing sortOrder.
        if (segments.size() < 2) return;
        if (descending){
        sortOrder=-1;
        }else{
            sortOrder=1;
        }
        // Sorts the given list in place using compare with the chosen direction.
        Collections.sort(segments,this);
    }
    /**
     * Orders a copy of the given segments, leaving the original list untouched
     * @param segments
     * @param descending
     * @return
     */
    public List<? extends interface_TxtSpan> OrderSegments2newList(List<? extends interface_TxtSpan> segments, boolean descending){
		ArrayList<interface_TxtSpan> newlist = new  ArrayList<interface_TxtSpan>();
		// A null segments list throws NullPointerException here, while OrderSegments just returns.
		newlist.addAll(segments); 
		OrderSegments(newlist,descending);
		return newlist;
	}// EO OrderSegments2newList(List)
    /**
     * Orders MultiTokens (array) by their natural ordering
     * @param mts Multitokens array
     * @param descending boolean sort-order with descending
     */
    public void OrderMultiTokens(List<? extends MultiToken> mts, boolean descending){
        if (mts==null) return;
        if (mts.size() < 2) return;
        if(descending){
            // Uses MultiToken's natural ordering, not this class's compare.
            Collections.sort(mts, Collections.reverseOrder());
        }
        else{
        Collections.sort(mts);
        }
    }
    /**
     * take offsets from string with format: "[###,###]"
     * @param spanstr
     * @return An instance of span, or null if something went wrong.
     */
    public span decodeSpanFromString(String spanstr){
        try{
            // Only the whole string is trimmed: "[3,7]" gives [3,7], but "[3, 7]" fails on " 7"
            // and returns null.
            String[] sse = spanstr.replaceAll("\\[|\\] ?","").trim().split(",");
            int start=Integer.valueOf(sse[0]);
            int end=Integer.valueOf(sse[1]);
            // Reversed input such as "[7,3]" still yields [3,7].
            return new span(start,end);
        }catch(Throwable th){}
        return null;
    }
    public span FromXML(String spanSTR){
        try{
            // Same format and failures as span.FromXML.
            String[] sp =spanSTR.split(delimiter4XML);
            return new span(Integer.parseInt(sp[0]),Integer.parseInt(sp[1]));
        } catch (Throwable th){}
        return null;
    }
}
