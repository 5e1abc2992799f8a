package norrania.sensibility.settings;

import java.util.HashMap;

import norrania.Grammar.enum_MPOS;

/**
 * sub-settings for part of speech mismatch penalty <br>
 * IMPORTANT: THIS CLASS IS NOT THREAD-SAFE IN ITS CURRENT FORM.
 */
public class PMSettings {

  /**
   * part of speech Mismatch Penalty (0..1)
   */
  public float PosMismatchPenalty = 0.002f; // PMP

  /** hashmap of (declared) special case PMP-s */
  final public HashMap<String, Float/* PMP */> specificPenalties = new HashMap<String, Float>(
    10);

  /**
   * Every instance starts with these two special cases, including copies made by getaCopy before
   * setFrom replaces them.
   */
  public PMSettings() {
    setSpecialPMP(enum_MPOS.det, enum_MPOS.noun, 0.001f);
    setSpecialPMP(enum_MPOS.verb, enum_MPOS.adjective, 0.5f); 
  }

  /**
   * sets penalty value for specified combination of lex term mpos <-> sense
   * mpos
   * 
   * @param LexTokenMPOS
   * @param SenseMPOS
   * 
   * @return true if newPenalty is within [0,1] and was set
   */
  protected final boolean setSpecialPMP
  (enum_MPOS LexTokenMPOS, enum_MPOS SenseMPOS, float newPenalty) {

    if ((newPenalty < 0) || (newPenalty > 1))
      return false;

    // Must be built the same way as the lookup key in providePMPvalue. Order matters, so the
    // verb/adjective entry does not cover adjective/verb.
    String key = "" + LexTokenMPOS + "_" + SenseMPOS;
    specificPenalties.put(key, newPenalty);

    return true;
  }

  public void setFrom(PMSettings somePM) {
    if ((somePM == null) || (somePM == this))
      return;

    this.PosMismatchPenalty = somePM.PosMismatchPenalty;

    specificPenalties.clear();
    for (String key : somePM.specificPenalties.keySet())
      try {
        // A null value throws here and that key is skipped. Each value is copied into a new Float.
        this.specificPenalties.put(key, new Float(
          somePM.specificPenalties.get(key).floatValue()));
      } catch (Exception ex) {
        // entries without a value are skipped
      }
  }

  public PMSettings getaCopy() {
    PMSettings acopy = new PMSettings();
    acopy.setFrom(this);

    return acopy;
  }

  /**
   * Given Lex token mpos and sense mpos, return the penalty (multiplication
   * factor used to modulate sense weight) for the specific combination
   * 
   * @param LexTokenMPOS
   * @param SenseMPOS
   * 
   * @return value in (0,1) range or 1.0 if PMP is not applicable (e.g. if
   *         the two arguments to this call are equal)
   */
  public float providePMPvalue
  (enum_MPOS LexTokenMPOS, enum_MPOS SenseMPOS) {

    // Equal parts of speech, including both null, never take a penalty.
    if ((LexTokenMPOS == SenseMPOS) || (LexTokenMPOS != null && LexTokenMPOS.equals(SenseMPOS)))
      return 1.0f;

    // A null or unknown Lex part of speech never takes a penalty. A null sense part of speech with
    // a known Lex one falls through to the lookup.
    if ((LexTokenMPOS == null) || (LexTokenMPOS == enum_MPOS.unknown))
      return 1.0f;

    Float specVal = specificPenalties.get("" + LexTokenMPOS + "_" + SenseMPOS);

    // With no special case for the pair, the general penalty applies, 0.002 unless changed.
    if (specVal == null)
      return PosMismatchPenalty;
    else
      return specVal.floatValue();

  }// ...providePMPvalue

}// ...class PMSettings
