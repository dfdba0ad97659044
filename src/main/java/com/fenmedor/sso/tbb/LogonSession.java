/*
 * Serializable state of one logon session, covering account identity, last access time, client IP,
 * unit, channel, picture check and N910 data. LogonSessionCollection keys sessions by session id,
 * so the id must be set before a session is put there. The map and string forms of the N910 data,
 * and the N912 flag and its string form, are separate fields that are never synced.
 */
package com.fenmedor.sso.tbb;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Map;

public class LogonSession implements Serializable {
	String sessionId = null;
	String accountType = null;
	String accountId = null;
	String account = null;
	Timestamp lastAccess = null;
	String clientIP = null;
	String unitId = null;
	String unitName = null;
	/**
	 * Starts as an empty Hashtable, so getN910Data returns a usable map until setN910Data replaces
	 * it. Hashtable rejects null keys and values.
	 */
	Hashtable<String, String> n910Data = new Hashtable<String, String>();
	String strN910Data = null;
	boolean needCallN912 = false;
	String strNeedCallN912 = null;
	String Channel = null;
	String CheckPic = null;
	

	public String getSessionId() {
		return sessionId;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAccount() {
		return account;
	}

	public Timestamp getLastAccess() {
		return lastAccess;
	}
	
	public String getClientIP() {
		return clientIP;
	}

	public String getUnitId() {
		return unitId;
	}
	
	public String getUnitName() {
		return unitName;
	}
	
	/**
	 * Returns the stored table itself, so changes made through the result alter this session.
	 */
	public Map<String, String> getN910Data() {
		return n910Data;
	}
	
	public String getStrN910Data() {
		return strN910Data;
	}
	
	public String getChannel() {
		return Channel;
	}
	
	public String getCheckPic() {
		return CheckPic;
	}
	
	public boolean isNeedCallN912() {
		return this.needCallN912;
	}
	
	public String getStrNeedCallN912() {
		return strNeedCallN912;
	}
	
	/**
	 * Returns the stored value. Changing the id after a put does not move the session's existing
	 * map entry.
	 */
	public String setSessionId(String aValue) {
		sessionId = aValue;
		return sessionId;
	}

	public void setAccountType(String aValue) {
		accountType = aValue;
	}

	public void setAccountId(String aValue) {
		accountId = aValue;
	}

	public void setAccount(String aValue) {
		this.account = aValue;
	}

	public void setLastAccess(Timestamp aTs) {
		lastAccess = aTs;
	}
	
	public void setClientIP(String aValue) {
		clientIP = aValue;
	}
	
	public void setUnitId(String aValue) {
		unitId = aValue;
	}
	
	public void setUnitName(String aValue) {
		unitName = aValue;
	}
	
	public void setN910Data(Hashtable<String, String> aHash) {
		n910Data = aHash;
	}
	
	public void setStrN910Data(String aValue) {
		strN910Data = aValue;
	}
	
	public void setNeedCallN912(boolean aValue) {
		this.needCallN912 = aValue;
	}
	
	public void setStrNeedCallN912(String aValue) {
		this.strNeedCallN912 = aValue;
	}
	
	public void setChannel(String aValue) {
		Channel = aValue;
	}
	
	public void setCheckPic(String aValue) {
		CheckPic = aValue;
	}
}
