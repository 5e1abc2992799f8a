/*
 * Attaches a morphology string to each lexical token by looking up its lowercased text in a map
 * loaded once from the resource file mrfs.txt. The map is a static field shared by all instances.
 * obtainMRFs loads it on first use and then assigns the looked-up value to each token's MRF field,
 * which is null when the text is absent from the map.
 */
package norrania.Lemmatization;

import Twingo.logging.rainLogger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.logging.Logger;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;

/**
 * Obtain Morphology-based grammatical features
 */
public class temporaryMRF {
    public final rainLogger myLogger = new rainLogger();

    
    public static HashMap<String, String> mapMRF = null;
    
    private String commentMark = "#";

    public void obtainMRFs(Collection<textToken> tokens, final Logger loggr) {
        if (tokens == null || tokens.isEmpty()) return; 
        myLogger.addLogHandlersAndLevelFrom(loggr);
        // If loading fails after the map is created, the map stays empty and is not reloaded, so
        // every token's MRF becomes null.
        if (mapMRF == null)
            makeMapMRF(); // Load data from the resource file into the hashmap "mapMRF"

        for(textToken tkn : tokens) {
            if(tkn == null || !tkn.isLexToken()) continue;
            lexToken lxt = (lexToken) tkn;
            String tmp = tkn.getTokenStringLower();
            String mrf = mapMRF.get(tmp);
            lxt.MRF = mrf; 
        }
        
    }

    private synchronized void makeMapMRF() {
    try {
        mapMRF = new HashMap<>();
        
        String line;
        int count = 0;

        //  Load data from the resource file into the hashmap
        InputStream is = this.getClass().getResourceAsStream("mrfs.txt");
        if (is == null) {
            myLogger.logWarning(this, "makeMapMRF()", "Can't load data file");
            return;
        }
        LineNumberReader lnr = new LineNumberReader(new InputStreamReader(is));
        while ((line = lnr.readLine()) != null) {
            line = line.trim().toLowerCase();
            if (line.startsWith(commentMark)) { // is comment
                continue;
            } 
                // Each data line has the form key>value, so "run>verb" maps "run" to "verb". Lines
                // without '>' or with nothing after it are skipped, and extra '>' parts are
                // ignored. Lines are lowercased so that keys match getTokenStringLower.
                String[] strArr = line.split(">");
                if (strArr.length < 2 || strArr[1] == null) {
                    continue;
                }
                mapMRF.put(strArr[0], strArr[1].trim());
                count++;
        }
            
        lnr.close();
        
        myLogger.logINFO(this, "makeMapMRF()", "\nMap has " + mapMRF.size());
    } catch (Throwable th) {
        myLogger.logWarning(this, "makeMapMRF()", "", th);
    }
}



}
