/*
 * Stand-in for the portal's command response type, which no registry serves.
 */
package com.fenmedor.sso.portal.command;

public interface CommandResponse {

	boolean isSuccess();

	int getErrorCode();
}
