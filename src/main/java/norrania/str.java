/*
 * Holds application-wide string constants: name, version and description, character-class strings,
 * and comma-separated preposition and stop-word lists. Two static helpers work with these lists.
 * csv2set turns such a list into a HashSet of words, and StrSET2SB writes a set back out as
 * readable text with a total count.
 */
package norrania;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Application strings, character classes and word lists
 */
public class str {
    
    /**
     * Read by getAppNameAndVersion; changing these changes every place that reports the
     * application identity.
     */
    public static final String  APPLICATION_NAME="Norrania",
    APPLICATION_VERSION="4.0",
        
    APPLICATION_DESCRIPTION="Java Library for Computational Linguistics",
    NorraniaCopyright="Copyright © 2007-2013 Alex Sample";
    
        /* TXT Char Classes E&D*/
    public static final String 	punctuation=".,;!?:", quotapostr="“”'‘’`´\"",singlequotapostr="'‘’`´",currencySymbols="$£€¢₪¥", validSymbols="%",possesiveEndings="'s 'S ’s ’S s' S' s’ S’", // OK to split()
    prepositions="out,unless,after,among,amongst,because_of,before,in_front_of,out_of,about,"
    +"against,along,among,apart,around,aside,away," // some words can be both adverbs and prepositions
    +"as,at,beside,besides,between,by,down,during,except,for,from,in,inside,into,of,off,on,onto,outside,"
    +"over,since,through,to,toward,towards,under,underneath,until,up,upon,"
    +"with,within,without,unto,amid,amidst",
    prepositions2="aboard,aback,about,above,across,after,again,against,ahead,along,alongside,amid,amidst,among,amongst,apart,around,aside,astray,at,away,back,before,behind,below," 
    +"beneath,beside,besides,between,betwixt,beyond,by,circa,despite,down,during,except,even,for,forth,forward,from,in,inside,into,mid,midst,near,next,of,off,on,onto,out,outside,over," 
    +"past,per,pro,round,since,through,throughout,thru,thruout,till,to,together,toward,towards,under,underneath,unless,unlike,until,unto,up,upon,via,with,within,without",
    minimalStoplist1="a,an,the",stopListForCONSPELNWSWARM="a,an,the,s,in,on,of,at,as,to,for,from,up,it",
    nt="\n\t",
    stoplist1="a,an,the,'s,not,n't,at,as,by,for,from,in,of,on,up,be,am,are,is,was,were,unless,however,moreover,therefore,could,would,should,must,that,it,and,to,more,all,not,every",
    stoplistMT4X1="a,aback,about,above,across,after,again,against,ago,ahead,all,almost,along,already,also,although,always,am,among,an,and,another,anyone,anything,anywhere,are,around,as,ask,asked,asking,asks,at,away,back,be,became,because,become,becoming,been,before,began,begin,beginning,begins,begun,behind,being,best,better,between,both,bring,bringing,brought,but,by,call,called,calling,calls,came,can,cannot,certain,come,comes,coming,could,course,did,do,does,doing,done,down,during,each,early,either,enough,even,ever,every,everyone,everything,everywhere,example,far,few,find,finding,finds,first,five,for,found,four,from,gave,get,gets,getting,give,given,gives,giving,go,goes,going,gone,got,gotten,had,half,has,have,having,he,her,here,him,himself,his,how,however,i,if,in,into,is,it,its,itself,just,keep,keeping,keeps,kept,knew,know,knowing,known,knows,least,less,let,lets,letting,like,liked,likes,liking,made,make,makes,making,man,many,may,me,men,might,more,most,much,must,my,need,needed,needing,needs,never,new,next,no,none,noone,not,nothing,now,nowhere,number,of,off,often,on,once,one,only,or,other,others,our,out,over,own,people,per,perhaps,point,possible,present,probably,put,putting,quite,rather,really,said,saw,say,saying,says,second,see,seeing,seem,seemed,seeming,seems,seen,self,set,sets,setting,several,shall,she,should,side,since,so,some,someone,something,somewhere,still,such,sure,take,taken,takes,taking,tell,telling,tells,than,that,the,their,them,themselves,then,there,these,they,thing,things,think,thinking,thinks,this,those,though,thought,three,through,thus,time,to,today,together,told,too,toward,under,until,up,upon,us,use,used,uses,using,very,was,way,we,well,went,were,what,when,where,whether,which,while,who,whose,why,will,with,within,without,word,words,work,worked,working,works,would,years,yet,you,your";

 public static String getAppNameAndVersion(){
     // With the values shown this returns "Norrania (v4.0)".
     return APPLICATION_NAME+" (v"+APPLICATION_VERSION+")";
 }
    /**
     * Convinience
     * @param csvString Comma separated value String
     * @return Set of Strings
     */
    public static HashSet<String> csv2set(final String csvString) {
        // A null list gives null rather than an empty set, so callers must check.
        if (csvString == null) return null;
        // Whitespace around commas is dropped and duplicates collapse, so "a , an,the,a" gives {a,
        // an, the}. Leading or trailing whitespace of the whole string stays on the first or last
        // word.
        return new HashSet<String>(Arrays.asList(csvString.split("\\s*,\\s*")));
    }
    /**
     * Appends to the given builder when there is one, otherwise to a new one, and returns that
     * builder so calls can be chained.
     */
    public static StringBuilder StrSET2SB(HashSet<String> hss, StringBuilder somesb) {
        StringBuilder sb = (somesb == null)? new StringBuilder() : somesb;
        // Counts only non-null entries, which is the number written after Total=.
        long count = 0;
        if (hss != null) {
            for (String str1 : hss) {
                if (str1 != null) {
                    // The first entry starts on a new line and later ones follow ", ". The set {a,
                    // b} may yield "\na, b" or "\nb, a", depending on HashSet iteration order.
                    sb.append(((count == 0)? "\n" : ", ")).append(str1);
                    count++;
                }
            }
        }
        // Written even for a null or empty set, giving "\nTotal=0".
        sb.append("\nTotal=").append(count);
        return sb;
    }

}
