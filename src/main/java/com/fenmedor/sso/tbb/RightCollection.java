/*
 * Holds Right objects in the inherited map keyed by id, so rights with equal ids replace one
 * another.
 */
package com.fenmedor.sso.tbb;

public class RightCollection extends ValueObjectCollection {

	public void put(Right right){
		map.put(new Integer(right.getId()), right);
	}

	public Right get(int id){
		return (Right) map.get(new Integer(id));
	}
	
	public boolean contains(Right right){
		return map.containsKey(new Integer(right.getId()));
	}
	
	/**
	 * Always returns true and throws ClassCastException when o is not a Right.
	 */
	@Override
	public boolean add(Object o){
		put((Right)o);
		return true;
	}
}
