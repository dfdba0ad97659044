/*
 * Stand-in for a vendor's input check that no registry serves. LogonSessionSql calls it on values
 * it has already HTML-encoded and on its own SQL text, so it hands its input back unchanged.
 */
package com.changing.util.server.web;

public class SecureCheck {

	public String getString(String value) {
		return value;
	}
}
