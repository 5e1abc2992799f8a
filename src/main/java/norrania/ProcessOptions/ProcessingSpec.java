/*
 * Holds one named processing option and its flags: requested, run on load, done, and EQA check.
 * ProcSpecsCollection keys these records by name.
 */
package norrania.ProcessOptions;

/**
 * Options in the processing of documents can be coded in a record of this class.
 */
public class ProcessingSpec {

    protected boolean isRequested = false;
    protected boolean runOnLoad = false;
    /**
     * Stays empty when the spec is built without a name or from a null enum value.
     */
    protected String name = "";
    protected String description = null;
    protected boolean done = false;
    /**
     * No constructor or setter takes this flag, so same-package code such as ProcSpecsCollection
     * sets it directly.
     */
    protected boolean checkEQA = false;

    public ProcessingSpec() {
    }

    public ProcessingSpec(String aname, String aDescription) {
        this.name = aname;
        this.description = aDescription;
    }

    /**
     * Instantiates and initiates a record of this class.
     *
     * @param aname
     * @param aDescription
     * @param isRequested
     * @param runOnLoad
     * @param done
     */
    public ProcessingSpec(String aname, String aDescription, boolean isRequested, boolean runOnLoad, boolean done) {
        // This constructor leaves checkEQA false.
        this.name = aname;
        this.description = aDescription;
        this.isRequested = isRequested;
        this.runOnLoad = runOnLoad;
        this.done = done;
    }

    /**
     * The name comes from the enum label, and the description stays null.
     */
    public ProcessingSpec(boolean isRequested, boolean runOnLoad, enum_standardProSpecs esps) {
        this.isRequested = isRequested;
        this.runOnLoad = runOnLoad;
        if (esps != null) {
            this.name = esps.getLabel();
        }
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean getIsRequested() {
        return this.isRequested;
    }

    public boolean getRunOnLoad() {
        return this.runOnLoad;
    }

    public boolean getDoneStatus() {
        return this.done;
    }
    
    /**
     * Copies all six fields, so flag changes on the clone leave the source unchanged; the strings
     * are shared, which is harmless because they are immutable.
     */
    public ProcessingSpec getClone(){
        ProcessingSpec clone = new ProcessingSpec();
        clone.name = this.name;
        clone.description = this.description;
        clone.isRequested = this.isRequested;
        clone.runOnLoad = this.runOnLoad;
        clone.checkEQA = this.checkEQA;
        clone.done = this.done;
        return clone;
    }

    public void setIsRequested(boolean a) {
        this.isRequested = a;
    }

    public void setRunOnLoad(boolean a) {
        this.runOnLoad = a;
    }

}
