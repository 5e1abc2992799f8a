/*
 * Names the tags used in annotation XML documents, and maps a tag's text back to its constant.
 */
package norrania.Enumerations;

public enum enum_AnnotationXML {

    // root and general Doc structure
    AnnotationStyle,
    Annotations,
    inline,
    standoff,
    status,
    annotator,
    human,
    auto,
    TheText,
    term,
    span,
    ControlSpan,
    type,
    count,
    wordcount,
    version,

    // hopefully general-use tags
    property,
    value,
    note,
    path,
    num,

    SegmentalStructure,
    segment,
    paragraph,
    sentence,
    token,
    punc,

    // header
    Source,
    Description,

    unknown;

    /**
     * Compares the trimmed candidate with each name, ignoring case, so " Term " gives term; null
     * gives null, and any other unmatched text gives unknown.
     */
    public static enum_AnnotationXML convertName2Enum( String candidate) {
        if (candidate == null)
            return null;
        for (enum_AnnotationXML checkEnum : enum_AnnotationXML.values())
            if (checkEnum.name().equalsIgnoreCase(candidate.trim()))
                return checkEnum;
        return unknown;
    }

}
