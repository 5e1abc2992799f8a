/*
 * Turns the XML configuration for n-gram analyses into NGAsettings objects. decodeFromBaggage
 * finds the AnalysisNGRAMsV2 child of the shared baggage element and decodes each of its
 * Arrangement children with decode. It then publishes the resulting list in the common store,
 * where NGAagent.checkEQA looks first. decode lets the parent codec fill the shared settings, then
 * reads the n-gram specific attributes.
 */
package norrania.ngrams;

import Twingo.utils.enum_yesno;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.jdom.Element;

import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.export.ExportOfAnalyses.codec4AnEx;
import norrania.export.ExportOfAnalyses.enum_EQA_ConfigByXML;
import norrania.norraniaCommons;

/**
 * NGAcodec decodes xml objects (JDOM Element) with request settings for ngrams
 * analyses. 
 *
 */
public class NGAcodec extends codec4AnEx {

    public NGAcodec(Logger logger) {
        super(logger);
    }

    public NGAsettings decode(Element e) {
        if (e == null) {
            myLogger.logWarning(this, "decode()", "XML element is null.");
            return null;
        }
        // Names are compared ignoring case, so "arrangement" is accepted too; any other element
        // gives null, which decodeFromBaggage skips.
        if (!enum_EQA_ConfigByXML.Arrangement.name().equalsIgnoreCase(e.getName())) {
            myLogger.logWarning(this, "decode()",
                    "Wrong element. Expected: "
                    + enum_EQA_ConfigByXML.Arrangement.name()
                    + " Found: " + e.getName());
            return null;
        }
        NGAsettings setti = new NGAsettings();
        super.decode(e, setti);
        // Each flag is read with enum_yesno.getAsBoolean from the attribute named after the
        // matching enum_NGAsettings constant.
        setti.spanAcrossSentences = enum_yesno.getAsBoolean(e.getAttributeValue(
                    enum_NGAsettings.spanAcrossSentences.name()));
        setti.spanAcrossParagraphs = enum_yesno.getAsBoolean(e.getAttributeValue(
                    enum_NGAsettings.spanAcrossParagraphs.name()));
        setti.includePunctuation = enum_yesno.getAsBoolean(e.getAttributeValue(
                    enum_NGAsettings.includePunctuation.name()));
        setti.byTypes = enum_yesno.getAsBoolean(e.getAttributeValue(
                    enum_NGAsettings.byTypes.name()));
        setti.byTokens = enum_yesno.getAsBoolean(e.getAttributeValue(
                    enum_NGAsettings.byTokens.name()));
        try {
            // An absent attribute makes getAttribute return null and a non-integer value makes
            // getIntValue throw, and both are caught here; setMaxOrder also ignores values below
            // 2, so maxOrder="1" leaves the default of 2.
            setti.setMaxOrder((e.getAttribute(
                    enum_NGAsettings.maxOrder.name()).getIntValue()));
        } catch (Throwable th) {
            //missing or invalid attribute: keep the default maxOrder
        }
        return setti;
    }
    //************************************************************

    protected List<NGAsettings> decodeFromBaggage() {
        ArrayList<NGAsettings> list = new ArrayList<NGAsettings>();
        try {
            Element eaN
                    = ((Element) norraniaCommons.SpecialBaggageXMLElement)
                    .getChild(
                            enum_standardProSpecs.AnalysisNGRAMsV2.name());
            List<Element> arrangements = eaN.getChildren(
                    enum_EQA_ConfigByXML.Arrangement.name());
            for (Element arrang : arrangements) {
                NGAsettings setti = this.decode(arrang);
                if (setti != null) {
                    list.add(setti);
                }
            }
        } catch (Throwable th) {
            //no usable baggage: keep what was decoded so far
        }
        // The list is stored even when it is empty or cut short by a failure, so a later checkEQA
        // finds it under this key and does not decode again.
        norraniaCommons.commonStore.put(enum_standardProSpecs.AnalysisNGRAMsV2.name(), list);

        return list;
    }
}
