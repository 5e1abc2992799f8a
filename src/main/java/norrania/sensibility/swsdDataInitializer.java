package norrania.sensibility;

import norrania.sensibility.fRelations.fRelationsReader;
import norrania.norraniaCommons;

/**
 * loads the app-wide data needed to get started with sensibility.
 */
public class swsdDataInitializer {

  public void perform() {

    fRelationsReader fReader = new fRelationsReader();

    // The load result is ignored, so a failed load is not reported here.
    fReader.LoadEmergencyFRW(norraniaCommons.fRelationNames,
        norraniaCommons.getAppRWMap());
    
    norraniaCommons.getAppSETU();
  }
}
