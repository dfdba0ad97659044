/*
 * Holds PrincipalInfo objects in the inherited map keyed by id, so an entry with an id already
 * present replaces the earlier one.
 */
package com.fenmedor.sso.tbb;

public class PrincipalInfoCollection extends ValueObjectCollection {
	
	public void put(PrincipalInfo prin){
		map.put(new Integer(prin.getId()), prin);
	}

	public PrincipalInfo get(int id){
		return (PrincipalInfo) map.get(new Integer(id));
	}
	
	public boolean contains(PrincipalInfo prin){
		return map.containsKey(new Integer(prin.getId()));
	}
	
	/**
	 * Always returns true and throws ClassCastException for objects that are not PrincipalInfo.
	 */
	@Override
	public boolean add(Object o){
		put((PrincipalInfo)o);
		return true;
	}
}
