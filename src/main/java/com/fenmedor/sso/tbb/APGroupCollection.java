/*
 * Map of APGroup entries keyed by each group's id.
 */
package com.fenmedor.sso.tbb;

public class APGroupCollection extends ValueObjectCollection {

    /**
     * A group whose id is already present replaces the earlier entry.
     */
    public void put(APGroup apG) {
        map.put(new Integer(apG.getId()), apG);
    }

    public APGroup get(int id) {
        return (APGroup) map.get(new Integer(id));
    }

    public boolean contains(APGroup apG) {
        return map.containsKey(new Integer (apG.getId()));
    }

    /**
     * Casts to APGroup, so any other type throws ClassCastException; it returns true even when an
     * entry was replaced.
     */
    public boolean add(Object o) {
        this.put((APGroup) o);
        return true;
    }

}
