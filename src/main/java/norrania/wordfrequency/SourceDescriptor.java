package norrania.wordfrequency;

/**
 * describes word freq source from / for a WFreqSupplier object
 * encapsulate variability in driver type / launch scenario 
 */
public class SourceDescriptor
{private String Label = null;
 private String Description = null;
 private String path = null;
 /**
  * No default driver is set; the value, possibly null, is passed as it stands to
  * tstFactory.getAdapter.
  */
 private String driver = null;//no default
 //-----
 //------
 public String getLabel() {return Label;}
 public String getDescription() {return Description;}
 public String getPath() {return path;}
 public String getDriver() {return driver;}
 //------
 public void setLabel(String newLabel) {Label = newLabel;}
 public void setDescription(String newDescription) {Description = newDescription;}
 public void setPath(String newPath) {path = newPath;}
 public void setDriver(String newDriver) {driver = newDriver;}
 //-----
 
}//eoc
