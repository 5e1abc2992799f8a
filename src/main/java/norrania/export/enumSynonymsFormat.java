/*
 * Names the three synonym layouts; decoding trims, ignores case and falls back to LeanTabular for
 * null or unknown text.
 */
package norrania.export;

public enum enumSynonymsFormat {

    LeanTabular,
    RichTabular,
    RichTree;


    public static enumSynonymsFormat decodeSynonymsFormat( String str ){
        if (str == null) return enumSynonymsFormat.LeanTabular;

        for (enumSynonymsFormat esf : values()) {
            if (str.trim().equalsIgnoreCase( esf.name() )) return esf;
        }

        return LeanTabular;
    }
}
