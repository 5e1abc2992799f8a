/*
 * Lists the named fields of an evaluation record: identifiers, names, waiver, acquaintance
 * answers, four scores per dimension, averages, comments and comment word counts.
 * ConvertFromString maps a field name to a constant, and getDataClass gives the Java type of that
 * field's values. codecXML uses some of these names as Form attribute names.
 */
package norrania.PROJECTS.PPI;

public enum enum_coreFields {

    unknown,
    APLCNT_ID,
    EVALTN_RQST_ID,
    EVALTR_ID,
    First_Name,
    Last_Name,
    Middle_Initial,
    FERPA_Waiver,
    how_long_known,
    capacity_known,
    kc1,
    kc2,
    kc3,
    kc4,
    comm1,
    comm2,
    comm3,
    comm4,
    team1,
    team2,
    team3,
    team4,
    res1,
    res2,
    res3,
    res4,
    planorg1,
    planorg2,
    planorg3,
    planorg4,
    ethics1,
    ethics2,
    ethics3,
    ethics4,
    rater_self_eval,
    KC_AVERAGE,
    COMM_AVERAGE,
    TEAMWORK_AVERAGE,
    RESILIENCE_AVERAGE,
    PLANORG_AVERAGE,
    ETHICS_AVERAGE,
    overall_score,
    KC_COMMENTS,
    COMM_COMMENTS,
    TEAMWORK_COMMENTS,
    RESILIENCE_COMMENTS,
    PLANORG_COMMENTS,
    ETHICS_COMMENTS,
    OVERALL_COMMENTS,
    ADDITIONAL_COMMENTS,
    kc_comments_words,
    comm_comments_words,
    teamwork_comments_words,
    resilience_comments_words,
    planorg_comments_words,
    ethics_comments_words,
    overall_comments_words,
    additional_comments_words;

    /**
     * Trims and ignores case, so "overall_score " and "OVERALL_SCORE" both give overall_score.
     * Null or an unmatched name gives unknown, which is also the first constant.
     */
    public static enum_coreFields ConvertFromString(String value) {

        if (value == null) {
            return unknown;
        }

        value = value.trim();

        for (enum_coreFields ecf : enum_coreFields.values()) {
            if (ecf.name().equalsIgnoreCase(value)) {
                return ecf;
            }
        }
        return unknown;
    }

    /**
     * Returns a Class token for the field's values: counts, scores and identifiers are Integer,
     * the six averages are Float and text fields are String. Checked case by case, only unknown
     * reaches the default and gets Object.
     */
    public Class getDataClass() {
        switch (this) {
            case APLCNT_ID:
            case EVALTN_RQST_ID:
            case EVALTR_ID:
                return Integer.class;

            case kc1:
            case kc2:
            case kc3:
            case kc4:
            case comm1:
            case comm2:
            case comm3:
            case comm4:
            case team1:
            case team2:
            case team3:
            case team4:
            case res1:
            case res2:
            case res3:
            case res4:
            case planorg1:
            case planorg2:
            case planorg3:
            case planorg4:
            case ethics1:
            case ethics2:
            case ethics3:
            case ethics4:
            case rater_self_eval:
            case overall_score:
                return Integer.class;

            case KC_AVERAGE:
            case COMM_AVERAGE:
            case TEAMWORK_AVERAGE:
            case RESILIENCE_AVERAGE:
            case PLANORG_AVERAGE:
            case ETHICS_AVERAGE:
                return Float.class;

            case First_Name:
            case Last_Name:
            case Middle_Initial:
            // FERPA_Waiver and how_long_known are String here, the raw form of the value. When
            // decoding, codecXML turns FERPA_Waiver into a Boolean and also turns how_long_known
            // into an enum_HowLong.
            case FERPA_Waiver:
            case how_long_known:
            case capacity_known:
            case KC_COMMENTS:
            case COMM_COMMENTS:
            case TEAMWORK_COMMENTS:
            case RESILIENCE_COMMENTS:
            case PLANORG_COMMENTS:
            case ETHICS_COMMENTS:
            case OVERALL_COMMENTS:
            case ADDITIONAL_COMMENTS:
                return String.class;

            // Word-count fields are Integer even though their matching comment fields are String.
            case kc_comments_words:
            case comm_comments_words:
            case teamwork_comments_words:
            case resilience_comments_words:
            case planorg_comments_words:
            case ethics_comments_words:
            case overall_comments_words:
            case additional_comments_words:
                return Integer.class;


            default:
                return Object.class;

        }


    }
}
