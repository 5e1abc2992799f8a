/*
 * Builds a JDOM document from themap, which pairs each focal token with its associated tokens. A
 * root named after the Paradox data format holds one LCX1 element carrying annotator, word count
 * and F_count, and under it one F element per key with its A elements. themap and the settings
 * passed in must be set before assemble(); the text is added when the settings ask for it, and the
 * result is stamped.
 */
package norrania.LCX;

import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;

import norrania.Enki.lexToken;
import norrania.Enumerations.enum_AnnotationXML;
import norrania.Enumerations.enum_DataFormat;
import norrania.Thot.OTH;
import norrania.export.assemblerOTH_XML;
import norrania.wordfrequency.WFreqSupplier;

public class lcxAssemblerXML extends assemblerOTH_XML
{

    /** stores F and associated As */

    public HashMap<lexToken, List<lexToken>> themap;

    protected settings mySettings;

    protected WFreqSupplier myWFreqSupplier;


    public lcxAssemblerXML(OTH anOTH, Logger L, settings sett)
    {
        super(anOTH,L);
        mySettings = sett;
    }

    @Override
    public Document assemble()
    {
        if (myOTH==null)
        {
            myLogger.logError(this,"No OTH!");
            return null;
        }

        // themap is a public field filled by the caller; without it no document is produced.
        if (themap==null)
        {
           myLogger.logError(this,"No Map!");
           return null;
        }

        Element root;
        Element LCXroot;
        Element eF;
        Element eA;

        root = new Element(enum_DataFormat.Paradox.name());

        LCXroot = new Element(enum_LCX1.LCX1.name());
        LCXroot.setAttribute(enum_AnnotationXML.annotator.name(),enum_AnnotationXML.auto.name());
        LCXroot.setAttribute(enum_AnnotationXML.wordcount.name(),myOTH.getWordCount().toString());
        LCXroot.setAttribute(enum_LCX1.F_count.name(),String.valueOf(themap.keySet().size()));
        root.addContent(LCXroot);

        // F order follows HashMap iteration, which is not sorted; a map {f1:[a1,a2]} gives F_count
        // 1 and one F with A_count 2 and two A children.
        for (lexToken f: themap.keySet())
        {
            eF = new Element(enum_LCX1.F.name());
            eF.setAttribute(enum_AnnotationXML.term.name(),f.getTokenString());
            eF.setAttribute(enum_AnnotationXML.span.name(),f.getSpan().toString4XML());
            eF.setAttribute(enum_LCX1.A_count.name(),String.valueOf(themap.get(f).size()));
            for (lexToken a: themap.get(f))
            {
                eA = new Element(enum_LCX1.A.name());
                eA.setAttribute(enum_AnnotationXML.term.name(),a.getTokenString());
                eA.setAttribute(enum_AnnotationXML.span.name(),a.getSpan().toString4XML());
                // The newline text nodes only put each child element on its own line in the saved
                // XML.
                eF.addContent(new Text("\n"));
                eF.addContent(eA);
            }
            LCXroot.addContent(new Text("\n"));
            LCXroot.addContent(eF);
        }

        if (mySettings.exportWithText)
            addTheTextToXML(root, true);

        root.addContent(new Text("\n"));

        Document doc=new org.jdom.Document(root);

        stamp(doc);

        return doc;
    }


}
