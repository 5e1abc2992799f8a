package norrania.Enumerations;

/**
 * Local store for auxiliary and temporary data associated with analysis and rules.
 */
public interface interface_Store {

    /**
     * Keys and entries are untyped; callers cast the values they read back.
     */
    public Object getFromStore(Object searchedKey);

    public void addToStore(Object key, Object addedEntry);
}
