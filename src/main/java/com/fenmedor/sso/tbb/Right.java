/*
 * Serializable holder for a right's id, code and description. There is no id setter here, so the
 * id changes only through direct field access within the package.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;

public class Right implements Serializable {
	int id = 0;
	String code = null;
	String desc = null;

	public Right(){}

	public String getCode(){
		return code;
	}

	public String getDesc(){
		return desc;
	}

	public int getId(){
		return id;
	}

	public void setCode( String code ){
		this.code = code;
	}

	public void setDesc( String desc ){
		this.desc = desc;
	}

	@Override
	public String toString(){
		// Includes only the code, e.g. "Right: ADMIN" for code "ADMIN".
		return "Right: "+ code ;
	}
}
