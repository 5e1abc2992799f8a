/*
 * Builds a set of lower-cased exclusion words for MetaphorX2. The raw list comes first from the
 * shared norraniaCommons.commonStore and, when that has none, from the Exclude child of the
 * MetaphorX2 element under SpecialBaggageXMLElement. Any string found is written back to
 * commonStore, so later calls skip the XML.
 */
package norrania.PROJECTS.MetaphorX2;

import Twingo.logging.rainLogger;

import java.util.HashSet;

import org.jdom.Element;

import norrania.Enumerations.enum_ConfigByXML;
import norrania.str;
import norrania.norraniaCommons;

public class settingsMT4X2 {

    /**
     * this is the configuration for MT4X2: the lower-cased exclusion words,
     * read from <tt>norraniaCommons</tt>'s <tt>commonStore</tt> or its <tt>SpecialBaggageXMLElement</tt>.
     */
    public final HashSet<String> exclusionSetTokens = new HashSet<String>();

    public void readSettings(rainLogger logger) {

        try {

            // retrieve the exclusion words 
            String excWords =
                    (String) norraniaCommons.commonStore.get(enum_MT4X2.MetaphorX2.name());
            if (excWords == null) {
                Element eMT4X2 = ((Element) norraniaCommons.SpecialBaggageXMLElement).getChild(enum_MT4X2.MetaphorX2.name());
                if (eMT4X2 == null) {
                    logger.logWarning(this, "Config element is not found: " + enum_MT4X2.MetaphorX2.name());
                } else {
                    // An absent Exclude child makes getChild return null, and the exception from
                    // getText is caught below; that also skips the empty-set warning.
                    excWords = eMT4X2.getChild(enum_ConfigByXML.Exclude.name()).getText();
                }
            }
            if (excWords != null) {
                // Words are added, not replaced, so repeated calls add to the same set. The cached
                // string keeps its original case and is lower-cased again on each read.
                exclusionSetTokens.addAll(str.csv2set(excWords.toLowerCase()));
                norraniaCommons.commonStore.put(enum_MT4X2.MetaphorX2.name(), excWords);
            }

            if (exclusionSetTokens.isEmpty()) {
                logger.logWarning(this, "No Exclusuon words found: " + enum_MT4X2.MetaphorX2.name());
            }

        } catch (Throwable t) {
        }
    }
}
