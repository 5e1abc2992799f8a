package norrania.InfoAbout_Service;

import java.util.HashMap;
import java.util.Map;

import norrania.Enumerations.interface_Store;

/**
 * a holder of information about a data collection.
 * 
 * The implementation is a HashMap.
 * 
 *
 */
public class InfoAbout implements interface_Store {

    /**
     * Initial capacity 20 with load factor 0.9 holds 18 entries before the first resize.
     */
    protected final HashMap<Object, Object> myHASH = new HashMap<>(20, .9f);

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getInfo(Object key) {
        if (key == null) {
            return null;
        }
        return myHASH.get(key);
    }

    @Override
    public Object getFromStore(Object key) {
        return getInfo(key);
    }

    public void remove(Object key) {
        myHASH.remove(key);
    }

    /**
     * Adds a key-value pair to the inner storage.
     *
     * @param key
     * @param data
     */
    @Override
    public void addToStore(Object key, Object data) {
        // A null key is dropped silently, so addToStore never stores a null key.
        if (key == null) {
            return;
        }
        myHASH.put(key, data);
    }

    /**
     *
     * @param amap that stores info about a data collection (it contains
     * records)
     */
    public void setInfoAll(Map<? extends Object, ? extends Object> amap) {
        // A null map is ignored; otherwise entries are merged in and overwrite existing keys.
        if (amap == null) {
            return;
        }
        myHASH.putAll(amap);
    }
}
