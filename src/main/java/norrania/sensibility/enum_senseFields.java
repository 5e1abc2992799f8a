/*
 * Lists the four field keys of a sense record; label and description both return the constant's
 * own name.
 */
package norrania.sensibility;

import Twingo.confiData.interface_confiData;

/**
 * fields for Sense.
 */
public enum enum_senseFields implements interface_confiData {

  ssid, /* sense id */
  score,
  senses,
  sense;

  public String getLabel() {
    return this.name();
  }

  public String getDescription() {
    return this.name();
  }

  /**
   * ssid reports Integer, score reports Float, and senses and sense fall to the default String.
   */
  public Class getColumnDataClass() {
    switch (this) {
      case ssid:
        return Integer.class;
      case score:
        return Float.class;
      default:
        return String.class;
    }
  }
}
