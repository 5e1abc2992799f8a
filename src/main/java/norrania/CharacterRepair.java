package norrania;

import Twingo.dictio.vocabDictioReal;

import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Repairs text containing problematic characters. For now only "\u200b" is handled.
 */
public class CharacterRepair {
    String wordRegex="\\b\\w+";
    vocabDictioReal Dict=null; // loaded by setDict() from the bigVocab setting
    Pattern pUnull=Pattern.compile("[\\000]+"); // NUL characters
    public CharacterRepair(){}
    /**
     * @param txt arbitrary text
     * @return txt but some char->space instead if appropriate
     */
    public String Repair(final String txt){
        if (txt == null || txt.isEmpty()) return txt;
        StringBuilder sb = new StringBuilder(txt); // to hold replacements
        HashSet<Character> baddies = new HashSet<>();
        baddies.add((char)(8203)); // zero width space
        Matcher matcher;
        for (Character Ch: baddies){
            // Matches a word, the bad char, an optional space and a word, e.g. dog+ZWSP+house (9
            // chars).
            Pattern pbad = Pattern.compile(wordRegex+ Ch + " ?"+wordRegex+"\\b");
            String SCH=Ch.toString();
            // Matching runs on the untouched txt while edits go to sb, so every edit must keep the
            // length or later offsets shift.
            matcher = pbad.matcher(txt);
            while(matcher.find()){
                span mspan = new span(matcher.start(), matcher.end());
                String[] phrase=matcher.group().split(SCH);
                // The following points to the char between phrase[0] and phrase[1], the "in-between" character:
                int posiOfBad = mspan.start+phrase[0].length(); 
                int posiOfBadE = posiOfBad + 1;
                setDict();
                if(phrase[1].startsWith(" ")) posiOfBadE++;
                // joined word is known: drop the bad char, keeping the text length unchanged
                if(Dict.inVocab((phrase[0]+phrase[1].trim()).toLowerCase())){
                    // Example: dog+ZWSP+house becomes "doghouse " with the space moved to the end,
                    // still 9 chars.
                    sb.replace(mspan.start, mspan.end, phrase[0]+phrase[1].trim()+" " + (phrase[1].startsWith(" ")? " ":""));
                }else{
                    // Unknown joined word: the bad char becomes one space, one char for one.
                    sb.replace(posiOfBad, posiOfBad + 1, " ");
                }
            }
        }
        String newtxt = sb.toString();
        // Done last because removing NUL characters shortens the text and would invalidate the
        // match offsets.
        matcher=pUnull.matcher(newtxt); // NUL characters are removed
        if (matcher.find()) newtxt = matcher.replaceAll("");
        return newtxt;
    }
    private void setDict(){
        // Loads once; a new vocabDictioReal is used when none is returned, so Dict is non-null
        // afterwards.
        if (Dict != null) return;
            Dict = norraniaCommons.theLexMan.getVocabDictionary(true);
            if (Dict == null) Dict = new vocabDictioReal();
    }
    /**
     * Replace (repeating) single-quotesLeft/Right and grave accent (plus apostrophe) by double-quote
     * Replace left/right double-quote by straight double-quote
     * @param txt Arbitrary text
     * @return If quotes exist (repeating sq etc) they are replaced by straight double quote.
     */
    public String normalize(final String txt){
        if (txt == null || txt.isEmpty()) return txt;
        String tmp = txt.replaceAll("\r\n", "\n"); // normalize line endings
        tmp=tmp.replaceAll("[\u201c\u201d]", "\""); // replace double-quotesLeft/Right by double ("
        tmp=tmp.replaceAll("[\u2019\u2018\u00B4`]","'"); // sq /sgrave  / sacute
        tmp=tmp.replaceAll("(?<!\\s)\u2014(?!\\s)", " - "); // em-dash
        // Quote variants were turned into ' above, so ‘‘x’’ arrives as ''x'' and ends as "x"; a
        // run of three quotes stays as it is.
        Pattern qq = Pattern.compile("(?<!['\u2018\u2019`\u00B4])['\u2018\u2019`\u00B4]{2}(?!['\u2018\u2019`\u00B4])");// Get rid of repeating (two) single-quotesLeft/Right
        Matcher m=qq.matcher(tmp);	
        String newtxt = m.replaceAll("\"");
        return newtxt;
    }
    /**
     * Replace non-breaking space by space and right single quote by apostrophe
     * @param sbb StringBuilder instance with text
     */
    protected void normalizeSpecialChars(StringBuilder sbb){
        if (sbb == null) return;
        int len = sbb.length();
        // len is read once; each case swaps one char for one, so it stays valid.
        for(int i=0 ; i<len; i++){
            switch(sbb.codePointAt(i)){
                case 8217: // right single quote
                    sbb.setCharAt(i, '\''); // as single quote
                    break;
                case 160: // non-breaking space
                    sbb.setCharAt(i,' ');
                    break;
                case 8220: // Left double quote
                    sbb.setCharAt(i,'\u201C');
                    break;
                case 8221: // Right double quote
                    sbb.setCharAt(i,'\u201D');
                    break;
            }// end switch
        }// end for
    }
}
