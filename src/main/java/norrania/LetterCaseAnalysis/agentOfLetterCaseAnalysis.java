/*
 * Sorts each character of the OTH's display text into letter-case classes and stores the resulting
 * LetCasDS in the OTH's auxiliary store. perform sets InProcess first, ends as Aborted when there
 * is no text, and otherwise ends as Finished.
 */
package norrania.LetterCaseAnalysis;

import norrania.Agency.Abstract_Agent4OTH;
import norrania.Agency.enum_ProcessStatus;
import norrania.ProcessOptions.enum_standardProSpecs;
import norrania.Thot.OTH;

public class agentOfLetterCaseAnalysis extends Abstract_Agent4OTH {
    public agentOfLetterCaseAnalysis(OTH theOTH) {
        super (theOTH);
        setProcessName("Letter Case Analysis");
    }

    @Override
    public void perform() {
        setProcessStatus(enum_ProcessStatus.InProcess);
        if (MissingOTH())
            return;
        if (!myOTH.hasText()) {
            myLogger.logWarning(this, "No text found.");
            setProcessStatus(enum_ProcessStatus.Aborted);
            return;
        }

        LetCasDS DS = analyze(myOTH.getDisplayText());
        myOTH.auxiliaryStore.addToStore(enum_standardProSpecs.LetterCaseAnalysis, DS);

        setProcessStatus(enum_ProcessStatus.Finished);
    }

    public LetCasDS analyze (String text) {
        if (text == null)
            return null;
        int len = text.length();
        LetCasDS DS = new LetCasDS();
        for (int i = 0; i < len; i++) {
            char ch = text.charAt(i);
            // The letter test comes first, and any letter that is not lowercase counts as upper,
            // so titlecase and caseless letters land there. A lone surrogate char is not a letter,
            // digit or whitespace, so it counts as other. Example: "Ab 1!" gives one each of
            // upper, lower, whitespace, digits and other.
            if (Character.isLetter(ch)) {
                if (Character.isLowerCase(ch))
                    DS.lower++;
                else
                    DS.upper++;
                }
            else if (Character.isWhitespace(ch))
                DS.whitespace++;
            else if (Character.isDigit(ch))
                DS.digits++;
            else
                DS.other++;
            }
        return DS;
        }
    }
