/*
 * Identifies the eight lexical-density measures that lexDensityCalculator can compute. Each
 * constant maps to one countmeter subclass there and is the key under which that meter's ratio is
 * stored. getLabel supplies the display text, which toString also returns.
 */
package norrania.lexDensity;

public enum enum_LexicalDensity {

    tytr_allwordsC,
    tytr_nvaaC,
    lemmas2tokensRatio_allwordsC,
    lemmas2tokensRatio_nvaaC,
    tyNVAAtrNVAA,
    tyLemNVAAtkNVAA,
    tkAdj_tkAll,
    Prepositions_AllWords;

    public String getLabel() {
        switch (this) {
            case tytr_allwordsC:
                return "All Words";
            case tytr_nvaaC:
                return "Types(NVAA)/AllWords";
            case lemmas2tokensRatio_allwordsC:
                return "Lemmas/AllWords";
            case lemmas2tokensRatio_nvaaC:
                return "Lemmas(NVAA)/AllWords";
            case tyNVAAtrNVAA:
                return "Types(NVAA)/Tokens(NVAA)";
            case tyLemNVAAtkNVAA:
                return "Lemmas(NVAA)/Tokens(NVAA)";
            case tkAdj_tkAll:
                return "Adjectives/AllWords";
            case Prepositions_AllWords:
                return "Prepositions/AllWords";
        }
        return null;
    }

    /**
     * Returns Double.class for every constant, matching the Double that getRatio produces.
     */
    public Class DataClass() {
        switch (this) {
        }
        return Double.class;
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
