/*
 * Converts between a FORM and a JDOM document rooted at PPINLP, whose one Form child holds the
 * applicant fields as attributes and one child element per dimension. Encoding writes only
 * non-null values and inserts newline text nodes for layout. Decoding leaves a field null when its
 * attribute is missing or malformed, and returns null when the root or Form element is wrong.
 * Errors go through myLogger, whose handlers callers can copy from their own logger.
 */
package norrania.PROJECTS.PPI;

import Twingo.logging.rainLogger;
import Twingo.utils.enum_yesno;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;

public class codecXML {

    public final rainLogger myLogger = new rainLogger();

    public Element encode(DimensionDS ds) {
        if (ds == null) {
            return null;
        }
        // The element name is the dimension's enum name, the same name decodeForm looks up; KC
        // becomes an element named KC.
        Element E = new Element(ds.DimID.name());

        // Scores exist only on DimensionDS2, so a plain DimensionDS is written with its comment
        // alone.
        if (ds instanceof DimensionDS2) {
            DimensionDS2 ds2 = (DimensionDS2) ds;
            if (ds2.score1 != null) {
                E.setAttribute(enum_AnnoPPINLP.score1.name(), ds2.score1.toString());
            }
            if (ds2.score2 != null) {
                E.setAttribute(enum_AnnoPPINLP.score2.name(), ds2.score2.toString());
            }
            if (ds2.score3 != null) {
                E.setAttribute(enum_AnnoPPINLP.score3.name(), ds2.score3.toString());
            }
            if (ds2.score4 != null) {
                E.setAttribute(enum_AnnoPPINLP.score4.name(), ds2.score4.toString());
            }
        }
        
        // The comment goes into Comment/OrigText as CDATA, so markup characters in it stay text.
        // An empty string still produces the elements; only null leaves them out.
        if (ds.Comments != null) {
            Element C = new Element(enum_AnnoPPINLP.Comment.name());
            Element T = new Element(enum_AnnoPPINLP.OrigText.name());
            CDATA cD = new CDATA(ds.Comments);
            T.addContent(cD);
            C.addContent(T);
            E.addContent(C);
        }

        return E;
    }

    public Document encode(FORM form) {
        if (form == null) {
            return null;
        }
        Element root = new Element(enum_AnnoPPINLP.PPINLP.name());
        // Both attributes are written as the fixed value 1.0, and decodeForm does not read them.
        root.setAttribute(enum_AnnoPPINLP.version.name(), "1.0");
        root.setAttribute(enum_AnnoPPINLP.stage.name(), "1.0");
        Element F = new Element(enum_AnnoPPINLP.Form.name());
        root.addContent(new Text("\n"));
        root.addContent(F);

        if (form.APLCNT_ID != null) {
            F.setAttribute(enum_coreFields.APLCNT_ID.name(), form.APLCNT_ID.toString());
        }
        if (form.First_Name != null) {
            F.setAttribute(enum_coreFields.First_Name.name(), form.First_Name.toString());
        }
        if (form.Middle_Initial != null) {
            F.setAttribute(enum_coreFields.Middle_Initial.name(), form.Middle_Initial.toString());
        }
        if (form.Last_Name != null) {
            F.setAttribute(enum_coreFields.Last_Name.name(), form.Last_Name.toString());
        }
        if (form.FERPA_Waiver != null) {
            F.setAttribute(enum_coreFields.FERPA_Waiver.name(), form.FERPA_Waiver.toString());
        }
        // HowLongKnown and how_long_known use the same attribute name, so a non-null string field
        // replaces the enum name written here.
        if (form.HowLongKnown != null) {
            F.setAttribute(enum_coreFields.how_long_known.name(), form.HowLongKnown.toString());
        }
        if (form.how_long_known != null) {
            F.setAttribute(enum_coreFields.how_long_known.name(), form.how_long_known);
        }
        if (form.capacity_known != null) {
            F.setAttribute(enum_coreFields.capacity_known.name(), form.capacity_known);
        }
        if (form.rater_self_eval != null) {
            F.setAttribute(enum_coreFields.rater_self_eval.name(), form.rater_self_eval.toString());
        }
        if (form.overall_score != null) {
            F.setAttribute(enum_coreFields.overall_score.name(), form.overall_score.toString());
        }
        
        // HashMap iteration, not the canonic order, decides the order of dimension elements.
        // Entries holding null make encode return null and are skipped.
        for (DimensionDS ds : form.dimensionsMap.values()) {
            Element eds = encode(ds);
            if (eds != null) {
                F.addContent(new Text("\n"));
                F.addContent(eds);
            }
        }

        F.addContent(new Text("\n"));

        root.addContent(new Text("\n"));
        Document doc = new Document(root);

        return doc;
    }

    public FORM decodeForm(Element root) {

        try {
            if (root == null) {
                myLogger.logError(this, "No root");
                return null;
            }

            // A root whose name differs in more than letter case is rejected without logging. One
            // that matches only when case is ignored, such as ppinlp, is logged below as a wrong
            // root.
            if (!enum_AnnoPPINLP.PPINLP.name().equalsIgnoreCase(root.getName())) {
                return null;
            }

            if (!enum_AnnoPPINLP.PPINLP.name().equals(root.getName())) {
                String msg = "Wrong Root. Expected Z1, found Z2.";
                myLogger.logError(this, msg.replace("Z1", enum_AnnoPPINLP.PPINLP.name()).replace("Z2", root.getName()));
                return null;
            }

            Element eForm = root.getChild(enum_AnnoPPINLP.Form.name());

            if (eForm == null) {
                return null;
            }

            FORM form = new FORM();
            try {
                // getAttribute returns null when the attribute is absent. The resulting exception,
                // or one from a non-integer value, is caught and APLCNT_ID stays null.
                form.APLCNT_ID = eForm.getAttribute(enum_coreFields.APLCNT_ID.name()).getIntValue();
            } catch (Throwable t) {
            }


            form.First_Name = eForm.getAttributeValue(enum_coreFields.First_Name.name());
            form.Middle_Initial = eForm.getAttributeValue(enum_coreFields.Middle_Initial.name());
            form.Last_Name = eForm.getAttributeValue(enum_coreFields.Last_Name.name());
            form.FERPA_Waiver = enum_yesno.getAsBoolean(eForm.getAttributeValue(enum_coreFields.FERPA_Waiver.name()));
            // One attribute feeds both the enum and the raw string, so "6-11 months" gives
            // HowLongKnown other while how_long_known keeps the text.
            form.HowLongKnown = enum_HowLong.ConsvertFromString(eForm.getAttributeValue(enum_coreFields.how_long_known.name()));
            form.how_long_known = eForm.getAttributeValue(enum_coreFields.how_long_known.name());
            form.capacity_known = eForm.getAttributeValue(enum_coreFields.capacity_known.name());
            try {
                form.rater_self_eval = eForm.getAttribute(enum_coreFields.rater_self_eval.name()).getIntValue();
            } catch (Throwable t) {
            }

            try {
                form.overall_score = eForm.getAttribute(enum_coreFields.overall_score.name()).getIntValue();
            } catch (Throwable t) {
            }

            enum_Dims[] canonic = enum_Dims.unknown.getCanonicOrderedArray();

            // Every canonic dimension gets a key even when its child element is absent; in that
            // case the value is null.
            for (enum_Dims dim : canonic) {

                form.dimensionsMap.put(dim, decode(dim, eForm.getChild(dim.name())));

            }

            return form;
        } catch (Throwable th) {
            // Any other failure is logged with its throwable and makes the whole decode return
            // null.
            myLogger.logError(this, "decodeForm()", null, th);
            return null;
        }
    }

    /**
     * Builds one dimension from its element. Returns null when either argument is null or the
     * element name does not match the dimension, ignoring case.
     */
    protected DimensionDS2 decode(enum_Dims dim, Element eDim) {
        try {
            if (dim == null || eDim == null) {
                return null;
            }

            if (!dim.name().equalsIgnoreCase(eDim.getName())) {
                return null;
            }

            DimensionDS2 dds = new DimensionDS2(dim);

            try {
                // A missing Comment element throws here and leaves Comments null; a missing
                // OrigText makes getChildText return null as well.
                dds.Comments = eDim.getChild(enum_AnnoPPINLP.Comment.name()).getChildText(enum_AnnoPPINLP.OrigText.name());
            } catch (Throwable t) {
            }

            try {
                // Each score is read in its own try, so a bad score1 does not stop score2 to
                // score4 from being set.
                dds.score1 = eDim.getAttribute(enum_AnnoPPINLP.score1.name()).getIntValue();
            } catch (Throwable t) {
            }

            try {
                dds.score2 = eDim.getAttribute(enum_AnnoPPINLP.score2.name()).getIntValue();
            } catch (Throwable t) {
            }

            try {
                dds.score3 = eDim.getAttribute(enum_AnnoPPINLP.score3.name()).getIntValue();
            } catch (Throwable t) {
            }

            try {
                dds.score4 = eDim.getAttribute(enum_AnnoPPINLP.score4.name()).getIntValue();
            } catch (Throwable t) {
            }

            return dds;
        } catch (Throwable t) {
            return null;
        }
    }
}
