/*
 * One sense with a fixed ID and part of speech, plus optional features, gloss and words. Features
 * come through a container interface, so any implementation can supply them.
 */
package norrania.LCKB;

import java.io.Serializable;

import norrania.Grammar.enum_MPOS;

public class senseType implements senseType_Interface, Serializable {

    public final int senseTypeID;
    protected featuresContainer_Interface myFeaturesContainer;  // optional, may be null
    protected GlossRecord myGloss;
    public final enum_MPOS senseMPOS;

    protected String[] words;

    public senseType(int ID, enum_MPOS MPOS) {
        senseTypeID = ID;
        senseMPOS = MPOS;
    }

    @Override
    public featureRecord[] getFeatures() {
        // Without a container there are no features, and null is returned rather than an empty
        // array.
        if (myFeaturesContainer == null) {
            return null;
        }
        return myFeaturesContainer.getFeatureRecords();
    }

    @Override
    public enum_MPOS getMPOS() {
        return senseMPOS;
    }

    @Override
    public GlossRecord getGlossRecord() {
        return myGloss;
    }

    public String[] getWords() {
        return words;
    }
}
