package com.fenmedor.sso.tbb;

import java.io.Serializable;

/**
 * Serializable value object. SSOMgr writes the id the portal gives it back into id.
 */
public class APIUser implements Serializable {
	int id = 0;

	public APIUser(){}
}
