/*
 * Holds Role objects in the inherited map keyed by role.getId(), so a role with an existing id
 * replaces the earlier entry.
 */
package com.fenmedor.sso.tbb;

public class RoleCollection extends ValueObjectCollection {
	public void put(Role role){
		map.put(new Integer(role.getId()), role);
	}

	public Role get(int id){
		return (Role) map.get(new Integer(id));
	}
	
	public boolean contains(Role role){
		return map.containsKey(new Integer(role.getId()));
	}
	
	/**
	 * Always returns true and throws ClassCastException when o is not a Role.
	 */
	@Override
	public boolean add(Object o){
		put((Role)o);
		return true;
	}
}
