package norrania.Enki;

/** Possible approaches for making segments as required */
public enum enum_SegmentType
    {
    bySentences,
    byParagraphs,
    wholeText;



    /** Label for rows and # column headers; as per display in tables and charts */
    public String getLabelUnitNum()
        {
        switch(this)
            {
            case bySentences:
                return "Sentence #";
            case byParagraphs:
                return "Paragraph #";
            case wholeText:
                // Whole text has no unit number, so its display name is used.
                return this.toString();
            // Reached only by a constant with no case here, which then gets null.
            default: return null;
            }
        }

    // Needed separately so that it can safely be overridden, without hurting .name() and .valueOf()
    @Override
    public String toString()
        {
        switch(this)
            {
            case bySentences: return "Sentences";
            case byParagraphs: return "Paragraphs";
            case wholeText: return "Whole text";
            // A constant added without a case here gets null as its display name.
            default: return null;
            }
        }
    }
