/*
 * Flags misspelled words in one tokenized text and builds the reports that the kit's output
 * settings ask for. perform checks that a text and its tokens exist, and picks a counting reporter
 * only when some report needs counts. It then rebuilds the filter list from the detection
 * settings, runs detection, and runs the three report builders in that order. Each lexical token
 * is judged yes, no or maybe by isMisspelled, and the maybe tokens are settled afterwards by
 * checkMispelConditional using their neighbouring tokens. Results go into the text's stores and
 * into kit-wide totals, and the report builders read the per-word counts kept in misspellingsSet.
 */
package norrania.mispel;

import Twingo.utils.Counter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Pattern;

import norrania.Agency.enum_ProcessStatus;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Enumerations.enum_FilePathInfoInterpreter;
import norrania.LCKB.enum_LexicalAccessStatus;
import norrania.Thot.OTH;
import norrania.mispel.DetectionFilters.DetectionFilter_ALLCAPS;
import norrania.mispel.DetectionFilters.DetectionFilter_Capitalized;
import norrania.mispel.DetectionFilters.DetectionFilter_ContractionPieces;
import norrania.mispel.DetectionFilters.DetectionFilter_InternetAddresses;
import norrania.mispel.DetectionFilters.DetectionFilter_MostNumbers;
import norrania.mispel.DetectionFilters.DetectionFilter_NumChar;
import norrania.mispel.DetectionFilters.DetectionFilter_PossessiveS;
import norrania.mispel.DetectionFilters.DetectionFilter_SimpleNumbers;
import norrania.mispel.DetectionFilters.DetectionFilter_Symbols;
import norrania.mispel.DetectionFilters.DetectionFilter_WordsWithDigits;
import norrania.mispel.DetectionFilters.interfaceMispelDetectionFilter;

public class agentMispelDetection extends Abstract_AgentConSpel
{
    /**
     * Splits a multi-word expression into its word pieces, so "in spite of" becomes ["in",
     * "spite", "of"].
     */
    protected  Pattern patternNonWordChars = Pattern.compile("\\W+");
    /**
     * Rebuilt on each perform from the current detection settings; if any one filter ignores a
     * token, that token is never a misspelling.
     */
    private ArrayList<interfaceMispelDetectionFilter> filters = new ArrayList<interfaceMispelDetectionFilter>();
    /**
     * Lowercased misspelling to occurrence count; stays null unless perform finds that some report
     * needs it, and only reportmispelsReal writes to it.
     */
    private HashMap<String, Counter> misspellingsSet = null;
    /**
     * Starts as the no-op reporter so detection can call report without checking whether
     * misspellingsSet exists.
     */
    private reportmispels reporter = new reportmispels();
    /**
     * Static, so the first instance built fills it and every later instance shares the same set.
     */
    private static HashSet<String> tmpExceptions = new HashSet<String>();


public agentMispelDetection(OTH someOTH, norrania.mispel.ConSpelKit aConSpelKit)
{
    super(someOTH,aConSpelKit );
    // Only the first constructor call finds the set empty and fills it.
    if (tmpExceptions.size() < 1)
    {
        // words the lexicon knows but which are still checked as possible misspellings
        final String[] ex = {"critiqueing", "plagueing", "omiting", "knifes", "wildlifes", "detered", "dieing",
                             "mankinds", "personnels", "equiped", "omited", "omiting", "businessmens", "tamperings",
                             "softwares", "spendings", "sightseeings", "lyings", "continueing", "coachings", "revealled",
                             "revealling", "nutritions", "malnutritions", "millenia", "compeled", "compeling",
                             "supportings", "studyings", "shelfs", "bookshelfs", "regreted", "regreting", "refering",
                             "refered", "pursueing", "prefering", "prefered", "cooccuring", "occured", "occuring",
                             "livestocks", "irresponsibilities", "informations", "transfering", "transfered"  ,"homeworks" ,
                             "infered"  ,"infering"};
        tmpExceptions.addAll(Arrays.asList(ex));
    }
    this.setProcessName("Detect misspellings");
}

@Override
public void perform()
{
    setProcessStatus(enum_ProcessStatus.InProcess);
    if (MissingOTH())
    {
        return;
    }
    if (MissingAllTokens())
    {
        return;
    }
    // Each of these three settings leads to a report that reads misspellingsSet, so the map and
    // the counting reporter are created only here.
    if ( myKit.settings4Output.DigestMisspellingsList ||  myKit.settings4Output.arrangement4Report.generate  ||  myKit.settings4Output.arrangement4DigestReport.generate  )
    {
        this.misspellingsSet = new HashMap<String, Counter>();
        this.reporter = new reportmispelsReal();
    }

    // Filters are rebuilt before detection because isMisspelled reads the filters list.
    arrangeFilters();
    int countMispels = detectMispels(myOTH);
    myOTH.auxiliaryStore.addToStore(redo, countMispels);
    myLogger.logFINE(this, "Misspellings: " + countMispels);
    myKit.totalMispelCount += countMispels;
    // Both kit totals add up across every text this kit processes.
    myKit.totalWordCount += myOTH.getWordCount().intValue();


    // These three run after detection because they read misspellingsSet and the stored misspelling
    // indexes.
    reportPerOTH(countMispels);
    report4Digest(countMispels);
    report4DigestListMispels();
    
    setProcessStatus(enum_ProcessStatus.Finished);
}

private void arrangeFilters()
{
    filters.clear();

    {
        // Only one number filter is added; when both settings are on, the punctuated-numbers
        // filter wins and the simple-numbers one is skipped.
        if (myKit.settings4Detection.IgnorePunctuatedNumbers)
        {
            filters.add(new DetectionFilter_MostNumbers());
        }
        else if (myKit.settings4Detection.IgnoreSimpleNumbers)
        {
            filters.add(new DetectionFilter_SimpleNumbers());
        }

    }

    // These three filters are added whatever the settings are.
    filters.add(new DetectionFilter_NumChar());
    filters.add(new DetectionFilter_PossessiveS());
    filters.add(new DetectionFilter_Symbols());

    if (myKit.settings4Detection.IgnoreWordsWithDigits)
    {
        filters.add(new DetectionFilter_WordsWithDigits());
    }

    if (myKit.settings4Detection.IgnoreContractionPieces)
    {
        filters.add(new DetectionFilter_ContractionPieces());
    }

    if (myKit.settings4Detection.IgnoreWordsCapitalized)
    {
        // The capitalized-word filter is given the AlwaysCheckFWIS setting.
        filters.add(new DetectionFilter_Capitalized(myKit.settings4Detection.AlwaysCheckFWIS));
    }

    if (myKit.settings4Detection.IgnoreWordsInUPPERCASE)
    {
        filters.add(new DetectionFilter_ALLCAPS());
    }

    if (myKit.settings4Detection.IgnoreInternetAddresses)
    {
        filters.add(new DetectionFilter_InternetAddresses());
    }


}

public int detectMispels(OTH anOTH)
{
    if (anOTH == null)
    {
        return 0;
    }
    // Indexes are positions in myAllTokens, as found by indexOf on each flagged token.
    ArrayList<Integer> collectorMispelIndexes = new ArrayList<Integer>();
    int cnt = detectMispels(anOTH.myAllTokens, collectorMispelIndexes);

    anOTH.myInfo.addToStore(enum_conspelAttributes.countOfMisspellings, cnt);

    int[] mispelIndexes = new int[0];
    if (cnt > 0)
    {
        int sz = collectorMispelIndexes.size();
        mispelIndexes = new int[sz];
        for (int x = 0; x < sz; x++)
        {
            mispelIndexes[x] = collectorMispelIndexes.get(x);
        }
        // Sorting puts the indexes back in text order. Without it, the yes tokens from the first
        // pass would come before the maybe tokens that the second pass adds.
        Arrays.sort(mispelIndexes); // conditional misspellings are collected after the others
        myOTH.auxiliaryStore.addToStore(enum_conspelAttributes.mispelhandlerS, mispelIndexes);
    }
    return cnt;
}


/**
 * Works in two passes. The first pass counts yes tokens at once and sets maybe tokens aside. The
 * second pass runs only after every token has been classified, and judges each maybe against the
 * full token list. A null collector skips index collection, but counting and reporting still
 * happen.
 */
public int detectMispels(ArrayList<textToken> tokens, ArrayList<Integer> collectorMispelIndexes)
{
    if (tokens == null)
    {
        return 0;
    }
    int countMispels = 0;
    ArrayList <lexToken>  maybees = new ArrayList <lexToken> ();
    for (textToken tkn : tokens)
    {
        // Null entries and tokens that are not lexical are skipped and never counted.
        if ((tkn != null) && tkn.isLexToken())
        {
            switch (isMisspelled((lexToken) tkn))
            {
                case yes:
                    countMispels++;
                    if (collectorMispelIndexes != null)
                    {
                        collectorMispelIndexes.add(tokens.indexOf(tkn));
                    }
                    this.reporter.report(tkn.getTokenString());
                    break;
                case maybe:
                    {
                        maybees.add((lexToken) tkn);
                        break;
                    }
                default:
                    break;
            }
        }

    }
    
    // A maybe token counts as a misspelling only when checkMispelConditional finds no surrounding
    // multi-word expression for it.
    if (!maybees.isEmpty())
    {
        for (lexToken lxt : maybees)
        {
            if (lxt == null)
            {
                continue;
            }
            if  (this.checkMispelConditional(lxt, tokens))
            {                    
                countMispels++;
                if (collectorMispelIndexes != null)
                {
                    collectorMispelIndexes.add(tokens.indexOf(lxt));
                }
                this.reporter.report(lxt.getTokenString());
            }
        }
    }
    
    
    return countMispels;
}


/**
 * The tests run in a fixed order and the first one that clears the token wins. A known word not in
 * tmpExceptions is cleared first, then come the filters, the spelling dictionary, and the optional
 * secondary dictionary. A conditionalDict entry gives maybe. A combining form is allowed only when
 * the setting permits it. Only the yes path marks the token here; maybe tokens are marked later,
 * if at all.
 */
public yesnomaybe isMisspelled(lexToken lxt)
{
    if (lxt == null)
    {
        return yesnomaybe.no;
    }

    // A word found in the lexicon goes on through the checks below only when it is one of
    // tmpExceptions.
    if ((enum_LexicalAccessStatus.notfound != lxt.myLexAccStatus) && !tmpExceptions.contains(lxt.getTokenStringLower()))
    {
        //maybe it IS found but a mispel nonetheless
        return yesnomaybe.no;
    }
    for (interfaceMispelDetectionFilter filter : filters)
    {
        if (filter.ignore(lxt))
        {
            return yesnomaybe.no;
        }
    }




    if (this.myKit.spellingDict.isValidWord(lxt.getTokenString().toLowerCase()))
    {
        return yesnomaybe.no;
    }


    // The secondary dictionary is optional, so a null one is skipped.
    if ((this.myKit.secondaryDict != null) &&(this.myKit.secondaryDict.contains(lxt.getTokenStringLower())))
    {
        return yesnomaybe.no;
    }


    // Getting here means the word failed both dictionaries, so a conditional entry defers the
    // decision to context instead of clearing it.
    if (this.myKit.conditionalDict.get(lxt.getTokenString().toLowerCase()) != null)
    {   //some words are contextually misspellings and contextually two words.
        return yesnomaybe.maybe;
    }

    //might want to reconsider allowing combining form if mispelled...... or perhaps combiningforms need to be broken out into prefices and suffixices....    
    if (myKit.CombiningFormsPRE.contains(lxt.getTokenString().toLowerCase()) && myKit.settings4Detection.AllowCombiningFormsStandAlone)
    {
        return yesnomaybe.no;
    }
    
    lxt.addToStore(enum_conspelAttributes.isMisspelled, enum_conspelAttributes.isMisspelled);
    return yesnomaybe.yes;
}

/**
 * Returns false, leaving the token unmarked, when the token is null, the list is empty, the token
 * is not in the list, or some expression matches. Any other outcome marks the token and returns
 * true.
 */
protected boolean checkMispelConditional(lexToken maybee,  ArrayList<textToken> alltokens)
{
    if (maybee == null)
    {
        return false;
    }

    if ((alltokens == null) || alltokens.isEmpty())
    {
        return false;
    }

    int ndxOfLxt = alltokens.indexOf(maybee);
    String lxtokenword = maybee.getTokenString().toLowerCase();

    ArrayList<String> conditionals = this.myKit.conditionalDict.get(lxtokenword);
    ArrayList<String> ghost = new ArrayList<String>();

    // the word is not a misspelling if its neighbouring words complete one of its multi-word expressions
    if ((ndxOfLxt > -1)  && (conditionals != null))
    {

        for (String mwe : conditionals)
        {
            if (mwe == null)
            {
                continue;
            }
            
            // The word may stand at any position in the expression, so each position where it
            // occurs is tried.
            String[] arrmwe = patternNonWordChars.split(mwe);
            for (int i = 0; i < arrmwe.length; i++)
            {
                if (arrmwe[i].equalsIgnoreCase(lxtokenword))
                {
                    ghost.clear();
                    // Example: with "in spite of" and the token "spite", i is 1. One lexical token
                    // is taken before it and 3 - 1 - 1 = 1 after, giving a ghost such as ["in",
                    // "spite", "of"] to compare.
                    getLexBackward(ghost, i, alltokens, ndxOfLxt);
                    ghost.add(lxtokenword);
                    getLexForward(ghost, arrmwe.length - i - 1, alltokens, ndxOfLxt);

                    if (isMatch(arrmwe, ghost))
                    {
                        return false;
                    }
                }
            }
        }
    }

    maybee.addToStore(enum_conspelAttributes.isMisspelled, enum_conspelAttributes.isMisspelled);
    return true;
}

/**
 * Walks left from anchor and prepends up to howmany lexical tokens, so their text order is kept.
 * Tokens that are not lexical are passed over rather than breaking the sequence. Near the start of
 * the text fewer tokens may be found, and isMatch then fails on length.
 */
private void getLexBackward(ArrayList<String> arr, int howmany, ArrayList<textToken> alltokens, int anchor)
{
    if (howmany < 1)
    {
        return;
    }
    int cnt = howmany;
    for (int k = anchor - 1; k > -1 && cnt > 0; k--)
    {
        textToken tkn = alltokens.get(k);
        if ((tkn != null) && tkn.isLexToken())
        {
            arr.add(0, tkn.getTokenString());
            cnt--;
        }
    }
}

/**
 * The forward counterpart of getLexBackward: it appends up to howmany lexical tokens after anchor
 * and stops at the end of the list.
 */
private void getLexForward(ArrayList<String> arr, int howmany, ArrayList<textToken> alltokens, int anchor)
{
    if (howmany < 1)
    {
        return;
    }
    int cnt = howmany;
    int lim = alltokens.size();
    for (int k = anchor + 1; k < lim && cnt > 0; k++)
    {
        textToken tkn = alltokens.get(k);
        if ((tkn != null) && tkn.isLexToken())
        {
            arr.add(tkn.getTokenString());
            cnt--;
        }
    }
}

/**
 * The expression and the ghost must be the same length and equal piece by piece, ignoring case.
 */
private boolean isMatch(String[] arrmwe, ArrayList<String> ghost)
{
    if (arrmwe.length != ghost.size())
    {
        return false;
    }
    int cnt = 0;

    for (int j = 0; j < arrmwe.length; j++)
    {
        if (!(arrmwe[j].equalsIgnoreCase(ghost.get(j))))
        {
            return false;
        }
        cnt++;
    }
    return (cnt == arrmwe.length);
}

/**
 * Returns the lowercased types of all lexical tokens whose positions are not among the stored
 * misspelling indexes. A word misspelled at one position can still be listed here if it was
 * accepted at another. Any failure is logged and gives null.
 */
private HashSet<String> getAcceptedWords()
{
    try
    {
        int[] mispelIndexes = (int[]) myOTH.auxiliaryStore.getFromStore(enum_conspelAttributes.mispelhandlerS);
        if (mispelIndexes == null)
        {
            mispelIndexes = new int[0];
        }
        HashSet<Integer> mxs = new HashSet<Integer>(mispelIndexes.length);
        HashSet<String> acceptedTypes = new HashSet<String>();
        for (int i : mispelIndexes)
        {
            mxs.add(i);
        }
        int max = myOTH.myAllTokens.size();
        textToken tkn;
        for (int i = 0; i < max; i++)
        {
            if (!mxs.contains(i))
            {
                tkn = myOTH.myAllTokens.get(i);
                if ((tkn != null) && tkn.isLexToken())
                {
                    acceptedTypes.add(tkn.getTokenStringLower());
                }
            }
        }
        return acceptedTypes;
    }
    catch (Throwable th)
    {
        myLogger.logWarning(this, "getAcceptedWords()", null, th);
    }
    return null;
}

/**
 * Stores a text block with statistics, each misspelling with its counter, and, if asked, the
 * accepted words. Any exception drops the whole report silently, so nothing is stored.
 */
private void reportPerOTH(int countMispels)
{
    if (!myKit.settings4Output.arrangement4Report.generate)
    {
        return;
    }
    try
    {
        StringBuilder reporttt = new StringBuilder("<Statistics>\n");
        reporttt.append("\nWordCount=").append(myOTH.getWordCount());
        reporttt.append("\nWordForm types=").append(myOTH.myLexTypes.size());

        reporttt.append("\nMisspellings tokens=").append(countMispels);
        reporttt.append("\nMisspellings types=").append(misspellingsSet.keySet().size());

        reporttt.append("\n</Statistics>");
        reporttt.append("\n<Misspellings>");
        for (String mspl : misspellingsSet.keySet())
        {
            reporttt.append("\n").append(mspl).append("\t").append(misspellingsSet.get(mspl));
        }
        reporttt.append("\n</Misspellings>");
        if (myKit.settings4Output.OutputReportIncludeA)
        {
            HashSet<String> acceptedTypes = getAcceptedWords();
            reporttt.append("\n<Accepted>");
            // A null from getAcceptedWords still leaves an empty Accepted section.
            if (acceptedTypes != null)
            {
                for (String acceptedType : acceptedTypes)
                {
                    reporttt.append("\n").append(acceptedType);
                }
            }
            reporttt.append("\n</Accepted>");
        }
        myOTH.auxiliaryStore.addToStore(enum_conspelAttributes.misspellingsReport, reporttt.toString());
    }
    catch (Throwable t)
    {
    }
}

/**
 * Builds one delimited row: file path info, word count, misspelling tokens, percent of words,
 * word-form count, misspelled types, and percent of word forms. Example: 5 misspellings in 200
 * words gives 100.0 * 5 / 200.0 = 2.5. A count of zero makes a double division, so the row shows
 * NaN or Infinity and nothing is thrown.
 */
private void report4Digest(int countMispels)
{
    try
    {
        if (!myKit.settings4Output.arrangement4DigestReport.generate)
        {
            return;
        }
        StringBuilder reporttt = new StringBuilder();

        enum_FilePathInfoInterpreter fpii = enum_FilePathInfoInterpreter.FPFNX;
        // FPFNX is a single enum constant, so setting its delimiter here changes it for every
        // other user of that constant.
        fpii.delimiter = myKit.settings4Output.delimiter4Digest;
        reporttt.append("\n").append(fpii.parse(myOTH.myFile, false));
        int wordcount = myOTH.getWordCount();
        int wfcnt = -1;
        reporttt.append(myKit.settings4Output.delimiter4Digest).append(wordcount);

        reporttt.append(myKit.settings4Output.delimiter4Digest).append(countMispels);
        reporttt.append(myKit.settings4Output.delimiter4Digest).append(100.0 * countMispels / (1.0 * wordcount));  // percent mispels overall in text

        wfcnt = myOTH.getWordFormCount();
        reporttt.append(myKit.settings4Output.delimiter4Digest).append(wfcnt);


        int mispeltypes = misspellingsSet.keySet().size();
        reporttt.append(myKit.settings4Output.delimiter4Digest).append(mispeltypes);
        reporttt.append(myKit.settings4Output.delimiter4Digest).append(100.0 * mispeltypes / (1.0 * wfcnt));       // percent mispel types of wordform types

        myOTH.auxiliaryStore.addToStore(enum_conspelAttributes.DigestReport, reporttt.toString());
    }
    catch (Throwable t)
    {
        myLogger.logWarning(this, "DR", null, t);
    }
}

/**
 * Lists only misspellings that no earlier text handled by this kit has listed, because
 * allMisspellingsSet.add returns false for ones already seen.
 */
private void report4DigestListMispels()
{
    try
    {
        if (!this.myKit.settings4Output.DigestMisspellingsList)
        {
            return;
        }
        StringBuilder reporttt = new StringBuilder();
        for (String mspl : misspellingsSet.keySet())
       {
            if (this.myKit.allMisspellingsSet.add(mspl))
            {
                reporttt.append("\n").append(mspl);
            }
        }
        // When every misspelling was already listed, nothing is stored.
        if (reporttt.length() > 0)
        {
            myOTH.auxiliaryStore.addToStore(enum_conspelAttributes.DigestMisspellingsList, reporttt.toString());
        }

    }
    catch (Throwable t)
    {
    }
}

/**
 * maybe means the word has a conditionalDict entry and needs context before it is called a
 * misspelling.
 */
public enum yesnomaybe
{
    yes,
    no,
    maybe
}

/* reports nothing; used when no report needs the misspellings */
private class reportmispels
{
    public void report(String mispel)
    {
    }
}

/* counts each misspelling, lowercased, in misspellingsSet */
private class reportmispelsReal extends reportmispels
{
    private reportmispelsReal()
    {
        super();
    }

    @Override
    public void report(String mispel)
    {
        // Lowercasing makes "Teh" and "teh" share one counter.
        mispel = mispel.toLowerCase();
        Counter cntr = agentMispelDetection.this.misspellingsSet.get(mispel);
        if (cntr == null)
        {
            // A new word starts its counter at 1.
            agentMispelDetection.this.misspellingsSet.put(mispel, new Counter(1L));
        }
        else
        {
            cntr.count += 1L;
        }
    }
}
}
