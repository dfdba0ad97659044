/*
 * Holds Parenttrust records in the inherited map keyed by parent id, so a later record with the
 * same parent id replaces the earlier one.
 */
package com.fenmedor.sso.tbb;

public class ParenttrustCollection  extends ValueObjectCollection {

	public void put(Parenttrust parenttrust){
		map.put(new Integer(parenttrust.getParentId()), parenttrust);
	}

	public Parenttrust get(int id){
		return (Parenttrust) map.get(new Integer(id));
	}
	
	public boolean contains(Parenttrust parenttrust){
		return map.containsKey(new Integer(parenttrust.getParentId()));
	}
	
	/**
	 * Always returns true, even when it replaces an entry, and throws ClassCastException for
	 * anything that is not a Parenttrust.
	 */
	@Override
	public boolean add(Object o){
		put((Parenttrust)o);
		return true;
	}
}
