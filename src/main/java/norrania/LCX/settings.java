/*
 * Holds the LCX1 options, with one settiDS for focals and one for associates, and fills them from
 * an XML config element. readSettings() leaves each value it cannot read at its current value,
 * because every numeric or boolean attribute is read inside a try that drops any failure; at the
 * end it logs the full report() at INFO.
 */
package norrania.LCX;

import Twingo.filing.enum_GSI;
import Twingo.logging.rainLogger;
import Twingo.utils.enum_yesno;

import org.jdom.Element;

import norrania.Enumerations.enum_ConfigByXML;

/** LCX1 settings, read from an XML config element */

public class settings
{
    protected settiDS settings4focals;
    protected settiDS settings4associates;

    /**
     * Read from the CAFF attribute of the config element.
     */
    public    boolean associateMustBeFromFocalFamilies = true;
    /**
     * must be at least this close to current F to qualify
     */
    protected int     maxDistF2A = Integer.MAX_VALUE;
    /**
     * destination for the XML output
     */
    protected String   destinationFolder;

    /**
     * Checked by lcxAssemblerXML.assemble() to decide whether the text is added to the output.
     */
    protected boolean  exportWithText=true;

    protected enum_GSI dMode=enum_GSI.inplace;


    /** shallow default constructor */

    public settings()
    {
        // Each data set starts from the settiDS defaults, e.g. maxFreq 1.0, until readSettings()
        // overrides them.
        settings4focals = new settiDS();
        settings4associates = new settiDS();
    }

    /**
     * Builds a multi-line text of all values, with the focal and associate sections written by
     * settiDS.report.
     */
    public String report()
    {
        StringBuilder sb = new StringBuilder("lcx1.settings:");
        sb.append("\nmaxDistF2A=").append(maxDistF2A);
        sb.append("\nassociateMustBeFromFocalFamilies=").append(associateMustBeFromFocalFamilies);
        sb.append("\nFocal:");
        settings4focals.report(sb);
        sb.append("\nAssociate:");
        settings4associates.report(sb);
        sb.append("\nExport:").append("\npath=").append(destinationFolder);
        sb.append("\nwithtext=").append(exportWithText);
        sb.append("\nmode=").append(dMode.name());
        return sb.toString();
    }

    public void readSettings(Element root, rainLogger logger)
    {

        if (root==null)
            return;

        // The element name is compared ignoring case, so lcx1 is accepted; any other element
        // leaves all settings unchanged.
        if (!enum_LCX1.LCX1.name().equalsIgnoreCase(root.getName())) {
            logger.logWarning(this,"Config element is not LCX1.");
            return;
        }

        try {
            // A missing or non-integer dist attribute throws here and keeps the previous value.
            maxDistF2A = root.getAttribute(enum_ConfigByXML.dist.name()).getIntValue();
        }
        catch (Throwable th) {
        }

        try {
            associateMustBeFromFocalFamilies = root.getAttribute("CAFF").getBooleanValue();
        }
        catch (Throwable th) {
        }

        // default value is just fine

        Element eXport=root.getChild(enum_ConfigByXML.Export.name());
        // Export values are taken only when the Export child exists; then all three are set from
        // its attributes.
        if (eXport!=null) {
            destinationFolder = eXport.getAttributeValue(enum_ConfigByXML.path.name());
            dMode = enum_GSI.convertName2Enum(eXport.getAttributeValue(enum_ConfigByXML.mode.name()));
            exportWithText = enum_yesno.getAsBoolean(eXport.getAttributeValue(enum_ConfigByXML.withtext.name()));
        }

        // read focal word settings, if any

        Element eF = root.getChild(enum_LCX1.F.name());

        if (eF != null)
        {
            String tmp=null;
            tmp= eF.getAttributeValue(enum_ConfigByXML.onlyNVAA.name());

            // onlyNVAA changes only when the attribute is present.
            if (tmp!=null)
                settings4focals.onlyNVAA= enum_yesno.getAsBoolean(tmp);

            try
            {settings4focals.maxFreq = eF.getAttribute(enum_ConfigByXML.maxFreq.name()).getDoubleValue();
            }
            catch (Throwable th)
            {
            }

            try
            {
                settings4focals.maxFreq2 = eF.getAttribute("maxFreq2").getDoubleValue();
            }
            catch (Throwable th)
            {
            }

            try
            {tmp=null;
                tmp= eF.getChild(enum_ConfigByXML.Exclude.name()).getText();
                // Lowercased and split on runs of commas plus following whitespace, so "Dog,, Cat"
                // adds dog and cat; words are added to the existing set, so a second call keeps
                // earlier words, and a missing Exclude child throws inside the try and leaves the
                // set as it was.
                for (String e: tmp.toLowerCase().split(",+\\s*"))
                    settings4focals.exclusionSet.add(e);
            }
            catch (Throwable th)
            {
            }
            try
            {tmp=null;
                tmp= eF.getChild(enum_ConfigByXML.Include.name()).getText();
                // Same splitting and accumulation as the exclusion list.
                for (String e: tmp.toLowerCase().split(",+\\s*"))
                    settings4focals.inclusionSet.add(e);
            }
            catch (Throwable th)
            {
            }

        }
        else
            logger.logWarning(this,"No F settings.");

        // read Associate settings, if any

        Element eA = root.getChild(enum_LCX1.A.name());

        // Associate settings follow the same pattern and the same list splitting as the focal
        // ones.
        if (eA != null)
        {
            String tmp=null;
            tmp= eA.getAttributeValue(enum_ConfigByXML.onlyNVAA.name());

            if (tmp!=null)
                settings4associates.onlyNVAA= enum_yesno.getAsBoolean(tmp);

            try
            {settings4associates.maxFreq = eA.getAttribute(enum_ConfigByXML.maxFreq.name()).getDoubleValue();}
            catch (Throwable th) {}

            try
            {tmp=null;
                tmp= eA.getChild(enum_ConfigByXML.Exclude.name()).getText();
                for (String e: tmp.toLowerCase().split(",+\\s*"))
                    settings4associates.exclusionSet.add(e);
            }
            catch (Throwable th) {}

            try
            {tmp=null;
                tmp= eA.getChild(enum_ConfigByXML.Include.name()).getText();
                for (String e: tmp.toLowerCase().split(",+\\s*"))
                    settings4associates.inclusionSet.add(e);
            }
            catch (Throwable th) {}

        }
        else
            logger.logWarning(this,"No A settings.");

        logger.logINFO(this,"readSettings()",report());

    }

}
