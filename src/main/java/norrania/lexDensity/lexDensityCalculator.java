/*
 * Runs the requested lexical-density measures over tokens in a single pass and stores each
 * measure's ratio. The OTH and segment overloads both delegate to the token-list overload. That
 * overload builds one countmeter per requested kind, feeds every non-null lex token to all of them
 * in order, and returns them. The callers then store each meter's getRatio under its enum
 * constant, and a ratio is null when its meter counted no tokens.
 */
package norrania.lexDensity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norrania.Enki.abstractTextSegment;
import norrania.Enki.lexToken;
import norrania.Enki.textToken;
import norrania.Thot.OTH;

public class lexDensityCalculator {

    public void lexdens(OTH anOTH, List<enum_LexicalDensity> ldkinds) {
        if (anOTH == null) {
            return;
        }
        // The whole-document tokens are measured, and the results go to the document's myInfo
        // store rather than to the OTH itself.
        List<countmeter> countmeters = lexdens(anOTH.myAllTokens, ldkinds);
        if (countmeters == null) {
            return;
        }
        for (countmeter cm : countmeters) {
            anOTH.myInfo.addToStore(cm.eld, cm.getRatio());
        }
    }

    public void lexdens(Collection<? extends abstractTextSegment> topSentences, List<enum_LexicalDensity> ldkinds) {
        if (topSentences == null || ldkinds == null) {
            return;
        }
        // Each segment is measured on its own, so the ratios are per segment, not cumulative; a
        // null segment or a null result skips only that segment.
        for (abstractTextSegment topsent : topSentences) {
            if (topsent == null) {
                continue;
            }
            List<countmeter> countmeters = lexdens(topsent.getTokens(), ldkinds);
            if (countmeters == null) {
                continue;
            }
            for (countmeter cm : countmeters) {
                topsent.addToStore(cm.eld, cm.getRatio());
            }
        }
    }

    public List<countmeter> lexdens(List<textToken> tokens, List<enum_LexicalDensity> ldkinds) {
        if (tokens == null) {
            return null;
        }
        // Using the full list size as the set capacity avoids rehashing: distinct types cannot
        // outnumber the lex tokens, which are at most tokens.size().
        List<countmeter> countmeters = getCountMeters(ldkinds, tokens.size());
        if (countmeters == null) {
            return null;
        }
        for (textToken tkn : tokens) {
            // Null and non-lexical tokens reach no meter, so they add to no count.
            if (tkn == null || !tkn.isLexToken()) {
                continue;
            }
            lexToken lxt = (lexToken) tkn;
            for (countmeter cm : countmeters) {
                cm.consider(lxt);
            }
        }
        return countmeters;
    }

    private List<countmeter> getCountMeters(List<enum_LexicalDensity> ldkinds, int k) {
        // one counter per requested measure, all fed in the same pass

        if (ldkinds == null) {
            return null;
        }
        // A repeated kind gets its own meter each time, and null kinds are skipped.
        ArrayList<countmeter> cm = new ArrayList(ldkinds.size());
        for (enum_LexicalDensity ld : ldkinds) {
            if (ld == null) {
                continue;
            }
            switch (ld) {

                case tytr_allwordsC:
                    cm.add(new countmeterWordForms(ld, k));
                    break;
                case tytr_nvaaC:
                    cm.add(new countmeterWordFormsNVAA(ld, k));
                    break;
                case lemmas2tokensRatio_allwordsC:
                    cm.add(new countmeterLemmas(ld, k));
                    break;
                case lemmas2tokensRatio_nvaaC:
                    cm.add(new countmeterLemmaNVAA(ld, k));
                    break;
                case tyNVAAtrNVAA:
                    cm.add(new countmeter_tyNVAAtkNVAA(ld, k));
                    break;
                case tyLemNVAAtkNVAA:
                    cm.add(new countmeter_tyLemNVAAtkNVAA(ld, k));
                    break;
                case tkAdj_tkAll:
                    cm.add(new countmeter_tkAdj_tkAll(ld, k));
                    break;
                case Prepositions_AllWords:
                    cm.add(new countmeter_tkPrepo_tkAll(ld, k));
                    break;

            }
        }
        return cm;
    }

}
