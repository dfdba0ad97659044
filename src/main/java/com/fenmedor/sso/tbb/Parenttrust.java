/*
 * Plain serializable holder for a trust record that has a parent id, a unit id, a unit name and a
 * child id kept as a string. ParenttrustCollection keys these records by parent id.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;

public class Parenttrust   implements Serializable {
	
	int parent_id = 0;
	int unit_id = 0;				
	String unit_name = null;
	String child_id = null;
	
	public int getParentId() {
		return parent_id;
	}
	/**
	 * The Integer parameter is unboxed into the int field, so passing null throws
	 * NullPointerException.
	 */
	public void setParentId(Integer parentId) {
		this.parent_id = parentId;
	}
	public int getUnitId() {
		return unit_id;
	}
	public void setUnitId(Integer unitId) {
		this.unit_id = unitId;
	}
	public String getUnitName() {
		return unit_name;
	}
	public void setUnitName(String unitName) {
		this.unit_name = unitName;
	}
	public String getChildId() {
		return child_id;
	}
	public void setChildId(String childId) {
		this.child_id = childId;
	}
}
