/*
 * Holds the byte relation codes used as weight-map keys and converts older integer codes to them.
 * Old codes 1101 to 1120 map to the code minus 1100, except 1104 and 1105, which have no case. Old
 * code 2000 maps to SOX. Any other input gives -127.
 */
package norrania.sensibility.fRelations;

/**
 * Convertor from older f-relations to newer.
 */
public class relO2N {

  /** Relationship types supported by f-relations weights map */
  public static final byte Hypernym = 1;
  /** second order derivative */
  public static final byte HypernymD2 = 2;

  /**
   * No constants exist for 4 and 5, so the values jump from SELF to AdjEnrichHS.
   */
  public static final byte SELF = 3;

  public static final byte AdjEnrichHS = 6;
  public static final byte VerbEntails = 7;
  public static final byte VerbEffects = 8;
  public static final byte VerbCauses = 9;
  public static final byte VerbSimilarVGP = 10;
  public static final byte HolonymM = 11;
  public static final byte HolonymP = 12;
  public static final byte HolonymS = 13;
  public static final byte MeronymM = 14;
  public static final byte MeronymP = 15;
  public static final byte MeronymS = 16;

  public static final byte MorphoDeriv = 17;

  public static final byte TopicalCLS = 18;
  public static final byte MorphoPer = 19;

  public static final byte Antonym = 20;

  /**
   * SOX lies outside the 1 to 20 block and is reached only from old code 2000.
   */
  public static final byte SOX = 126;

  /**
   * For example, 1117 gives MorphoDeriv (17) and 1120 gives Antonym (20).
   */
  public byte old2new(int old) {
    byte f = 0;

    switch (old) {
      case 1101:
        f = Hypernym;
        break;
      case 1102:
        f = HypernymD2;
        break;
      case 1103:
        f = SELF;
        break;
      case 1106:
        f = AdjEnrichHS;
        break;
      case 1107:
        f = VerbEntails;
        break;
      case 1108:
        f = VerbEffects;
        break;
      case 1109:
        f = VerbCauses;
        break;
      case 1110:
        f = VerbSimilarVGP;
        break;
      case 1111:
        f = HolonymM;
        break;
      case 1112:
        f = HolonymP;
        break;
      case 1113:
        f = HolonymS;
        break;
      case 1114:
        f = MeronymM;
        break;
      case 1115:
        f = MeronymP;
        break;
      case 1116:
        f = MeronymS;
        break;
      case 1117:
        f = MorphoDeriv;
        break;
      case 1118:
        f = TopicalCLS;
        break;
      case 1119:
        f = MorphoPer;
        break;
      case 1120:
        f = Antonym;
        break;
      case 2000:
        f = SOX;
        break;
      // Unlisted codes, including 1104, 1105 and 1100, yield -127, a value none of the constants
      // uses.
      default:
        f = -127;

    }

    return f;
  }// ...old2new

}// ...class relO2N
