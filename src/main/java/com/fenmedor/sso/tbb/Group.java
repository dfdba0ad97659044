package com.fenmedor.sso.tbb;

import java.io.Serializable;

/**
 * Serializable value object. GroupCollection keys it by id, which SSOMgr writes back from the
 * portal.
 */
public class Group implements Serializable {
	int id = 0;

	public Group(){}

	public int getId(){
		return id;
	}
}
