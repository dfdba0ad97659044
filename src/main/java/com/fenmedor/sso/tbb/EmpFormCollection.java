/*
 * Stores EmpForm entries in a single map keyed by either accountId, through put, get and add, or
 * id, through put2, get2 and add2. Both key kinds share that map, so an entry stored by accountId
 * 5 and one stored by id 5 replace each other.
 */
package com.fenmedor.sso.tbb;

public class EmpFormCollection extends ValueObjectCollection {
    
    /**
     * An entry with an accountId already present replaces the earlier one.
     */
    public void put(EmpForm empForm){
    	this.map.put(new Integer(empForm.getAccountId()),empForm);
    }
    
    /**
     * The same map as put is used, keyed here by id.
     */
    public void put2(EmpForm empForm){
    	this.map.put(new Integer(empForm.getId()),empForm);
    }
    
    public EmpForm get(int accountId){
    	return (EmpForm) map.get(new Integer(accountId));
    }
    
    public EmpForm get2(int id){
    	return (EmpForm) map.get(new Integer(id));
    }
    
    /**
     * Casts to EmpForm, so any other type throws ClassCastException; it returns true even when an
     * entry was replaced.
     */
    public boolean add(Object o) {
        this.put((EmpForm)o);
        return true;
    }
    
    public boolean add2(Object o) {
        this.put2((EmpForm)o);
        return true;
    }
}
