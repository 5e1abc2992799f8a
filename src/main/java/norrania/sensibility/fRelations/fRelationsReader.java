/*
 * Reads relation entries from an XML resource and copies each entry's id, description and weight
 * into the caller's table and weights map. It returns false only when the resource cannot be read
 * or something outside the per-entry loop throws.
 */
package norrania.sensibility.fRelations;

import Twingo.filing.XMLFileReader;

import java.io.InputStream;
import java.util.Hashtable;

import org.jdom.Element;

import norrania.norraniaCommons;

/**
 * copies the relation descriptions and weights from the bundled
 * defaultFRelations.xml into the given table and <code> fRelationsWeightsMap
 * </code>
 */
public class fRelationsReader {

  public boolean LoadEmergencyFRW(Hashtable<Byte, String> DescriptionsTable, fRelationsWeightsMap someRWMap) {
    boolean status = false;

    try {
      // The resource name is resolved relative to fRelationsWeightsMap's package, so the XML has
      // to sit beside that class.
      InputStream is = fRelationsWeightsMap.class
          .getResourceAsStream("defaultFRelations.xml");

      XMLFileReader theReader = new XMLFileReader();
      theReader.myRainLogger
          .addLogHandlersAndLevelFrom(norraniaCommons.mainLogger);

      status = theReader.ReadFromInputStream(is);

      if (!status)
        return false;

      Element rootElm = theReader.getJDOMdoc().getRootElement();

      String desc = "";
      byte relID = 0;
      float RW = 0;

      // Each root child is one relation and needs desc, id and w attributes.
      for (Object objElm : rootElm.getChildren()) {

        try { // a malformed entry is tolerated

          desc = ((Element) objElm).getAttribute("desc").getValue();

          // The narrowing cast means an id above 127 wraps, e.g. 200 becomes key -56.
          relID = (byte) ((Element) objElm).getAttribute("id").getIntValue();

          RW = ((Element) objElm).getAttribute("w").getFloatValue();

          // All three attributes are parsed before either put, so an entry with a missing or
          // unparsable attribute changes neither table.
          DescriptionsTable.put(relID, desc);
          someRWMap.setRW(relID, RW);

        } catch (Exception e) { // the entry is skipped
        }

      }

      // True is returned even when every entry was skipped.
      return true;
    } catch (Throwable th) {
      return false;
    }

  } // ...LoadEmergencyFRW
}
