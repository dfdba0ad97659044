package com.fenmedor.sso.tbb;

import java.io.Serializable;

/**
 * Serializable value object. RoleCollection keys it by id, which SSOMgr writes back from the
 * portal.
 */
public class Role implements Serializable {
	int id = 0;

	public Role(){}

	public int getId(){
		return id;
	}
}
