/*
 * Keys Function objects by name rather than id, so two functions that share a name cannot both be
 * stored; the later put replaces the earlier.
 */
package com.fenmedor.sso.tbb;

public class FunctionCollection extends ValueObjectCollection {

	public void put(Function func) {
		map.put(func.getName(), func);
	}


	public Function get(String funcName) {
		return (Function) map.get(funcName);
	}


	public boolean contains(Function func) {
		return map.containsKey(func.getName());
	}

	public boolean add(Object o) {
		put((Function) o);
		return true;
	}

}
