/*
 * Holds Principal objects in the inherited map keyed by their int id, so two principals with the
 * same id keep only the one put last.
 */
package com.fenmedor.sso.tbb;

public class PrincipalCollection extends ValueObjectCollection {
	
	public void put(Principal prin){
		map.put(new Integer(prin.getId()), prin);
	}

	public Principal get(int id){
		return (Principal) map.get(new Integer(id));
	}
	
	public boolean contains(Principal prin){
		return map.containsKey(new Integer(prin.getId()));
	}
	
	/**
	 * Always returns true and throws ClassCastException when o is not a Principal.
	 */
	@Override
	public boolean add(Object o){
		put((Principal)o);
		return true;
	}
}
