/*
 * Stand-in for the portal's command request type, which no registry serves: the action number and
 * the requesting session's id.
 */
package com.fenmedor.sso.portal.command;

public interface CommandRequest {

	int getAction();

	String getId();
}
