/*
 * Keys for reading statsRecord values; each also serves as config data whose label and description
 * are the constant name.
 */
package norrania.ngrams;

import Twingo.confiData.interface_confiData;

public enum enum_ngramReport implements interface_confiData {
    countInText,
    countFoundInDB,
    percentFound,
    averageFrequencyAll,
    averageFrequency4Found;


    public String getLabel() {
        return toString();
    }

    public String getDescription() {
        return toString();
    }

    /**
     * The two count keys map to Integer; the other three fall through to Double, matching what
     * statsRecord.get returns.
     */
    public Class getColumnDataClass() {
        switch (this) {
            case countInText:
                return Integer.class;
            case countFoundInDB:
                return Integer.class;
            case percentFound:
            case averageFrequencyAll:
            case averageFrequency4Found:
        }
        return Double.class;
    }
}
