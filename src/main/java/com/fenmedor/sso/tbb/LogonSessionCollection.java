/*
 * Keys LogonSession objects by session id, so a repeated id replaces the earlier session.
 */
package com.fenmedor.sso.tbb;

public class LogonSessionCollection extends ValueObjectCollection {

	public void put(LogonSession ls) {
		map.put(ls.getSessionId(), ls);
	}

	public boolean add(Object o) {
		put((LogonSession) o);
		return true;
	}

}
