package norrania.ProcessOptions;

import java.util.HashMap;

/**
 * Collection of ProcessingSpec records.
 */
public class ProcSpecsCollection {

    /**
     * Keyed by spec name, so a second spec with the same name replaces the first.
     */
    protected HashMap<String, ProcessingSpec> specs = new HashMap<String, ProcessingSpec>();

    public boolean isEmpty() {
        return this.specs.isEmpty();
    }

    public ProcessingSpec[] getSpecsArray() {
        // Order follows HashMap iteration and is unspecified.
        return this.specs.values().toArray(new ProcessingSpec[0]);
    }

     /**
      * Each spec is cloned, so changing flags on the copy leaves this collection untouched.
      */
     public ProcSpecsCollection getClone() {
        ProcSpecsCollection clone = new ProcSpecsCollection();
        ProcessingSpec[] aps = this.getSpecsArray();
        for (ProcessingSpec ps : aps) {
            clone.addSpec(ps.getClone());
        }
        return clone;
    }

    public ProcessingSpec getSpec(String key) {
        if (key == null) {
            return null;
        }
        return this.specs.get(key);
    }

    /**
     * Get the approval status ("isRequested" or "RunOnLoad").
     * @param key Key of a record in this class.
     * @param OnLoad True: return the "run on load" flag, otherwise "is requested".
     * @return False if no record exists for the key.
     */
    public boolean getApproval(String key, boolean OnLoad) {
        // A null key finds no record here and returns false.
        ProcessingSpec ps = this.specs.get(key);
        if (ps == null) {
            return false;
        }
        if (OnLoad) {
            return ps.getRunOnLoad();
        }
        return ps.isRequested;
    }

    public boolean getApproval(enum_standardProSpecs eps, boolean OnLoad) {
        if (eps == null) {
            return false;
        }
        return this.getApproval(eps.getLabel(), OnLoad);
    }

    public boolean getCheckEQA(String key) {
        ProcessingSpec ps = this.specs.get(key);
        if (ps == null) {
            return false;
        }
        return ps.checkEQA;
    }

    public boolean getCheckEQA(enum_standardProSpecs eps) {
        if (eps == null) {
            return false;
        }
        return this.getCheckEQA(eps.getLabel());
    }

    /**
     * Add a new processing spec.
     * Overrides old record.
     *
     * @param ps
     */
    public void addSpec(ProcessingSpec ps) {
        if (ps == null) {
            return;
        }
        this.specs.put(ps.getName(), ps);
    }

    /**
     * An existing record is updated in place and keeps its description and done flag. Only a
     * missing record is created anew.
     */
    public void addSpec(enum_standardProSpecs spec, boolean onLoad, boolean byRequest, boolean checkEQA) {
        if (spec == null) {
            return;
        }
        ProcessingSpec ps = this.specs.get(spec.getLabel());
        if (ps == null) {
            ps = new ProcessingSpec(byRequest, onLoad, spec);
            ps.checkEQA = checkEQA;
            this.specs.put(ps.getName(), ps);
        } else {
            ps.isRequested = byRequest;
            ps.runOnLoad = onLoad;
            ps.checkEQA = checkEQA;
        }
    }

}
