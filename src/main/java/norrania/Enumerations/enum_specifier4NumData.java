package norrania.Enumerations;

/*
 * @todo add an interface to attach these specifiers to one key unit of one particular type of Feature attaching to one particular type of analytics 
 */
public enum enum_specifier4NumData {

    /**
     * Qualifies a numeric value as either a raw count or a density.
     */
    count,
    density,
}
