/*
 * Serializable description of one function, with an id, name, description, category and a
 * visibility flag that starts false. FunctionCollection keys entries by name, so the name must be
 * set before an entry is put there.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;

public class Function implements Serializable {
	int id = 0;
	String name = null;
	String desc = null;
	String funcClass = null;	//分類
	boolean visible = false;

	public Function() {
	}

	public String getDesc() {
		return desc;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFuncClass() {
		return funcClass;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setDesc(String value) {
		desc = value;
	}

	public void setFuncClass(String value) {
		funcClass = value;
	}

	public void setName(String value) {
		name = value;
	}

	public void setVisible(boolean value) {
		visible = value;
	}

	/**
	 * Prints only the name; if no name is set, the result ends in the text null.
	 */
	public String toString() {
		return "Function: " + name;
	}
}
