/*
 * Measures the lexical diversity of a whole document by domain. It gathers every domain the
 * settings mention and makes one counter per supported domain. It feeds all lex tokens to each
 * counter in one pass. It then computes each ratio spec from the counters' strata into a map keyed
 * by the spec's text.
 */
package norrania.lexicalDensVar;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Thot.OTH;

public class ldvCalculator {

    public void computeLDV(OTH anOTH, settingsLDV setti) {

        // no segments, no samples:
        // just raw measurements of the current document
        EnumSet<enum_Domains> domains = setti.getAllDomains();
        // A capacity hint of 1 leaves the type sets to grow as needed.
        List<countmeter> countmeters = getCountMeters(domains, 1);
        scanAndCount(anOTH.myAllTokens, countmeters);
        HashMap<String, Number> results = new HashMap();
        calculateRatios(results, countmeters, setti.ratioSpecs);
    }

    private List<countmeter> getCountMeters(EnumSet<enum_Domains> domains, int k) {
        // one counter per domain, all fed in the same pass

        if (domains == null) {
            return null;
        }
        ArrayList<countmeter> cm = new ArrayList(domains.size());
        for (enum_Domains ed : domains) {
            if (ed == null) {
                continue;
            }
            // Only AllWords, CW1 and CW2 get counters, with CW1 using the NVAA filter; other
            // domains, including unknown, are skipped.
            switch (ed) {

                case AllWords:
                    cm.add(new countmeterAllWords(ed, k));
                    break;
                case CW1:
                    cm.add(new countmeterNVAA(ed, k));
                    break;
                case CW2:
                    cm.add(new countmeterCW2(ed, k));
                    break;
            }
        }
        return cm;
    }

    private void scanAndCount(List<textToken> tokens, List<countmeter> countmeters) {
        if (tokens == null || countmeters == null) {
            return;
        }
        for (textToken tkn : tokens) {
            // Null and non-lexical tokens reach no counter.
            if (tkn == null || !tkn.isLexToken()) {
                continue;
            }
            lexToken lxt = (lexToken) tkn;
            for (countmeter cm : countmeters) {
                cm.consider(lxt);
            }
        }
    }

    private void calculateRatios(HashMap<String, Number> results, List<countmeter> countmeters, List<spec4Ratio> ratioSpecs) {
        if (results == null || countmeters == null || ratioSpecs == null) {
            return;
        }
        // Domains are unique in the EnumSet, so each key maps to exactly one counter.
        HashMap<enum_Domains, countmeter> d2c = new HashMap();
        for (countmeter cm : countmeters) {
            d2c.put(cm.domain, cm);
        }
        for (spec4Ratio sr : ratioSpecs) {
            try {
                Double numerator = d2c.get(sr.numeratorDomain).getCount(sr.numeratorStratum);
                Double denominator = d2c.get(sr.denominatorDomain).getCount(sr.denominatorStratum);

                // For example, AllWords types 30 over AllWords tokens 50 stores 0.6 under
                // 'LDVratio_AllWords_types/AllWords_tokens'; a zero denominator yields Infinity or
                // NaN, not an exception.
                results.put(sr.toString(), numerator / denominator);
            } catch (Throwable th) {
                // possible null pointer, in the case of one of the specified counters is null
            }
        }
    }
}
