package norrania.PROJECTS.MetaphorX2;

/**
 * MetaphorX2 serves settingsMT4X2 both as the XML element name and as the commonStore key.
 */
public enum enum_MT4X2 {
    // this enumeration names the values in the configuration XML
    // these are passed into code through the SpecialBaggageXMLElement member of norraniaCommons.
    MetaphorX2,
    BasicS,
    ContextualS,
    Candidates,
    AnnotationsMetaphorX2;
}
