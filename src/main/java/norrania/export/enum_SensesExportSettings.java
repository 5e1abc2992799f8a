package norrania.export;

public enum enum_SensesExportSettings {

    top,    // exports the top sense
    all,    // exports all senses
    no;     // exports no sense

    /**
     * Null or unrecognised text gives no. Matching trims and ignores case, so "ALL " gives all.
     */
    public static enum_SensesExportSettings decodeSensesExport( String str ){
        if (str == null) return enum_SensesExportSettings.no;

        for (enum_SensesExportSettings esx : values()) {
            if (str.trim().equalsIgnoreCase( esx.name() )) return esx;
        }

        return no;
    }
}
