/*
 * Opens stored tsTrie knowledge bases through the inherited openStoredTST. Each method builds a
 * tstDBsettings from a file name and a driver string decoded by enum_drivers. The two differ only
 * in the codec they pass: codecWordForm for the word-form base and codecSenseType for the sense
 * base.
 */
package norrania.LCKB;

import Twingo.TSTDB.enum_drivers;
import Twingo.TSTDB.tsTrie;
import Twingo.TSTDB.tstBasicAdapter;
import Twingo.TSTDB.tstDBfactory;
import Twingo.TSTDB.tstDBsettings;

/**
 * Factory-object, for standard LKB interfaces..
 * 
 */
public class lckbFactoryLoader extends tstDBfactory {

    protected tsTrie openWordsKB(String filename, String driver) {
        tstDBsettings sett = new tstDBsettings();
        sett.tstFilename = filename;
        sett.requiredDriverType = enum_drivers.decode(driver);
        return openStoredTST(sett, false, new codecWordForm(), null);
    }

    protected tsTrie openSensesKB(String filename, String driver) {
        tstDBsettings sett = new tstDBsettings();
        sett.tstFilename = filename;
        sett.requiredDriverType = enum_drivers.decode(driver);
        return openStoredTST(sett, false, new codecSenseType(), null);
        
    }

    public tstBasicAdapter getAdapter(tstDBsettings sett, boolean writable) {
       
        return null;
    }

 
}
