/*
 * Names the settings of a sensibility session and reports the value class of each one through
 * getColumnDataClass. Label and description both return the constant's name. getFields4SETU
 * returns an ordered subset of the constants.
 */
package norrania.sensibility.settings;

import Twingo.confiData.interface_confiData;

/**
 * fields for SETU class
 */
public enum enum_SETU_fields implements interface_confiData {

  /**
   * SETU has no case in getColumnDataClass, so it reports Object.
   */
  SETU, xsegmentUnitRequested, xsegmentUnitActual, use2ndOrderExpansion, InitiallyEqualizeScores, CyclesDefault, Conservatism, PMPUseIfApplicable,
  PMPIsApplicable,

  PosMismatchPenalty,

  /**
   * unknown also falls to the default and reports Object.
   */
  AggregateSenseScores, sodaMaxN, doSODA, doInvestHarvest, integrateSodaEarly, unknown;

  public Class getColumnDataClass() {

    switch (this) {
      case xsegmentUnitRequested:
        return enum_xsegmentBY.class;
      case xsegmentUnitActual:
        return enum_xsegmentBY.class;

      case AggregateSenseScores:
        return Boolean.class;
      case use2ndOrderExpansion:
        return Boolean.class;
      case InitiallyEqualizeScores:
        return Boolean.class;

      case CyclesDefault:
        return Integer.class;
      case Conservatism:
        return Float.class;

      case PMPUseIfApplicable:
        return Boolean.class;
      case PMPIsApplicable:
        return Boolean.class;

      case PosMismatchPenalty:
        return Float.class;

      case sodaMaxN:
        return Integer.class;
      case doSODA:
        return Boolean.class;
      case doInvestHarvest:
        return Boolean.class;
      case integrateSodaEarly:
        return Boolean.class;
      default:
        // Every constant without its own case reaches this line, which here means SETU and
        // unknown.
        return Object.class;
    }
  }

  public String getLabel() {
    // An enum's toString is its declared name, since none is overridden here.
    return this.toString();
  }

  public String getDescription() {
    return getLabel();
  }

  /**
   * Each call builds a new array of twelve constants. xsegmentUnitActual, PMPIsApplicable, SETU
   * and unknown are left out, and the order differs from the declaration, e.g. doSODA comes before
   * sodaMaxN.
   */
  public static enum_SETU_fields[] getFields4SETU() {
    enum_SETU_fields f4SETU[] = new enum_SETU_fields[] { xsegmentUnitRequested,
        use2ndOrderExpansion, InitiallyEqualizeScores, CyclesDefault,
        Conservatism, PMPUseIfApplicable, PosMismatchPenalty,
        AggregateSenseScores, doSODA, doInvestHarvest, sodaMaxN,
        integrateSodaEarly, };

    return f4SETU;
  }

}// ...class enum_SETU_fields
