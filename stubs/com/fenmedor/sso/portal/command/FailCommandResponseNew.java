/*
 * Stand-in for the portal's failed reply, which no registry serves: an error code and its CN text.
 */
package com.fenmedor.sso.portal.command;

public class FailCommandResponseNew implements CommandResponse {

	private int errorCode;
	private String errorCNCode;

	public FailCommandResponseNew(int errorCode, String errorCNCode) {
		this.errorCode = errorCode;
		this.errorCNCode = errorCNCode;
	}

	public boolean isSuccess() {
		return false;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorCNCode() {
		return errorCNCode;
	}
}
