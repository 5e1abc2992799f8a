package norrania.sensibility.settings;

import java.util.Arrays;
import java.util.HashMap;

import norrania.sensibility.fRelations.relO2N;

/**
 * settings for a sensibility analysis session.
 */
public class SETU {

  /**
   * requested unit at which xsegment-ing (span-definition) of sensibility
   * analysis takes place.
   */
  public enum_xsegmentBY xsegmentUnitRequested = enum_xsegmentBY.WholeText;

  /**
   * actual xsegmentBY unit used for xsegmenting (note that this may be
   * different from unitRequested because requested unit is not always
   * supportable)
   */
  public enum_xsegmentBY xsegmentUnitActual = enum_xsegmentBY.WholeText;

  public boolean use2ndOrderExpansion = true;

  /**
   * Whether some initial Sense score equalization should take place BEFORE
   * recursive analysis begins.
   */
  public boolean InitiallyEqualizeScores = false;

  /**
   * the default number of recursive passes to make during analysis.
   */
  public int CyclesDefault = 25;

  public float Conservatism = 0.8f;

  public boolean PosMismatchPenaltyUseIfApplicable = true;

  /**
   * if false then there is no difference in scoring between matching and
   * non-matching pos of sense and referent
   **/
  public boolean PosMismatchPenaltyIsApplicable = false;

  /**
   * If Lex term has more than one sense, whether their scores are
   * aggregated before the Lex entry propagates its weight to relatives.
   **/
  public boolean AggregateSenseScores = true;

  public PMSettings PMSettings = new PMSettings();

  public boolean doInvestHarvest = true;
                                          
  public boolean doSODA = false;

  public int sodaMaxN = 5;

  public final double[] sodaWeights = new double[6]; // [0],[1] => 0; [i] => i otherwise

  public boolean integrateSodaEarly = true;

  /**
   * relation types and the maximum N for which each should be scanned
   */
  public HashMap<Byte/* fRelationType */, Integer/* maximum N value */> sodaRelations = new HashMap<Byte, Integer>();

  public SETU() {
    Arrays.fill(sodaWeights, 0d);

    // The result is {0, 0, 2, 3, 4, 5}: indices 0 and 1 keep weight 0.
    for (int i = 2; i < sodaWeights.length; i++)
      sodaWeights[i] = i;

    // Default relations and the maximum N scanned for each; Hypernym is scanned up to 4, the
    // others only to 1.
    sodaRelations.put(new Byte(relO2N.SELF), 1);
    sodaRelations.put(new Byte(relO2N.Hypernym), 4);
    sodaRelations.put(new Byte(relO2N.AdjEnrichHS), 1);
    sodaRelations.put(new Byte(relO2N.VerbSimilarVGP), 1);
    sodaRelations.put(new Byte(relO2N.Antonym), 1);
  }// ...ctor

  /**
   * PMSettings is copied through its own setFrom, so the two SETU objects do not share one.
   */
  public void setFrom(SETU someSETU) {
    if ((someSETU == null) || (someSETU == this))
      return;

    xsegmentUnitRequested = someSETU.xsegmentUnitRequested;
    xsegmentUnitActual = someSETU.xsegmentUnitActual;

    use2ndOrderExpansion = someSETU.use2ndOrderExpansion;

    InitiallyEqualizeScores = someSETU.InitiallyEqualizeScores;
    AggregateSenseScores = someSETU.AggregateSenseScores;
    CyclesDefault = someSETU.CyclesDefault;
    Conservatism = someSETU.Conservatism;

    PosMismatchPenaltyUseIfApplicable = someSETU.PosMismatchPenaltyUseIfApplicable;
    PosMismatchPenaltyIsApplicable = someSETU.PosMismatchPenaltyIsApplicable;
    PMSettings.setFrom(someSETU.PMSettings);

    sodaMaxN = someSETU.sodaMaxN;
    doSODA = someSETU.doSODA;
    doInvestHarvest = someSETU.doInvestHarvest;
    integrateSodaEarly = someSETU.integrateSodaEarly;

    // Assumes both arrays have the same length, which holds because the array is final and always
    // sized 6.
    for (int i = 0; i < sodaWeights.length; i++)
      sodaWeights[i] = someSETU.sodaWeights[i];

    // sodaRelations is merged rather than cleared, so keys present only in this instance survive
    // the copy.
    sodaRelations.putAll(someSETU.sodaRelations);
  }// ...setFrom

  /**
   * The copy starts from constructor defaults. Because of the sodaRelations merge, default
   * relations removed from the source reappear in the copy.
   */
  public SETU getaCopy() {
    SETU acopy = new SETU();
    acopy.setFrom(this);

    return acopy;
  }

}// ...class SETU
