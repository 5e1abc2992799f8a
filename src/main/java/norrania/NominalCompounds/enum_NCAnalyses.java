package norrania.NominalCompounds;

/**
 * Kinds of analyses of nominal compounds.
 */
public enum enum_NCAnalyses {

    /**
     * ordinal() follows declaration order, so reordering changes ordinal values.
     */
    identifyInText,
    countNC;

}
